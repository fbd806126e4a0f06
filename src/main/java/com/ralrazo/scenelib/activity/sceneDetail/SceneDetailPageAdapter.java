/*
 * Feeds the scene pager from a list of scenes while keeping only three page views, reused by
 * position modulo three. instantiateItem picks the slot, works out the image's height-to-width
 * ratio, binds the scene into the slot's view and attaches that view, then records which position
 * the slot now holds; destroyItem checks that record before removing a view. setScenes must be
 * called before the pager gets this adapter, and getScene and getPageView serve the activity and
 * its listeners.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.Uploading;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages share three views: position p uses slot p % 3, so positions 0, 3 and 6 all reuse
 * pageViews[0]. bind refills the slot on each instantiateItem.
 */
public class SceneDetailPageAdapter extends PagerAdapter{
    private int maxWidth;
    private ArrayList<SceneInfo> scenes;
    private long fromUid;
    protected ImageLoader imageManager;
    private int currentPosition = 1;
    private Context context;
    private SceneDetailPresenterView[] pageViews = new SceneDetailPresenterView[3];
    /**
     * The position each slot currently shows, -1 before the slot is first used; destroyItem
     * compares against it.
     */
    private int[] slotPositions = {-1, -1, -1};

    public SceneDetailPageAdapter(Context context) {
        super();
        this.context = context;
        imageManager = ImageLoader.getInstance();
    }

    public SceneInfo getScene(int pos) {
        return scenes.get(pos);
    }

    public void setScenes(ArrayList<SceneInfo> scenes, long fromUid, int maxWidth) {
        this.scenes = scenes;
        this.fromUid = fromUid;
        this.maxWidth = maxWidth;
    }

    /**
     * pos is a slot index from 0 to 2, not a list position. Larger values return null, and so does
     * a slot that has not been built yet.
     */
    public SceneDetailPresenterView getPageView(int pos) {
        if (pos > 2) {
            return null;
        }
        return pageViews[pos];
    }

    /**
     * The slot's view is removed only while it still shows this position; a slot already taken by
     * another position keeps its view.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        if (slotPositions[position % 3] == position) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return scenes != null ? scenes.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // 三个页面视图循环复用
        int pos = position % 3;
        currentPosition = pos;
        View pageView = null;
        try {
            // Slots are created on first use, so at most three views exist however long the list
            // is.
            if (pageViews[pos] == null) {

                pageViews[pos] = new SceneDetailPresenterView(context);
            }
            SceneInfo scene = scenes.get(position);
            float imageScale = 1;
            // For an active scene the ratio comes from the cover bitmap already in the memory
            // cache, looked up by the URL built with 200. With nothing cached, the ratio stays 1.
            if (scene.state == SceneInfo.STATE_ACTIVE) {
                SceneApi sceneApi = SceneApi.getInstance(context);
                String url = sceneApi.getPhotoUrl(scene.cover, 200);
                List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, imageManager.getMemoryCache());
                if (bitmaps != null && bitmaps.size() > 0) {
                    Bitmap bitmap = bitmaps.get(0);
                    if (bitmap != null) {
                        imageScale = (float)bitmap.getHeight() / bitmap.getWidth();
                    }
                }
            } else {
                // Any other state is cast to Uploading and read from its local file, and
                // inJustDecodeBounds reads only the size. A 1080 by 1920 file gives 1920 / 1080 ≈
                // 1.78.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(((Uploading)scene).filePath, options);
                imageScale = (float)options.outHeight / options.outWidth;
            }
            pageViews[pos].bind(scenes.get(position), fromUid, imageScale, maxWidth);
            pageView = pageViews[pos].getRootView();
            // A reused view can still be attached from its previous position, and addView throws
            // for a view that already has a parent.
            if (pageView.getParent() != null) {
                ((ViewGroup) pageView.getParent()).removeView(pageView);
            }
            slotPositions[pos] = position;
            ((ViewPager) container).addView(pageView);
        } catch (Exception e1) {
            // Failures are only printed. The method then returns whatever pageView holds, which is
            // null if the failure came before getRootView.
            e1.printStackTrace();
        }
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View o, Object object) {
        // This works because instantiateItem returns the root view itself as the page key.
        return o == object;
    }
}
