/*
 * Shows the download service's finished downloads as a three-column grid. retryLoad creates the
 * DownloadServiceClient; when it reports a true result, reloadThemes runs LoadThemesTask in the
 * background, which copies finished entries through updateThemes and posts refreshViews to the
 * handler. downloadedThemes is shared by those two threads and guarded by this view's monitor. The
 * constructor registers a broadcast receiver and destroy unregisters it.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.commonview.CommonAppView;
import com.nd.hilauncherdev.commonview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.util.AsyncExecutor;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists downloads in state 3, three per row. Data comes from DownloadServiceClient, which is created
 * only by retryLoad.
 */
public class LocalThemeListView extends CommonAppView {

	private View refreshButton;
	private NetNoDataAndSettingView noDataView;

	private ListView themeListView;
	private LinearLayout loadingView;
	private LinearLayout waitLayout;
	private LinearLayout errorLayout;

	private ThemeListAdapter themeAdapter;
	/**
	 * ThemeListAdapter uses this as the set of ids already added.
	 */
	HashMap<String, String> imageCache = new HashMap<String, String>();
	LayoutInflater inflater = null;

	Context context;

	protected DownloadServiceClient downloadManager = null;
	/**
	 * Created on the constructing thread, so posted tasks and refreshViews run there.
	 */
	Handler handler = new Handler();
	private ArrayList<BaseDownloadInfo> downloadedThemes = new ArrayList<BaseDownloadInfo>();
	private LocalThemeStateReceiver receiver;

	void updateThemes(Map<String, BaseDownloadInfo> downloads) {
		// A null map leaves the current list untouched.
		if (downloads != null) {
			// Same monitor as refreshViews, so the adapter never reads a half-built list.
			synchronized (this) {
				if (downloadedThemes == null) {
					downloadedThemes = new ArrayList<BaseDownloadInfo>();
				}
				downloadedThemes.clear();

				for (Map.Entry<String, BaseDownloadInfo> entry : downloads.entrySet()) {
					// Each entry is copied into a new BaseDownloadInfo rather than kept as given.
					BaseDownloadInfo info = new BaseDownloadInfo(entry.getValue());
					// keep only finished downloads
					if (info.getState() == BaseDownloadInfo.STATE_FINISHED) {

						downloadedThemes.add(info);
					}
				}
			}
		}

	}

	public LocalThemeListView(Context context) {
		super(context);
		this.context = context;
		registerReceiver();
		setContentLayout(R.layout.bdl_tme_list);
		// Assigned before initViews creates the adapter, whose getView inflates rows through it.
		inflater = LayoutInflater.from(this.context);
		initViews();
	}

	private void initViews() {
		themeListView = (ListView) findViewById(R.id.theme_shop_theme_list_grid);
		noDataView = (NetNoDataAndSettingView) findViewById(R.id.nodata_layout);
		loadingView = (LinearLayout) findViewById(R.id.loadingmid);
		waitLayout = (LinearLayout) findViewById(R.id.wait_layout2);
		errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);
		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshButton.setOnClickListener(new RetryClickListener(LocalThemeListView.this));

		loadingView.setVisibility(View.VISIBLE);

		themeAdapter = new ThemeListAdapter(LocalThemeListView.this);
		
		themeListView.setAdapter(themeAdapter);

	}

	/**
	 * Runs on the handler's thread after updateThemes.
	 */
	final void refreshViews() {
		synchronized (LocalThemeListView.this) {
			themeAdapter.clear();
			themeAdapter.addItems(downloadedThemes);
			themeAdapter.notifyDataSetChanged();
			
			loadingView.setVisibility(View.GONE);
			waitLayout.setVisibility(View.GONE);

			// An empty list after filtering shows the local no-data message.
			if (downloadedThemes.size() == 0) {
			    noDataView.setNoData(R.drawable.common_empty_view,
                        context.getString(R.string.theme_shop_v2_theme_nodata_local));
			    noDataView.setVisibility(View.VISIBLE);
			} else {
				noDataView.setVisibility(View.GONE);
			}
		}
	}

	private void initDownloadManager() {
		downloadManager = new DownloadServiceClient(context);
		// Results from the service come back through DownloadResultCallback, which posts to the
		// handler.
		downloadManager.setCallback(new DownloadResultCallback(LocalThemeListView.this));
	}

	private void registerReceiver() {
		try {
			if (receiver == null) {
				receiver = new LocalThemeStateReceiver(this);
			}
			// Listens for the download state broadcast action; a registration failure is only
			// printed.
			IntentFilter intentfilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			context.registerReceiver(receiver, intentfilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void unregisterReceiver() {
		try {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final synchronized void reloadThemes() {
		// Does nothing until the client reports ready, so a result before then triggers no load.
		if (downloadManager.isReady()) {
			AsyncExecutor.execute(new LoadThemesTask(LocalThemeListView.this));
		}
	}

	protected Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		if (url != null) {
			// "drawable:name" loads the drawable named after the last colon from this package; an
			// unknown name gives id 0 and a null result. Any other string is decoded as a file
			// path, and a null url gives null.
			if (url.startsWith("drawable:")) {
				Resources res = context.getResources();
				int id = res.getIdentifier(url.substring(url.lastIndexOf(":") + 1), "drawable", context.getPackageName());
				if (id != 0) {
					bitmap = BitmapFactory.decodeResource(res, id);
				}
			} else {
				bitmap = BitmapFactory.decodeFile(url);
			}
		}
		return bitmap;
	}

	@Override
	public void destroy() {
		super.destroy();
		// Any exception from release, including when retryLoad never ran and no client exists, is
		// ignored so the receiver is still unregistered.
		try {
			downloadManager.release();
		} catch (Exception e) {
		}
		unregisterReceiver();
		themeAdapter.getItems().clear();
		System.gc();
	}

	@Override
	public void setContentLayout(int resource) {
		LayoutInflater.from(context).inflate(resource, this);
	}

	public void retryLoad() {
		// Shows loading, hides the error and no-data views, then creates a fresh client; the grid
		// fills only after the client's callback reports true.
		needLoad = false;

		loadingView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);

		initDownloadManager();
	}

}
