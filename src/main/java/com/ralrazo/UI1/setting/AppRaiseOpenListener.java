/*
 * Launches whatever the router builds from the given package name, then has the host dialog save
 * the choice and close.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.view.View;

import com.ralrazo.Control.ActionUrlRouter;

class AppRaiseOpenListener implements View.OnClickListener {
    final AppRaiseDialogActivity host;
    private final String packageName;
    private final String tag;

    AppRaiseOpenListener(AppRaiseDialogActivity host, String packageName, String tag) {
        this.host = host;
        this.packageName = packageName;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        // The package name is passed to the router as its URL argument.
        Intent intent = ActionUrlRouter.createIntentForUrl(view.getContext(), packageName);
        if(intent != null) {
            view.getContext().startActivity(intent);
        }

        // Runs whether or not an intent was built, so the dialog closes even when nothing was
        // launched.
        host.saveAndFinish(packageName, tag);
    }
}
