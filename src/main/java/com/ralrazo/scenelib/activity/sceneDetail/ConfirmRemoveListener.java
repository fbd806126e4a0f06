/*
 * Handles the options dialog for one scene comment. The first choice opens the delete confirmation
 * when itemId owns the item or created the scene, and reports the item otherwise; the second
 * choice always reports it.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.content.DialogInterface;

import com.ralrazo.scenelib.model.SceneItem;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    final SceneDetailPresenterView outer;

    private final long itemId;
    private final SceneItem item;

    ConfirmRemoveListener(SceneDetailPresenterView outer, SceneItem item, long itemId) {
        this.outer = outer;
        this.item = item;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            // Example: with itemId 7 and item.userId 7, the delete dialog opens; if neither id
            // matches, the same choice falls back to a report.
            if (item.userId == itemId || outer.sceneDetail.creatorId == itemId) {
                outer.showDeleteDialog(item);
            } else {
                outer.dataLoader.reportComment(item);
            }
            break;
        case 1:
            outer.dataLoader.reportComment(item);
            break;
        }
    }
}
