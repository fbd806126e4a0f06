/*
 * Acts on the two-button dialog for one background item, then always dismisses it. Which 0 saves
 * the item's path as background, passing false for flagged items and true otherwise; which 1
 * deletes an unflagged item's file and reloads the list, while flagged items are refused with a
 * toast saying built-in backgrounds cannot be deleted.
 */
package com.ralrazo.UI1.setting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.CommData.BkItemInfo;
import com.ralrazo.UI1.R;
import com.nd.calendar.almanac2.AppFolderUtils;

class BkItemDialogListener implements DialogInterface.OnClickListener {

	final UISetCalendarBkAty activity;
	private final BkItemInfo info;

	BkItemDialogListener(final UISetCalendarBkAty activity,
			final BkItemInfo info) {
		this.activity = activity;
		this.info = info;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			if (info.isM_bFlag()) {
				activity.bkManager.saveBkSettings(info.getM_strPath(), false);
			} else {
				activity.bkManager.saveBkSettings(info.getM_strPath(), true);
			}
			// The main view is hidden while isViewVisible runs and restored in finally, so it
			// comes back even if that call throws.
			View any = activity.findViewById(R.id.main);
			any.setVisibility(View.GONE);
			try {
				activity.bkManager.isViewVisible(any,
						activity.getWindowManager().getDefaultDisplay());
			} finally {
				any.setVisibility(View.VISIBLE);
			}
		}
			break;
		case 1: {
			if (info.isM_bFlag() == false) {
				try {
					// If the file is the current default, both stored background keys are removed
					// and committed before the file is deleted.
					if (activity.isDefaultBk(info.getM_strPath())) {
						activity.prefs
								.remove("MainBkPath");
						activity.prefs
								.remove("defaultMainBk");
						activity.prefs.commit();
					}
					AppFolderUtils.deleteFile(info.getM_strPath());
					activity.loadBkItems();
					activity.bkManager.isViewVisible(activity
							.findViewById(R.id.main),
							activity.getWindowManager()
									.getDefaultDisplay());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity, "自带背景图片不可以删除", Toast.LENGTH_LONG)
						.show();
			}
		}
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
