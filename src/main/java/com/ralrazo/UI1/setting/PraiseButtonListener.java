package com.ralrazo.UI1.setting;

import android.view.View;

/**
 * The primary button of the rate dialog (action code 0): no target to open, so the choice is
 * saved and the dialog closes.
 */
class PraiseButtonListener implements View.OnClickListener {
    final AppRaiseDialogActivity host;
    private final String act;
    private final String label;

    PraiseButtonListener(AppRaiseDialogActivity host, String act, String label) {
        this.host = host;
        this.act = act;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        host.saveAndFinish(act, label);
    }
}
