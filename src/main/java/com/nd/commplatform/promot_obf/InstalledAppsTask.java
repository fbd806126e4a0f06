/*
 * Checks on a background thread which listed apps are installed. It stores each result in the
 * view's install-state map by app id and returns the installed apps. On the main thread it moves
 * those apps to the end of the list. On API 10 and lower this is a one-time full rebuild;
 * otherwise each app is removed from and re-added to the adapter, followed by a change notice.
 */
package com.nd.commplatform.promot_obf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.nd.commplatform.widget.NdGameListView;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import java.util.ArrayList;
import android.content.Context;

public final class InstalledAppsTask extends AsyncTask {
	final NdGameListView listView;

	public InstalledAppsTask(NdGameListView listView) {
		this.listView = listView;
	}

	private boolean isInstalled(PackageManager packageManager, String packageName) {
		boolean _bRet = false;
		PackageInfo _pkg = null;

		if (!TextUtils.isEmpty(packageName)) {
			try {
				// An unknown package throws NameNotFoundException and leaves the info null, so the
				// app counts as not installed.
				_pkg = packageManager.getPackageInfo(packageName, 0);
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			}
			if (_pkg != null) {
				_bRet = true;
			}
		}

		return _bRet;
	}

	@SuppressWarnings("unchecked")
	protected ArrayList<NdAppEntry> collectInstalledApps(Void[] arrayOfVoid) {
		// With no app list loaded, the result is null.
		if (NdGameListView.getApps(this.listView) == null) {
			return null;
		}
		PackageManager _pManager = this.listView.getContext().getPackageManager();
		ArrayList<NdAppEntry> _installedApps = new ArrayList<NdAppEntry>();
		for (NdAppEntry app : NdGameListView.getApps(listView)) {
			boolean isInstalled = isInstalled(_pManager, app.getPackageName());
			// The install-state map is written from the background thread.
			NdGameListView.getInstallStates(this.listView).put(app.getId(), Boolean.valueOf(isInstalled));
			
			if (isInstalled) {
				_installedApps.add(app);
			}
		}

		return _installedApps;
	}

	protected void applyInstalledApps(ArrayList<NdAppEntry> _installedApps) {
		if ((NdGameListView.getGameListAdapter(this.listView) == null) || (NdGameListView.getApps(this.listView) == null)) {
			return;
		}
		
		SharedPreferences _prefs = NdGameListView.getHostContext(this.listView).getSharedPreferences("nd_commplatform_game_list",
						Context.MODE_PRIVATE);
		// The flag defaults to true and is set to false after the rebuild, so this branch runs
		// once per preferences store, and only on API 10 or lower.
		if ((_prefs.getBoolean("config_install", true)) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)) {
			// removeAll followed by addAll moves the installed apps to the end and keeps their
			// order. For example, [A, B, C] with B installed becomes [A, C, B].
			NdGameListView.getApps(this.listView).removeAll(_installedApps);
			NdGameListView.getApps(this.listView).addAll(_installedApps);
			NdGameListView.getGameListAdapter(this.listView).clearItems();
			NdGameListView.getGameListAdapter(this.listView).refresh();
			_prefs.edit().putBoolean("config_install", false).commit();
		} else {
			// The same move is done item by item through the adapter; the view's own list is left
			// unchanged.
			for (NdAppEntry app : _installedApps) {
				NdGameListView.getGameListAdapter(this.listView).removeItem(app);
				NdGameListView.getGameListAdapter(this.listView).addItem(app);
			}

			NdGameListView.getGameListAdapter(this.listView).notifyDataSetChanged();
		}
	}

	@Override
    protected Object doInBackground(Object[] arrayOfObject) {
		return collectInstalledApps((Void[]) arrayOfObject);
	}

	@Override
	@SuppressWarnings("unchecked")
    protected void onPostExecute(Object _installedApps) {
        applyInstalledApps((ArrayList<NdAppEntry>) _installedApps);
	}
}
