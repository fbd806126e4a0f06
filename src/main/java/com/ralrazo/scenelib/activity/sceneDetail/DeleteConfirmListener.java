/*
 * Handles the delete confirmation dialog. Confirming starts a DeleteSceneTask for the current page
 * and closes the activity at once, and cancelling only dismisses the dialog.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.content.DialogInterface;

/**
 * 删除确认对话框事件监听器
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final SceneDetailActivity activity;

    DeleteConfirmListener(SceneDetailActivity sceneDetailActivity) {
        activity = sceneDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                DeleteSceneTask deleteSceneTask = new DeleteSceneTask(activity);
                deleteSceneTask.execute();
                // The task is not awaited, so its toast and broadcast happen after the activity
                // has begun finishing.
                activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
			default:
				break;
        }
    }

}
