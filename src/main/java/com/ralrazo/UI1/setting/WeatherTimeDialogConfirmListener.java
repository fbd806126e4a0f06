/*
 * On OK, reads a begin and an end time from the host's time picker, rejects equal times, then
 * saves the four values and shows the range. Any other button only closes the picker.
 */
package com.ralrazo.UI1.setting;

import android.view.View;
import android.widget.Toast;
import com.ralrazo.UI1.R;

class WeatherTimeDialogConfirmListener implements View.OnClickListener {
    final UISettingWeatherAty host;

    WeatherTimeDialogConfirmListener(UISettingWeatherAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnOk) {
            this.host.beginHour = this.host.timePicker.getStartHour();
            this.host.beginMinute = this.host.timePicker.getStartMinute();
            this.host.endHour = this.host.timePicker.getEndHour();
            this.host.endMinute = this.host.timePicker.getEndMinute();
            // Only equality is refused, so a range that crosses midnight, such as 22:00 ~ 7:00, is
            // accepted.
            if(this.host.beginHour == this.host.endHour && this.host.beginMinute == this.host.endMinute) {
                Toast.makeText(this.host, "开始时间和结束时间不能一样！", Toast.LENGTH_SHORT).show();
                // Returning here skips dismiss, so the picker stays open for another try.
                return;
            }

            this.host.settings.putInt("weatherBeginTimeH", this.host.beginHour);
            this.host.settings.putInt("weatherBeginTimeM", this.host.beginMinute);
            this.host.settings.putInt("weatherEngTimeH", this.host.endHour);
            this.host.settings.putInt("weatherEngTimeM", this.host.endMinute);
            this.host.settings.commit();
            // Example: begin 7:05 and end 22:00 show as "7:05 ~ 22:00". Hours are not padded;
            // minutes always have two digits.
            this.host.timeText.setText(this.host.beginHour + String.format(":%02d", this.host.beginMinute) + " ~ " + this.host.endHour + String.format(":%02d", this.host.endMinute));
        }

        this.host.timePicker.dismiss();
    }
}
