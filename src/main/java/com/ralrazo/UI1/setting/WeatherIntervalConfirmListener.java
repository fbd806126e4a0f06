/*
 * Handles the buttons of the update interval picker. OK stores the chosen interval in hours and
 * shows it; every button closes the picker.
 */
package com.ralrazo.UI1.setting;

import android.view.View;

import com.ralrazo.UI1.R;
import java.text.NumberFormat;

class WeatherIntervalConfirmListener implements View.OnClickListener {
    final UISettingWeatherAty host;

    WeatherIntervalConfirmListener(UISettingWeatherAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnOk) {
            // Each picker step is half an hour
            this.host.updateInterval = 0.5F * (float)(this.host.intervalPicker.getSelectedIndex() + 1);
            this.host.settings.putFloat("weatherTimeUpdate", this.host.updateInterval);
            this.host.settings.commit();
            // The default-locale NumberFormat drops a zero fraction, so 2.0 shows as "2" and 1.5
            // as "1.5", each followed by the hour unit.
            this.host.intervalText.setText(NumberFormat.getInstance().format((double)this.host.updateInterval) + "小时");
        }

        this.host.intervalPicker.dismiss();
    }
}
