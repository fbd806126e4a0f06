/*
 * Pages online themes into a list, either the NEW_THEME ranking or one category, with pageSize 15.
 * setCategory stores the parameters and starts ReloadFirstPageTask on AsyncExecutor; loadThemes
 * fetches on that background thread and handleResult hands the list and page info to
 * ThemeListHandler, which hides the loading view and calls showThemes on its own thread. The
 * adapter only appends, and currentPage holds the next page to request. After a load-more error, a
 * click on the footer text reaches retryLoadMore, which starts ReloadTask.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.commonview.CommonAppView;
import com.nd.hilauncherdev.commonview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.theme.model.ThemeItem;
import com.nd.hilauncherdev.shop.theme.net.PageInfo;
import com.nd.hilauncherdev.shop.theme.net.PageResult;
import com.nd.hilauncherdev.shop.theme.net.ThemeRepository;
import com.nd.hilauncherdev.util.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeCategoryListView extends CommonAppView {
	private NetNoDataAndSettingView noDataView;

	LinearLayout loadingView;
	LinearLayout footerView;
	LinearLayout errorLayout;
	TextView footerText;

	private View refreshButton;
	private RankingGridAdapter adapter;
	ThemeListParams category;

	DataCallback pageListener = null;
	HashMap<String, String> imageCache = new HashMap<String, String>();
	boolean hasMore = true;
	LayoutInflater inflater = null;
	int currentPage = 1;
	int totalPages = 0;
	int pendingPage = -1;
	int pageSize;
	private ListView listView;
	Context context;
	/**
	 * Built on the constructing thread; handleResult relies on it to move results off the
	 * background thread.
	 */
	private Handler handler = new ThemeListHandler(this);

	/**
	 * Blocks on ThemeRepository, so it is called from background tasks; category must be set
	 * first. A ranking type other than the two handled sends nothing, leaving the loading view
	 * shown.
	 */
	void loadThemes(final int page, int pageSize) {
	    Log.e("loadThemes", "page="+page + ";size="+pageSize);
	    switch (category.rankingType) {
	    
	    case NEW_THEME://最新
	            loadRemoteThemes(page, pageSize);
	            break;
        case THEMECATAGORY:
            loadThemesByCategory(page, pageSize);
            break;
        default:
            break;
	    }
		
	}

	private void updatePageInfo(PageInfo pageInfo) {
		// Only the page count is kept; totalPages stays 0 until a result arrives.
		totalPages = pageInfo.pageCount;
	}

	void showThemes(List<ThemeItem> themeList, PageInfo pageInfo) {
		if (pageInfo == null) {
			pageInfo = new PageInfo();
		}
		if (themeList == null) {
			themeList = new ArrayList<ThemeItem>();
		}
		// An empty first page shows the no-data view only if nothing is listed yet; any other
		// result hides it.
		if (themeList.size() == 0 && pageInfo.pageIndex == 1) {
			if (adapter.getItems().size() < 1) {
			    noDataView.setNoData(R.drawable.common_empty_view,
			            context.getString(R.string.theme_shop_v2_theme_nodata_desc));
			    noDataView.setVisibility(View.VISIBLE);
			}

		} else {
			noDataView.setVisibility(View.GONE);
		}
		updatePageInfo(pageInfo);
		// Appends; nothing here clears earlier pages.
		adapter.addItems(themeList);
		adapter.notifyDataSetChanged();
	}


	private void loadRemoteThemes(int page, int pageSize) {
		PageResult<ThemeItem> result = ThemeRepository.getThemeList(context.getApplicationContext(), 2, page, pageSize);
        if (result != null && result.getPageInfo() != null) {
            // The requested page overwrites the returned index, so currentPage in handleResult
            // follows the request.
            result.getPageInfo().pageIndex = page; // 当前是第几页
        }

		handleResult(result);
	}
	
	private void handleResult(PageResult<ThemeItem> result) {

		List<ThemeItem> themeList = null;
		PageInfo pageInfo = null;
		// A null result still sends message 1 with a null list and page info, which showThemes
		// turns into an empty list.
		if (result != null) {
			if (result.getResult().isSuccess()) {
				pageInfo = result.getPageInfo();
				// Loading page 2 sets currentPage to 3, the next page to request.
				currentPage = pageInfo.pageIndex + 1; // 分页功能
				themeList = result.items;

			} else {
				// A non-successful result skips message 1 and posts LoadResultRunnable instead.
				handler.post(new LoadResultRunnable(this));
				return;
			}

		}
		handler.obtainMessage(1, new Object[] { themeList, pageInfo }).sendToTarget();
	}

	private void loadThemesByCategory(int page, int pageSize) {
		int categoryId = category.categoryId;
		PageResult<ThemeItem> result = ThemeRepository.getThemeList(context.getApplicationContext(), categoryId, 2, page, pageSize);
		
        if (result != null && result.getPageInfo() != null) {
            result.getPageInfo().pageIndex = page;
        }
        handleResult(result);

	}

	private void initViews() {
        listView = (ListView) findViewById(R.id.theme_shop_theme_list_grid);
        pageSize = 15;
        
		noDataView = (NetNoDataAndSettingView) findViewById(R.id.nodata_layout);
		loadingView = (LinearLayout) findViewById(R.id.loadingmid);
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bdl_tme_loading_style_bottom, null);
		footerText = (TextView) footerView.findViewById(R.id.wait_layout2_tv);
		footerText.setOnClickListener(new LoadMoreRetryClickListener(this));
		// The footer is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addFooterView(footerView);

		errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshButton.setOnClickListener(new ReloadClickListener(this));

		loadingView.setVisibility(View.VISIBLE);

		adapter = new RankingGridAdapter(this, listView);
		
		listView.setAdapter(adapter);

	}

	public ThemeCategoryListView(Context context) {
		super(context);
		this.context = context;
		setContentLayout(R.layout.bdl_tme_list);
		inflater = LayoutInflater.from(this.context);
		initViews();
	}

	final void retryLoadMore() {
		String text = footerText.getText().toString();
		// Acts only while the footer shows the load-error text; switching it to loading text makes
		// repeated clicks do nothing until the text changes.
		if (context.getString(R.string.common_loaderror_hit).equals(text)) {
			footerView.setVisibility(View.VISIBLE);
			footerText.setText(R.string.common_loading_hit);
			new Thread(new ReloadTask(this)).start();
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		adapter.imageLoader.clear();
		adapter.getItems().clear();
		System.gc();
	}

	@Override
	public void setContentLayout(int resource) {
		LayoutInflater.from(context).inflate(resource, this);
	}

	/**
	 * Must run before any load, since loadThemes reads category.
	 */
	public void setCategory(ThemeListParams category) {
		this.category = category;

		needLoad = false;
		loadingView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		AsyncExecutor.execute(new ReloadFirstPageTask(this));
	}

	public void setPendingPage(int page) {
		this.pendingPage = page;
	}
}
