/*
 * Fixed list of eight color names in display order, starting with the default entry and then seven
 * named colors.
 */
package com.ralrazo.UI1.setting;

import java.util.ArrayList;

class ColorNameList extends ArrayList<String> {
    ColorNameList() {
        this.add("默认");
        this.add("黑色");
        this.add("白色");
        this.add("红色");
        this.add("黄色");
        this.add("绿色");
        this.add("蓝色");
        this.add("紫色");
    }
}
