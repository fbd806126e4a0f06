package com.ralrazo.Ctrl;

import android.view.View;
import android.widget.PopupWindow;

import com.nd.calendar.almanac2.CalendarUtil;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.ArrayWheelAdapter;
import android.graphics.Color;

/**
 * A wheel of the 60 stem-branch year names (甲子 ... 癸亥) in a popup; the holiday query picks a
 * year by its name with it. setValue turns the wheel to a name, getSelectedText reads it back.
 */
public class LunarPickerPopup extends PopupWindow {
    private final WheelView wheel;
    private final String[] names = new String[60];

    public LunarPickerPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        for (int i = 0; i < 60; i++) {
            names[i] = CalendarUtil.HEAVENLY_STEMS[i % 10] + CalendarUtil.EARTHLY_BRANCHES[i % 12];
        }
        wheel = (WheelView) contentView.findViewById(R.id.lunar_wheel);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(contentView.getContext(), names);
        adapter.setTextColor(Color.BLACK);
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true);
        wheel.setVisibleItems(5);
    }

    /** Turns the wheel to the given name; an unknown name leaves it where it is. */
    public void setValue(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                wheel.setCurrentItem(i);
                return;
            }
        }
    }

    public String getSelectedText() {
        return names[wheel.getCurrentItem()];
    }
}
