/*
 * Acts on the item picked in the more-options list that SceneDetailActivity.onClick builds. Index
 * 0 saves the current page image, index 1 either asks to delete the scene or opens the report
 * screen, and any other index, which is the cancel entry, dismisses the dialog. The cases here
 * must follow the order of the items array in onClick.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.ralrazo.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.ReportActivity;
import com.ralrazo.scenelib.model.SceneInfo;

/**
 * 更多选项对话框事件监听器
 */
class MoreOptionsListener implements DialogInterface.OnClickListener {
    final SceneDetailActivity activity;

    MoreOptionsListener(SceneDetailActivity sceneDetailActivity) {
        activity = sceneDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // saveCurrentImage shows its own toast when no SD path is found, so only success
                // is reported here.
                if (activity.saveCurrentImage()) {
                    Toast.makeText(activity.activityContext, R.string.image_saved_to_sdcard, Toast.LENGTH_LONG).show();
                }
                break;
	        case 1:
		        // Same creatorId versus account id check as the menu label, so the label shown
		        // and the action taken agree.
		        final SceneInfo scene = activity.pageAdapter.getScene(activity.viewPager.getCurrentItem());
		        if (scene.creatorId == LoginManager.getInstance(activity.activityContext).getAccountId()) {
			        AlertDialog confirmDialog;
			        // Both buttons go to the activity's deleteListener, which tells them apart by
			        // the which argument.
			        confirmDialog = new AlertDialog.Builder(activity.activityContext).setTitle("提示")
					        .setMessage(activity.getString(R.string.confirm_to_delete_caption))
					        .setPositiveButton(activity.getString(R.string.confirm), activity.deleteListener)
					        .setNegativeButton(activity.getString(R.string.cancel), activity.deleteListener).show();
		        } else {
			        Intent intent = new Intent(activity.activityContext, ReportActivity.class);
			        // The scene goes to ReportActivity under the key SCENE.
			        intent.putExtra("SCENE", scene);
			        activity.startActivity(intent);
		        }

		        break;
            default:
                dialog.dismiss();
        }
    }
}
