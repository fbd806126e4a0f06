/*
 * Checks that FortuneCardView, bound to a hand-built FortuneStreamInfo, turns five palace values
 * into rows of filled stars and shows the date and the lucky position, colour and number. A filled
 * star is recognised by the drawable resource its ImageView was created from, which Robolectric's
 * shadow records.
 */
package com.ralrazo.ui.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.fortune.DZYS_PALACE_JXVALUE_FORMOBILE;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.CommData.fortune.JIAN_PING_AND_LUCK;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(PhoneRunner.class)
public class FortuneCardViewTest {

    /**
     * Counts filled stars in a zero-based row by looking up the ids iv_star_(row*5+1) to
     * iv_star_(row*5+5) by name; row 2, for example, reads iv_star_11 to iv_star_15. A missing id
     * gives a null view and stops the test with an exception.
     */
    private static int fullStars(View card, int row) {
        int n = 0;
        for (int i = 1; i <= 5; i++) {
            int id = card.getResources().getIdentifier("iv_star_" + (row * 5 + i), "id",
                    RuntimeEnvironment.getApplication().getPackageName());
            ImageView star = (ImageView) card.findViewById(id);
            if (Shadows.shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.xingxing2) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void dayCardShowsPalaceStarsInRowOrderAndTheLuckyTexts() {
        FortuneStreamInfo info = new FortuneStreamInfo();
        info.palaceValue = new DZYS_PALACE_JXVALUE_FORMOBILE();
        info.palaceValue.iFlowMingGValue = 85;   // palace 1, row A
        info.palaceValue.iFlowFuQiGValue = 10;   // palace 5, row B
        info.palaceValue.iFlowGuanLuGValue = 45; // palace 4, row C
        info.palaceValue.iFlowCaiBoGValue = 60;  // palace 2, row D
        info.palaceValue.iFlowJiErGValue = 20;   // palace 3, row E
        info.dateInfo = new DateInfo(2031, 1, 23);
        info.jianPingLuckyInfo = new JIAN_PING_AND_LUCK();
        info.jianPingLuckyInfo.sLuckyPosition = "东南、西北";
        info.jianPingLuckyInfo.sLuckyColor = "红";
        info.jianPingLuckyInfo.sLuckyNumber = "7";

        FortuneCardView card = new FortuneCardView(RuntimeEnvironment.getApplication());
        card.bindFortune(info);
        View v = card.getView();

        // The expected counts match the values set above: 85→5, 10→1, 45→3, 60→4, 20→2. Each is
        // the value divided by 20, rounded down, plus one.
        assertEquals(5, fullStars(v, 0));
        assertEquals(1, fullStars(v, 1));
        assertEquals(3, fullStars(v, 2));
        assertEquals(4, fullStars(v, 3));
        assertEquals(2, fullStars(v, 4));
        String date = ((TextView) v.findViewById(R.id.txt_datetime)).getText().toString();
        // Only the end is pinned: a space, then the DateInfo year, month and day without zero
        // padding; any text before it is not checked.
        assertTrue(date, date.endsWith(" 2031-1-23"));
        // The position text is broken after the 、 separator, so the two directions sit on separate
        // lines.
        assertEquals("东南、\n西北", ((TextView) v.findViewById(R.id.txt_lucky_position)).getText().toString());
        TextView color = (TextView) v.findViewById(R.id.txt_lucky_fortune_color);
        assertEquals("红", color.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, which holds the colour's swatch.
        assertNotNull(color.getCompoundDrawables()[0]);
        assertEquals("7", ((TextView) v.findViewById(R.id.txt_lucky_fortune_number)).getText().toString());
    }
}
