/*
 * Builds each row of the detail list from one FamilyRecord: a header with the city name, and below
 * it a weather card. getView turns the record into a WeatherCityData carrying a tip and into a
 * CityWeatherInfo, then picks a PeopleCard or a SexTipView depending on whether WeatherCityHelper
 * knows the city code. setItems supplies the rows and setWidth the pixel width that sizes every
 * card, so both must be called before the list asks for views. Every call builds a new row from
 * scratch.
 */
package com.ralrazo.UI1.detail.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.R;
import com.ralrazo.UI1.detail.parse.WeatherCityHelper;
import com.ralrazo.UI1.detail.tip.TipData;
import com.ralrazo.UI1.indexliving.SexTipView;
import com.ralrazo.UI1.weather.WarningFetcher;
import com.ralrazo.UI1.weather.WeatherCityData;
import com.ralrazo.UI1.weather.view.card.PeopleCard;
import com.ralrazo.adapter.BaseListAdapter;
import com.nd.calendar.model.FamilyRecord;

import java.util.List;

public class DetailListAdapter extends BaseListAdapter {
    private Context context;
    private List<FamilyRecord> items;
    /**
     * Width in pixels used to size cards; it stays 0 until setWidth is called, which would make
     * the cards 0 pixels high.
     */
    int width;

    public DetailListAdapter(Context context) {
        this.context = context;
    }

    public void setWidth(int w) {
        this.width = w;
    }

    public void setItems(List<FamilyRecord> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list or the position is at or past the end.
        return items != null && position < items.size() ? items.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // ListView only asks for positions below getCount, so the record is non-null here.
        FamilyRecord current = (FamilyRecord) getItem(position);
        
        //创建weatherCityData
        WeatherCityData weatherCityData = new WeatherCityData();
        // The record's getName() is parsed into the tip, while getTel() serves as the city code
        // and getQq() as the display title, both here and in the CityWeatherInfo below.
        TipData tipData = WarningFetcher
                .parseTip(current.getName());
        tipData.setCityCode(current.getTel());
        tipData.setTitle(current.getQq());
        weatherCityData.setTip(tipData);
        
        View headerView = LayoutInflater.from(context).inflate(
                R.layout.detail_list_item_header, null, false);

        //创建cardWeatherView
        TextView cityView = ((TextView) headerView.findViewById(R.id.city_name));
        View cardWeatherView = null;
        // Cities with stored weather get a PeopleCard and a summary in the header; others get a
        // SexTipView and the bare name.
        if (WeatherCityHelper.hasWeatherCity(context, current.getTel())) {
            PeopleCard peopleCard = new PeopleCard(context);
            
            CityWeatherInfo cityWeatherInfo = new CityWeatherInfo();
            cityWeatherInfo.setCityCode(current.getTel());
            cityWeatherInfo.setCityName(current.getQq());
            
            // 绑定数据
            peopleCard.bindData(weatherCityData, cityWeatherInfo);
            
            
            // The card is 40% of the width, e.g. width 1080 gives (int)(432.0f) = 432 pixels.
            peopleCard.setHeight((int) (width * 0.4f));
            cardWeatherView = peopleCard.getRootView();

            final String wc = WeatherCityHelper.getWeatherSummary(context, current.getTel());
            // Header reads as the title followed by the summary in parentheses, e.g. title A and
            // summary B give "A(B)".
            cityView.setText(current.getQq() + "(" + wc + ")");
        } else {
            SexTipView v = new SexTipView(context);
            
            CityWeatherInfo cityWeatherInfo = new CityWeatherInfo();
            cityWeatherInfo.setCityCode(current.getTel());
            cityWeatherInfo.setCityName(current.getQq());
            
            v.bindWeather(weatherCityData, cityWeatherInfo);
            v.setHeight((int) (width * 0.4f));
            cardWeatherView = v.getView();
            cityView.setText(current.getQq());
        }

        // itemview
        LinearLayout itemLay = new LinearLayout(context);
        // Vertical, so the header sits above the card.
        itemLay.setOrientation(LinearLayout.VERTICAL);

        itemLay.addView(headerView);
        itemLay.addView(cardWeatherView);
        return itemLay;
    }

}
