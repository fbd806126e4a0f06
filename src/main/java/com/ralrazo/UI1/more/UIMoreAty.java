/*
 * Builds the More tab: a header that shows login state and a grouped list of configurable items.
 * The configuration is first shown from a JSON cache in ConfigHelper, then requested from the
 * network with the device's coordinates, and MoreDataCallback receives the reply. applyData is the
 * one path for putting a config on screen. It falls back to a life-tools item when no sections
 * exist, merges stored badge counts, refreshes the list and writes the counts back. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ralrazo.UI1.more;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.Ctrl.GroupListView;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.setting.UISettingAccountMngAty;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.customeview.CircleImageView;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.core.EnvironmentInfo;
import com.nd.calendar.request.RequestTask;
import com.nd.rj.common.account.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UIMoreAty extends UIBaseAty {
	ImageView loginIcon;
	private ImageView guestIcon;
	private ImageView logoutIcon;
	private CircleImageView avatarView;
	TextView nameView;
	private TextView loginView;

	GroupListView listView;
	LoginManager accountManager = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Avatar options: the login_user drawable shows while loading, for an empty URI and on
	 * failure. Images are cached in memory and on disk as RGB_565.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.login_user).showImageForEmptyUri(R.drawable.login_user).showImageOnFail(R.drawable.login_user).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	ToolListAdapter listener = new MoreToolListAdapter(this);

	private BroadcastReceiver loginReceiver = new MoreActionReceiver(this);

	final MoreConfig parseMineData(JSONObject json) {
		return MoreConfig.parse(json);
	}

	/**
	 * Stores the JSON text under mine_cache_json, the key that loadCache reads; any exception is
	 * swallowed.
	 */
	final void saveCache(int version, JSONObject json) {
		try {
			String jsonText = json.toString();
			ConfigHelper config = ConfigHelper.getInstance(getApplicationContext());
			config.putString("mine_cache_json", jsonText);
			config.commit();
		} catch (Exception e) {
		}
	}

	final void applyData(MoreConfig config) {
		ArrayList<MoreSection> groups = config.sections;
		// With an empty config, such as after the cache is cleared, the list still shows one group
		// holding the life-tools item.
		if (groups.size() == 0) {
			insertHeaderItem(groups);
		}
		listener.groups = groups;
		// Stored counts are applied before the list is notified so they are what it shows;
		// afterwards every item's current count is saved again.
		loadRightCounts(groups);
		listView.notifyDataChanged();
		saveRightCounts(groups);
	}

	final void openAccount() {
		CalendarAnalytics.trackEvent(this, 230014);
		boolean isLogined = accountManager.isAccountLogin();
		// If logged out, a progress indicator is shown and the default login starts, with
		// AccountLoginCallback receiving the result. If logged in, account settings open.
		if (!isLogined) {
			// 用户未登录，在这里调用login的方法。
			accountManager.showProgress(this, "\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019...");
			accountManager.loginDefault(this, new AccountLoginCallback(this));
		} else {
			// 已登录，跳转到个人设置界面。
			startActivity(new Intent(this, UISettingAccountMngAty.class));
		}

	}

	final void refreshLoginState() {
		// 判断账号是否登录
		UserAccount account = accountManager.getAccount();
		// Both a stored account and a platform login are needed. A positive id shows the user
		// name, otherwise the guest label; the avatar is loaded by that id in either case.
		if (account != null && accountManager.isPlatformLoggedIn()) {
			long userId = accountManager.getLoggedInId();
			if (accountManager.getLoggedInId() > 0) {// 非游客
				nameView.setText(account.getUserName());
			} else {
				nameView.setText("游客");
			}
			guestIcon.setVisibility(View.INVISIBLE);
			avatarView.setVisibility(View.VISIBLE);
			logoutIcon.setVisibility(View.VISIBLE);
			AvatarLoader.loadAvatar(imageLoader, avatarView, userId, displayOptions);
		} else {
			nameView.setText("登录");
			guestIcon.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.INVISIBLE);
			logoutIcon.setVisibility(View.INVISIBLE);
		}
	}

	private void loadCache() {
		ConfigHelper config = ConfigHelper.getInstance(getApplicationContext());
		String jsonCache = config.getString("mine_cache_json");
		JSONObject json = null;
		// A missing or malformed cache makes the constructor throw. The cache is then reset to an
		// empty object and null is passed on, which MoreConfig.parse turns into an empty config.
		try {
			json = new JSONObject(jsonCache);
		} catch (Exception e) {
			clearCache();
			json = null;
		}

		MoreConfig cacheData = parseMineData(json);
		applyData(cacheData);
		// The request is sent after the cached data is applied, so the cached list appears first.
		requestData();
	}

	private void clearCache() {
		ConfigHelper config = ConfigHelper.getInstance(getApplicationContext());
		config.putString("mine_cache_json", "{}");
		config.commit();
	}

	/** 从网络读取配置 */
	private void requestData() {
		String url = "http://api.example/api/?act=101";
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("lat", String.valueOf(EnvironmentInfo.latitude));
		data.put("lon", String.valueOf(EnvironmentInfo.longitude));
		RequestTask task = RequestTask.createWithParams(this, url, data);
		task.execute(new MoreDataCallback(this));
	}

	public void registerLoginReceiver() {
		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralrazo.action.MORE");

		registerReceiver(loginReceiver, filter);
	}

	public void insertHeaderItem(ArrayList<MoreSection> groups) {
		// 将 生活工具 插入在第一个分组的开头
		MoreItem item = null;

		// An empty list gets a new untitled section first. Otherwise the first existing section
		// must have a non-null items list.
		if (groups.size() <= 0) {
			MoreSection g = new MoreSection();
			g.items = new ArrayList<MoreItem>();
			groups.add(g);
		}

		item = createLifeServicesItem();
		MoreSection g = groups.get(0);
		g.items.add(0, item);

	}

	public MoreItem createLifeServicesItem() {
		MoreItem item = new LifeToolsItem(this);
		item.title = "生活工具";
		item.iconRes = R.drawable.card_second_icon_05;
		return item;
	}

	/**
	 * Example: stored {"a":0} and an item with id a parsed with times 3 ends with rightTimes 0.
	 * Items without an id, or without a stored key, keep their parsed value.
	 */
	public void loadRightCounts(ArrayList<MoreSection> groups) {
		ConfigHelper config = ConfigHelper.getInstance(getApplicationContext());
		String jsonText = config.getStringOrDefault("mine_right_info", "{}");
		try {
			JSONObject json = new JSONObject(jsonText);
			for (MoreSection group : groups) {
				ArrayList<MoreItem> items = group.items;
				if (items == null)
					continue;
				for (MoreItem item : items) {
					String id = item.id;
					if (TextUtils.isEmpty(id)
							|| (!json.has(id)))
						continue;

					item.rightTimes = json.optInt(id, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites the whole mine_right_info object from the current items, so ids no longer present
	 * are dropped. A repeated id keeps the last item's count.
	 */
	public void saveRightCounts(ArrayList<MoreSection> groups) {
		JSONObject json = new JSONObject();

		for (MoreSection group : groups) {
			ArrayList<MoreItem> items = group.items;
			if (items == null)
				continue;
			for (MoreItem item : items) {
				if (TextUtils.isEmpty(item.id))
					continue;
				try {
					json.put(item.id, item.rightTimes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		String text = json.toString();
		ConfigHelper config = ConfigHelper.getInstance(getApplicationContext());
		config.putString("mine_right_info", text);
		config.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_more);
		registerLoginReceiver();
		accountManager = LoginManager.getInstance(this);

		loginIcon = (ImageView) findViewById(R.id.login_icon);
		loginIcon.setOnClickListener(new MoreFirstTabClickListener(this));

		guestIcon = (ImageView) findViewById(R.id.more_login_icon);
		logoutIcon = (ImageView) findViewById(R.id.more_logout_icon);
		avatarView = (CircleImageView) findViewById(R.id.more_login_avatar);
		nameView = (TextView) findViewById(R.id.more_username);
		nameView.setOnClickListener(new MoreSecondTabClickListener(this));

		loginView = (TextView) findViewById(R.id.more_logout);
		loginView.setOnClickListener(new SettingClickListener(this));

		listView = (GroupListView) findViewById(R.id.more_list);
		listView.setAdapter(listener);

		// Must run after the adapter is attached, because applyData notifies listView.
		loadCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked again on every resume, so a login or logout made elsewhere shows up here.
		refreshLoginState();
	}
}
