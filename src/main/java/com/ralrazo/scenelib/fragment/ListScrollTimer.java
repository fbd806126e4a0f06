package com.ralrazo.scenelib.fragment;

import android.os.CountDownTimer;
import android.widget.AbsListView;

/**
 * Steps a list back to the top over a countdown.
 */
class ListScrollTimer extends CountDownTimer
{
  final android.support.v4.app.Fragment fragment;
  private final AbsListView listView;
  private final int offset;

  ListScrollTimer(android.support.v4.app.Fragment paramBaseDataCol2ListFragment, long paramLong1, long paramLong2, AbsListView paramListView, int paramInt)
  {
    super(paramLong1, paramLong2);
    this.fragment = paramBaseDataCol2ListFragment;
    this.listView = paramListView;
    this.offset = paramInt;
  }

  public void onFinish()
  {
    this.listView.setSelection(0);
  }

  public void onTick(long paramLong)
  {
    if (paramLong > 200L)
    {
      AbsListView localListView = this.listView;
      // Row = remaining ms × offset / 500 in long arithmetic, e.g. 400 ms with offset 10 gives row
      // 8. At 200 ms or less the list goes to row 0.
      int i = (int)(paramLong * this.offset / 500L);
      localListView.setSelection(i);
    }
    else
    {
      this.listView.setSelection(0);
    }
  }
}
