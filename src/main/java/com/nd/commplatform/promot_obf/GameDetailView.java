/*
 * Builds the game detail screen from one inflated layout. The constructor finds the header views,
 * the state button and the gallery, and bind fills the header, the expandable description, the
 * screenshots and the info fields. A DownloadObserver ties the state button to the download
 * matching the entry's package name and version code. onPause, onResume and refreshState manage
 * that tie, and release stops pending image loads.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.nd.commplatform.widget.ExpandableTextView;
import com.nd.commplatform.widget.GamePhotoGallery;
import com.nd.commplatform.widget.NdGameStateButton;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

import java.text.DecimalFormat;

public class GameDetailView {
	private ViewGroup container;
	private SmartImageView iconImage;
	private TextView nameView;
	private TextView sizeView;
	private TextView dateView;

	private GamePhotoGallery photoGallery;
	private NdGameStateButton stateButton;
	/**
	 * Holds the state button registered in bindHeader and binds it by package name and version
	 * code.
	 */
	private DownloadObserver stateHelper = new DownloadObserver();

	private Spanned descriptionText;

	ExpandableTextView descriptionView;
	ImageView expandButton;

	private AppDetail detail;
	private NdAppEntry appEntry;

	View rootView;
	CustomDialog dialog;

	public GameDetailView(Context context) {
		rootView = View.inflate(context,
				LayoutRes.game_detail, null);

		initViews();
	}

	/**
	 * Steps by 1024 with one decimal: 500 gives "500B", 1536 gives "1.5KB" and 3145728 gives
	 * "3.0MB".
	 */
	private static String formatSize(long size) {
		if (size < 1024) {
			return String.valueOf(size) + "B";
		} else if (size < 1048576) {
			return new DecimalFormat("0.0").format((double) size / 1024)
					+ "KB";
		} else {
			return new DecimalFormat("0.0").format((double) size
					/ 1048576.0) + "MB";
		}
	}

	private void setTextById(int id, String text) {
		TextView tv = (TextView) rootView.findViewById(id);
		tv.setText(text);
	}

	private void initViews() {
		container = (ViewGroup) rootView.findViewById(IdRes.detail_header);
		container.setBackgroundColor(0xffeeeeee);

		iconImage = (SmartImageView) container
				.findViewById(IdRes.icon);
		nameView = (TextView) container
				.findViewById(IdRes.name);
		sizeView = (TextView) container
				.findViewById(IdRes.size);
		dateView = (TextView) container
				.findViewById(IdRes.date);

		stateButton = (NdGameStateButton) rootView
				.findViewById(IdRes.gamestate_button_detail);
		photoGallery = (GamePhotoGallery) rootView
				.findViewById(IdRes.photo_gallery);
	}

	private void bindHeader() {
		iconImage.setImageUrl(detail.getIconUrl(), ImageRes.default_icon);
		nameView.setText(detail.getAppName());
		// The size line fills size_format with the version name and the formatted file size.
		sizeView.setText(rootView.getContext().getResources()
				.getString(StringRes.size_format,
						appEntry.getVersionName(), formatSize(appEntry.getFileSize())));
		dateView.setText(appEntry.getUpdateDate());
		dateView.requestFocus();

		// The button is registered with the observer, given the entry, then bound to that entry's
		// package name and version code.
		stateHelper.register(stateButton);
		stateButton.setAppEntry(appEntry);
		stateHelper.updateBinding(stateButton, appEntry.getPackageName(),
				appEntry.getVersionCode());
	}

	private void bindDescription() {
		descriptionText = Html.fromHtml(detail
				.getDescription());

		descriptionView = (ExpandableTextView) rootView
				.findViewById(IdRes.description);
		descriptionView.setText(descriptionText);

		expandButton = (ImageView) rootView
				.findViewById(IdRes.expand_button);
		descriptionView.setExpandButton(expandButton, 4);
		expandButton.setOnClickListener(new ExpandClickListener(this));
	}

	private void bindScreenshots() {
		String[] keys = detail.getImages();
		// With no image URLs the gallery is hidden; otherwise the click listener gets the same
		// array so a tap can refer to its image.
		if (keys == null || keys.length == 0) {
			photoGallery.setVisibility(View.GONE);
		} else {
			photoGallery.setVisibility(View.VISIBLE);
			photoGallery.setImageUrls(keys);
			photoGallery.setOnImageClickListener(new ScreenshotClickListener(this, keys));
		}
	}

	private void bindInfo() {
		setTextById(IdRes.version_name,
				detail.getVersionName());
		setTextById(IdRes.author, detail.getAuthor());
		// Keeps only the first 10 characters of the update time, so that string must be at least
		// 10 long.
		setTextById(IdRes.update_time, detail
				.getUpdateTime().substring(0, 10));
		setTextById(IdRes.firmware_versions,
				detail.getSupportedFirmwareVersions());
	}

	public void onPause() {
		stateHelper.unregisterAll();
	}

	public void bind(AppDetail data, NdAppEntry entry) {
		appEntry = entry;
		detail = data;

		// Both must be non-null, or nothing is bound and the views keep their earlier content.
		if (detail != null && appEntry != null) {
			bindHeader();
			bindDescription();
			bindScreenshots();
			bindInfo();
		}
	}

	public void onResume() {
		stateHelper.release();
	}

	public void refreshState() {
		if (appEntry != null) {
			// Drops the old binding and binds the same entry again so the button shows its current
			// download state; does nothing before bind gets an entry.
			stateHelper.unregister(stateButton);
			stateButton.setAppEntry(appEntry);
			stateHelper.updateBinding(stateButton, appEntry.getPackageName(), appEntry.getVersionCode());
		}
	}

	public View getRootView() {
		return rootView;
	}

	public void release() {
		if (photoGallery != null) {
			photoGallery.release();
		}

		if (iconImage != null) {
			iconImage.cancelLoading();
		}
	}
}
