/*
 * Fades the pager's date text as content scrolls, from fully opaque at offset 0 to fully
 * transparent once the offset passes the text's height.
 */
package com.ralrazo.UI1.weather.detail;

import com.ralrazo.Ctrl.ScrollCallback;

class DateFadeListener implements ScrollCallback {

    DateFadeListener(WeatherDetailPager pager) {
        this.pager = pager;
    }

    @Override
    public void onScrollIdle() {
    }

    @Override
    public void onScrollChanged(int t) {
        try {

            if (pager._tv_date != null) {
                if (t > pager._tv_date.getHeight()) {
                    pager._tv_date.setAlpha(0);
                } else if (pager._tv_date.getHeight() > 0) {
                    // Height 100 and t 40 give ratio 0.4 and alpha 0.6; a zero height is skipped
                    // so this never divides by it.
                    float ratio = t * 1.0f / pager._tv_date.getHeight();
                    pager._tv_date.setAlpha(1 - ratio);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final WeatherDetailPager pager;
}
