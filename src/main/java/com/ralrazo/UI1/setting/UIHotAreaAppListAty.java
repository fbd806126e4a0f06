/*
 * Lets the user choose what a hot area launches and returns the choice to the caller. onCreate
 * reads a config tag, package name and app name from the extras and builds two lists. The upper
 * list holds six preset entries: nothing, two widget-receiver broadcasts, and three entries aimed
 * at the welcome class with different action strings. The lower list holds the saved choice when
 * it matches no preset. Tapping the title or icon fills the lower list with every launcher
 * activity from the static appList cache, using LoadHotAreaTask when the cache is empty. On back,
 * the choice in pendingInfo is written under the tag and returned in the result.
 */
package com.ralrazo.UI1.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.CommData.HotAreaAppInfo;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UI1.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.Widget.WidgetUtils;
import com.nd.calendar.core.ConfigHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UIHotAreaAppListAty extends UIBaseAty implements View.OnClickListener {
	/**
	 * Static cache shared by every instance. loadAppList replaces it once its scan has created a
	 * list, even if a later item failed, and refreshSelected copies it into the lower list.
	 */
	public static List<HotAreaAppInfo> appList;
	HotAreaAppAdapter adapterApp;
	ListView listViewApp;
	ListView listViewRead;
	HotAreaAppAdapter adapterRead;
	/**
	 * readList holds the presets shown in the upper list; readlist, differing only in case, backs
	 * the lower list.
	 */
	private List<HotAreaAppInfo> readList;
	private List<HotAreaAppInfo> readlist;
	private final String welcomeClassName = "com.ralrazo.UI1.UIWelcome";
	private final int flags = 0;
	/**
	 * Request code matched in onActivityResult; as a constant final field it can serve as a case
	 * label.
	 */
	private final int type = 0;
	private String tag = null;
	String name = null;
	String packName = null;
	ConfigHelper configHelper;
	Handler handler = new HotAreaHandler(this);

	private HotAreaAppInfo createItem(String intentPackageName, String intentClassName, final String intentAction, String appName, String strURI) {
		HotAreaAppInfo appInfo = new HotAreaAppInfo();
		appInfo.setPackageName(intentPackageName);
		appInfo.setClassName(intentClassName);
		appInfo.setAction(intentAction);
		appInfo.setAppName(appName);
		appInfo.setIntentUri(strURI);
		return appInfo;
	}

	/**
	 * Returns the application label for a package, or an empty string when the lookup throws (the
	 * exception is printed).
	 */
	private String getIntAppName(String param) {
		PackageManager pm = getPackageManager();
		String strTemp = "";
		try {
			android.content.pm.ApplicationInfo appInfo = pm.getApplicationInfo(param, PackageManager.GET_META_DATA);
			strTemp = pm.getApplicationLabel(appInfo).toString();
			if (strTemp == null) {
				strTemp = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTemp;
	}

	private void initReadList() {
		readList = new ArrayList<HotAreaAppInfo>();
		// 无任何选项
		String intentPackageName = getPackageName();
		String intentClassName = "";
		String intentAction = "";
		String intentUri = "";
		// Labels come from the new_weather_switch string array at fixed indices 6, 2, 4, 0, 3 and
		// 5, so that array needs at least seven items.
		HotAreaAppInfo HotAreaAppInfo1 = createItem(intentPackageName, intentClassName, intentAction, titles[6], intentUri);
		HotAreaAppInfo1.setType("none");
		readList.add(HotAreaAppInfo1);
		// 创建小工具
		HotAreaAppInfo HotAreaAppInfo5 = createItem(intentPackageName, WidgetUtils.STARTUP_RECEIVER_NAME, Integer.toString(3), titles[2], intentUri);
		HotAreaAppInfo5.setType("broadcastreceiver");
		readList.add(HotAreaAppInfo5);
		HotAreaAppInfo HotAreaAppInfo2 = createItem(intentPackageName, WidgetUtils.STARTUP_RECEIVER_NAME, Integer.toString(5), titles[4], intentUri);
		HotAreaAppInfo2.setType("broadcastreceiver");
		readList.add(HotAreaAppInfo2);
		// 天气
		HotAreaAppInfo HotAreaAppInfo3 = createItem(intentPackageName, welcomeClassName, "show_weather", titles[0], intentUri);
		readList.add(HotAreaAppInfo3);
		// 黄历
		HotAreaAppInfo HotAreaAppInfo4 = createItem(intentPackageName, welcomeClassName, "show_huli", titles[3], intentUri);
		readList.add(HotAreaAppInfo4);
		// 日历月视图
		HotAreaAppInfo HotAreaAppInfo6 = createItem(intentPackageName, welcomeClassName, "show_", titles[5], intentUri);
		readList.add(HotAreaAppInfo6);
		listViewApp = (ListView) findViewById(R.id.aty_hotarea_apps_view_app);
		adapterApp = new HotAreaAppAdapter(this, this, 0, readList);
		bindList(listViewApp, adapterApp, readList);
		readlist = new ArrayList<HotAreaAppInfo>();
		listViewRead = (ListView) findViewById(R.id.aty_hotarea_apps_view_read);
		// When the configured app matches no preset, an entry is built from the string saved under
		// tag (empty if absent) and becomes the only row of the lower list.
		if (!isConfiguredAppInPreset()) {
			HotAreaAppInfo info = new HotAreaAppInfo(configHelper.getStringOrDefault(tag, ""));
			readlist.add(info);
		}
		adapterRead = new HotAreaAppAdapter(this, this, 0, readlist);
		bindList(listViewRead, adapterRead, readlist);
	}

	/**
	 * Clears the highlight in both lists, then marks the chosen row with selected = 1, green text
	 * and the selected icon background. position is passed to getChildAt, so it is treated as an
	 * index among the currently created child views.
	 */
	final void selectItem(AdapterView<?> adapterView, int position) {
		clearSelection(listViewApp);
		clearSelection(listViewRead);
		View view = adapterView.getChildAt(position);
		View layout = view;
		AppViewHolder holder = (AppViewHolder) layout.getTag();
		holder.selected = 1;
		TextView imgView = (TextView) layout.findViewById(R.id.app_name);
		ImageView txTemp = (ImageView) layout.findViewById(R.id.app_icon);
		imgView.setTextColor(Color.rgb(77, 163, 0));
		txTemp.setBackgroundResource(R.drawable.apphotareaselect);
	}

	/**
	 * Resets only rows whose holder is marked selected, restoring grey text and the default icon
	 * background. Every child must carry an AppViewHolder tag.
	 */
	private void clearSelection(ListView params) {
		if (params != null) {
			int count = params.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = params.getChildAt(i);
				View layout = view;
				AppViewHolder holder = (AppViewHolder) layout.getTag();
				if (holder.selected == 1) {
					holder.selected = 0;
					TextView imgView = (TextView) layout.findViewById(R.id.app_name);
					ImageView imgTemp = (ImageView) layout.findViewById(R.id.app_icon);
					imgView.setTextColor(Color.rgb(51, 51, 51));
					imgTemp.setBackgroundResource(R.drawable.apphotareadefault);
				}
			}
		}
	}

	/**
	 * Each list gets its own item listener bound to the list that backs it, so a click resolves
	 * its item from the right data.
	 */
	private void bindList(ListView params, HotAreaAppAdapter param, List<HotAreaAppInfo> infoList) {
		params.setAdapter(param);
		CalendarHelper.setListViewHeight(params, false);
		params.setOnItemClickListener(new HotAreaItemClickListener(this, infoList));
	}

	/**
	 * Stores the choice as JSON under the caller-supplied tag and commits at once.
	 */
	private void saveConfig(HotAreaAppInfo params) {
		configHelper.putString(tag, params.toJsonString());
		configHelper.commit();
	}

	HotAreaAppInfo pendingInfo;

	/**
	 * Replaces the lower list's contents with the whole cached appList, then remeasures the list
	 * height. A null appList throws, and the exception is only printed.
	 */
	final void refreshSelected() {
		try {
			readlist.clear();
			for (HotAreaAppInfo item : appList) {
				readlist.add(item);
			}
			adapterRead.notifyDataSetChanged();
			CalendarHelper.setListViewHeight(listViewRead, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	String[] titles;

	/**
	 * True when a preset has both the passed package name and app name. A null packName or name
	 * throws inside the try, which is printed and yields false, so the saved entry is then shown
	 * in the lower list.
	 */
	private boolean isConfiguredAppInPreset() {
		try {
			for (Iterator<HotAreaAppInfo> i = readList.iterator(); i.hasNext();) {
				HotAreaAppInfo item = i.next();
				if (packName.equals(item.getPackageName()) && name.equals(item.getAppName())) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Queries every launcher activity, sorts them by display label, and builds entries holding the
	 * package, the label and an intent URI naming the exact component; class name and action stay
	 * unset.
	 */
	final void loadAppList() {
		List<HotAreaAppInfo> loaded = null;
		try {
			PackageManager pm = getPackageManager();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> listApps = pm.queryIntentActivities(mainIntent, 0);
			Collections.sort(listApps, new ResolveInfo.DisplayNameComparator(pm));
			loaded = new ArrayList<HotAreaAppInfo>();
			for (ResolveInfo appItem : listApps) {
				if (appItem != null) {
					String className = appItem.activityInfo.name;
					String packageName = appItem.activityInfo.packageName;
					String intentAppName = appItem.loadLabel(pm).toString();

					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName, className));

					HotAreaAppInfo info = new HotAreaAppInfo();

					info.setPackageName(packageName);
					info.setAppName(intentAppName);
					info.setIntentUri(intent.toURI());

					loaded.add(info);
				}
			}
		} catch (Exception e) {

		}
		if (loaded != null) {
			appList = loaded;
		}
	}

	/**
	 * With a pending choice, saves it, then returns its app name and echoes the caller's
	 * hot_area_text_resid (0 if missing). Otherwise returns no data. Both paths report RESULT_OK.
	 */
	private void onBack() {
		if (pendingInfo != null) {
			saveConfig(pendingInfo);
			Intent intent = new Intent();
			intent.putExtra("hot_area_app_name", pendingInfo.getAppName());
			intent.putExtra("hot_area_text_resid", getIntent().getIntExtra(
					"hot_area_text_resid", 0));
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			setResult(Activity.RESULT_OK, null);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request code type (0) is handled. The returned intent gains the
		// new-task and reset-task flags, then becomes the pending choice, labelled with its
		// component's package; with no tag nothing is kept. Every other case ends in the outer
		// default and does nothing.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case type:
				Intent intent = data;
				intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				if (tag != null) {
					String strName = getIntAppName(intent.getComponent().getPackageName());
					HotAreaAppInfo appInfo = new HotAreaAppInfo();
					appInfo.setAppName(strName);
					appInfo.setIntentUri(intent.toURI());
					pendingInfo = appInfo;
				}
				return;
			default:
				break;
			}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.aty_hotarea_apps_cancel_up:
			onBack();
			break;
		case R.id.aty_hotarea_apps_view_title:
		case R.id.aty_hotarea_apps_view_icon:
			// Title and icon are hidden on the first tap. If appList is null, a progress view
			// shows while LoadHotAreaTask fills it; otherwise the cached list is shown at once.
			findViewById(R.id.aty_hotarea_apps_view_title).setVisibility(View.GONE);
			findViewById(R.id.aty_hotarea_apps_view_icon).setVisibility(View.GONE);
			if (appList == null) {
				findViewById(R.id.aty_hotarea_apps_view_prog).setVisibility(View.VISIBLE);
				new LoadHotAreaTask(this).start();
			} else {
				refreshSelected();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appwidget_appgroup4);
		adaptViewAt(R.id.aty_hotarea_apps_root);
		titles = getResources().getStringArray(R.array.new_weather_switch);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			tag = bundle.getString("hot_area_config_tag");
			packName = bundle.getString("hot_area_package_name");
			name = bundle.getString("hot_area_config_app_name");
		}
		configHelper = ConfigHelper.getInstance(getApplicationContext());
		findViewById(R.id.aty_hotarea_apps_cancel_up).setOnClickListener(this);
		findViewById(R.id.aty_hotarea_apps_view_title).setOnClickListener(this);
		findViewById(R.id.aty_hotarea_apps_view_icon).setOnClickListener(this);
		// initReadList needs configHelper, tag, packName and name, so it must run after the extras
		// and config helper are read.
		initReadList();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the pending choice whenever the activity stops. A result delivered to
		// onActivityResult on return arrives after this, so that choice survives until onBack.
		pendingInfo = null;
	}

}
