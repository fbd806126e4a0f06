/*
 * Backs the voice-package list: getView binds each VoicePackage to a recycled row and attaches
 * UseClickListener and ActionClickListener, which drive downloads. The shared currentPackage hands
 * the package from step to step. startDownload sets it and starts ServerRequestThread, whose
 * DownloadCallback starts InstallThread, which posts results to handler. A finished download ends
 * in applyVoice, which makes that package the active voice. handler is created with the adapter,
 * so the constructing thread needs a Looper.
 */
package com.ralrazo.UI1.Alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.UI.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.ralrazo.loading.SizeFormatter;
import com.nd.calendar.almanac2.TextFileUtils;
import com.nd.calendar.core.ConfigHelper;

import java.io.File;
import java.text.DecimalFormat;

public class VoicePackageAdapter extends BaseListAdapter {
	Context context;
	private LayoutInflater inflater = null;
	private VoicePackageList packages;
	/**
	 * Groups hit counts in thousands, for example 12345 shows as 12,345 in locales that use a
	 * comma.
	 */
	private DecimalFormat sizeFormat = new DecimalFormat("###,###,###");
	VoiceDownloadManager voiceManager;
	/**
	 * Package that the current click, download or apply step works on; it starts as the manager's
	 * current voice and is overwritten by each click and by startDownload.
	 */
	VoicePackage currentPackage;
	ConfigHelper dataManager;
	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private boolean hideHits = false;
	/**
	 * Message codes that DownloadHandler and InstallThread also use as literals.
	 */
	private final int msgImage = 2;
	private final int msgInstalled = 3;
	private final int msgFailed = 4;
	private final int msgSwitch = 5;
	/**
	 * Values of VoicePackage.status: 0 for idle and 1 for downloading.
	 */
	private final int flagOff = 0;
	private final int flagOn = 1;

	Handler handler = new DownloadHandler(this);
	/**
	 * Static, so all adapter instances share one slot; DownloadCallback stores each new
	 * InstallThread here.
	 */
	static Thread downloadThread;

	/**
	 * True while an InstallThread runs; startDownload shows a toast and returns while it is set.
	 */
	boolean downloading = false;

	public VoicePackageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		voiceManager = VoiceDownloadManager.getInstance(this.context);
		currentPackage = voiceManager.getCurrentVoice();
		dataManager = ConfigHelper.getInstance(context);
		imageLoader = ImageLoader.getInstance();
		// Loading, empty-URL and failed icons all show the same placeholder drawable; images are
		// cached in memory and on disk and decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.filetypeubi)
				.showImageForEmptyUri(R.drawable.filetypeubi)
				.showImageOnFail(R.drawable.filetypeubi).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setPackages(VoicePackageList packages) {
		this.packages = packages;
	}

	public void setHideHits(boolean hideHits) {
		this.hideHits = hideHits;
	}

	@Override
	public int getCount() {
		if (packages != null) {
			return packages.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the package; getView reads packages directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ViewHolder holder = null;
		// Child views are looked up only for a new row. A recycled row gets its holder back from
		// the tag_holder key, which leaves the plain tag free for the package.
		if (convertView == null) {
			view = inflater.inflate(R.layout.at_voicepackage_list_item, parent,
					false);
			holder = new ViewHolder(this);
			holder.headerView = (TextView) view.findViewById(R.id.list_header);
			holder.nameView = (TextView) view
					.findViewById(R.id.voice_pack_name);
			holder.sizeView = (TextView) view
					.findViewById(R.id.voice_pack_size);
			holder.iconView = (ImageView) view
					.findViewById(R.id.voice_pack_icon);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.voice_pack_process);
			holder.hitsView = (TextView) view
					.findViewById(R.id.voice_pack_hits);
			holder.ratingBar = (RatingBar) view
					.findViewById(R.id.voice_pack_ratingBar);
			holder.actionButton = (Button) view
					.findViewById(R.id.voice_pack_action);
			holder.updateButton = (Button) view
					.findViewById(R.id.voice_package_update);
			view.setTag(R.id.tag_holder, holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag(R.id.tag_holder);
		}

		// Rows past the end of packages are returned unbound.
		if (position < packages.size()) {
			VoicePackage pack = packages.get(position);
			view.setTag(pack);
			// Binding runs under the package's monitor, so it cannot interleave with other code
			// that synchronizes on the same package.
			synchronized (pack) {
				holder.nameView.setText(pack.getName());
				String size = SizeFormatter.formatSize(pack.getSize());
				holder.sizeView.setText(size);
				holder.ratingBar.setRating(pack.getStars());
				// The update button shows only for a package that is flagged updatable but not
				// installed.
				if (!pack.isInstalled() && pack.isUpdatable()) {
					holder.updateButton.setVisibility(View.VISIBLE);
					holder.updateButton.setText("更新");
				} else {
					holder.updateButton.setVisibility(View.GONE);
				}
				if (hideHits) {
					((View) holder.hitsView.getParent())
							.setVisibility(View.INVISIBLE);
				} else {
					// Zero or negative hits hide the whole hits container, and INVISIBLE keeps its
					// space in the layout.
					if (pack.getHits() <= 0) {
						((View) holder.hitsView.getParent())
								.setVisibility(View.INVISIBLE);
					} else {
						holder.hitsView.setText(sizeFormat.format(pack
								.getHits()));
						((View) holder.hitsView.getParent())
								.setVisibility(View.VISIBLE);
					}
				}
				// An updatable package shows the in-use label if its id equals the saved active id
				// and the use label otherwise; a package that is not updatable shows its download
				// state, with status 1 meaning downloading.
				if (pack.isUpdatable()) {
					int currentVoiceId = ConfigFile.getConfigInt();
					if (pack.getId() == currentVoiceId) {
						holder.actionButton
								.setText("使用中");
						holder.actionButton
								.setBackgroundResource(com.nd.calendar.android.lib.R.drawable.subscribe_pannel_unsubscribe_normal);
					} else {
						holder.actionButton.setText("使用");
						holder.actionButton
								.setBackgroundResource(com.nd.calendar.android.lib.R.drawable.subscribe_pannel_subscribe_normal);
					}
				} else {
					if (pack.getStatus() == flagOn) {
						holder.actionButton.setText("下载中");
					} else {
						holder.actionButton.setText("下载");
					}
				}
				holder.iconUrl = pack.getIcon();
				imageLoader.displayImage(holder.iconUrl, holder.iconView, displayOptions);
				// New listeners are attached on each bind so that a recycled row's buttons act on
				// the package shown now.
				holder.updateButton
						.setOnClickListener(new UseClickListener(this, pack));
				holder.actionButton
						.setOnClickListener(new ActionClickListener(this, pack));
			}
		}
		return view;
	}

	/**
	 * Checks three blockers in order, and each shows a toast and returns: a download running in
	 * the manager, an empty SD card path, and this adapter's own InstallThread. Otherwise pack
	 * becomes the current voice and its download info is fetched on ServerRequestThread; the file
	 * download follows in DownloadCallback.
	 */
	protected void startDownload(VoicePackage pack) {
		if (VoiceDownloadManager.isDownloading()) {
			Toast.makeText(context, "已有语音包在下载，请稍后再试", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		String sdpath = AppFolderUtils.getSdCardPath();
		if (sdpath.length() < 1) {
			Toast.makeText(context, "未检测到SD卡，无法下载", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (downloading) {
			Toast.makeText(context, "正在下载中...", Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(context, "下载中，请不要退出", Toast.LENGTH_SHORT).show();
		voiceManager.setCurrentVoice(pack);
		currentPackage = pack;

		ServerRequestThread thread = new ServerRequestThread(this,
				new DownloadCallback(this, pack));
		thread.start();
	}

	/**
	 * Runs on the handler thread after InstallThread succeeds. It saves currentPackage's id as the
	 * active voice, passes baseDir plus the id and a separator, for example id 7 gives baseDir +
	 * "7/", to TextFileUtils.writeJson, and broadcasts that a voice was downloaded. It then sends
	 * AlarmReceivers the same isStop broadcast as ActionClickListener and runs downloadAlarmVoice.
	 */
	public void applyVoice(int flag) {
		int applyID = currentPackage.getId();
		int olaApplyID = ConfigFile.getConfigInt();
		ConfigFile.saveConfigValue(String.valueOf(applyID)); // Set Default
																// Value for
																// Voice
		currentPackage.setUpdatable(true);
		notifyDataSetChanged();
		TextFileUtils.writeJson(VoiceDownloadManager.baseDir + currentPackage.getId()
				+ File.separator, currentPackage,
				String.valueOf(currentPackage.getId()));
		Intent intent = new Intent();
		intent.setAction("com.ralrazo.voice.downloaded");
		context.sendBroadcast(intent);
		Intent sintent = new Intent();
		sintent.putExtra("fromAlarm", false);
		if (!AlarmSoundPlayer.stopped) {
			sintent.putExtra("isStop", true);

		} else {
			sintent.putExtra("isStop", false);
		}
		sintent.setAction("com.ralrazo.UI1.Alarm.AlarmReceivers");
		context.sendBroadcast(sintent);
		
		AlarmCityVoiceUpdater u = new AlarmCityVoiceUpdater(context);
		u.downloadAlarmVoice(currentPackage);
	}

}
