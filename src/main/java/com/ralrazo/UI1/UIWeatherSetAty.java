/*
 * Runs the weather city-list screen, a draggable grid of saved cities where the user adds cities
 * through a search dialog, reorders or deletes them, refreshes their weather and links family
 * contacts through a bottom popup. Cities are read from the weather store into cityList, and each
 * add, move or delete writes to the alarm store first and then updates cityList and the adapter.
 * Weather updates are queued with UpdateWeatherService, and per-city progress reaches updateState
 * and the handler. Every change goes through markChanged, which sets needRefresh, so that onPause
 * reloads city weather and onStop refreshes widgets and starts a background runnable.
 */
package com.ralrazo.UI1;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.ralrazo.CommData.CityInfo;
import com.ralrazo.CommData.CityStruct;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.CitySelectListener;
import com.ralrazo.Control.UpdateWeatherService;
import com.ralrazo.Control.WeatherListAdapter;
import com.ralrazo.Ctrl.GragGridView;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.Alarm.AlarmCityVoiceUpdater;
import com.ralrazo.UI1.weather.WeatherDataStore;
import com.ralrazo.UI1.weather.WeatherLoadTask;
import com.ralrazo.UI1.weather.WeatherManager;
import com.ralrazo.UI1.weather.WeatherPrefs;
import com.ralrazo.UI1.weather.family.FamilyCityManager;
import com.ralrazo.UI1.weather.family.FamilyCityPopup;
import com.ralrazo.UI1.weather.family.FamilyCityUploader;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.Widget.WidgetUtils;
import com.nd.calendar.almanac.AlarmDataStore;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac.ExtraDataSource;
import com.nd.calendar.almanac.GpsLocator;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.model.CityWeatherEntry;
import com.nd.calendar.model.FamilyRecord;
import com.nd.calendar.request.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class UIWeatherSetAty extends UIBaseAty
        implements DialogInterface.OnDismissListener, View.OnClickListener, CitySelectListener{

    public static boolean shouldRefresh = false;
    protected Button cancelButton;
    protected Button refreshButton;
    protected Button editButton;
    protected Button doneButton;

    private CitySearchDialog addCityDialog; // 添加城市窗口
    private TextView titleView; // 标题

    private ConfigHelper prefs;

    GragGridView gridView = null; // 城市GridView
    private ExtraDataSource locator= null; // 自动定位控制
    private CityStore cityStore= null; // 城市存贮控制

    protected List<CityWeatherInfo> cityList= null; // GridView数据
    WeatherListAdapter cityAdapter = null; // GridView适配器
    private FamilyCityPopup popupWindow = null;
    /**
     * Set only by markChanged and cleared only in initData. While true, onPause, onStop and
     * startWidgetThread do their refresh work.
     */
    private boolean needRefresh = false;

    /**
     * True while family mode is active. This is separate from the grid's drag editing, which
     * gridView.isEditing reports. It drives updateEditButtons and the order of steps in
     * handleBack.
     */
    boolean editMode = false;
    private boolean unusedFlag = false;
    /**
     * Keeps the location-services alert to at most one showing per activity instance.
     */
    boolean gpsAlertShown = false;
    /**
     * Handed to the popup when it is first built. broadcastFamilyChange sends nothing while this
     * list is empty.
     */
    public List<String> familyCodes = new ArrayList<String>();
    private AdapterView.OnItemClickListener itemClickListener = new WeatherSetItemClickListener(this);


    /**
     * Receives message 1 from updateState with the changed city. The adapter also posts to it with
     * the what codes set in initData.
     */
    Handler handler = new WeatherSetHandler(this);

    /**
     * Puts the adapter into display mode with loading off, then shows the family panel at the
     * bottom of the screen. The popup is built once and reused. Later calls only point it at the
     * city at idx and refresh it, so it keeps the listener and familyCodes list it was given when
     * built.
     */
    void showPopup(View v, int idx){
        cityAdapter.setDisplayMode(true);
        cityAdapter.setLoading(false);
        cityAdapter.notifyDataSetChanged();
        if(popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view  = layoutInflater.inflate(R.layout.v_city_family_panel, null, false);
            popupWindow = new FamilyCityPopup(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false,this, cityCodeAt(idx), familyCodes);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.city_family_panel_bg));
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.city_family_popup_anim);
            popupWindow.setListener(new WeatherSetListener(this));
        }else{
            popupWindow.setCityCode(cityCodeAt(idx));
            popupWindow.refresh();
        }
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,  0, 0);
    }

    @Override
    public void finish(){
        super.finish();
    }

    /**
     * Ids not found in cityList are ignored. States 0 to 4 are stored on the city and posted to
     * the handler as message 1. Any other state starts an UpdateRunnable on a new thread.
     */
    final void updateState(int id, int state) {
        CityWeatherInfo cwi = findCityById(id);
        if (cwi != null) {

            switch (state) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    Log.e("TESTX","setUpdateState_cid="+String.valueOf(cwi.getId()));
                    cwi.setUpdateState(state);
                    handler.sendMessage(handler.obtainMessage(1,
                            cwi));
                    // 定位城市更新失败且未开启GPS时，提示一次打开定位服务
                    if (cwi.getFromGps() == 2) {

                        // Example: a located city (fromGps 2) reports state 4 while GPS is off, so
                        // the dialog is shown. A later failure shows nothing, because
                        // gpsAlertShown stays true.
                        if ((state == 2
                                || state == 4) && !isGpsEnabled() && !gpsAlertShown) {
                            gpsAlertShown = true;
                            new AlertDialog.Builder(this)
                                    .setTitle("未开启定位服务")
                                    .setMessage(
                                            "请开启定位服务，以方便获得您所在位置的天气信息")
                                    .setPositiveButton("打开定位服务",
                                            new LocationSettingsClickListener(this))
                                    .setNeutralButton("忽略",
                                            new LocationCancelClickListener(this))
                                    .show();
                        }
                    }
                    break;
                default:
                    Log.e("TESTX","UIWeatherSet ");
                    Thread th = new Thread(new UpdateRunnable(this, cwi));
                    th.start();
            }
        }
    }

    /**
     * Matches on city code only. It shows the "already added" toast itself, so callers need no
     * further warning.
     */
    private boolean isCityAdded(CityInfo city) {
        for (CityWeatherInfo info : cityList) {
            if (city.getCode().equals(info.getCityCode())) {
                Toast.makeText(this, city.getName() + "已添加！", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }
    /**
     * Adds the auto-located city. If the first save reports failure, the save is tried once more.
     */
    private void addGpsCity(CityInfo city) {
        if(isCityAdded(city)) {
            return ;
        }
        city.setSort(nextSortValue());
        boolean suc = controller.getAlarmStore().saveGpsCity(this, city);
        if(!suc) {
            suc = controller.getAlarmStore().saveGpsCity(this, city);
        }
        if(suc && city.getId() == 0) {
            // the stored located city's row now stands for the new location (no new row, so no id given
            // back): list it again, and update it by its id
            reloadCities();
            // If several entries have fromGps 2, the id of the last one is kept.
            for(CityWeatherInfo located : cityList) {
                if(located.getFromGps() == 2) {
                    city.setId(located.getId());
                }
            }
            if(NetworkUtil.isNetworkAvailable(this)) {
                updateCityWeather(city);
            }
        } else if(suc){
            CityWeatherInfo info = new CityWeatherInfo(4);
            info.setCityName(city.getName());
            info.setCityCode(city.getCode());
            info.setFromGps(city.getFromGps());
            info.setSort(city.getSort());
            info.setId(city.getId());

            cityList.add(info);
            cityAdapter.addCity(info);
            cityAdapter.notifyDataSetChanged();
            if(NetworkUtil.isNetworkAvailable(this)) {
                updateCityWeather(city);
            }
        }
        // Runs whether or not the saves succeeded.
        markChanged();

    }
    /**
     * Linear search by stored id. Returns null when no entry matches.
     */
    private CityWeatherInfo findCityById(int id) {
        for(CityWeatherInfo info : cityList) {
            if(info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    /**
     * Queues this city ahead of the other update tasks, then turns off the locator's GPS.
     */
    private void updateCityWeather(CityInfo city) {
        UpdateWeatherService.addTopTask(this, city.getId(), city.getCode());
        locator.setGpsEnabled(false);
    }
    /**
     * Returns an empty code instead of throwing when idx is past the end.
     */
    private String cityCodeAt(int idx){
        return cityList.size() > idx ? cityList.get(idx).getCityCode() : "";
    }
    /**
     * Returns one more than the largest sort in the list, but never less than the list size.
     * Examples: sorts 0, 1, 5 give 6; sorts 0, 0 give 2; an empty list gives 0.
     */
    private int nextSortValue() {
        int max = cityList.size();
        for(CityWeatherInfo city : cityList) {
            if(city.getSort() >= max) {
                max = city.getSort() + 1;
            }
        }
        return max;
    }
    /**
     * When offline, shows the no-network dialog and returns false.
     */
    private boolean checkNetwork(){
        if (!NetworkUtil.isNetworkAvailable(this)) {
            CalendarHelper.showNoNetworkDialog(this);
            return false;
        }
        return true;
    }
    /**
     * The dialog is created on first use and reused afterwards. Each call shows it and clears the
     * previous search. This activity receives its dismiss events and its city picks through
     * onCitySelected.
     */
    final void showAddDialog() {
        if (addCityDialog == null) {

            addCityDialog = new CitySearchDialog(this, R.style.add_city_dialog,	getWindowManager().getDefaultDisplay());
            addCityDialog.setContentView(R.layout.select_city_area);
            addCityDialog.setOnDismissListener(this);
            addCityDialog.setListener(this);
            addCityDialog.setCanceledOnTouchOutside(false);
            addCityDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            addCityDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        }
        addCityDialog.show();
        addCityDialog.resetSearch();
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.edit_city_cancel:
                handleBack();
                break;
            case R.id.back_to_glance_weather:
                // The add button is refused once the adapter holds 30 cities.
                if(cityAdapter.getCityCount() < 30) {
                    showAddDialog();
                }else {
                    Toast.makeText(this, R.string.city_full_msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edit_cities:
                // Toggles the grid's drag-editing mode.
                setRefreshing(!gridView.isEditing());
                break;
            case R.id.refresh_weather:
                refreshAllWeather();
                break;
            case R.id.city_family:
                if(cityList.size() == 0) {
                    Toast.makeText(this, "请先添加城市", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A selection left past the end, for example after deletions, falls back to the
                // first city.
                int idx = cityAdapter.getSelectedIndex();
                if(cityList.size() <= idx) {
                    idx = 0;
                    cityAdapter.setSelectedIndex(idx);
                }
                updateEditButtons();
                // 定位城市不能添加亲人，改选下一个城市
                if(cityList.get(idx).getFromGps() == 2) {
                    // Only the next city is tried. If the located city is last, for example when
                    // it is the only city, the toast is shown and no popup opens.
                    if(cityList.size() > idx + 1) {
                        editMode = true;
                        cityAdapter.setSelectedIndex(idx + 1);
                        cityAdapter.notifyDataSetChanged();
                        showPopup(view, idx+1);
                        scrollToPosition(idx + 1);
                    }else{
                        Toast.makeText(this, "定位城市不能添加亲人", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    editMode = true;
                    showPopup(view, idx);
                    scrollToPosition(idx);
                }
                CalendarAnalytics.trackEvent(this, 150301);
                // Long-press dragging stays off until Done or back turns it on again.
                gridView.setLongClickable(false);

                break;
            case R.id.weather_detail_done_btn:
            {
                // Leaves family mode: restores the buttons, stops drag editing, closes the popup,
                // turns long press back on and announces family changes.
                editMode = false;
                cityAdapter.setDisplayMode(editMode);
                updateEditButtons();
                setRefreshing(false);
                if(popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                cityAdapter.notifyDataSetChanged();
                gridView.setLongClickable(true);
                broadcastFamilyChange();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_list);
        CalendarAnalytics.trackEvent(this, 130003);
        // initViews runs before the receiver is registered, so cityList and the adapter already
        // exist when update broadcasts arrive.
        initViews();
        IntentFilter citiyFilter = new IntentFilter();
        citiyFilter.addAction("com.ralrazo.action.UPDATE_WEATHER");
        registerReceiver(cityReceiver, citiyFilter);
        setPageName("CitySetting");
    }


    @Override
    protected void onDestroy() {
        // Errors from unregistering or from releasing the grid are swallowed, so super.onDestroy
        // still runs.
        try {
            unregisterReceiver(cityReceiver);
            gridView.release();
        }catch(Exception e) { }
        super.onDestroy();
    }
    private BroadcastReceiver cityReceiver = new WeatherUpdateReceiver(this);


    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reloads city weather through the controller only when this screen changed something.
        if (needRefresh) {
            Log.e("SSS", "uisetaty.refresh_citylist");
            controller.loadCityWeather(this, true);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The list is read again from storage on every resume, replacing the in-memory entries. A
        // popup that already exists refreshes its contents.
        reloadCities();
        if(popupWindow != null) {
            popupWindow.refresh();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Both calls act only when needRefresh is set.
        notifyWidgetUpdate();
        startWidgetThread();
    }
    @Override
    public void onBackPressed() {
        // handleBack returns false when it only left an editing mode, and in that case the press
        // goes no further.
        if(handleBack()) {
            super.onBackPressed();
        }
    }


    /**
     * Shows the no-city toast when the list is null or empty.
     */
    private boolean hasCities() {
        boolean has = cityList != null && cityList.size() > 0;
        if (!has){
            Toast.makeText(this, R.string.nocity_msg, Toast.LENGTH_SHORT).show();
        }
        return has;
    }

    // 一键刷新城市
    private void refreshAllWeather() {
        // Because of the && order, the no-city toast takes priority and the network check runs
        // only when cities exist.
        if (hasCities() && checkNetwork()){
            UpdateWeatherService.addTasks(this, cityList, true);
        }
    }

    // 返回处理：先退出编辑状态，否则关闭页面
    private boolean handleBack(){
        // The family broadcast and the long-press reset happen on every back press. After that,
        // drag editing is left first, then family mode, so each press undoes one level before the
        // screen closes.
        broadcastFamilyChange();
        gridView.setLongClickable(true);
        if (gridView.isEditing()) {
            setRefreshing(false);
            return false;
        }else if(editMode) {
            editMode = false;
            cityAdapter.setDisplayMode(editMode);
            updateEditButtons();
            if(popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            cityAdapter.notifyDataSetChanged();
            return false;
        }else{
            finish();
            return true;
        }
    }

    /**
     * Sends the broadcast only when familyCodes is non-empty.
     */
    private void broadcastFamilyChange(){
        if(familyCodes == null || familyCodes.size() == 0){
            return;
        }
        Intent intent = new Intent("com.ralrazo.action.city.family");
        sendBroadcast(intent);
    }


    private void notifyWidgetUpdate(){
        if (needRefresh) {
            Log.e("ooo", "8888");
            WidgetUtils.refresh(getApplicationContext());
        }
    }

    private void startWidgetThread(){
        if (needRefresh) {
            new Thread(new WeatherSetLocateRunnable(this)).start();
        }
    }

    /**
     * Checks the GPS provider only. Network-based location does not count.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The Done button starts hidden and appears only in family mode. initData runs last because it
     * looks up the grid view and builds the adapter.
     */
    void initViews() {
        cancelButton = (Button) findViewById(R.id.edit_city_cancel);
        cancelButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.weather_detail_title);
        findViewById(R.id.city_family).setOnClickListener(this);
        findViewById(R.id.back_to_glance_weather).setOnClickListener(this);
        refreshButton = (Button) findViewById(R.id.refresh_weather);
        editButton = (Button) findViewById(R.id.edit_cities);
        doneButton = (Button) findViewById(R.id.weather_detail_done_btn);
        refreshButton .setOnClickListener(this);
        editButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        doneButton.setVisibility(View.GONE);
        locator = new GpsLocator(this);
        initData();
    }
    protected void scrollToPosition(int pos){
        // Posted so the scroll happens after pending layout, for example after
        // notifyDataSetChanged.
        gridView.post(new WeatherSetSelectRunnable(this, pos));
    }
    /**
     * Moves one city and saves a dense sort from 0 to n-1 for every entry. Example with A,B,C,D
     * moving 1 to 3: B is inserted at index 4, giving A,B,C,D,B, then index 1 is removed, giving
     * A,C,D,B. Moving 3 to 1: D is inserted at 1, giving A,D,B,C,D, then index 4 is removed,
     * giving A,D,B,C.
     */
    void moveCity(int from, int to) {
        CityWeatherInfo city = cityList.get(from);
        if(from < to) {
            cityList.add(to+1, city);
            cityList.remove(from);
        }else{
            cityList.add(to, city);
            cityList.remove(from+1);
        }
        AlarmDataStore store = controller.getAlarmStore();
        for(int i = 0; i < cityList.size(); i++) {
            CityWeatherInfo info = cityList.get(i);
            info.setSort(i);
            // The located city is saved through the GPS path. Other cities go through saveCity
            // with the flag true, where addCity passes false.
            if(info.getFromGps() == 2) {
                store.saveGpsCity(this, info.getCityInfo());
            }else{
                store.saveCity(this, info.getCityInfo(), true);
            }
        }
        markChanged();
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the empty-list auto-location check once the window is attached.
        showGuideIfEmpty();
    }

    /**
     * A save result of 1 or -2 counts as added. Other results leave the list unchanged, but the
     * voice updater below still receives the code.
     */
    protected void addCity(CityInfo city) {
        if(isCityAdded(city)) {
            return ;
        }
        city.setSort(nextSortValue());
        int state = controller.getAlarmStore().saveCity(this, city, false);
        if(state == 1 || state == -2){
            CityWeatherInfo info = new CityWeatherInfo();
            info.setCityName(city.getName());
            info.setCityCode(city.getCode());
            info.setFromGps(city.getFromGps());
            info.setId(city.getId());
            info.setSort(city.getSort());
            cityList.add(info);
            cityAdapter.addCity(info);
            showTip(info.getCityCode());
            CalendarAnalytics.trackEventWithLabel(this, 150200, new StringBuilder(String.valueOf(info.getCityName())).toString());
            markChanged();

            if(NetworkUtil.isNetworkAvailable(this)) {
                Log.e("SSS", "setWeather.add_task.add_task " + String.valueOf(city.getId()));
                // Queued as a normal task, not at the front as the located city is.
                UpdateWeatherService.addTask(this, city.getId(), city.getCode(), null);
            }
        }
        new AlarmCityVoiceUpdater(this).setCityCodes(city.getCode());

    }

    @Override
    public void onCitySelected(CityStruct city) {
        // Converts the pick into a CityInfo marked as manual (fromGps 0). The special code below
        // switches it to located (2).
        CityInfo info = new CityInfo();
        info.setCode(city.getCode());
        info.setName(city.getName());
        info.setFromGps(0);
        info.setProvName(city.getProvName());
        // "000000000" 表示自动定位城市
        if (city.getCode().equals("000000000")) {
            info.setFromGps(2);
            addGpsCity(info);
        } else {
            addCity(info);
        }

    }

    /**
     * Ignores cityCode and only starts a FamilyCityUploader.
     */
    protected void showTip(String cityCode) {
        new FamilyCityUploader(this).startUpload();
    }

    /**
     * Toggles the grid's drag editing. Turning it on needs at least one city, otherwise the
     * no-city toast appears. Turning it off always works and also calls PushManager.listTags.
     */
    void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (hasCities()){
                gridView.setEditing(true);
            }
        } else {
            gridView.setEditing(false);
        }
        if(!refreshing) {
            PushManager.listTags(this);
        }
    }

    /**
     * The adapter reports through handler with the what codes 3, 4 and 5. needRefresh starts
     * false, and the first_to_weather flag is cleared and committed on every creation.
     */
    void initData() {
        cityStore = controller.getWeatherStore();
        cityList = new ArrayList<CityWeatherInfo>();
        gridView = (GragGridView) findViewById(R.id.city_detail_griview);
        cityAdapter = new WeatherListAdapter(getBaseContext(), handler);
        cityAdapter.setMessageWhats(3, 4, 5);

        gridView.setOnItemClickListener(itemClickListener);
        gridView.setAdapter(cityAdapter);
        needRefresh = false;
        prefs = ConfigHelper.getInstance(getApplicationContext());
        prefs.putBoolean("first_to_weather", false);
        prefs.commit();
    }


    /**
     * Does nothing when idx is past the end, for example after the last city has been deleted.
     * The current index is set to idx (the list's sorts run 0..n-1, so it is the current sort too).
     */
    protected void clearCityAt(int idx) {
        if(cityList.size() > idx) {
            controller.setCityIndex(idx);
            CityInfo city = cityList.get(idx).getCityInfo();
            controller.setCityName(city.getName());
            controller.setCityCode(city.getCode());
        }
    }
    /**
     * Resets the grid's drag state, then refills the same list object from the store and passes it
     * to the adapter.
     */
    protected void reloadCities() {
        gridView.resetState();
        cityList.clear();
        cityStore.loadCities(this, cityList);
        cityAdapter.setCities(cityList);
        cityAdapter.notifyDataSetChanged();
    }

    void deleteCity(int index) {
        AlarmDataStore store = controller.getAlarmStore();
        CityWeatherInfo info = cityList.get(index);
        // Only after the store deletes the row is the city removed from memory. All data keyed by
        // its code is then cleared: the family relation, the family record, both cached weather
        // prefs and the weather manager entry.
        if(store.deleteCity(this, info.getCityInfo())) {
            cityList.remove(info);
            showTip(info.getCityCode());
            //删除亲人关系
            CityWeatherEntry data = new CityWeatherEntry();
            data.setCityCode(info.getCityCode());
            FamilyCityManager.getInstance(this).deleteRelation(data);
            FamilyRecord record = new FamilyRecord();
            record.setTel(info.getCityCode());
            WeatherDataStore.getInstance(this).delete(record);
            WeatherPrefs.removeValue(this, info.getCityCode());
            WeatherPrefs.removeValue(this, info.getCityCode() + WeatherLoadTask.CACHE_KEY_SUFFIX);
            WeatherManager.getInstance(this).removeCity(info.getCityCode());
            // If the deleted city was the current one, the first remaining city becomes current.
            // With none left, clearCityAt does nothing.
            if(info.getCityCode().equals(controller.getCityCode())) {
                clearCityAt(0);
            }
            // Deleting the located city starts a full update and clears the saved location info.
            if(info.getFromGps() == 2) {
                UpdateWeatherService.startUpdateAll(this);
                prefs.putString("location_city_info", null);

            }
            markChanged();

            // Drag editing ends on its own once the last city is gone.
            if(cityList.size() == 0 && gridView.isEditing()) {
                setRefreshing(false);
            }

        }
    }
    /**
     * Family mode shows only Done. Otherwise Refresh, Edit and the family bar are shown and Done
     * is hidden.
     */
    void updateEditButtons() {
        if(editMode) {
            refreshButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            findViewById(R.id.weather_set_family_bar).setVisibility(View.GONE);
        }else{
            refreshButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            findViewById(R.id.weather_set_family_bar).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the screen changed and refreshes widgets right away. onPause and onStop act on the
     * flag again later.
     */
    protected void markChanged() {
        needRefresh = true;
        WidgetUtils.refresh(this);
    }
    void showGuideIfEmpty() {
        // With GPS on, a network available and no cities, auto-location starts 300 ms later,
        // posted through the cancel button's view.
        if(locator.isGpsEnabled() && NetworkUtil.isNetworkAvailable(this) && cityList.size() <= 0) {
            cancelButton.postDelayed(new AutoLocateRunnable(this), 300);
        }

    }


}
