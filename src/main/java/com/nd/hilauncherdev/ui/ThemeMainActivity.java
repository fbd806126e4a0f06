/*
 * Builds the theme shop's main screen: a view pager with three pages (new themes, categories,
 * local themes) under a matching tab strip. onCreate first configures ThemeManager with an empty
 * theme name. It then inflates the layout, builds the pages, initializes ThemeDownloadUtil, starts
 * a cache-clearing task through AsyncExecutor and, when the conditions in checkPandaHomeInstalled
 * hold, enables the theme. Each page view is destroyed in onDestroy.
 */
package com.nd.hilauncherdev.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.commonview.CommonAppView;
import com.nd.hilauncherdev.commonview.MyPhoneViewPager;
import com.nd.hilauncherdev.commonview.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.theme.shop.ThemeConfig;
import com.nd.hilauncherdev.theme.shop.ThemeManager;
import com.nd.hilauncherdev.theme.shop.PackageUtil;
import com.nd.hilauncherdev.shop.theme.model.ThemeCategory;
import com.nd.hilauncherdev.shop.theme.net.ThemeLoader;
import com.nd.hilauncherdev.util.AsyncExecutor;
import com.nd.hilauncherdev.util.ContextUtil;
import com.nd.hilauncherdev.util.ThemeDownloadUtil;
import com.nd.hilauncherdev.hitheme.R;

import java.util.ArrayList;

/**
 * 主题下载界面
 */
public class ThemeMainActivity extends Activity {
	
	private MyPhoneViewPagerTab viewPagerTab;
	
	private MyPhoneViewPager viewPager;
	
	private ArrayList<CommonAppView> pageViews = new ArrayList<CommonAppView>();
	
	private void initViews() {
		this.viewPager = (MyPhoneViewPager) findViewById(R.id.myphone_view_pager);
		this.viewPagerTab = (MyPhoneViewPagerTab) findViewById(R.id.myphone_view_pager_tab);
		
		//新主题
		ThemeListParams themeParams = new ThemeListParams();
		themeParams.categoryName = getString(R.string.theme_shop_v6_theme_new_theme);
		themeParams.rankingType = ThemeCategory.NEW_THEME;
		ThemeCategoryListView newThemeView = new ThemeCategoryListView(this);
		// The new-themes list gets pending page -1, the same value ThemeShopV6ThemeListActivity
		// uses when no placeId is passed.
		newThemeView.setPendingPage(-1);
		newThemeView.setCategory(themeParams);
		pageViews.add(newThemeView);
		
		//分类
		ThemeCategoryView themeCategoryView = new ThemeCategoryView(this);
		pageViews.add(themeCategoryView);
		
		//本地主题
		LocalThemeListView localThemeView = new LocalThemeListView(this);
		// The local list's load is started explicitly here, before the page is added.
		localThemeView.retryLoad();
		pageViews.add(localThemeView);
		
		for (int i=0; i<pageViews.size(); i++) {
			viewPager.addView(pageViews.get(i));
		}
		
		// The titles are listed in the same order in which the pages were added to pageViews and
		// to the pager.
		String[] labels = new String[] {
				getString(R.string.theme_shop_v6_theme_new_theme),
				getString(R.string.theme_shop_v6_theme_classify),
				getString(R.string.theme_shop_v6_theme_local)
		};
		
		viewPagerTab.setTitles(labels);
		viewPagerTab.setViewPager(viewPager);
		// The pager and the tab strip each get a reference to the other.
		viewPager.setTab(viewPagerTab);
		
	}
	
	/**
	 * 未安装PandaHome2时启用主题
	 * @param context
	 */
	private void checkPandaHomeInstalled(Context context) {
		// The theme is enabled only when ThemeLoader.needPandaHome is set, the context is
		// available and the com.nd.android.pandahome2 package is not installed; otherwise nothing
		// happens.
		if (ThemeLoader.needPandaHome) {
			if (ContextUtil.isAvailable(context)
					&& !PackageUtil.isInstalled(context, "com.nd.android.pandahome2")) {
				ThemeManager.enableTheme(context, true);
			}
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeConfig tConfig = new ThemeConfig();
		tConfig.setThemeName("");
		// ThemeManager is configured before the layout and the pages are created.
		ThemeManager.initConfig(getApplicationContext(), tConfig);
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.bdl_tme_main);
        //设置标题
        TextView titleText = (TextView) findViewById(R.id.preference_activity_title_text);
        titleText.setText(R.string.theme_shop_main_title);
        findViewById(R.id.preference_activity_title_image).setOnClickListener(new CloseThemeClickListener(this));
        
        initViews();
        ThemeDownloadUtil.init();
        
		AsyncExecutor.execute(new ClearCacheTask(this));
        
		checkPandaHomeInstalled(getApplicationContext());
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	for (int i=0; i<pageViews.size(); i++) {
			pageViews.get(i).destroy();
		}
    }
	
}
