/*
 * Lets the user pick a zodiac icon for each of two people and a year and month, then opens
 * UIYujiSeachResAty in wedding-day mode. onCreate runs initViews before loadData, which sets both
 * signs, both button icons and the month label from today's date. The two zodiac buttons open a
 * grid popup of the twelve icons and set yiSelected or jiSelected, and the month button opens a
 * DatePickerPopup. Listener classes built with this activity and the popup handle picks,
 * dismissal, confirm and today. openSearch sends manShengxiao, womanShengxiao and currentDate to
 * the search screen.
 */
package com.ralrazo.UI1.tools;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.Ctrl.DatePickerPopup;
import com.ralrazo.Ctrl.GridDrawable;
import com.ralrazo.UI.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class UIWeddingDayMoreInfoAty extends UIBaseAty implements View.OnClickListener {
    private ImageView backImage;
    /**
     * Package-private, as are several fields below, so the listener classes in this package can
     * reach them; yiButton is the man_zodiac view and jiButton the woman_zodiac view.
     */
    ImageButton yiButton;
    ImageButton jiButton;
    Button dateButton;
    private Button searchButton;
    /**
     * Twelve icons; loadData indexes them with CalendarUtil.getZodiacIndex, and the popup grid
     * shows them in this order, positions 0 through 11.
     */
    public static final int []zodiacIcons = {
        R.drawable.shengxiao_mouse,
        R.drawable.shengxiao_niu,
        R.drawable.shengxiao_tiger,
        R.drawable.shengxiao_rabbit,
        R.drawable.shengxiao_dragon,
        R.drawable.shengxiao_snake,
        R.drawable.shengxiao_horse,
        R.drawable.shengxiao_sheep,
        R.drawable.shengxiao_monkey,
        R.drawable.shengxiao_chicken,
        R.drawable.shengxiao_dog,
        R.drawable.shengxiao_pig
    };
    private DateInfo selectedDate;
    String manShengxiao;
    String womanShengxiao;
    DateInfo currentDate;
    /**
     * Set by the zodiac button clicks to record which button opened the popup; nothing in this
     * class resets them.
     */
    boolean yiSelected = false;
    boolean jiSelected = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_wedding_day_more_info);
        
        initViews();
        loadData();
    }
    
    /**
     * Builds a focusable popup 310 dp wide at the bottom centre of parentView's window; the
     * inflated box's background gets alpha 0xdd, 221 of 255.
     */
    private void showIconPopup(View parentView) {
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.ctrl_picker_icon_box, null, false);
        v.getBackground().setAlpha(0xdd);
        
        PopupWindow popup = new PopupWindow(v, CalendarUtils.dpToPxForContext(this, 310f),
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ctrl_picker_white_background));
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.popwin_anim_style_up);
        popup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        
        GridView grid = (GridView) v.findViewById(R.id.zodiac_picker);
        GridDrawable gridBg = new GridDrawable(getResources());
        gridBg.initFillPaint();

        grid.setBackgroundDrawable(gridBg);
        
        // A transparent selector, so no highlight is drawn over a tapped cell.
        grid.setSelector(new ColorDrawable(0));
        // One map per icon under the key ItemImage, which SimpleAdapter binds to the zodiac_image
        // view of each cell.
        ArrayList<HashMap<String, Integer>> data = new ArrayList<HashMap<String, Integer>>();
        for (int i = 0; i < 12; i ++) {
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            map.put("ItemImage", zodiacIcons[i]);
            data.add(map);
        }
        SimpleAdapter adapt  = new SimpleAdapter(this, 
                data, R.layout.ctrl_picker_icon_item, new String[] {"ItemImage"}, new int[]{R.id.zodiac_image});
        grid.setAdapter(adapt);
        // Both listeners receive this activity, and the pick listener also receives the popup.
        grid.setOnItemClickListener(new WeddingDayPickListener(this, popup));
        popup.setOnDismissListener(new WeddingDayDismissListener(this));
    }
    
    private void initViews() {
        adaptViewAt(R.id.head_relative);
        backImage = (ImageView) findViewById(R.id.title_back);
        yiButton = (ImageButton) findViewById(R.id.man_zodiac);
        jiButton = (ImageButton) findViewById(R.id.woman_zodiac);
        dateButton = (Button) findViewById(R.id.month_year);
        searchButton = (Button) findViewById(R.id.btn_search);
        
        backImage.setOnClickListener(this);
        yiButton.setOnClickListener(this);
        jiButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }
    
    /**
     * Both signs start as the zodiac of today's lunar date, and both buttons show the icon at
     * getZodiacIndex of that sign; an index outside 0–11 would throw out of onCreate.
     */
    private void loadData() {
        currentDate = CalendarUtil.getToday();
        selectedDate = CalendarUtil.getToday();
        
        LunarInfo lunarInfo = CalendarUtil.getInstance().getLunarInfo(selectedDate);
        manShengxiao = lunarInfo.getShenxiao();
        womanShengxiao = lunarInfo.getShenxiao();
        int index = CalendarUtil.getZodiacIndex(lunarInfo.getShenxiao());
        
        yiButton.setImageResource(zodiacIcons[index]);
        jiButton.setImageResource(zodiacIcons[index]);
        
        // The label is the year, then 年, then the unpadded month, then 月.
        dateButton.setText(new StringBuilder(Integer.toString(currentDate.year)).append("年")
                .append(Integer.toString(currentDate.month)).append("月").toString());
    }
    
    /**
     * Shows a full-width DatePickerPopup at the bottom of the window with a 0 dp vertical offset,
     * then sets it to currentDate; its OK and today buttons get listeners holding this activity
     * and the popup.
     */
    private void showDatePicker(View parent) {
        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.ctrl_picker_date, null, false);       
        DatePickerPopup popup = new DatePickerPopup(v, 1, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        
        popup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ctrl_picker_white_background));
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.popwin_anim_style_up);        
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                CalendarUtils.dpToPxForContext(this, 0f));
        popup.setDate(currentDate);
        
        Button confirmButton = (Button) v.findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new WeddingDayConfirmListener(this, popup));
        Button todayButton = (Button) v.findViewById(R.id.btn_today);
        todayButton.setOnClickListener(new WeddingDayTodayListener(this, popup));
    }

    /**
     * The extras match what UIYujiSeachResAty.loadResults reads: nShowTpye 2 selects its wedding
     * branch, strMen and strWomen carry the two signs, and currentDate travels under the userInfo
     * key. That branch does not read bIsyi. The request code is 1.
     */
    public void openSearch() {
        Intent intent = new Intent(this, UIYujiSeachResAty.class);
        intent.putExtra("nShowTpye", 2);
        intent.putExtra("strMen", manShengxiao);
        intent.putExtra("strWomen", womanShengxiao);
        intent.putExtra("bIsyi", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.ralrazo.UICalendarHuLiMoreInfoAty.userInfo", currentDate);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }
    
    @Override
    public void onClick(View view) {
        // Any exception from a click handler is swallowed.
        try {
            switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
                
            case R.id.man_zodiac:
                yiSelected = true;
                // Both zodiac popups anchor to the same bottom layout.
                showIconPopup(findViewById(R.id.layout_for_bottom_fragment));
                break;
                
            case R.id.woman_zodiac:
                jiSelected = true;
                showIconPopup(findViewById(R.id.layout_for_bottom_fragment));
                break;
                
            case R.id.month_year:
                showDatePicker(dateButton);
                break;
                
            case R.id.btn_search:
                openSearch();
                break;
                
            default:
                break;
            }
        } catch (Exception e) {
        }
    }
    
}
