/*
 * Orders FamilyItems so that selected items come first, treating a null flag as unselected. Items
 * in the same group compare as equal, so a stable sort keeps their earlier order.
 */
package com.ralrazo.UI1.weather.family;

import java.util.Comparator;

public class SelectedFirstComparator implements Comparator {
    final FamilyCityPopup owner;

    public SelectedFirstComparator(FamilyCityPopup owner) {
        this.owner = owner;
    }

    protected int selected(FamilyItem item) {
        int v = -1;
        if (item.selected != null && item.selected) {
            v = 1;
        }

        return v;
    }

    /**
     * Maps selected to 1 and unselected to -1. For example, unselected against selected gives 1,
     * which moves the selected item ahead.
     */
    public int compareSelectedFirst(FamilyItem item1, FamilyItem item2) {
        int arg1 = selected(item1);
        int arg2 = selected(item2);
        int result = 1;
        if (arg1 < arg2) {
            result = 1;
        } else if (arg1 == arg2) {
            result = 0;
        } else {
            result = -1;
        }
        return result;
    }

    public int compare(Object arg0, Object arg1) {
        return compareSelectedFirst((FamilyItem) arg0,(FamilyItem) arg1);
    }
}
