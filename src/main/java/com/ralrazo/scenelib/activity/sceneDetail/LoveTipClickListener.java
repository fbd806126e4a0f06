/*
 * Hides the love tip when tapped and stores "true" under KEY_SHOWED_LOVE in the scene cache.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.view.View;

import com.ralrazo.scenelib.data.SceneCache;

class LoveTipClickListener implements View.OnClickListener {
    final SceneDetailPresenterView outer;

    LoveTipClickListener(SceneDetailPresenterView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        SceneCache.getInstance(outer.context).saveString("KEY_SHOWED_LOVE", "true");

    }

}
