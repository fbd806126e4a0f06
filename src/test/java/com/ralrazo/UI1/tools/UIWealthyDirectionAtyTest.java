package com.ralrazo.UI1.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.nd.calendar.almanac2.CalendarUtil;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.Ctrl.CompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Field;

/** Life tools -> wealthy direction: the dial follows the orientation sensor, the text names the god's direction. */
@RunWith(PhoneRunner.class)
public class UIWealthyDirectionAtyTest {
    /** The joy god by the day's stem: 甲己 north-east, 乙庚 north-west, 丙辛 south-west, 丁壬 south, 戊癸 south-east. */
    private static final String[] XI_SHEN = {"东北", "西北", "西南", "正南", "东南"};

    private static String text(UIWealthyDirectionAty aty, int id) {
        return ((TextView) aty.findViewById(id)).getText().toString();
    }

    @Test
    public void compassFollowsTheSensorAndPointsAtTheChosenGod() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        UIWealthyDirectionAty aty = Robolectric.buildActivity(UIWealthyDirectionAty.class,
                UIWealthyDirectionAty.createIntent(app, "2025-01-29")).setup().get();

        DateInfo day = CalendarUtil.getToday(); // the screen is about today, whatever day is passed
        String stems = "甲乙丙丁戊己庚辛壬癸";
        int stem = stems.indexOf(CalendarUtil.getInstance().getDayGanZhi(day).substring(0, 1));
        assertEquals("喜神方位", text(aty, R.id.textView_finance_title));
        assertEquals("今日喜神位于" + XI_SHEN[stem % 5] + "，转动手机对准它", text(aty, R.id.textView_finance_desc));

        Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {90f, 0f, 0f}).build());
        Field angle = CompassView.class.getDeclaredField("angle");
        angle.setAccessible(true);
        assertEquals(-90f, angle.getFloat(aty.compassView), 0.01f);
        // a change below one degree is not redrawn
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {90.5f, 0f, 0f}).build());
        assertEquals(-90f, angle.getFloat(aty.compassView), 0.01f);

        aty.findViewById(R.id.radio_btn_luck).performClick();
        assertEquals("财神方位", text(aty, R.id.textView_finance_title));
    }

    @Test
    public void hourIsTheCurrentOneWhateverDayIsPassed() {
        // the day page's grid passes its day without an hour; the screen still shows the hour now, not 子时
        UIWealthyDirectionAty aty = Robolectric.buildActivity(UIWealthyDirectionAty.class,
                UIWealthyDirectionAty.createIntent(RuntimeEnvironment.getApplication(), "2026-12-16")).setup().get();
        DateInfo now = CalendarUtil.getToday();
        assertEquals(aty.getHourName(now) + " " + aty.getFortune(now)[1], text(aty, R.id.textView_finance_hour) + " "
                + text(aty, R.id.textView_finance_stem) + text(aty, R.id.textView_finance_branch));
    }
}
