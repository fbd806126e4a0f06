/*
 * Shows a pair of wheels in a popup for picking a named day, where the second wheel lists the
 * names of the group chosen on the first. All name arrays are read once from resources in the
 * constructor. fillNames swaps the second wheel's list and returns it to its first entry; it runs
 * whenever the group wheel stops scrolling or setValue picks a group. The content view must
 * contain both wheel ids.
 */
package com.ralrazo.Ctrl;

import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;

import thirdParty.WheelView.WheelView;
import thirdParty.WheelView.ArrayWheelAdapter;
import thirdParty.WheelView.OnWheelScrollListener;
import android.graphics.Color;

/**
 * Two wheels in a popup: the kind of day (group 0 lunar festivals, 1 solar terms, 2 Gregorian
 * festivals) and a name of that kind. setValue turns both to a name; getSelectedGroup and
 * getSelectedName read the choice.
 */
public class TermPickerPopup extends PopupWindow implements OnWheelScrollListener {
    private static final int[] GROUP_ARRAYS = {R.array.tools_lunar_festivals, R.array.tools_solar_terms, R.array.tools_solar_festivals};
    private final WheelView groupWheel;
    private final WheelView nameWheel;
    /**
     * names[g] is the name array of group g, in GROUP_ARRAYS order, matching the group wheel's
     * positions.
     */
    private final String[][] names = new String[GROUP_ARRAYS.length][];

    public TermPickerPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        Resources res = contentView.getResources();
        for (int g = 0; g < GROUP_ARRAYS.length; g++) {
            names[g] = res.getStringArray(GROUP_ARRAYS[g]);
        }
        groupWheel = (WheelView) contentView.findViewById(R.id.term_group_wheel);
        nameWheel = (WheelView) contentView.findViewById(R.id.term_name_wheel);
        ArrayWheelAdapter<String> groups = new ArrayWheelAdapter<String>(contentView.getContext(), res.getStringArray(R.array.tools_term_groups));
        groups.setTextColor(Color.BLACK);
        groupWheel.setViewAdapter(groups);
        groupWheel.setVisibleItems(3);
        groupWheel.addScrollingListener(this);
        nameWheel.setVisibleItems(5);
        fillNames(0);
    }

    private void fillNames(int group) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(nameWheel.getContext(), names[group]);
        adapter.setTextColor(Color.BLACK);
        nameWheel.setViewAdapter(adapter);
        // Resetting to 0 means a position left over from a longer list is never kept for a shorter
        // one.
        nameWheel.setCurrentItem(0);
    }

    /** Turns the wheels to the group and position of a name; an unknown name changes nothing. */
    public void setValue(String name) {
        for (int g = 0; g < names.length; g++) {
            for (int i = 0; i < names[g].length; i++) {
                if (names[g][i].equals(name)) {
                    groupWheel.setCurrentItem(g);
                    // fillNames resets the name wheel to 0, so the name's position is set only
                    // after it runs: a name at position 3 of group 1 turns the wheels to 1 and 3.
                    fillNames(g);
                    nameWheel.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    public int getSelectedGroup() {
        return groupWheel.getCurrentItem();
    }

    public String getSelectedName() {
        // Indexes the cached arrays by both wheels, so it matches the shown name as long as the
        // name wheel holds the current group's list.
        return names[groupWheel.getCurrentItem()][nameWheel.getCurrentItem()];
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (wheel == groupWheel) {
            fillNames(groupWheel.getCurrentItem());
        }
    }
}
