/*
 * Callback that receives the index of a tab tapped while already selected.
 */
package com.ralrazo.Ctrl;

public interface TabReselectListener
{
    public void onTabReselected(int position);
}
