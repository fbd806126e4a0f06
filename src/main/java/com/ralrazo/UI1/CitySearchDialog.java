/*
 * Full-screen dialog that lets the user pick a city, either by drilling through grids or by typing
 * a search, then hands the chosen CityStruct to the listener and closes. Three tabs (selectedTab
 * 0, 1, 2) decide which lists fill the shared grids, and level (stageOne to stageThree) decides
 * how deep the drill-down is; refreshView reads both and swaps panel visibility. Item clicks
 * update selectedCity or selectedDistrict, change level and call refreshView again. Searches go
 * through doSearch, which fills searchResults either locally through cityLookup or online through
 * a request whose callback refills the list; scheduleSearch delays them through handler messages.
 * View fields come from initViews and data holders from initData, both run in onCreate before the
 * first refreshView, so the show and refresh methods rely on onCreate having run.
 */
package com.ralrazo.UI1;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrazo.CommData.CityStruct;
import com.ralrazo.CommData.SearchInfo;
import com.ralrazo.Control.CityListAdapter;
import com.ralrazo.Control.SearchResultAdapter;
import com.ralrazo.UIBase.BaseDialog;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.almanac.CalendarApi;
import com.nd.calendar.core.CalendarTables;
import com.nd.calendar.request.NetworkUtil;
import com.nd.calendar.request.RequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dialog for selecting a city.
 */
public class CitySearchDialog extends BaseDialog implements View.OnClickListener, Animation.AnimationListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Whether places are searched online when the network is available.
     */
    public static boolean geoSearchEnabled = true;
    /**
     * The log tag.
     */
    String logTag = "CitySelectDialog";
    /**
     * The hot city layout.
     */
    private LinearLayout hotCityPanel = null; //热门城市所有UI组建集合
    /**
     * The grid city.
     */
    private GridView firstGrid = null; //第一级 国内城市
    /**
     * The grid province.
     */
    private GridView secondGrid = null;//第一级 省份
    /**
     * The grid district.
     */
    private GridView districtGrid = null; //第二级 细分城市 区县

    /**
     * The district list panel.
     */
    private View listPanel = null; //东西 海外所有UI组建集合
    /**
     * The title country.
     */
    private TextView countryLabel = null; //返回相应的第一级标题
    /**
     * The title city.
     */
    private TextView cityLabel = null; //返回相应的第二级标题
    /**
     * The title district.
     */
    private TextView districtLabel = null; //第三级 标题
    /**
     * The arrow label.
     */
    private TextView arrowLabel = null; //箭头
    /**
     * The search text.
     */
    EditText searchInput = null;//搜索框
    /**
     * The sub type.
     */
    int selectedTab = 0; // 选择哪个标签
    /**
     * The display flag, used to specify which level to show
     */
    private int level = 0;
    /**
     * The toggle group.
     */
    private RadioGroup tabGroup; //显示什么类型城市的标签：国内 海外
    /**
     * The foreign layout.
     */
    private View foreignPanel; //东西半球
    /**
     * The hemisphere panel, West tablet.
     */
    private GridView westGrid;
    /**
     * The hemisphere panel, East tablet.
     */
    private GridView eastGrid;
    /**
     * The width target.
     */
    View widthTarget; //宽度
    /**
     * The search result list.
     */
    ListView searchResultList = null; //搜索结果列表
    /**
     * The city adapter.
     */
    private CityListAdapter domesticCityAdapter; //国内第一级城市列表
    /**
     * The three column city adapter.
     */
    private CityListAdapter domesticCityAdapter3;
    /**
     * The province adapter.
     */
    private CityListAdapter provinceAdapter; // 国内第一级 省
    /**
     * The city adapter in province.
     */
    private CityListAdapter provinceCitiesAdapter; //国内第二级城市列表
    /**
     * The named city adapter.
     */
    private CityListAdapter namedCityAdapter;
    /**
     * The district adapter.
     */
    private CityListAdapter districtAdapter; //第三级城市列表
    /**
     * The search result adapter.
     */
    SearchResultAdapter searchAdapter = null; // 搜索结果列表
    /**
     * The domestic cities.
     */
    private Vector<CityStruct> domesticCities; //国内第一级城市
    /**
     * The domestic cities for the three column adapter.
     */
    private Vector<CityStruct> domesticCities3;

    /**
     * The provinces.
     */
    private Vector<CityStruct> provinces; //国内第一级 省
    /**
     * The cities by province.
     */
    private Vector<CityStruct> provinceCities; //国内第二级城市
    /**
     * The cities by name.
     */
    private Vector<CityStruct> namedCities;
    /**
     * The districts.
     */
    private Vector<CityStruct> districts; //第三级城市
    /**
     * The foreign country adapter.
     */
    private CityListAdapter foreignCountryAdapter;
    /**
     * The hemisphere adapter, West tablet.
     */
    private CityListAdapter westAdapter;
    /**
     * The hemisphere adapter, East tablet.
     */
    private CityListAdapter eastAdapter;
    /**
     * The foreign city adapter.
     */
    private CityListAdapter foreignCityAdapter; //海外第一级城市列表
    /**
     * The foreign countries.
     */
    private Vector<CityStruct> foreignCountries; //海外第一级城市
    /**
     * The hemisphere cities, West Tablet.
     */
    private List<CityStruct> westCities;
    /**
     * The hemisphere cities, East Tablet.
     */
    private List<CityStruct> eastCities;
    /**
     * The foreign country cities.
     */
    private Vector<CityStruct> foreignCountryCities; //海外第二级城市

    /**
     * The city matches.
     */
    private Vector<CityStruct> cityMatches; //搜索的结果集	
    /**
     * The district matches.
     */
    private Vector<CityStruct> districtMatches; //搜索的结果集	
    /**
     * The town matches.
     */
    private Vector<CityStruct> townMatches; //搜索的结果集	
    /**
     * The search results
     */
    List<SearchInfo> searchResults; //搜索结果列表
    /**
     * The selected level 2 city
     */
    CityStruct selectedCity;//选中的城市
    /**
     * The selected level 3 district.
     */
    CityStruct selectedDistrict;//选中的下级城市
    /**
     * The search hint views.
     */
    private View searchHintView;
    /**
     * The bottom bar.
     */
    private View bottomBar;
    /**
     * The level_1.
     */
    private final int stageOne = 1;
    /**
     * The level_2.
     */
    private final int stageTwo = 2;
    /**
     * The level_3.
     */
    private final int stageThree = 3;
    /**
     * The sub type tabs.
     */
    View[] tabViews = new View[3];
    /**
     * The search message
     */
    int searchMessageWhat = 1;
    /**
     * Two list text colours loaded in initData; each adapter gets one of them before it is bound
     * to a grid.
     */
    private int primaryColor;
    private int secondaryColor;
    /**
     * Display passed in at construction and handed to manager.isViewVisible in show.
     */
    private Display display;
    /**
     * The city information cache.
     */
    private CalendarApi cityLookup;
    /**
     * The handler.
     */
    Handler handler = new Handler(new SearchHandlerCallback(this));
    /**
     * The log statistics flag
     */
    boolean statLogged = false;
    /**
     * tab changed flag
     */
    private boolean tabChanged;
    /**
     * The context.
     */
    Context context;

    /**
     * Instantiates a new city select dialog.
     *
     * @param context the context
     * @param theme   the theme
     * @param d       the display
     */
    public CitySearchDialog(Context context, int theme, Display d) {
        // BaseDialog applies the theme; views are not built here but in onCreate, so view fields
        // stay null until onCreate runs.
        super(context, theme);
        this.context = context;
        display = d;
    }

    /**
     * Select city.
     *
     * @param locCity the city
     */
    void selectCity(CityStruct locCity) {
        // The listener inherited from BaseDialog is told first, then the dialog closes; with no
        // listener set, the pick is dropped but the dialog still closes.
        if (listener != null) {
            listener.onCitySelected(locCity);
        }
        dismiss();
    }

    /**
     * Parse search results.
     *
     * @param j the result object
     */
    void parseSearchResults(JSONObject j) {
        // Any JSON error, including a missing name, id or tip key in one item, ends parsing at
        // that item; entries already appended stay in searchResults.
        try {
            // Expects a top-level items array of objects carrying name, id and tip strings.
            JSONArray array = j.getJSONArray("items");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    String name = item.getString("name");
                    String id = item.getString("id");
                    String tip = item.getString("tip");
                    if (name == null || id == null) {
                        return;
                    }
                    // The row tag is a CityStruct holding only the name and the id as its code;
                    // SearchItemClickListener hands this tag to selectCity when the row is
                    // clicked.
                    CityStruct city = new CityStruct();
                    city.setName(name);
                    city.setCode(id);
                    SearchInfo info = new SearchInfo();
                    info.setRecent(false);
                    info.setNote(tip);
                    info.setText(name);
                    info.setTag(city);
                    // Appends without clearing; SearchResultCallback clears the list before
                    // calling this method.
                    searchResults.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the full screen.
     */
    private void setFullScreen() {
        // Stretches the dialog window to fill the screen both ways; onCreate calls this before the
        // content view is set.
        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        lParams.height = WindowManager.LayoutParams.FILL_PARENT;
        lParams.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(lParams);
    }

    /**
     * Inits the data.
     */
    @SuppressWarnings("deprecation")
    private void initData() {
        // Colours are read once here; the show methods apply them to their adapters on each call.
        primaryColor = getContext().getResources().getColor(R.color.citySelectTableItemTab);
        secondaryColor = getContext().getResources().getColor(R.color.citySelectListViewGridTextNormal);

        // All holders start empty; several show methods use that emptiness to decide whether to
        // load their list the first time.
        provinces = new Vector<CityStruct>(); //国内第一级 省
        domesticCities = new Vector<CityStruct>(); //国内第一级城市列表
        domesticCities3 = new Vector<CityStruct>();
        provinceCities = new Vector<CityStruct>(); //国内第二级城市列表
        namedCities = new Vector<CityStruct>(); //国内第二级城市列表
        districts = new Vector<CityStruct>(); //国内第三级城市列表
        foreignCountries = new Vector<CityStruct>(); //海外第一级城市列表
        westCities = new ArrayList<CityStruct>();
        eastCities = new ArrayList<CityStruct>();
        foreignCountryCities = new Vector<CityStruct>();
        cityMatches = new Vector<CityStruct>();
        districtMatches = new Vector<CityStruct>();
        townMatches = new Vector<CityStruct>();
        selectedCity = new CityStruct(); //选中的城市
        selectedDistrict = new CityStruct(); //选中的下级城市
        // Code -1 marks that nothing has been picked yet; the drill-down loaders query with these
        // codes, so reaching stageTwo without a pick queries with -1.
        selectedCity.setCode("-1");
        selectedDistrict.setCode("-1");
        // manager comes from BaseDialog; every grid loader and searchLocal query through this
        // object, so initData must run before refreshView.
        cityLookup = manager.getCalendarApi();
    }

    /**
     * Refresh the views according to current level
     */
    private void refreshView() {
        // Each branch fills the grids for the current tab and then sets which panels are visible;
        // stageTwo and stageThree can fall back to a shallower level by setting level and
        // recursing.
        switch (level) {
            case stageOne:
                // firstGrid is shared by all three tabs, so its adapter and column count are
                // re-bound on each render: 4 columns for tabs 0 and 2, 3 columns for tab 1.
                switch (getSelectedTab()) {
                    case 0:
                        showDomesticCities();
                        showProvinces();
                        break;
                    case 1:
                        showThreeColumnCities();
                        showProvinces();
                        break;
                    case 2:
                        showForeignCities();
                        showCityDistricts();
                        break;
                    default:
                        showDomesticCities();
                        showProvinces();
                        break;
                }
                // Tab 2 swaps the province grid for the west and east hemisphere panel.
                if (selectedTab == 2) {
                    foreignPanel.setVisibility(View.VISIBLE);
                    secondGrid.setVisibility(View.GONE);
                } else {
                    foreignPanel.setVisibility(View.GONE);
                    secondGrid.setVisibility(View.VISIBLE);
                }
                firstGrid.setVisibility(View.VISIBLE);
                hotCityPanel.setVisibility(View.VISIBLE);
                listPanel.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
                break;
            case stageTwo:
                // A tab switch while drilled down drops back to the first level, because
                // selectedCity was picked from the old tab's lists.
                if (tabChanged) {
                    level = stageOne;
                    refreshView();
                    break;
                }
                switch (getSelectedTab()) {
                    case 0:
                        showProvinceCities();
                        countryLabel.setText("全国");
                        break;
                    case 1:
                        showCitiesByName();
                        countryLabel.setText("全国");
                        break;
                    case 2:
                        showForeignCountries();
                        countryLabel.setText("国外");
                        break;
                    default:
                        showProvinceCities();
                        countryLabel.setText("全国");
                        break;
                }
                districtGrid.setVisibility(View.VISIBLE);
                countryLabel.setVisibility(View.VISIBLE);
                listPanel.setVisibility(View.VISIBLE);
                hotCityPanel.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
                // cityLabel shows the item picked at the first level, and clicking it (see
                // onClick) returns to this level.
                cityLabel.setText(selectedCity.getName());
                cityLabel.setVisibility(View.VISIBLE);
                districtLabel.setVisibility(View.GONE);
                arrowLabel.setVisibility(View.GONE);
                break;
            case stageThree:
                // Only tab 0 has a third level of districts; the other tabs step back to stageTwo
                // and render there.
                if (getSelectedTab() == 0) {
                    showDistricts();
                    districtGrid.setVisibility(View.VISIBLE);
                    listPanel.setVisibility(View.VISIBLE);
                    hotCityPanel.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.GONE);
                    cityLabel.setText(selectedCity.getName());
                    cityLabel.setVisibility(View.VISIBLE);
                    districtLabel.setText(selectedDistrict.getName());
                    districtLabel.setVisibility(View.VISIBLE);
                    arrowLabel.setVisibility(View.VISIBLE);
                } else {
                    level = stageTwo;
                    refreshView();
                }
                break;
            default:
                break;
        }
        // Cleared after every render, including the recursive fallbacks, so one tab change forces
        // only a single drop back to stageOne.
        tabChanged = false;
    }

    /**
     * Bind the listeners of the search box and the result list.
     */
    private void bindListeners() {
        // Wires the search box to the text watcher and key listener and the result list to the
        // click listener; each helper holds this dialog to reach its fields.
        searchInput.addTextChangedListener(new SearchKeyListenerWatcher(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchResultList.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * Return currently selected tab(city type).
     *
     * @return The currently selected tab
     */
    private int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Handle back action
     *
     * @return the true if back action handled here, false otherwise.
     */
    private boolean handleBack() {
        boolean handled = false;
        // An open result list takes priority: back clears the search before any level step.
        if (searchResultList.isShown()) {
            resetSearch();
            handled = true;
        } else {
            // stageThree steps to stageTwo and stageTwo to stageOne; at stageOne nothing is
            // handled, so callers close the dialog or pass the key on.
            switch (level) {
                case stageTwo:
                    level = stageOne;
                    refreshView();
                    handled = true;
                    break;
                case stageThree:
                    level = stageTwo;
                    refreshView();
                    handled = true;
                default:
                    break;
            }
        }
        return handled;
    }

    /**
     * Adjust the width of the tab indicator.
     */
    private void adjustWidth() {
        try {
            // Sizes the tab indicator to two thirds of the first tab's measured width, e.g. 270 px
            // gives 270 * 2 / 3 = 180 px; integer math rounds down.
            ViewGroup.LayoutParams lp = widthTarget.getLayoutParams();
            lp.width = tabViews[0].getMeasuredWidth() * 2 / 3;
            widthTarget.setLayoutParams(lp);
            // After 200 ms the indicator is slid under the selected tab again, passing null where
            // onCheckedChanged passes this dialog as the animation listener.
            widthTarget.postDelayed(new LayoutWidthRunnable(this), 200);
        } catch (Exception ignored) {
        }

    }

    /**
     * Inits the views.
     */
    void initViews() {
        // The layout must be set before the findViewById lookups below; each cast assumes the id
        // maps to that widget type.
        setContentView(R.layout.city_select_layout);

        searchResultList = (ListView) findViewById(R.id.search_result);
        hotCityPanel = (LinearLayout) findViewById(R.id.gridViewLayout);
        firstGrid = (GridView) findViewById(R.id.grid_city); // 一级城市列表
        secondGrid = (GridView) findViewById(R.id.grid_province); // 二级城市列表
        districtGrid = (GridView) findViewById(R.id.grid_cityInProvince);
        listPanel = findViewById(R.id.gridViewLayout_district);
        countryLabel = (TextView) findViewById(R.id.textView_titlecountry); // “全国”
        cityLabel = (TextView) findViewById(R.id.textView_titlecity); //“xx省”
        districtLabel = (TextView) findViewById(R.id.textView_titledistrict);//“xx区县”
        arrowLabel = (TextView) findViewById(R.id.textView_titlejiantou); // 标题中箭头
        searchInput = (EditText) findViewById(R.id.search_input); // 搜索输入框
        tabGroup = (RadioGroup) findViewById(R.id.main_tabs); // “国内 国外”
        widthTarget = findViewById(R.id.widthView);

        searchHintView = findViewById(R.id.search_hint);
        // tabViews order (domestic, scenic spot, foreign) matches selectedTab values 0, 1 and 2,
        // which the indicator slide indexes into.
        tabViews[0] = findViewById(R.id.id_tab_domestic);
        tabViews[1] = findViewById(R.id.id_tab_scenic_spot);
        tabViews[2] = findViewById(R.id.id_tab_foreign);

        foreignPanel = findViewById(R.id.cityview_district_grid_view_layout);
        westGrid = (GridView) findViewById(R.id.gridViewDistrict);
        eastGrid = (GridView) findViewById(R.id.gridViewDistrict2);

        bottomBar = findViewById(R.id.id_bottombar);

        // One handler, onItemClick, serves all five grids and tells them apart by view id.
        tabGroup.setOnCheckedChangeListener(this);
        firstGrid.setOnItemClickListener(this);
        secondGrid.setOnItemClickListener(this);
        districtGrid.setOnItemClickListener(this);
        westGrid.setOnItemClickListener(this);
        eastGrid.setOnItemClickListener(this);
        ((TextView) findViewById(R.id.textView_titlecountry)).setOnClickListener(this);
        cityLabel.setOnClickListener(this);
        ((Button) findViewById(R.id.bttn_backward)).setOnClickListener(this); //返回按钮

        // searchResults is shared by the adapter, the search methods and the click listener, so it
        // is cleared and refilled in place rather than replaced.
        searchResults = new ArrayList<SearchInfo>();
        searchAdapter = new SearchResultAdapter(searchResultList.getContext(), searchResults);
        searchAdapter.setDisplayFlags(2);
        searchAdapter.setTextColor(getContext().getResources().getColor(R.color.citySelectListViewGridTextNormal));

        bindListeners();
    }

    /**
     * Set height of GridView.
     *
     * @param theGridView the the grid view to set
     * @param columns     the columns number of columns in the GridView
     */
    void setGridHeight(GridView theGridView, int columns) {
        // Gives the grid a fixed height of rounded-up rows times the first item's height, plus
        // padding at top and bottom.
        ListAdapter listAdapter = theGridView.getAdapter();
        int count = listAdapter.getCount();

        int rows = 0;
        // Row count rounds up: 10 items in 4 columns gives 10 % 4 = 2, so 10 / 4 + 1 = 3 rows;
        // columns must be above zero.
        if (count % columns > 0) {
            rows = count / columns + 1;
        } else {
            rows = count / columns;
        }
        int totalHeight = 0;
        // Every row is taken to be as tall as item 0, measured unconstrained; an empty adapter
        // gives zero rows and a height of just the padding.
        if (rows > 0) {
            View listItem = listAdapter.getView(0, null, theGridView);
            listItem.measure(0, 0); // calculate height of listItem
            totalHeight = listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = theGridView.getLayoutParams();
        // E.g. 3 rows of 40 px items with 8 px padding: 3 * 40 + 8 * 2 = 136 px.
        params.height = totalHeight * rows + context.getResources().getDimensionPixelSize(R.dimen.city_select_grid_view_padding) * 2;
        theGridView.setLayoutParams(params);
    }

    /**
     * Schedule search.
     *
     * @param key the key
     */
    void scheduleSearch(String key) {
        // Each call drops any queued search and, for a non-empty key, queues a new one 300 ms out,
        // so only the last key within that span reaches doSearch through SearchHandlerCallback; an
        // empty or null key just cancels.
        cancelPendingSearch();
        if (!TextUtils.isEmpty(key)) {
            Message msg = new Message();
            msg.what = searchMessageWhat;
            msg.obj = key;
            handler.sendMessageDelayed(msg, 300);
        }
    }

    /**
     * Reset search to initial state
     */
    public void resetSearch() {
        // Clears the box and shows the hot-city panel again; level returns to stageOne, but
        // refreshView is not called here.
        searchInput.setText("");
        searchResultList.setVisibility(View.GONE);
        listPanel.setVisibility(View.GONE);
        hotCityPanel.setVisibility(View.VISIBLE);
        searchHintView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        level = stageOne;
    }

    /**
     * Do search.
     *
     * @param key the key
     */
    void doSearch(String key) {
        // Removes any queued scheduleSearch message so it cannot run a second search after this
        // one.
        cancelPendingSearch();

        if (key != null && key.length() > 0) {
            searchResultList.setVisibility(View.VISIBLE);
            listPanel.setVisibility(View.GONE);
            hotCityPanel.setVisibility(View.GONE);
            searchHintView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            // 日志统计，地点搜索
            if (!statLogged) {
                CalendarAnalytics.trackEvent(getContext(), 150201);
                statLogged = true;
            }

            // Results are cleared before either path refills them.
            searchResults.clear();

            // 网络搜索和数据库搜索
            if (NetworkUtil.isNetworkAvailable(context) && geoSearchEnabled) {
                SearchInfo info = new SearchInfo();
                info.setText("正在搜索地点");
                searchResults.add(info);
                searchOnline(key);
            } else {
                searchLocal(key);
            }
            // Re-setting the adapter redraws the list with the refilled results;
            // SearchResultCallback does the same when the online reply arrives.
            searchResultList.setAdapter(searchAdapter);
        } else {
            // An empty key hides the results and restores the browsing panels for the current
            // level and tab.
            searchResultList.setVisibility(View.GONE);
            searchHintView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            refreshView();
        }
    }

    /**
     * Show domestic cities in four columns.
     */
    @SuppressWarnings("deprecation")
    public void showDomesticCities() {
        // Columns and adapter are set on every call because the other first-level loaders bind
        // firstGrid too.
        firstGrid.setNumColumns(4);
        if (domesticCityAdapter == null) {
            domesticCityAdapter = new CityListAdapter(firstGrid.getContext());
        }
        if (domesticCityAdapter != null) {
            domesticCityAdapter.setTextColor(primaryColor);
            // Filled from the static code table only the first time, using the first two entries
            // of each row; later calls reuse the list, so setCities runs only on that first fill.
            if (domesticCities.isEmpty()) {
                for (String[] c : CalendarTables.cityCodes) {
                    domesticCities.add(new CityStruct(c[0], c[1]));
                }
                domesticCityAdapter.setCities(domesticCities);
            }
            firstGrid.setAdapter(domesticCityAdapter);
            domesticCityAdapter.notifyDataSetChanged();
            // Height is computed after binding because setGridHeight reads the adapter now
            // attached to firstGrid.
            setGridHeight(firstGrid, 4);
        }
    }

    /**
     * Appends matches from three lookups in order: cities by name, district cities, then county
     * cities; each row is tagged with its CityStruct and noted with the province name in
     * parentheses.
     */
    void searchLocal(String key) {
        //导入城市数据
        cityMatches.clear();
        cityLookup.findCitiesByName(key, cityMatches);
        if (!cityMatches.isEmpty()) {
            for (int i = 0, count = cityMatches.size(); i < count; i++) {
                CityStruct t = cityMatches.get(i);
                SearchInfo info = new SearchInfo();
                info.setRecent(false);
                info.setText(t.getName());
                info.setNote("(" + t.getProvName() + ")");
                info.setTag(t);
                searchResults.add(info);
            }
        }
        //导入区县数据
        districtMatches.clear();
        cityLookup.findDistrictCities(key, districtMatches);
        if (!districtMatches.isEmpty()) {
            for (int i = 0, count = districtMatches.size(); i < count; i++) {
                CityStruct t = districtMatches.get(i);
                SearchInfo info = new SearchInfo();
                info.setRecent(false);
                info.setText(t.getName());
                info.setNote("(" + t.getProvName() + ")");
                info.setTag(t);
                searchResults.add(info);
            }
        }
        townMatches.clear();
        cityLookup.findCountyCities(key, townMatches);
        if (!townMatches.isEmpty()) {
            for (int i = 0, count = townMatches.size(); i < count; i++) {
                CityStruct t = townMatches.get(i);
                SearchInfo info = new SearchInfo();
                info.setRecent(false);
                info.setText(t.getName());
                info.setNote("(" + t.getProvName() + ")");
                info.setTag(t);
                searchResults.add(info);
            }
        }
    }

    /**
     * Show domestic cities in three columns.
     */
    @SuppressWarnings("deprecation")
    public void showThreeColumnCities() {
        // Same pattern as showDomesticCities, but in three columns and filled from the
        // scenicSpotCodes table for tab 1.
        firstGrid.setNumColumns(3);
        if (domesticCityAdapter3 == null) {
            domesticCityAdapter3 = new CityListAdapter(firstGrid.getContext());
        }
        if (domesticCityAdapter3 != null) {
            domesticCityAdapter3.setTextColor(primaryColor);
            if (domesticCities3.isEmpty()) {
                for (String[] c : CalendarTables.scenicSpotCodes) {
                    domesticCities3.add(new CityStruct(c[0], c[1]));
                }
                domesticCityAdapter3.setCities(domesticCities3);
            }
            firstGrid.setAdapter(domesticCityAdapter3);
            domesticCityAdapter3.notifyDataSetChanged();
            setGridHeight(firstGrid, 3);
        }
    }

    void searchOnline(String key) {
        // The key is sent as the word parameter; the reply is handled by SearchResultCallback,
        // which refills searchResults and rebinds the list.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("word", key);
        RequestTask rt = RequestTask.createWithParams(context, "http://api.example/api/?act=107", params);
        rt.execute(new SearchResultCallback(this));
    }

    /**
     * Show provinces.
     */
    public void showProvinces() {
        // Provinces load only while the adapter is still empty; getCitiesByFlags fills the cleared
        // vector.
        if (provinceAdapter == null) {
            provinceAdapter = new CityListAdapter(secondGrid.getContext());
        }
        if (provinceAdapter != null) {
            if (provinceAdapter.isEmpty()) {
                provinces.clear();
                cityLookup.getCitiesByFlags(provinces, null);
                provinceAdapter.setTextColor(secondaryColor);
                provinceAdapter.setCities(provinces);
            }
            secondGrid.setAdapter(provinceAdapter);
            provinceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills foreignCountries from overseasCityCodes the first time the adapter is empty, then
     * binds it to firstGrid in 4 columns.
     */
    public void showForeignCities() {
        firstGrid.setNumColumns(4);
        if (foreignCityAdapter == null) {
            foreignCityAdapter = new CityListAdapter(firstGrid.getContext());
        }
        if (foreignCityAdapter != null) {
            if (foreignCityAdapter.isEmpty()) {
                for (String[] c : CalendarTables.overseasCityCodes) {
                    foreignCountries.add(new CityStruct(c[0], c[1]));
                }
                foreignCityAdapter.setTextColor(primaryColor);
                foreignCityAdapter.setCities(foreignCountries);
            }
            firstGrid.setAdapter(foreignCityAdapter);
            foreignCityAdapter.notifyDataSetChanged();
            setGridHeight(firstGrid, 4);
        }
    }

    /**
     * Show the hemisphere city lists.
     */
    public void showCityDistricts() {
        // One lookup fills both hemisphere lists, and it runs only while the west list is empty.
        if (westCities.size() <= 0) {
            cityLookup.getCitiesByZones(westCities, eastCities, null);
        }
        // Each hemisphere adapter and grid is set up only once; later calls leave them bound. The
        // west grid is sized for 2 columns and the east for 1.
        if (westAdapter == null) {
            westAdapter = new CityListAdapter(secondGrid.getContext());
            westAdapter.setTextColor(secondaryColor);
            westAdapter.setCities(westCities);
            westGrid.setAdapter(westAdapter);
            westAdapter.notifyDataSetChanged();
            setGridHeight(westGrid, 2);
        }
        if (eastAdapter == null) {
            eastAdapter = new CityListAdapter(secondGrid.getContext());
            eastAdapter.setTextColor(secondaryColor);
            eastAdapter.setCities(eastCities);
            eastGrid.setAdapter(eastAdapter);
            eastAdapter.notifyDataSetChanged();
            setGridHeight(eastGrid, 1);
        }
    }

    /**
     * Show Foreign Countries.
     */
    public void showForeignCountries() {
        // Reloads on every call from the code of selectedCity, which for tab 2 is the item picked
        // in a hemisphere grid.
        if (foreignCountryAdapter == null) {
            foreignCountryAdapter = new CityListAdapter(districtGrid.getContext());
        }

        if (foreignCountryAdapter != null) {
            foreignCountryCities.clear();
            cityLookup.findCitiesInFile(selectedCity.getCode(), foreignCountryCities);
            foreignCountryAdapter.setTextColor(primaryColor);
            foreignCountryAdapter.setCities(foreignCountryCities);
            districtGrid.setAdapter(foreignCountryAdapter);
            foreignCountryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Show cities by province.
     */
    public void showProvinceCities() {
        // Reloads the cities under the code in selectedCity on each stageTwo render for tab 0.
        if (provinceCitiesAdapter == null) {
            provinceCitiesAdapter = new CityListAdapter(districtGrid.getContext());
        }
        if (provinceCitiesAdapter != null) {
            provinceCities.clear();
            cityLookup.findCitiesInFile(selectedCity.getCode(), provinceCities);
            provinceCitiesAdapter.setTextColor(secondaryColor);
            provinceCitiesAdapter.setCities(provinceCities);
            districtGrid.setAdapter(provinceCitiesAdapter);
            provinceCitiesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Show cities by name.
     */
    public void showCitiesByName() {
        // Tab 1 second level: cities are looked up by the picked item's name rather than its code.
        if (namedCityAdapter == null) {
            namedCityAdapter = new CityListAdapter(districtGrid.getContext());
        }
        if (namedCityAdapter != null) {
            namedCities.clear();
            cityLookup.findCitiesByNameHead(selectedCity.getName(), namedCities);
            namedCityAdapter.setTextColor(primaryColor);
            namedCityAdapter.setCities(namedCities);
            districtGrid.setAdapter(namedCityAdapter);
            namedCityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Show districts.
     */
    public void showDistricts() {
        // Third level: the cities under the code of selectedDistrict, reloaded on each render.
        if (districtAdapter == null) {
            districtAdapter = new CityListAdapter(districtGrid.getContext());
        }
        if (districtAdapter != null) {
            districts.clear();
            cityLookup.findCitiesInFile(selectedDistrict.getCode(), districts);
            districtAdapter.setTextColor(primaryColor);
            districtAdapter.setCities(districts);
            districtGrid.setAdapter(districtAdapter);
            districtAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancel pending search operations
     */
    void cancelPendingSearch() {
        // Removes every queued message with the search what value, which scheduleSearch uses.
        handler.removeMessages(searchMessageWhat);
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#
     * onAnimationEnd(android.view.animation.Animation)
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when a slide started with this dialog as listener ends: the lists for the new tab
        // are drawn, then the current search text is run again; with empty text, doSearch hides
        // the results and refreshes the view again.
        refreshView();
        if (searchInput.getText().toString() != null) {
            doSearch(searchInput.getText().toString());
        }
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#
     * onAnimationRepeat(android.view.animation.Animation)
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation.AnimationListener#
     * onAnimationStart(android.view.animation.Animation)
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    /* (non-Javadoc)
     * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkId) {
        // Each tab id sets selectedTab and tabChanged, then starts the indicator slide with this
        // dialog as listener so onAnimationEnd redraws.
        switch (checkId) {
            case R.id.id_tab_domestic:
                if (level != 0) {
                    selectedTab = 0;
                    tabChanged = true;
                }
                CalendarHelper.slideToView(widthTarget, tabViews, selectedTab, this);
                break;
            case R.id.id_tab_scenic_spot:
                if (selectedTab != 1) {
                    selectedTab = 1;
                    tabChanged = true;
                }
                CalendarHelper.slideToView(widthTarget, tabViews, selectedTab, this);
                break;
            case R.id.id_tab_foreign:
                if (selectedTab != 2) {
                    selectedTab = 2;
                    tabChanged = true;
                }
                CalendarHelper.slideToView(widthTarget, tabViews, selectedTab, this);
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Title labels jump to a level directly; the backward button steps back one level, or
        // closes the dialog when handleBack has nothing to undo.
        switch (v.getId()) {
            case R.id.textView_titlecountry:
                level = stageOne;
                refreshView();
                break;
            case R.id.textView_titlecity:
                level = stageTwo;
                refreshView();
                break;
            case R.id.bttn_backward:
                if (!handleBack()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ralrazo.UIBase.BaseDialog#onCreate(android.os.Bundle)
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the window is made full screen, views are found, then the data holders
        // and cityLookup are set up before the first render at stageOne.
        super.onCreate(savedInstanceState);
        setFullScreen();
        initViews();
        initData();
        level = stageOne;
        refreshView();
        // Touching outside the dialog cancels it, and the soft keyboard starts hidden.
        this.setCanceledOnTouchOutside(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.AdapterView.
     * OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception here is printed and the click is ignored.
        try {

            CityStruct c = null;
            switch (parent.getId()) {
                // A first-level item is a final pick, taken from whichever adapter the current tab
                // bound to firstGrid.
                case R.id.grid_city:
                    if (selectedTab == 0) {
                        c = domesticCityAdapter.getCities().get(position);//GridView中一级城市列表
                    } else if (1 == selectedTab) {
                        c = domesticCityAdapter3.getCities().get(position);
                    } else if (2 == selectedTab) {
                        c = foreignCityAdapter.getCities().get(position);
                    }
                    selectCity(c);
                    break;
                case R.id.grid_province:
                    // Province picks set selectedCity for tabs 0 and 1 and go down to stageTwo; in
                    // tab 2 this grid is hidden.
                    if (getSelectedTab() == 0 || 1 == getSelectedTab()) {
                        selectedCity = provinceAdapter.getCities().get(position);
                    }
                    level = stageTwo;
                    refreshView();
                    break;
                // Hemisphere picks play the same role for tab 2, feeding showForeignCountries at
                // stageTwo.
                case R.id.gridViewDistrict:
                    selectedCity = westAdapter.getCities().get(position);
                    level = stageTwo;
                    refreshView();
                    break;
                case R.id.gridViewDistrict2:
                    selectedCity = eastAdapter.getCities().get(position);
                    level = stageTwo;
                    refreshView();
                    break;
                // This grid serves both deeper levels: tabs 1 and 2 pick directly, while tab 0 at
                // stageTwo records the district and drills to stageThree, and at stageThree picks.
                case R.id.grid_cityInProvince:
                    if (getSelectedTab() == 1) {
                        selectCity(namedCityAdapter.getCities().get(position));
                    } else if (getSelectedTab() == 2) {
                        selectCity(foreignCountryAdapter.getCities().get(position));
                    }
                    if (getSelectedTab() == 0) {
                        if (level == stageTwo) {
                            selectedDistrict = provinceCitiesAdapter.getCities().get(position);
                            level = stageThree;
                            refreshView();
                        } else if (level == stageThree) {
                            selectCity(districtAdapter.getCities().get(position));
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Distribute back event to custom hierachies.
     *
     * @see android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press (repeat count 0) is taken, and only when
        // handleBack moved within the dialog; otherwise the key goes to the default Dialog
        // handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && handleBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The indicator width is recomputed on every focus change, gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        adjustWidth();
    }

    /**
     * After showing, the decor view and the stored display go to manager.isViewVisible; exceptions
     * from either step are printed rather than thrown.
     */
    @Override
    public void show() {
        try {
            super.show();
            manager.isViewVisible(getWindow().getDecorView(), display);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
