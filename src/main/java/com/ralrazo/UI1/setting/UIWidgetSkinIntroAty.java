/*
 * Shows one widget skin passed in as JSON and lets the user download or update it, apply it to the
 * widgets, or delete it. onCreate parses the skin into a DownloadTask, derives its online,
 * directory and downloaded state, wires the buttons and starts the preview load. showButtons is
 * run again whenever the downloaded or downloading state changes, so the visible actions always
 * follow those two flags. A download runs on DownloadSkinThread while isDownloading hides every
 * action, and onDownloadFinished clears the flag, redraws the buttons and tells the user whether
 * it was a first download or an update.
 */
package com.ralrazo.UI1.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.UI1.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.Widget.render.DownloadTask;
import com.ralrazo.loading.ImageLoader;

import org.json.JSONObject;

import java.io.File;

/**
 * One widget skin of the skin manager (extra "skin": its JSON): preview, download (or update),
 * apply to the widgets, delete. Work threads report through messageHandler.
 */
public class UIWidgetSkinIntroAty extends UIBaseAty {

	/**
	 * Static, so it can be reached without an activity reference; each onCreate overwrites it with
	 * a handler bound to the newest instance.
	 */
	static Handler messageHandler;
	DownloadTask skinInfo;
	ImageLoader skinDownloader;
	/**
	 * Volatile so a write on one thread is seen by the others; while true, a download click is
	 * ignored and showButtons hides download, apply and delete.
	 */
	volatile boolean isDownloading = false;
	private ImageView previewView;
	private View progressView;
	private View downloadButton;
	private View applyButton;
	private View deleteButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_skin_intro);
		messageHandler = new SkinIntroHandler(this);
		skinDownloader = ImageLoader.getInstance(this);
		skinInfo = new DownloadTask();
		try {
			// Any failure while parsing the skin extra ends the activity before a view is wired,
			// so nothing below runs without a parsed skin.
			skinInfo.parseJson(new JSONObject(getIntent().getStringExtra("skin")));
		} catch (Exception e) {
			finish();
			return;
		}
		// A skin with no download URL is marked as not online.
		skinInfo.setOnline(skinInfo.getDownloadUrl() != null);
		skinInfo.setSkinDir(ImageLoader.skinDir(skinInfo));
		skinInfo.setDownloaded(ImageLoader.isSkinSaved(skinInfo));

		((TextView) findViewById(R.id.skin_intro_title)).setText(skinInfo.getSubtitle());
		((TextView) findViewById(R.id.skin_intro_desc)).setText(skinInfo.getDescription());
		((TextView) findViewById(R.id.skin_intro_size)).setText(skinInfo.getSizeText());
		previewView = (ImageView) findViewById(R.id.skin_intro_preview);
		progressView = findViewById(R.id.skin_intro_progress);
		downloadButton = findViewById(R.id.skin_intro_download);
		applyButton = findViewById(R.id.skin_intro_apply);
		deleteButton = findViewById(R.id.skin_intro_delete);

		findViewById(R.id.skin_intro_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isDownloading) {
					return;
				}
				// Taken before the thread starts, so the download can be told apart as an update
				// of an installed copy or a first download.
				skinInfo.setReplacing(skinInfo.isDownloaded());
				// The flag is set before showButtons so all three action buttons are hidden for
				// the length of the download.
				isDownloading = true;
				showButtons();
				new DownloadSkinThread(UIWidgetSkinIntroAty.this).start();
			}
		});
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applying stores the skin's directory as the widget skin path in the application
				// context.
				WidgetUtils.setSkinPath(getApplicationContext(), skinInfo.getSkinDir());
				Toast.makeText(UIWidgetSkinIntroAty.this, R.string.skin_intro_applied, Toast.LENGTH_SHORT).show();
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(UIWidgetSkinIntroAty.this)
						.setMessage(getString(R.string.skin_intro_delete_ask, skinInfo.getSubtitle()))
						.setPositiveButton(R.string.skin_intro_delete, new DeleteSkinClickListener(UIWidgetSkinIntroAty.this))
						.setNegativeButton(android.R.string.cancel, new CloseClickListener(UIWidgetSkinIntroAty.this))
						.show();
			}
		});
		// Sets the first button state from the downloaded flag derived above.
		showButtons();

		// Uses the skin's own local image when it has one; otherwise a PNG named after the skin id
		// next to the skin directory, e.g. skin directory /x/skins/12 gives /x/skins/12.png.
		String previewPath = skinInfo.hasLocalImage() ? skinInfo.getImagePath()
				: new File(skinInfo.getSkinDir()).getParent() + File.separator + skinInfo.getSkinId() + ".png";
		Bitmap preview = skinDownloader.load(skinInfo.getImageUrl(), previewPath, new WidgetSkinIntroImageListener(this));
		// A bitmap returned at once is shown without fading; until showPreview runs, the progress
		// view stays visible.
		if (preview != null) {
			showPreview(preview, false);
		}
	}

	/** Download (or update) while the skin is not on the device or is outdated; apply and delete once it is. */
	private void showButtons() {
		boolean downloaded = skinInfo.isDownloaded();
		// Example: downloaded and updatable shows an Update button; downloaded and current hides
		// it; not downloaded shows Download.
		downloadButton.setVisibility(!isDownloading && (!downloaded || skinInfo.isUpdatable()) ? View.VISIBLE : View.GONE);
		((TextView) downloadButton).setText(downloaded ? R.string.skin_intro_update : R.string.skin_intro_download);
		applyButton.setVisibility(downloaded && !isDownloading ? View.VISIBLE : View.GONE);
		deleteButton.setVisibility(downloaded && !isDownloading ? View.VISIBLE : View.GONE);
	}

	/** Shows the preview; one fetched from the store fades in. */
	void showPreview(Bitmap bitmap, boolean fetched) {
		progressView.setVisibility(View.GONE);
		previewView.setImageBitmap(bitmap);
		// Only an image fetched later fades in, over 300 ms from transparent to opaque.
		if (fetched) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(300);
			previewView.startAnimation(fade);
		}
	}

	/** The download thread saved the skin; replaced is 1 when an installed skin was updated. */
	void onDownloadFinished(int replaced) {
		// Clearing the flag first lets showButtons bring back the actions that match the new
		// downloaded state.
		isDownloading = false;
		showButtons();
		Toast.makeText(this, replaced == 1 ? R.string.skin_intro_updated : R.string.skin_intro_downloaded,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id gets the same deleting progress dialog, which cannot be dismissed with
		// the back key.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.skin_intro_deleting));
		dialog.setCancelable(false);
		return dialog;
	}
}
