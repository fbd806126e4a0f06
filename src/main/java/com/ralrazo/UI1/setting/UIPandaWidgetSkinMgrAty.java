/*
 * Hosts two tabs in one container: tab 0 shows a widget skin view and tab 1 shows a download task
 * view. Each view is built on first display and afterwards only switched between visible and gone.
 * The theme library is initialised with this activity as listener before the saved tab is
 * restored. The selected tab is written back to preferences in onStop, so the next launch reopens
 * it.
 */
package com.ralrazo.UI1.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.UI.R;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.core.ConfigHelper;
import com.nd.hilauncherdev.lib.theme.ThemeConfig;
import com.nd.hilauncherdev.lib.theme.ThemeListener;
import com.nd.hilauncherdev.lib.theme.ThemeParams;
import com.nd.hilauncherdev.lib.theme.view.DownTaskView;
import com.nd.hilauncherdev.lib.theme.view.WidgetSkinView;

/**
 * 小部件皮肤管理页面
 */
public class UIPandaWidgetSkinMgrAty extends UIBaseAty implements View.OnClickListener, ThemeListener {

	String tag = "UIWidgetSkinMgrAty";

	private ViewGroup container;
	private ConfigHelper prefs;
	private WidgetSkinView widgetView;
	private DownTaskView downTaskView;
	private View tabBar;

	/**
	 * Tab indices double as indexes into tabViews and as the tags set on the tab views, so they
	 * must stay 0 and 1.
	 */
	private final int skinTab = 0;
	private final int widgetTab = 1;
	private View[] tabViews = new View[2];
	private int currentTab = skinTab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_panda_widget_skin_mgr_aty);
		initViews();
		setupTheme();

		notifyMessage("PandaWidgetSkinMgr");
	}

	/**
	 * Runs after initViews, which must already have set prefs; with no saved value the skin tab is
	 * shown.
	 */
	private void setupTheme() {
		ThemeParams params = new ThemeParams();
		params.setThemeType("1000");
		params.setVersion("3");

		params.setListener(this);
		ThemeConfig.init(this, params);

		// 恢复上次选中的选项卡
		int curTab = prefs.getInt("91skin_tab", skinTab);
		if (curTab == skinTab)
			showTab(0);
		else
			showTab(1);
	}

	/**
	 * Either view may still be null, because each is only created when its tab is first shown;
	 * exceptions are swallowed so destruction continues.
	 */
	private void releaseViews() {
		try {
			if (widgetView != null)
				widgetView.release();
			if (downTaskView != null)
				downTaskView.unregisterDownloadReceiver();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseViews();
	}

	void initViews() {
		adaptViewAt(R.id.main);
		prefs = ConfigHelper.getInstance(this);

		container = (ViewGroup) findViewById(R.id.container);

		findViewById(R.id.btnBack).setOnClickListener(this);
		tabBar = findViewById(R.id.tabBar);
		tabViews[skinTab] = findViewById(R.id.tabDIY);
		tabViews[widgetTab] = findViewById(R.id.tabDown);
		tabViews[skinTab].setTag(skinTab);
		tabViews[widgetTab].setTag(widgetTab);
		tabViews[skinTab].setOnClickListener(this);
		tabViews[widgetTab].setOnClickListener(this);
	}

	void showTab(int indexTab) {
		if (indexTab == skinTab)
			showWidgetView();
		else
			showDownTask();
	}

	void showDownTask() {
		currentTab = widgetTab;
		if (widgetView != null)
			widgetView.setVisibility(View.GONE);

		// Created and added to the container only once; later calls just change visibility, so the
		// view keeps its state between tab switches.
		if (downTaskView == null) {
			downTaskView = new DownTaskView(this);
			downTaskView.initView();
			container.addView(downTaskView);
		}
		downTaskView.setVisibility(View.VISIBLE);
	}

	void showWidgetView() {
		currentTab = skinTab;
		if (downTaskView != null)
			downTaskView.setVisibility(View.GONE);

		if (widgetView == null) {
			widgetView = new WidgetSkinView(this);
			widgetView.initView();
			container.addView(widgetView);
		}
		widgetView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.tabDIY:
		case R.id.tabDown: {
			// The tag set in initViews gives the index, so tabDIY yields 0 and tabDown yields 1,
			// which goes to both the slide and its listener.
			int indexTab = (Integer) v.getTag();
			CalendarHelper.slideToView(tabBar, tabViews, indexTab, new PandaAnimationListener(this, indexTab));
		}
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// 选项卡指示条宽度为选项卡宽度的三分之二
			try {
				ViewGroup.LayoutParams lp = tabBar.getLayoutParams();
				// Measured widths exist only after layout, which is why this waits for focus; a
				// 180 px tab gives a 120 px indicator.
				lp.width = tabViews[0].getMeasuredWidth() * 2 / 3;
				tabBar.setLayoutParams(lp);
			} catch (Exception e) {
			}
			// Moves the indicator onto the current tab, passing a null listener unlike the click
			// path.
			CalendarHelper.slideToView(tabBar, tabViews, currentTab, null);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		int curTab = (currentTab == skinTab) ? 0 : 1;
		prefs.putInt("91skin_tab", curTab);
		prefs.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes; repeats from a held key are ignored, and the event
		// still reaches the base handler.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (event.getRepeatCount() == 0) {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onThemeEvent(Context context, int type, String id) {
		
	}

}
