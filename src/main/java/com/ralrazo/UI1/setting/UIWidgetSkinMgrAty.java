/*
 * Lists the widget skins of the store in two tabs and opens a skin's page on tap. Tab 0 shows
 * netSkinList; loadNextPage starts a LoadPageThread for page currentPage + 1, and the footer row
 * serves as the load-more control. Tab 1 shows localSkinList, rebuilt from netSkinList by keeping
 * the skins that ImageLoader finds saved, so only store skins already loaded here can appear
 * there. Worker threads and the UI thread share both lists under each list's own monitor, handler
 * relays results to the UI thread, and message 4 redraws a tab.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UI1.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.Widget.render.DownloadTask;
import com.ralrazo.Widget.render.SkinList;
import com.ralrazo.loading.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget skin manager: tab 0 lists the skin store's skins page by page (LoadPageThread, "load
 * more" at the end), tab 1 the store's skins that are on the device.
 */
public class UIWidgetSkinMgrAty extends UIBaseAty {

	String logTag = "UIWidgetSkinMgrAty";
	int currentTab = 0;
	/**
	 * Starts at -1 so the first request, currentPage + 1, asks for page 0.
	 */
	int currentPage = -1;
	/**
	 * Guards loadNextPage so a second page request cannot start while one is running.
	 */
	boolean isLoading = false;
	/**
	 * Once true, no further page is requested and the footer stays hidden when tab 0 is shown
	 * again.
	 */
	boolean isLastPage = false;
	final SkinList netSkinList = new SkinList();
	final SkinList localSkinList = new SkinList();
	ImageLoader skinManager;
	Handler handler;
	BaseAdapter netSkinAdapter;
	BaseAdapter localSkinAdapter;
	View progressBar;
	TextView statusText;
	View loadMoreView;
	private View tabBar;
	/**
	 * Index 0 is the store tab and index 1 the device tab, matching the position given to
	 * onTabAnimationEnd.
	 */
	private final View[] tabViews = new View[2];
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_skin_mgr);
		skinManager = ImageLoader.getInstance(this);
		handler = new SkinMgrHandler(this);
		netSkinAdapter = new SkinAdapter(netSkinList);
		localSkinAdapter = new SkinAdapter(localSkinList);

		findViewById(R.id.skin_mgr_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tabBar = findViewById(R.id.skin_mgr_tab_bar);
		tabViews[0] = findViewById(R.id.skin_mgr_tab_net);
		tabViews[1] = findViewById(R.id.skin_mgr_tab_local);
		for (int i = 0; i < tabViews.length; i++) {
			// Copied into a final local so each listener keeps its own tab index.
			final int tab = i;
			tabViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CalendarHelper.slideToView(tabBar, tabViews, tab, new SkinMgrAnimationListener(UIWidgetSkinMgrAty.this, tab));
				}
			});
		}
		loadMoreView = getLayoutInflater().inflate(R.layout.list_view_footer, null);
		progressBar = loadMoreView.findViewById(R.id.skin_mgr_progress);
		statusText = (TextView) loadMoreView.findViewById(R.id.skin_mgr_status);
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNextPage();
			}
		});
		listView = (ListView) findViewById(R.id.skin_mgr_list);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(loadMoreView);
		listView.setAdapter(netSkinAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition is used so a click on the footer, which carries no
				// DownloadTask, fails the instanceof check and opens nothing.
				Object skin = parent.getItemAtPosition(position);
				if (skin instanceof DownloadTask) {
					// The skin travels as a JSON string under "skin", the extra the intro page
					// parses in its onCreate.
					startActivity(new Intent(UIWidgetSkinMgrAty.this, UIWidgetSkinIntroAty.class)
							.putExtra("skin", ((DownloadTask) skin).toJsonObject().toString()));
				}
			}
		});
		loadNextPage();
	}

	/** Back from a skin's page: its download state may have changed. */
	@Override
	protected void onRestart() {
		super.onRestart();
		// The refresh runs on its own thread, because isSkinSaved is checked for every skin.
		new RefreshThread(this).start();
	}

	private void loadNextPage() {
		// Both a running request and a reached last page make a footer click do nothing.
		if (isLoading || isLastPage) {
			return;
		}
		isLoading = true;
		progressBar.setVisibility(View.VISIBLE);
		statusText.setText(R.string.skin_task_loading);
		// The page number is computed here, while currentPage itself is not changed.
		new LoadPageThread(this, currentPage + 1).start();
	}

	/** The tab indicator reached tab position: show its list and rebuild it. */
	void onTabAnimationEnd(int position) {
		currentTab = position;
		// Switching adapters also swaps which copied rows the list shows.
		listView.setAdapter(position == 0 ? netSkinAdapter : localSkinAdapter);
		// The footer shows only on the store tab and only while more pages may exist.
		loadMoreView.setVisibility(position == 0 && !isLastPage ? View.VISIBLE : View.GONE);
		new RefreshThread(this).start();
	}

	/** Marks which skins of list are on the device. */
	void updateNetList(boolean cancelled, SkinList list) {
		// cancelled is tested before each skin; when true, no skin is marked.
		for (DownloadTask skin : list) {
			if (cancelled) {
				return;
			}
			skin.setDownloaded(ImageLoader.isSkinSaved(skin));
		}
	}

	/** Rebuilds the device's skins from the store's list; with notify, message 4 redraws tab's list. */
	void updateLocalList(boolean cancelled, boolean notify, int tab) {
		SkinList saved = new SkinList();
		// The result is built in a separate list while netSkinList is locked, so localSkinList is
		// cleared and refilled in one short locked step and an adapter copying it never sees it
		// half-built.
		synchronized (netSkinList) {
			for (DownloadTask skin : netSkinList) {
				if (cancelled) {
					return;
				}
				if (ImageLoader.isSkinSaved(skin)) {
					saved.add(skin);
				}
			}
		}
		synchronized (localSkinList) {
			localSkinList.clear();
			localSkinList.addAll(saved);
		}
		if (notify) {
			// The tab travels in arg1 of message 4, so the handler knows which list to redraw.
			handler.sendMessage(handler.obtainMessage(4, tab, 0));
		}
	}

	/**
	 * One row per skin: its name, and its size or that it is on the device. The list threads fill
	 * the skins; the rows are the copy taken when the UI thread is told (notifyDataSetChanged).
	 */
	private class SkinAdapter extends BaseAdapter {
		private final SkinList skins;
		/**
		 * The UI thread reads only this copy, so the shared list can change on other threads
		 * without affecting a layout pass.
		 */
		private List<DownloadTask> rows = new ArrayList<DownloadTask>();

		SkinAdapter(SkinList skins) {
			this.skins = skins;
		}

		@Override
		public void notifyDataSetChanged() {
			// The copy is taken under the list's lock, the same monitor the list threads hold
			// while they write.
			synchronized (skins) {
				rows = new ArrayList<DownloadTask>(skins);
			}
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the skin's id.
			return rows.get(position).getSkinId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its two texts are reset.
			View row = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.widget_skin_mgr_row, parent, false);
			DownloadTask skin = rows.get(position);
			((TextView) row.findViewById(android.R.id.text1)).setText(skin.getSubtitle());
			((TextView) row.findViewById(android.R.id.text2)).setText(
					skin.isDownloaded() ? getString(R.string.skin_task_downloaded) : skin.getSizeText());
			return row;
		}
	}
}
