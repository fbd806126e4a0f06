/*
 * Shows a compass that turns with the device's orientation sensor and points at a direction chosen
 * by a radio button, along with the fortune, stem and branch of the current two-hour period.
 * onCreate sets currentDate and wires the views, onResume registers for sensor events and runs
 * updateUi, which also loads almanacInfo, and onAttachedToWindow then checks the first radio
 * button so onCheckedChanged can read a direction from almanacInfo. onSensorChanged feeds headings
 * to compassView, while CompassRotationListener, RotateTask and UpdateAngleTask share angleDelta,
 * targetAngle and currentAngle with this class to step the dial and pause sensor input meanwhile.
 */
package com.ralrazo.UI1.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.Ctrl.CompassListener;
import com.ralrazo.Ctrl.CompassView;
import com.ralrazo.UI.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.dialog.ShareHelper;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;

import java.util.List;

public class UIWealthyDirectionAty extends UIBaseAty implements SensorEventListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Package-private, unlike the other views, so the listener and task classes in this package
     * can reach the compass and unregister or re-register sensor listening.
     */
    CompassView compassView;
    SensorManager sensorManager;

    private TextView fortuneText, stemText, branchText, hourText, descText, titleText;
    private Button refreshButton;
    private RadioGroup directionGroup;
    private YjcInfo almanacInfo;
    private DateInfo currentDate;

    /**
     * Heading from the previous orientation event; it starts at 0, so the first reading is
     * measured against 0 and normally moves the dial at once.
     */
    private float lastSensorValue = 0;
    /**
     * Built with this activity at construction and handed to compassView in initViews; its
     * callbacks write the angle fields further down.
     */
    private CompassListener compassListener = new CompassRotationListener(this);

    /**
     * Maps a 0–23 clock hour to a period index 0–11 by (hour + 1) / 2, with 23 folded to 0 first:
     * 23 and 0 give 0, 1 and 2 give 1, 13 gives 7, 22 gives 11. getFortune and getHourName both
     * use it, so they pick the same period.
     */
    private int hourToBranch(int hour) {
        if (hour == 23) {
            hour = 0;
        }
        return (hour + 1) / 2;
    }

    /**
     * Builds the intent that opens this screen; a non-empty date goes with the pattern yyyy-MM-dd
     * into a new DateInfo under the key "date", while a null or empty date adds no extra.
     */
    public static Intent createIntent(Context context, String date) {
        Intent intent = new Intent(context, UIWealthyDirectionAty.class);
        if (!TextUtils.isEmpty(date)) {
            intent.putExtra("date", new DateInfo(date, "yyyy-MM-dd"));
        }
        return intent;
    }

    /**
     * Looks up and wires the views after setContentView; any exception silently stops the
     * remaining steps, so fields assigned after the failing step stay null and later calls on them
     * can throw.
     */
    private void initViews() {
        try {
            adaptViewAt(R.id.head_relative);
            compassView = (CompassView) findViewById(R.id.compassView);
            compassView.setListener(compassListener);

            // Fetched here for onResume, onPause and onStop; showNoSensorToast fetches it again if
            // this step was never reached.
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

            fortuneText = (TextView) findViewById(R.id.textView_finance_fotue);
            stemText = (TextView) findViewById(R.id.textView_finance_stem);
            branchText = (TextView) findViewById(R.id.textView_finance_branch);
            hourText = (TextView) findViewById(R.id.textView_finance_hour);
            descText = (TextView) findViewById(R.id.textView_finance_desc);
            titleText = (TextView) findViewById(R.id.textView_finance_title);

            refreshButton = (Button) findViewById(R.id.btn_refresh);
            directionGroup = (RadioGroup) findViewById(R.id.radio_group_for_direction);

            findViewById(R.id.imageView_back).setOnClickListener(this);
            refreshButton.setOnClickListener(this);
            directionGroup.setOnCheckedChangeListener(this);
            setRadioIcon((RadioButton) findViewById(R.id.radio_btn_wealth), R.drawable.tools_icon_xishen_enable);
            setRadioIcon((RadioButton) findViewById(R.id.radio_btn_luck), R.drawable.tools_icon_caishen_enable);
            setRadioIcon((RadioButton) findViewById(R.id.radio_btn_happy), R.drawable.tools_icon_fushen_enable);
            setRadioIcon((RadioButton) findViewById(R.id.radio_btn_male), R.drawable.tools_icon_male_enable);
            setRadioIcon((RadioButton) findViewById(R.id.radio_btn_female), R.drawable.tools_icon_female_enable);
        } catch (Exception e) {
        }
    }

    /**
     * Scales the icon to a 42 dp square and sets it as the button's top drawable; setBounds is
     * required because setCompoundDrawables draws with the drawable's existing bounds.
     */
    private void setRadioIcon(RadioButton radio, int iconId) {
        Drawable drawable = getResources().getDrawable(iconId);
        int size = CalendarUtils.dpToPxForContext(this, 42f);
        drawable.setBounds(0, 0, size, size);
        radio.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 填充吉凶信息及时辰干支
     * @param hourText
     * @param arr
     */
    private void fillFortune(String hourText, String[] arr) {
        // Any text lacking 吉 counts as 凶; the substring below throws if the text has fewer than
        // two characters, after arr[0] has already been overwritten.
        if (hourText.indexOf("吉") == -1) {
            arr[0] = "凶";
        } else {
            arr[0] = "吉";
        }
        arr[1] = hourText.substring(0, 2);
    }

    /**
     * Fills the fortune, stem, branch and hour texts for currentDate and reloads almanacInfo last;
     * an exception in any earlier step skips the rest, leaving almanacInfo at its previous value,
     * or null on the first run.
     */
    private void updateUi() {
        try {
            DateInfo date = currentDate;
            String[] arr = getFortune(date);
            if (arr != null && arr.length > 1) {
                String fotue = arr[0];
                String gz = arr[1];

                // When getFortune fell back to its defaults, gz is two full-width spaces, so each
                // view gets one, and the colour branch picks fotune_x_color because arr[0] is not
                // 吉.
                String[] gzarr = splitGanZhi(gz);

                fortuneText.setText(fotue);
                stemText.setText(gzarr[0]);
                branchText.setText(gzarr[1]);

                if (fotue.equals("吉")) {
                    fortuneText.setTextColor(getResources().getColor(R.color.fotune_j_color));
                    stemText.setTextColor(getResources().getColor(R.color.fotune_j_color));
                    branchText.setTextColor(getResources().getColor(R.color.fotune_j_color));
                } else {
                    fortuneText.setTextColor(getResources().getColor(R.color.fotune_x_color));
                    stemText.setTextColor(getResources().getColor(R.color.fotune_x_color));
                    branchText.setTextColor(getResources().getColor(R.color.fotune_x_color));
                }
            }
            String name = getHourName(date);
            hourText.setText(name);

            // almanacInfo supplies the directions read by onCheckedChanged and is passed on by
            // doRefresh.
            almanacInfo = controller.getCalendarApi().getGodDirections(date);
        } catch (Exception e) {
        }
    }

    private void stopCompass() {
        try {
            compassView.recycle();
        } catch (Exception e) {
        }
    }

    /**
     * Shows a long, centred toast with an icon only when the system lists no orientation sensor;
     * the icon is inserted at index 0 of the toast's own horizontal layout with a 5 dp right
     * margin, placing it before the text. Any exception is swallowed, in which case no toast
     * appears.
     */
    private void showNoSensorToast() {
        try {
            // Covers the case where initViews failed before assigning sensorManager.
            if (sensorManager == null)
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);

            if (sensors.isEmpty()) {
                Toast toast = Toast.makeText(this, R.string.no_magnetic_sensor, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                LinearLayout layout = (LinearLayout) toast.getView();
                layout.setGravity(Gravity.CENTER_VERTICAL);
                layout.setOrientation(LinearLayout.HORIZONTAL);

                ImageView img = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, CalendarUtils.dpToPxForContext(this, 5f), 0);
                img.setLayoutParams(params);
                img.setImageResource(R.drawable.no_magnetic_sensor);

                layout.addView(img, 0);
                toast.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called by RefreshTask on the UI thread; the button stays disabled while
     * ShareHelper.shareLuckyDirection runs with the header view, today's date and almanacInfo, and
     * the finally block re-enables it even if sharing throws, though that exception still
     * propagates.
     */
    final void doRefresh() {
        try {
            refreshButton.setEnabled(false);
            refreshButton.setPressed(false);
            refreshButton.setFocusable(false);
            ShareHelper helper = ShareHelper.getInstance(this);
            helper.shareLuckyDirection(controller, findViewById(R.id.head_relative), CalendarUtil.getToday(), almanacInfo);

        } finally {
            refreshButton.setEnabled(true);
        }
    }

    /**
     * Returns {fortune, stem-branch}: the hour's period indexes the list from getShichenLuck and
     * fillFortune rewrites r from that entry, so hour 14 maps to period 7 and uses entry 7. On any
     * exception r keeps its full-width space defaults, one and two characters long, so callers
     * still get two elements.
     */
    public String[] getFortune(DateInfo date) {
        String[] r = new String[] { "\u3000", "\u3000\u3000" };
        try {
            int hour = hourToBranch(date.hour);
            String hourText = CalendarUtil.getInstance().getShichenLuck(date).get(hour);
            fillFortune(hourText, r);
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Splits the first two characters of str into one-character strings; a null or one-character
     * str throws, and updateUi's catch absorbs it.
     */
    public String[] splitGanZhi(String str) {
        String[] strArr = new String[2];
        if (strArr.length > 0 && strArr != null) {
            strArr[0] = str.substring(0, 1);
            strArr[1] = str.substring(1, 2);
        }
        return strArr;
    }

    /**
     * Returns the first two characters of the shichens entry of the hour's period (hour 23 is
     * period 0), or null when that index is outside the array.
     */
    public String getHourName(DateInfo date) {
        String houStr = null;
        int hour = hourToBranch(date.hour);
        String[] hourNames = getResources().getStringArray(R.array.shichens);
        for (int i = 0; i < hourNames.length; i++) {
            if (hour == i) {
                // Throws if the matching entry has fewer than two characters; with no catch here,
                // updateUi's catch handles it.
                houStr = hourNames[hour].substring(0, 2);
            }
        }
        return houStr;
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    /**
     * Rotation state written by CompassRotationListener.onAngleChanged: angleDelta is current
     * minus target, and the two ints are whole degrees reduced modulo 360. RotateTask moves
     * currentAngle one degree at a time on its own thread, and UpdateAngleTask reads it on the UI
     * thread.
     */
    float angleDelta;
    int targetAngle;
    int currentAngle;

    /**
     * Checking the first radio button makes the RadioGroup call onCheckedChanged, which needs
     * almanacInfo from updateUi in onResume to show a direction.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showNoSensorToast();
        directionGroup.check(R.id.radio_btn_wealth);
    }

    /**
     * Maps the checked button to an icon, a direction string from almanacInfo, three string
     * resources and a notifyMessage key; an unknown id leaves every id at 0, so neither update
     * below runs. If almanacInfo is null the getter call throws and the catch leaves the views as
     * they were.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            String direction = null;
            int drawableId = 0, title = 0, right = 0, wrong = 0;
            switch (checkedId) {
                case R.id.radio_btn_wealth:
                    drawableId = R.drawable.tools_icon_xishen_enable;
                    direction = almanacInfo.getStrXiShen();
                    title = R.string.wealth_direction_for_title;
                    right = R.string.wealth_direction_for_right;
                    wrong = R.string.wealth_direction_for_wrong;
                    notifyMessage("WealthyDirection_XiShen");
                    break;
                case R.id.radio_btn_luck:
                    drawableId = R.drawable.tools_icon_caishen_enable;
                    direction = almanacInfo.getStrCaiShen();
                    title = R.string.luck_direction_for_title;
                    right = R.string.luck_direction_for_right;
                    wrong = R.string.luck_direction_for_wrong;
                    notifyMessage("WealthyDirection_CaiShen");
                    break;
                case R.id.radio_btn_happy:
                    drawableId = R.drawable.tools_icon_fushen_enable;
                    direction = almanacInfo.getStrFuShen();
                    title = R.string.happy_direction_for_title;
                    right = R.string.happy_direction_for_right;
                    wrong = R.string.happy_direction_for_wrong;
                    notifyMessage("WealthyDirection_FuShen");
                    break;
                case R.id.radio_btn_male:
                    drawableId = R.drawable.tools_icon_male_enable;
                    direction = almanacInfo.getStrMenVIP();
                    // title shared by the male and female directions
                    title = R.string.noble_direction_for_title;
                    right = R.string.male_direction_for_right;
                    wrong = R.string.male_direction_for_wrong;
                    notifyMessage("WealthyDirection_Male");
                    break;
                case R.id.radio_btn_female:
                    drawableId = R.drawable.tools_icon_female_enable;
                    direction = almanacInfo.getStrWomenVIP();
                    title = R.string.noble_direction_for_title;
                    right = R.string.female_direction_for_right;
                    wrong = R.string.female_direction_for_wrong;
                    notifyMessage("WealthyDirection_FeMale");
                    break;
            }
            // The compass receives the direction, the icon and the title and right strings; the
            // title also goes to titleText.
            if (drawableId > 0) {
                compassView.setDirection(direction, drawableId, getString(title), getString(right));
                titleText.setText(getString(title));
            }
            if (wrong > 0) {
                // The wrong string resource serves as a format pattern with direction as its only
                // argument.
                descText.setText(String.format(getString(wrong), direction));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The refresh runs 30 ms later through a Handler on the calling UI thread, as a RefreshTask
     * that calls doRefresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.btn_refresh:
                Handler handler = new Handler();
                handler.postDelayed(new RefreshTask(this), 30);
                break;
        }

    }

    /**
     * setContentView must come before initViews, which finds every view by id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_wealthy_direction);
        if (getIntent().hasExtra("date")) {
            currentDate = CalendarUtil.getToday();
        } else {
            currentDate = CalendarUtil.getToday();
        }
        initViews();
        notifyMessage("WealthyDirection");
    }

    /**
     * Releases the compass before the activity is torn down; stopCompass ignores any failure.
     */
    @Override
    protected void onDestroy() {
        stopCompass();
        super.onDestroy();
    }

    /**
     * A first back press, with no key repeat, finishes the activity; the event is still passed to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops sensor deliveries while paused; onResume registers again.
     */
    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    /**
     * Registers for orientation events at the fastest rate and refreshes the texts and almanacInfo
     * on every resume; failures are printed and the resume continues.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_FASTEST);

            updateUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sum of absolute heading changes since the compass last moved; it resets to 0 after each
     * update.
     */
    float accmulateChanged = 0.0F;

    /**
     * values[0] of an orientation event is the azimuth in degrees. Small changes add up until they
     * exceed 1 degree, and the dial then turns to -y, opposite to the heading. Example: after an
     * update at 10.0, readings 10.4, 10.8 and 11.3 accumulate 0.4, 0.8 and 1.3, and only 11.3 sets
     * the angle to -11.3. A jump from 359 to 1 adds 358 and updates at once.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                float y = event.values[0];
                accmulateChanged += Math.abs(y - lastSensorValue);
                if (accmulateChanged > 1) {
                    compassView.setAngle(-y);
                    accmulateChanged = 0.0F;
                }
                lastSensorValue = y;
                break;
        }

    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    float lastAngle = 0.0F;
}
