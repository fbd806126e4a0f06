/*
 * Pager adapter that inflates a fresh page for each position from the shared PmData. Each page
 * shows the summary values from PmData plus the PmItem at that position. The item's colour and
 * quality drive a DetailAirBar, and the bar reports value changes to the page's own summary label.
 * instantiateItem adds the page view to the container and returns that same view as the key, so
 * isViewFromObject compares by identity and destroyItem removes it again.
 */
package com.ralrazo.UI1.detail.pm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.R;
import com.ralrazo.UI1.detail.DetailAirBar;

/**
 * One page per PmItem in pmData. The PM value, level and advice at the top are the same on
 * every page.
 */
public class DetailPmPagerAdapter extends PagerAdapter {

    private Context context;
    private PmData pmData;

    public DetailPmPagerAdapter(Context context, PmData pmData) {
        this.context = context;
        this.pmData = pmData;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        // Matches the size used for the dot array in DetailPmAty, so page and dot indices line up.
        return pmData.getItems().size();
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.Object)
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone on notifyDataSetChanged, so the pager rebuilds all pages
        // from the current data.
        return POSITION_NONE;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int)
     */
    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent; it is attached to the container further down.
        View view = LayoutInflater.from(
                context).inflate(
                R.layout.detail_page_pm2, null);
        TextView pmValueView = (TextView) view
                .findViewById(R.id.pm_value_label);

        TextView pmLevelView = (TextView) view
                .findViewById(R.id.pm_level_label);

        TextView pmAdviceView = (TextView) view
                .findViewById(R.id.pm_advice_label);

        DetailAirBar airBar = (DetailAirBar) view
                .findViewById(R.id.detail_air_bar);

        TextView airBarSummaryView = (TextView) view
                .findViewById(R.id.detail_txt_na);

        TextView firstItemView = (TextView) view
                .findViewById(R.id.detail_txt_d);

        TextView secondItemView = (TextView) view
                .findViewById(R.id.detail_txt_c);
        TextView thirdItemView = (TextView) view
                .findViewById(R.id.detail_txt_t);
        TextView fourthItemView = (TextView) view
                .findViewById(R.id.detail_txt_gxdl);
        TextView fifthItemView = (TextView) view
                .findViewById(R.id.detail_txt_gxyd);
        TextView sixthItemView = (TextView) view
                .findViewById(R.id.detail_txt_lxfg);
        TextView captionView = (TextView) view
                .findViewById(R.id.detail_txt_wldl);


        pmValueView.setText(pmData.getPmValue());
        pmLevelView.setText(pmData.getPmLevel());
        pmAdviceView.setText(pmData.getPmAdvice());

        // Position is below getCount, so this index is within the list.
        PmItem pageData = pmData.getItems().get(position);

        // color must be in a form Color.parseColor accepts, such as "#RRGGBB", or
        // IllegalArgumentException is thrown. airQuality must parse as an int or NumberFormatException
        // is thrown.
        airBar.setBarColor(Color.parseColor(pageData.color));
        airBar.setValue(Integer.parseInt(pageData.airQuality));
        // Each page gets its own listener bound to that page's summary label.
        airBar.setValueChangeListener(new AirBarListener(this, airBarSummaryView));
        // pm25, pm10, so2, no2, title and publish fill the six labels and text fills the caption,
        // all as the raw strings.
        firstItemView.setText(pageData.pm25);
        secondItemView.setText(pageData.pm10);
        thirdItemView.setText(pageData.so2);
        fourthItemView.setText(pageData.no2);
        fifthItemView.setText(pageData.title);
        sixthItemView.setText(pageData.publish);
        captionView.setText(pageData.text);

        // The pager expects instantiateItem to add the view itself.
        container.addView(view);
        return view;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, valid because instantiateItem returns the view as its key.
        return view == object;
    }
}
