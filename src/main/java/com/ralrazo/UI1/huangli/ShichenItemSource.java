/*
 * Indexed entries, each with a label, an auspicious flag and a detail, plus a select hook.
 */
package com.ralrazo.UI1.huangli;

public interface ShichenItemSource {
    int getCount();

    String getLabel(int element);

    boolean isAuspicious(int element);

    String getDetail(int element);

    void select(int element);
}
