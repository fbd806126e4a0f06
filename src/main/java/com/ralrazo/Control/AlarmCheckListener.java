/*
 * Hands every check-state change of a toggle to the adapter. The adapter then saves the new on/off
 * state for the one alarm this listener was built with.
 */
package com.ralrazo.Control;

import android.widget.CompoundButton;

import com.ralrazo.CommData.AlarmInfo;

class AlarmCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final AlarmInfo alarm;
    final AlarmAdapter adapter;

    AlarmCheckListener(AlarmAdapter alarmAdapter, AlarmInfo alarmInfo) {
        adapter = alarmAdapter;
        alarm = alarmInfo;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.saveAlarmState(alarm, isChecked);
    }
}
