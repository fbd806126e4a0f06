/*
 * Supplies the shichen list with its row count, labels, status flags and short details, read from
 * arrays and a list passed in at construction. Selecting a row opens the explanation screen for
 * that index with the stored date and YjcInfo. The count is given separately from the data, so
 * rows past the end of an array or list fall back to defaults.
 */
package com.ralrazo.UI1.tools;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.UI1.huangli.ShichenItemSource;
import com.ralrazo.UI1.huangli.UIHLiExplainAty;

import java.util.ArrayList;

class ShichenItemProvider implements ShichenItemSource {
   ShichenItemProvider(UIHLShichenJixiongAty activity, boolean[] statusArray, String[] timeArray, ArrayList detailList, int count, DateInfo date, YjcInfo yjcInfo) {
      this.activity = activity;
      this.statusArray = statusArray;
      this.timeArray = timeArray;
      this.detailList = detailList;
      this.count = count;
      this.date = date;
      this.yjcInfo = yjcInfo;
   }

   @Override
   public int getCount() {
      // The count is not checked against the arrays, which is why each getter below tests the
      // index against its own source.
      return this.count;
   }

   @Override
   public String getLabel(int index) {
      // An index at or past the end of timeArray gives an empty label; for example index 12 with
      // 12 labels gives "".
      return index < this.timeArray.length?this.timeArray[index]:"";
   }

   @Override
   public boolean isAuspicious(int index) {
      // Rows past the end of statusArray are reported as not auspicious.
      return index < this.statusArray.length?this.statusArray[index]:false;
   }

   @Override
   public String getDetail(int index) {
      // Only the result of leadingTwoChars on the stored detail is returned; rows past the end of
      // detailList give "".
      return index < this.detailList.size()?this.activity.leadingTwoChars((String)this.detailList.get(index)):"";
   }

   @Override
   public void select(int index) {
      // The row index is passed through unchanged, so it must match the order the explanation
      // screen expects.
      UIHLiExplainAty.launchJiXiong(this.activity, this.date, this.yjcInfo, index);
   }
   final UIHLShichenJixiongAty activity;
   private final ArrayList detailList;
   private final boolean[] statusArray;
   private final String[] timeArray;
   private final YjcInfo yjcInfo;
   private final DateInfo date;
   private final int count;
}
