/*
 * Inflates a date-conversion result panel once, in the constructor, and keeps its title text,
 * result text and image. Callers add the root from getView to their own layout and fill it through
 * setData. Each setData call sets both texts and decides whether the image shows.
 */
package com.ralrazo.UI1.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.UI.R;

/**
 * Views are looked up once at construction, so setData can be called repeatedly without searching
 * the layout again.
 */
public class DateConvertResultView {
   private Context context;
   private ImageView convertView;
   private TextView mRightView;
   private TextView mTitleView;
   private View rootView;

   public DateConvertResultView(Context context) {
      this.context = context;
      this.initViews();
   }

   private void initViews() {
      // With a null parent and attachToRoot false, the inflated root is not attached anywhere, and
      // layout params on the layout's root element are not applied until a caller adds it to a
      // container.
      this.rootView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.xjtools_date_convert_result_layout, null, false);
      this.mTitleView = (TextView)this.rootView.findViewById(R.id.titleDate);
      this.mRightView = (TextView)this.rootView.findViewById(R.id.convertDate);
      this.convertView = (ImageView)this.rootView.findViewById(R.id.convertImg);
   }

   public View getView() {
      return this.rootView;
   }

   /**
    * Both texts are set before the empty check, so the notice written in the empty branch
    * overwrites the result text that was just set.
    */
   public void setData(String dateTitle, String resultWrap) {
      this.mTitleView.setText(dateTitle);
      this.mRightView.setText(resultWrap);
      // A null or empty title means the date is unsupported: resultWrap is replaced by the notice,
      // and the image becomes GONE. Otherwise it is VISIBLE.
      if(TextUtils.isEmpty(dateTitle)) {
         this.mRightView.setText("暂不支持该日期转换！");
         this.convertView.setVisibility(View.GONE);
      } else {
         this.convertView.setVisibility(View.VISIBLE);
      }
   }
}
