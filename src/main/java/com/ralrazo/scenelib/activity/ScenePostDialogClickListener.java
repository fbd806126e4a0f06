/*
 * Handles the buttons of a dialog on the scene posting screen. The negative button only dismisses
 * the dialog. The positive button broadcasts a launcher request to add a home-screen shortcut for
 * the scene camera. Every branch ends by calling the callback's onDone.
 */
package com.ralrazo.scenelib.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralrazo.UI1.R;
import com.ralrazo.UI1.UIMainActivity;

class ScenePostDialogClickListener implements DialogInterface.OnClickListener {
	final ScenePostActivity activity;
	private final ScenePostCallback callback;

	ScenePostDialogClickListener(ScenePostActivity activity, ScenePostCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			// Falls through into default once the camera shortcut is asked for.
			Intent camera = new Intent(UIMainActivity.ACT_SCENE_CAMERA);
			camera.setClassName(activity.activityContext, UIMainActivity.class.getName());
			// The shortcut carries the camera intent as EXTRA_SHORTCUT_INTENT, so tapping it
			// starts UIMainActivity with the scene camera action.
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "情景相机");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(activity.activityContext, R.drawable.camera_circle));
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, camera);
			activity.sendBroadcast(shortcut);
		default:
			break;
		}
		callback.onDone();
	}
}
