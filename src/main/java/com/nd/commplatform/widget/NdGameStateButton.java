package com.nd.commplatform.widget;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.Button;

import com.nd.commplatform.promot_obf.AppLauncher;
import com.nd.commplatform.promot_obf.DownloadClickListener;
import com.nd.commplatform.promot_obf.GameDownloadListener;
import com.nd.commplatform.promot_obf.GameDownloadManager;
import com.nd.commplatform.promot_obf.DownloadPauseClickListener;
import com.nd.commplatform.promot_obf.DownloadStartClickListener;
import com.nd.commplatform.promot_obf.GameDownloadItem;
import com.nd.commplatform.promot_obf.GameStateClickListener;
import com.nd.commplatform.promot_obf.LaunchClickListener;
import com.nd.commplatform.promot_obf.StringRes;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

/**
 * The game's action button: download, pause (while downloading, with the percentage), resume
 * (paused or failed), install (downloaded) or open (installed). It follows the game's download as
 * a GameDownloadListener.
 */
public class NdGameStateButton extends Button implements GameDownloadListener {
	private NdAppEntry appEntry;

	public NdGameStateButton(Context context) {
		super(context);
	}

	public NdGameStateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static NdAppEntry getAppEntry(NdGameStateButton button) {
		return button.appEntry;
	}

	/** Downloads need the external storage. */
	public static boolean isDownloadAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public void setAppEntry(NdAppEntry entry) {
		appEntry = entry;
		updateState(entry);
	}

	/**
	 * Shows what can be done with the game now: open it when installed, else follow its download,
	 * else offer the download.
	 */
	public void updateState(NdAppEntry entry) {
		if (entry == null) {
			return;
		}
		if (AppLauncher.getInstance().isInstalled(getContext(), entry.getPackageName())) {
			setText(StringRes.launch);
			setOnClickListener(new LaunchClickListener(this));
			return;
		}
		GameDownloadItem item = GameDownloadManager.getInstance().findDownload(entry.getPackageName(),
				entry.getVersionCode());
		if (item == null) {
			setText(StringRes.download);
			setOnClickListener(new DownloadClickListener(this));
		} else {
			item.reportStateTo(this);
		}
	}

	@Override
	public void onProgress(GameDownloadItem item, int state, int progress, long position, long length) {
		switch (state) {
		case 1:
		case 2:
			setText(StringRes.install);
			setOnClickListener(new DownloadPauseClickListener(this));
			break;
		case 3841:
			setText(getResources().getString(StringRes.pause) + " " + progress + "%");
			setOnClickListener(new DownloadStartClickListener(this));
			break;
		case 3844:
			setText(StringRes.waiting);
			setOnClickListener(new DownloadStartClickListener(this));
			break;
		case 3842:
		case 3848:
			setText(StringRes.resume);
			setOnClickListener(new GameStateClickListener(this));
			break;
		default:
			// 0: no download, 3856: download removed.
			if (appEntry != null) {
				updateState(appEntry);
			}
			break;
		}
	}
}
