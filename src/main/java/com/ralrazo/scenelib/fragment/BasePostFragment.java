/*
 * onClick runs the gate checks and either starts sign-in through LoginManager with a
 * PostRequestCallback or goes straight to onLoginSuccess. onLoginSuccess opens the camera at once
 * or a camera/gallery dialog whose choice arrives in the dialog onClick. openCamera keeps the
 * target file URI in imageUri, which onActivityResult reads back after the shot; for a gallery
 * pick the path comes from the returned URI. A resolved path then opens ScenePostActivity with
 * path, method (the request code) and from.
 */
package com.ralrazo.scenelib.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.UI1.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.ScenePostActivity;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.data.SceneListTask;
import com.ralrazo.scenelib.data.SceneRepository;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.NetworkUtil;

import java.io.File;
import java.util.UUID;

/**
 * A post button as a fragment: the same checks as BasePostSceneActivity (network, then city, then
 * sign-in), then a photo from the camera (4097) or the gallery (4098) goes to ScenePostActivity
 * with "from" naming this fragment's class.
 */
public abstract class BasePostFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener {
	private Uri imageUri;

	@Override
	public void onClick(View view) {
		// While AvatarLoader reports busy, taps are dropped without any message.
		if (AvatarLoader.isBusy()) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), R.string.warning_load_fail, Toast.LENGTH_LONG).show();
		} else if (WeatherBackgroundManager.getInstance(getActivity()).getCurrentCity() == null) {
			Toast.makeText(getActivity(), "请先添加城市！", Toast.LENGTH_LONG).show();
		} else if (!SceneRepository.getInstance().isLoggedIn()) {
			LoginManager loginManager = LoginManager.getInstance(getActivity());
			loginManager.showProgress(getActivity(), "正在加载，请稍候...");
			// The callback gets this fragment and the login manager, so the flow can go on after
			// sign-in.
			loginManager.login(getActivity(), new PostRequestCallback(this, loginManager), true);
		} else {
			onLoginSuccess();
			new SceneListTask(getActivity()).start();
		}
	}

	/** Signed in: ask for the photo. */
	void onLoginSuccess() {
		// A stored scene_image_flag of 0 goes straight to the camera; any other value, and the
		// default 1 when unset, shows the choice dialog.
		if (ConfigHelper.getInstance(getActivity()).getInt("scene_image_flag", 1) == 0) {
			openCamera();
		} else {
			String[] selections = { getString(R.string.scene_pick_camera), getString(R.string.scene_pick_gallery) };
			new AlertDialog.Builder(getActivity()).setTitle(R.string.scene_pick_title).setItems(selections, this).create().show();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 is the camera entry; every other index opens the gallery with request code 4098.
		if (which == 0) {
			openCamera();
		} else {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4098);
		}
	}

	private void openCamera() {
		// The camera writes its photo to the image cache directory, so without mounted external
		// storage nothing is started.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(getActivity(), R.string.scene_no_sdcard, Toast.LENGTH_LONG).show();
			return;
		}
		// A random UUID name gives each shot a new file; the URI is kept because onActivityResult
		// takes the camera photo's path from this field, not from the returned intent.
		imageUri = Uri.fromFile(new File(CalendarApp.getImageCacheDir(getActivity()), UUID.randomUUID() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 4097);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks end here and open nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == 4097 && imageUri != null) {
			path = imageUri.getPath();
		} else if (requestCode == 4098 && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// A file: URI already holds the path; other URIs are looked up in the MediaStore DATA
			// column, and a null or empty cursor leaves path null.
			if (uri.toString().startsWith("file:")) {
				path = uri.getPath();
			} else {
				String[] fields = { MediaStore.Images.Media.DATA };
				Cursor cursor = getActivity().getContentResolver().query(uri, fields, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						path = cursor.getString(cursor.getColumnIndex(fields[0]));
					}
					cursor.close();
				}
			}
		}
		// No resolved path means nothing opens; method carries 4097 or 4098 so the next screen
		// knows the source.
		if (!TextUtils.isEmpty(path)) {
			Intent intent = new Intent(getActivity(), ScenePostActivity.class);
			intent.putExtra("path", path);
			intent.putExtra("method", requestCode);
			// getClass() gives the runtime subclass, so from names the concrete fragment, not this
			// base.
			intent.putExtra("from", getClass().getName());
			startActivity(intent);
		}
	}
}
