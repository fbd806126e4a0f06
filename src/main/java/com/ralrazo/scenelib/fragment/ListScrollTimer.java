/*
 * Countdown timer that scrolls an AbsListView toward its top. On each tick it sets the selection
 * to a position that shrinks with the time remaining, and it ends on position 0.
 */
package com.ralrazo.scenelib.fragment;

import android.os.CountDownTimer;
import android.widget.AbsListView;

class ListScrollTimer extends CountDownTimer
{
  final android.support.v4.app.Fragment fragment;
  private final AbsListView listView;
  private final int offset;

  ListScrollTimer(android.support.v4.app.Fragment fragment, long millisInFuture, long countDownInterval, AbsListView listView, int offset)
  {
    super(millisInFuture, countDownInterval);
    this.fragment = fragment;
    this.listView = listView;
    this.offset = offset;
  }

  public void onFinish()
  {
    // Makes sure the list always ends at the top, even if the last tick was skipped.
    this.listView.setSelection(0);
  }

  public void onTick(long millisUntilFinished)
  {
    // Once 200 ms or less remain, the list jumps straight to the top.
    if (millisUntilFinished > 200L)
    {
      AbsListView view = this.listView;
      // With an offset of 10 and 400 ms left, the selection is 400 * 10 / 500 = 8.
      int i = (int)(millisUntilFinished * this.offset / 500L);
      view.setSelection(i);
    }
    else
    {
      this.listView.setSelection(0);
    }
  }
}
