package com.ralrazo.scenelib.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.scenelib.db.SceneDao;
import com.ralrazo.scenelib.db.SceneDatabase;
import com.ralrazo.scenelib.db.UploadingDao;

/**
 * The settings' "delete scene data" (the stored own scenes and unsent posts) and the list footers
 * of the scene screens: "loading more" and end-of-list notes.
 */
public class SceneDeleteHelper {
	/** Empties the user_scene and uploading tables and says so. */
	public static void deleteScene(Context context) {
		SceneDatabase.getInstance().init(context, "");
		SceneDao.clearAll();
		UploadingDao.clearAll();
		Toast.makeText(context, "已清除情景数据", Toast.LENGTH_SHORT).show();
	}

	/** A small spinner row shown while the next page loads. */
	public static LinearLayout createLoadingFooter(Context context) {
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		int pad = dp(context, 8);
		footer.setPadding(pad, pad, pad, pad);
		footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		return footer;
	}

	/** A grey centred note, e.g. "没有更多评论". */
	public static TextView createTextFooter(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		int pad = dp(context, 12);
		view.setPadding(pad, pad, pad, pad);
		view.setText(text);
		return view;
	}

	/** The same note; large gives it the room of an empty page instead of a footer row. */
	public static TextView createStyledTextFooter(Context context, String text, boolean large) {
		TextView view = createTextFooter(context, text);
		if (large) {
			int pad = dp(context, 48);
			view.setPadding(pad, pad, pad, pad);
			view.setTextSize(16);
		}
		return view;
	}

	private static int dp(Context context, int value) {
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
