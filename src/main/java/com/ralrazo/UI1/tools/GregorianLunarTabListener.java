/*
 * Click handler shared by the two tabs of the Gregorian and lunar conversion screen. The tab
 * clicked sets the activity's viewMode, highlights its own button and title icons, dims the other
 * tab's icons, and redisplays the picker for that calendar. viewMode is read later by
 * GregorianResultPoster to order the result texts.
 */
package com.ralrazo.UI1.tools;

import android.graphics.drawable.Drawable;
import android.view.View;

public class GregorianLunarTabListener implements View.OnClickListener {
   final UIGregorianLunarSwitchAty activity;

   public GregorianLunarTabListener(UIGregorianLunarSwitchAty activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The on and off icons are loaded on every click, before the view id is checked.
      Drawable titleIcon = this.activity.getResources().getDrawable(R.drawable.tools_convert_title_on);
      Drawable otherTitleIcon = this.activity.getResources().getDrawable(R.drawable.tools_convert_title_off);
      // setCompoundDrawables uses a drawable's bounds as they are, so each icon is sized to its
      // minimum width and height here, or it would not be drawn.
      titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
      otherTitleIcon.setBounds(0, 0, otherTitleIcon.getMinimumWidth(), otherTitleIcon.getMinimumHeight());
      Drawable buttonIcon = this.activity.getResources().getDrawable(R.drawable.tools_convert_tab_on);
      Drawable otherButtonIcon = this.activity.getResources().getDrawable(R.drawable.tools_convert_tab_off);
      buttonIcon.setBounds(0, 0, buttonIcon.getMinimumWidth(), buttonIcon.getMinimumHeight());
      otherButtonIcon.setBounds(0, 0, otherButtonIcon.getMinimumWidth(), otherButtonIcon.getMinimumHeight());
      int viewId = view.getId();
      // Any view id other than the two buttons changes nothing, although the icons have already
      // been loaded.
      switch(viewId) {
      case R.id.prevBtn:
         // Mode 1 means the solar tab is active, so the result panel later shows the solar text as
         // its title.
         this.activity.viewMode = 1;
         this.activity.nextButton.setCompoundDrawables(otherButtonIcon, null, null, null);
         this.activity.prevButton.setCompoundDrawables(buttonIcon, null, null, null);
         this.activity.solarTitle.setCompoundDrawables(titleIcon, null, null, null);
         this.activity.lunarTitle.setCompoundDrawables(otherTitleIcon, null, null, null);
         // Picker mode 0 with solarDate shows the solar calendar; the lunar tab below uses mode 1
         // with lunarDate.
         this.activity.datePicker.showDate(0, this.activity.solarDate);
         break;
      case R.id.nextBtn:
         // Mode 2 means the lunar tab is active; the result panel then shows the lunar text as its
         // title.
         this.activity.viewMode = 2;
         this.activity.nextButton.setCompoundDrawables(buttonIcon, null, null, null);
         this.activity.prevButton.setCompoundDrawables(otherButtonIcon, null, null, null);
         this.activity.solarTitle.setCompoundDrawables(otherTitleIcon, null, null, null);
         this.activity.lunarTitle.setCompoundDrawables(titleIcon, null, null, null);
         this.activity.datePicker.showDate(1, this.activity.lunarDate);
      }
   }
}
