package com.ralrazo.Ctrl;

import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.c;
import thirdParty.WheelView.h;
import android.graphics.Color;

/**
 * Two wheels in a popup: the kind of day (group 0 lunar festivals, 1 solar terms, 2 Gregorian
 * festivals) and a name of that kind. setValue turns both to a name; getSelectedGroup and
 * getSelectedName read the choice.
 */
public class TermPickerPopup extends PopupWindow implements h {
    private static final int[] GROUP_ARRAYS = {R.array.tools_lunar_festivals, R.array.tools_solar_terms, R.array.tools_solar_festivals};
    private final WheelView groupWheel;
    private final WheelView nameWheel;
    private final String[][] names = new String[GROUP_ARRAYS.length][];

    public TermPickerPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        Resources res = contentView.getResources();
        for (int g = 0; g < GROUP_ARRAYS.length; g++) {
            names[g] = res.getStringArray(GROUP_ARRAYS[g]);
        }
        groupWheel = (WheelView) contentView.findViewById(R.id.term_group_wheel);
        nameWheel = (WheelView) contentView.findViewById(R.id.term_name_wheel);
        c<String> groups = new c<String>(contentView.getContext(), res.getStringArray(R.array.tools_term_groups));
        groups.a(Color.BLACK);
        groupWheel.a(groups);
        groupWheel.a(3);
        groupWheel.a(this);
        nameWheel.a(5);
        fillNames(0);
    }

    private void fillNames(int group) {
        c<String> adapter = new c<String>(nameWheel.getContext(), names[group]);
        adapter.a(Color.BLACK);
        nameWheel.a(adapter);
        nameWheel.c(0);
    }

    /** Turns the wheels to the group and position of a name; an unknown name changes nothing. */
    public void setValue(String name) {
        for (int g = 0; g < names.length; g++) {
            for (int i = 0; i < names[g].length; i++) {
                if (names[g][i].equals(name)) {
                    groupWheel.c(g);
                    fillNames(g);
                    nameWheel.c(i);
                    return;
                }
            }
        }
    }

    public int getSelectedGroup() {
        return groupWheel.d();
    }

    public String getSelectedName() {
        return names[groupWheel.d()][nameWheel.d()];
    }

    @Override
    public void a(WheelView wheel) {
    }

    @Override
    public void b(WheelView wheel) {
        if (wheel == groupWheel) {
            fillNames(groupWheel.d());
        }
    }
}
