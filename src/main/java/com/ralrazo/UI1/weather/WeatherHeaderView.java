/*
 * Pull-to-refresh header for the weather screen that inflates a layout with a status text and an
 * icon. Its text changes as the refresh container reports states. onComplete records the time, and
 * a later state 1 shows how long ago that was, in minutes, hours or days. showSuccess and showFail
 * set fixed messages and swap the icon between the blue and grey images.
 */
package com.ralrazo.UI1.weather;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.scenelib.customeview.RefreshHeader;
import com.nd.calendar.almanac2.CalendarUtils;

public class WeatherHeaderView implements RefreshHeader {
    private View view;
    private TextView updateText;
    private ImageView icon;
    /**
     * Milliseconds of the last onComplete; it stays 0 until then, which makes formatElapsed return
     * an empty string.
     */
    private long lastUpdateTime;
    private Context context;

    public WeatherHeaderView(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(
                R.layout.ui_weather_home_ptrheader, null);
        findViews();
    }

    /**
     * Picks the largest unit whose threshold is reached and rounds down. For example, 90 seconds
     * gives 90000 / 60000 = 1, so "1分钟前", and 26 hours gives "1天前". Anything under a minute gives
     * "刚刚".
     */
    private String formatElapsed() {
        String retStr = "";
        if (lastUpdateTime > 0) {
            long elapsed = System.currentTimeMillis() - lastUpdateTime;
            if (elapsed < 60 * 1000) {
                retStr = "刚刚";
            } else if (elapsed < 60 * 60 * 1000) {
                int minute = (int) (elapsed / (60 * 1000));
                retStr = minute + "分钟前";
            } else if (elapsed < 24 * 60 * 60 * 1000) {
                int minute = (int) (elapsed / (60 * 60 * 1000));
                retStr = minute + "小时前";
            } else {
                int minute = (int) (elapsed / (24 * 60 * 60 * 1000));
                retStr = minute + "天前";
            }
        }

        return retStr;
    }

    String logTag = "TESTX";

    /**
     * Needs view to be inflated first; it also resets the icon to the blue image.
     */
    public void findViews() {
        updateText = (TextView) view.findViewById(R.id.updateText);
        icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.round_blue);
    }

    @Override
    public void onStateChanged(int curState, boolean crossUp) {

        // Only state 1 rewrites the elapsed-time text; other states leave the text unchanged.
        if (curState == 1) {
            updateText.setText("上次更新 " + formatElapsed());
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getHeaderHeight() {
        // 80 dp converted to pixels for this context's screen density.
        return CalendarUtils.dpToPxForContext(this.context, 80.0F);
    }

    @Override
    public void onRefreshing() {
        updateText.setText("加载中...");
    }

    @Override
    public void onComplete() {
        icon.setImageResource(R.drawable.round_blue);
        updateText.setText("上次更新 刚刚");
        // Timestamp read by later formatElapsed calls.
        lastUpdateTime = System.currentTimeMillis();
        Log.e(logTag, "onComplete ");
    }

    /**
     * showSuccess and showFail leave lastUpdateTime unchanged.
     */
    public void showSuccess() {
        icon.setImageResource(R.drawable.round_blue);
        updateText.setText("加载成功 刚刚");
        Log.e(logTag, "showSuccess ");
    }

    public void showFail() {
        icon.setImageResource(R.drawable.round_grey);
        updateText.setText("网络不给力，稍后再试吧！");
        Log.e(logTag, "showFail ");
    }

}
