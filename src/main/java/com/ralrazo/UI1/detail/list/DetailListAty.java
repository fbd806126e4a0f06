/*
 * Screen that lists stored weather records, newest first, each drawn by DetailListAdapter.
 * onCreate must call loadCities before initViews, because initViews hands the adapter to the list
 * and sets its width, and the adapter only exists after loadCities. The back button closes the
 * screen with RESULT_OK.
 */
package com.ralrazo.UI1.detail.list;

import android.os.Bundle;
import android.view.View;

import com.ralrazo.R;
import com.ralrazo.UI1.weather.WeatherDataStore;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.model.FamilyRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailListAty extends UIBaseAty implements View.OnClickListener {

    private MyListView listView;

    List<FamilyRecord> cities = new ArrayList<FamilyRecord>();
    DetailListAdapter adapter;

    private void loadCities() {
        cities.clear();
        // The queried list replaces the field, so the clear above acts only on the previous list.
        cities = WeatherDataStore.getInstance(this).queryAll();
        // Sorted by publish time (getCity()), newest first.
        Collections.sort(cities, new CityComparator(this));
        adapter = new DetailListAdapter(this);
        adapter.setItems(cities);
    }

    private void initViews() {
        findViewById(R.id.backbutton).setOnClickListener(this);
        listView = (MyListView) findViewById(R.id.data_cnt);
        listView.setAdapter(adapter);
        // The full display width is passed so each card's height becomes 40% of the screen width.
        int screenWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth();
        adapter.setWidth(screenWidth);
    }
    
    private void initExtraViews() {
    }

    private void initExtraData() {
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbutton:
                // No result intent is attached; the caller only sees RESULT_OK.
                setResult(RESULT_OK, null);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_list);
        loadCities();
        initViews();
        initExtraViews();
        initExtraData();
    }
    
}
