/*
 * Handles the delete confirmation for one scene comment. The negative button only closes the
 * dialog, and the positive button asks the data loader to delete the item.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.content.DialogInterface;

import com.ralrazo.scenelib.model.SceneItem;

class RemoveDialogListener implements DialogInterface.OnClickListener {
    final SceneDetailPresenterView outer;

    private SceneItem item;

    RemoveDialogListener(SceneDetailPresenterView outer, SceneItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // BUTTON2 is the legacy constant for the negative button and BUTTON1 the one for the
        // positive button.
        case DialogInterface.BUTTON2:
            dialog.dismiss();
            break;
        case DialogInterface.BUTTON1:
            // 移除场景
            outer.dataLoader.deleteComment(item);
            break;
        }
    }
}
