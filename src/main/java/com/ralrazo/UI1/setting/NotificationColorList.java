/*
 * Fixed list of eight color values in display order. The first, 9999, is the value ColorAdapter
 * treats as the default entry and draws without a color.
 */
package com.ralrazo.UI1.setting;

import java.util.ArrayList;

class NotificationColorList extends ArrayList<Integer> {
    NotificationColorList() {
        this.add(Integer.valueOf(9999));
        this.add(Integer.valueOf(-16777216));
        this.add(Integer.valueOf(-1));
        this.add(Integer.valueOf(-65536));
        this.add(Integer.valueOf(-256));
        this.add(Integer.valueOf(-16744448));
        this.add(Integer.valueOf(-16724737));
        this.add(Integer.valueOf(-3407668));
    }
}
