/*
 * Builds a game screen from a layout holding a ListView, with an NdAdsView 120 dp high as the list
 * header. A GameListAdapter supplies the rows and an empty view, which is added over the list and
 * hidden at first. The constructor ends by starting GameListRefreshTask. loadCachedConfig fills
 * apps, ads and their last-modified values from the preferences, and requestUpdate sends those
 * values out with a ConfigResponseListener. Every field has a static getter, and the changing ones
 * have setters, so tasks and listeners built with the view share its state.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.commplatform.promot_obf.AdEntry;
import com.nd.commplatform.promot_obf.OpenGameDetailListener;
import com.nd.commplatform.promot_obf.CacheClearTask;
import com.nd.commplatform.promot_obf.ConfigResponseListener;
import com.nd.commplatform.promot_obf.GameListAdapter;
import com.nd.commplatform.promot_obf.GameListRefreshTask;
import com.nd.commplatform.promot_obf.IdRes;
import com.nd.commplatform.promot_obf.InstalledAppsTask;
import com.nd.commplatform.promot_obf.LayoutRes;
import com.nd.commplatform.promot_obf.RequestFactory;
import com.nd.commplatform.promot_obf.SdkInitializer;
import com.nd.commplatform.promot_obf.UpdateResult;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game center list: an ad banner (NdAdsView) over the games. It first shows the copy cached in
 * the "nd_commplatform_game_list" preferences (GameListRefreshTask), then asks the server for a
 * newer one (ConfigResponseListener). A tap on a game opens its detail (GameDetail); its button
 * downloads, installs or opens it.
 */
public class NdGameListView extends FrameLayout {
	private final Context hostContext;
	/**
	 * Null until read from the cache or set through setApps; ads are linked to games only when
	 * this is non-null.
	 */
	private ArrayList<NdAppEntry> apps;
	private ArrayList<AdEntry> ads;
	/**
	 * Null unless read from the cache or set, in which case requestUpdate sends null.
	 */
	private String appLastModified;
	private String adsLastModified;
	private final HashMap<Long, Boolean> installStates = new HashMap<Long, Boolean>();
	private final ListView contentView;
	private final NdAdsView adsView;
	private final GameListAdapter gameListAdapter;
	private final View emptyStateView;
	private CacheClearTask cacheClearTask;
	private InstalledAppsTask installedAppsTask;

	public NdGameListView(Context context) {
		this(context, null);
	}

	public NdGameListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hostContext = context;
		SdkInitializer.getInstance().init(context);
		View.inflate(context, LayoutRes.gameList, this);
		contentView = (ListView) findViewById(IdRes.gameListView);
		adsView = new NdAdsView(context);
		// Header height is 120 dp in pixels, with the cast dropping any fraction: 240 px at
		// density 2.0, 180 px at 1.5.
		adsView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
				(int) (120 * getResources().getDisplayMetrics().density)));
		// Added before setAdapter, since older Android versions reject addHeaderView after an
		// adapter is set.
		contentView.addHeaderView(adsView);
		gameListAdapter = new GameListAdapter(this);
		gameListAdapter.setItemListener(new OpenGameDetailListener(this));
		contentView.setAdapter(gameListAdapter);
		emptyStateView = gameListAdapter.getEmptyView();
		emptyStateView.setVisibility(GONE);
		// The empty view is a sibling of the list in this frame, not set with
		// ListView.setEmptyView, so the list does not show or hide it itself.
		addView(emptyStateView);
		// Started last, once the list, header and adapter exist.
		new GameListRefreshTask(this).execute(new Void[0]);
	}

	public static Context getHostContext(NdGameListView view) {
		return view.hostContext;
	}

	public static ArrayList<NdAppEntry> getApps(NdGameListView view) {
		return view.apps;
	}

	public static void setApps(NdGameListView view, ArrayList<NdAppEntry> apps) {
		view.apps = apps;
	}

	public static ArrayList<AdEntry> getAds(NdGameListView view) {
		return view.ads;
	}

	public static void setAds(NdGameListView view, ArrayList<AdEntry> ads) {
		view.ads = ads;
	}

	public static String getAppLastModified(NdGameListView view) {
		return view.appLastModified;
	}

	public static void setAppLastModified(NdGameListView view, String value) {
		view.appLastModified = value;
	}

	public static String getAdsLastModified(NdGameListView view) {
		return view.adsLastModified;
	}

	public static void setAdsLastModified(NdGameListView view, String value) {
		view.adsLastModified = value;
	}

	public static HashMap<Long, Boolean> getInstallStates(NdGameListView view) {
		return view.installStates;
	}

	public static NdAdsView getAdsView(NdGameListView view) {
		return view.adsView;
	}

	public static GameListAdapter getGameListAdapter(NdGameListView view) {
		return view.gameListAdapter;
	}

	public static View getContentView(NdGameListView view) {
		return view.contentView;
	}

	public static View getEmptyStateView(NdGameListView view) {
		return view.emptyStateView;
	}

	public static CacheClearTask getCacheClearTask(NdGameListView view) {
		return view.cacheClearTask;
	}

	public static void setCacheClearTask(NdGameListView view, CacheClearTask task) {
		view.cacheClearTask = task;
	}

	public static InstalledAppsTask getInstalledAppsTask(NdGameListView view) {
		return view.installedAppsTask;
	}

	public static void setInstalledAppsTask(NdGameListView view, InstalledAppsTask task) {
		view.installedAppsTask = task;
	}

	/**
	 * Reads the list and the ads cached by ConfigResponseListener. Ads that open a game are linked
	 * to it here as well.
	 */
	public static void loadCachedConfig(NdGameListView view) {
		SharedPreferences prefs = view.hostContext.getSharedPreferences("nd_commplatform_game_list", Context.MODE_PRIVATE);
		String app = prefs.getString("config_app", null);
		String ads = prefs.getString("config_ads", null);
		try {
			// Missing or empty strings pass null to UpdateResult. A JSONException from parsing
			// comes before any field is set, so the view keeps its earlier state.
			UpdateResult cached = new UpdateResult(TextUtils.isEmpty(app) ? null : new JSONObject(app),
					TextUtils.isEmpty(ads) ? null : new JSONObject(ads));
			// Fields change only for keys present in the preferences; a missing key keeps what the
			// view already had.
			if (app != null) {
				view.appLastModified = cached.getAppLastModified();
				view.apps = cached.getApps();
			}
			// Runs after the apps block, so ads are linked against the apps just read, or against
			// earlier ones when config_app is missing.
			if (ads != null) {
				view.adsLastModified = cached.getAdsLastModified();
				view.ads = cached.getAds();
				for (AdEntry entry : view.ads) {
					// For type-2 ads, the target action holds a game id as text, compared with
					// String.valueOf of each app id. For example, action "1024" links the app with
					// id 1024. The first match wins, and unmatched ads are left as they are.
					if (entry.getTargetType() == 2 && view.apps != null) {
						for (NdAppEntry item : view.apps) {
							if (String.valueOf(item.getId()).equals(entry.getTargetAction())) {
								entry.setApp(item);
								break;
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// The error is only printed.
			e.printStackTrace();
		}
	}

	/** Asks the server for a list newer than the one shown. */
	public static void requestUpdate(NdGameListView view) {
		// Sends the last-modified values held now, which are null before any cache is read; the
		// reply goes to a listener built with this view.
		RequestFactory.requestConfig(view.hostContext, view.appLastModified, view.adsLastModified,
				new ConfigResponseListener(view));
	}
}
