/*
 * Handles the config update response for the game list view. On success it applies the app config
 * first and the ad config second. Each is applied only when its last-modified marker differs from
 * the stored one: the new JSON is saved to private preferences, the list is replaced and the view
 * is refreshed. Ads of target type 2 are linked to matching app entries, so the apps must be
 * replaced before the ads. After any response, the empty state is recomputed and a task is started
 * to check which listed apps are installed.
 */
package com.nd.commplatform.promot_obf;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.widget.NdGameListView;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import android.content.Context;

public final class ConfigResponseListener implements
		ResponseListener<UpdateResult> {

	final NdGameListView listView;

	public ConfigResponseListener(NdGameListView listView) {
		this.listView = listView;
	}

	// Empty when there are neither apps nor ads
	private void updateEmptyState() {
		setListVisible((NdGameListView.getApps(this.listView) == null || NdGameListView.getApps(this.listView).size() <= 0)
				&& (NdGameListView.getAds(this.listView) == null || NdGameListView.getAds(this.listView).size() <= 0));
	}

	// true hides the content and shows the empty view
	private void setListVisible(boolean flag) {
		if (flag) {
			NdGameListView.getContentView(this.listView).setVisibility(View.GONE);
			NdGameListView.getEmptyStateView(this.listView).setVisibility(View.VISIBLE);
		} else {
			NdGameListView.getContentView(this.listView).setVisibility(View.VISIBLE);
			NdGameListView.getEmptyStateView(this.listView).setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("unchecked")
	private void applyConfig(UpdateResult result) {
		String ad = result.getAdsLastModified();
		// The stored marker must not be null here, and GameListRefreshTask replaces a null with an
		// empty string. A null marker in the response never equals the stored one, so it counts as
		// changed.
		if (!NdGameListView.getAdsLastModified(this.listView).equals(ad)) {
			NdGameListView.setAdsLastModified(this.listView, ad);
			NdGameListView.getHostContext(this.listView).getSharedPreferences("nd_commplatform_game_list", Context.MODE_PRIVATE)
					.edit().putString("config_ads", result.toAdsJson().toString()).commit();
			NdGameListView.setAds(this.listView, result.getAds());
			for (AdEntry entry : NdGameListView.getAds(this.listView)) {
				// Type 2 ads carry an app id in the target action. For example, the action "42"
				// links the listed app whose id is 42. A non-numeric action or a null app list
				// throws inside the try, which only logs the error and leaves that ad without an
				// app.
				if ((entry.getTargetType() == 2) && (entry.getApp() == null))
					try {
						long ad_id = Long.parseLong(entry.getTargetAction());
						for (NdAppEntry item : NdGameListView.getApps(this.listView))
							if (item.getId() == ad_id) {
								entry.setApp(item);
								break;
							}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
			}
			NdGameListView.getAdsView(this.listView).setAds(NdGameListView.getAds(this.listView));
		}
	}

	private void applyAppConfig(UpdateResult result) {
		String lastModified = result.getAppLastModified();
		if (!NdGameListView.getAppLastModified(this.listView).equals(lastModified)) {
			NdGameListView.setAppLastModified(this.listView, lastModified);
			NdGameListView.getHostContext(this.listView).getSharedPreferences("nd_commplatform_game_list", Context.MODE_PRIVATE)
					.edit().putString("config_app", result.toAppJson().toString()).commit();
			NdGameListView.setApps(this.listView, result.getApps());
			NdGameListView
					.setCacheClearTask(this.listView, new CacheClearTask(this.listView));
			// The task clears cached details and then refreshes the adapter from the app list just
			// set.
			NdGameListView.getCacheClearTask(this.listView).execute(new Void[0]);
		}
	}

	@Override
	public void onResponse(BaseRequest<UpdateResult> baserequest, int code,
			UpdateResult result) {
		// Only code 0 counts as success. Every other code takes the failure branch.
		if (code == 0) {
			applyAppConfig(result);
			applyConfig(result);
		} else {
			// The failure toast appears only when no apps are shown.
			if ((NdGameListView.getApps(this.listView) == null)
					|| (NdGameListView.getApps(this.listView).size() <= 0))
				Toast.makeText(NdGameListView.getHostContext(this.listView), StringRes.loadFailed, Toast.LENGTH_SHORT).show();
		}
		
		// This runs after both success and failure, so the empty view matches whatever lists are
		// now held.
		updateEmptyState();
		NdGameListView.setInstalledAppsTask(this.listView, new InstalledAppsTask(this.listView));
		NdGameListView.getInstalledAppsTask(this.listView).execute(new Void[0]);
	}

}
