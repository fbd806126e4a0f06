/*
 * Stores detail content loaded for one adapter page into that page's entry in the adapter's page
 * data, keeping only the first content and ignoring later ones for the same position.
 */
package com.ralrazo.UI1.weather.detail;

class PageDataSaver implements WeatherDetailPager.OnGetDataListener {
    PageDataSaver(WeatherDetailPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void saveData(WeatherDetailBean.DetailBean bean) {
        if (adapter.mPageData.get(position).content == null) {
            adapter.mPageData.get(position).content = bean;
        }
    }

    final WeatherDetailPagerAdapter adapter;
    private final int position;
}
