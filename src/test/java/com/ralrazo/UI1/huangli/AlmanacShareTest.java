package com.ralrazo.UI1.huangli;

import static com.ralrazo.UI1.huangli.HuangLiTestSupport.idle;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.launchTab;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.pickInSheet;
import static com.ralrazo.UI1.huangli.HuangLiTestSupport.ymd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.nd.android.snsshare.SharePopupWindow;
import com.nd.calendar.almanac2.CalendarUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** The almanac tab: a day picked in the date sheet is shared (screenshot and text to ShareHelper, 其他 the chooser); the sheet's 今天 goes back. */
@RunWith(PhoneRunner.class)
public class AlmanacShareTest {

    @Test
    public void sheetPickShareAndToday() throws Exception {
        UICalendarHuLiInfoAty aty = launchTab();
        pickInSheet(aty, 2025, 1, 28);
        assertEquals("2025-1-28", ymd(aty.selectedDate));

        aty.findViewById(R.id.btn_share_alm).performClick();
        idle(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopupWindow);
        SharePopupWindow share = (SharePopupWindow) popup;
        // 丁酉日 of the 丁丑 month: 酉 clashes with 卯; five words each of yi and ji; the next term
        assertEquals("【黄历】2025/01/28  周二 腊月廿九 甲辰年 丁丑月 丁酉日 龙【宜】嫁娶 开市 入学 入宅 交易"
                + "【忌】词讼 剃头 会友【冲】冲兔(卯酉相冲)【节气】6天后  立春", share.shareContent.text);
        assertEquals(aty.findViewById(R.id.main).getRootView().getWidth(), share.shareContent.image.getWidth());
        // 其他: the system chooser, started from the screen (the anchor is the window's root)
        share.getContentView().findViewById(R.id.libs_share_other).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        aty.findViewById(R.id.today).performClick();
        aty.dateSheet.getContentView().findViewById(R.id.CA_T1_DateTimePopupLayout_ApplyButton).performClick();
        idle(1500);
        assertEquals(ymd(CalendarUtil.getToday()), ymd(aty.selectedDate));
    }
}
