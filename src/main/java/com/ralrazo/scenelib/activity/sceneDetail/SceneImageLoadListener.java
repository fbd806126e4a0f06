/*
 * Reacts to the scene cover loading into the header image. On success for the current scene, it
 * sizes the header and its halo overlay to the picture's aspect ratio, ends loading and enables
 * sharing. If the view has meanwhile been tagged with another scene, it shows the cached 200-size
 * cover instead; a failed load only ends loading.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralrazo.scenelib.api.SceneApi;
import com.nd.calendar.core.EnvironmentInfo;

import java.util.List;

class SceneImageLoadListener extends SimpleImageLoadingListener {
    final SceneDetailPresenterView outer;

    SceneImageLoadListener(SceneDetailPresenterView outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadingStarted(String string, View view) {

    }

    @Override
    public void onLoadingComplete(String string, View view, Bitmap bitmap) {
        // The tag holds the scene id the view was requested for; a null tag counts as a match, so
        // only a different id takes this branch.
        if (outer.sceneImageView.getTag() != null && !((String) outer.sceneImageView.getTag()).equals(outer.scene.sceneId)) {
            // The view shows another image: fall back to the cached small photo
            List<Bitmap> drawBackgroundList = MemoryCacheUtils.findCachedBitmapsForImageUri( //
                    SceneApi.getInstance(outer.context).getPhotoUrl(outer.scene.cover, 200), //
                    outer.imageLoader.getMemoryCache() //
            );
            // Only the first cached bitmap for that URL is used; with none in memory, the view
            // keeps what it shows.
            if (drawBackgroundList != null && drawBackgroundList.size() > 0) {
                Bitmap background = drawBackgroundList.get(0);
                outer.sceneImageView.setImageBitmap(background);
            }
            return;
        }

        float scale = (float) bitmap.getHeight() / bitmap.getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) outer.headerLayout.getLayoutParams();
                
        // Height follows the bitmap's aspect ratio across the first display bound: an 800x600
        // bitmap gives scale 0.75, so a bound of 1080 yields 810.
        layoutParams.height = (int) (scale * EnvironmentInfo.displayBounds[0]);
        outer.headerLayout.setLayoutParams(layoutParams);

        ImageView haloView = (ImageView) outer.listContainer.findViewById(R.id.iImageHalo);
        RelativeLayout.LayoutParams haloParams = (RelativeLayout.LayoutParams) haloView.getLayoutParams();
        haloParams.height = layoutParams.height;
        haloView.setLayoutParams(haloParams);

        
        outer.setLoading(false);
        outer.shareView.setEnabled(true);
    }

    @Override
    public void onLoadingFailed(String string, View view, FailReason failReason) {
        outer.setLoading(false);
    }
}
