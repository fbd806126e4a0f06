/*
 * Pages through a fixed array of image resources using only three ImageViews, reused by position
 * modulo three. Each image is loaded through a per-resource cache of soft references. A drawable
 * whose reference was cleared, or whose bitmap was recycled, is loaded again, so later pages still
 * show after recycleDrawables frees the bitmaps. destroyItem removes nothing, so a reused view may
 * still be attached when instantiateItem runs.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.calendar.almanac2.BitmapUtils;

import java.lang.ref.SoftReference;

public class HelpInfoAdapter extends PagerAdapter {
    private Context context;
    private int[] imageIds;
    private ImageView[] imageViews;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Keyed by resource id; the soft references let the system free decoded bitmaps under memory
     * pressure.
     */
    private SparseArray<SoftReference<BitmapDrawable>> drawableCache = new SparseArray<SoftReference<BitmapDrawable>>();

    public HelpInfoAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
        this.imageViews = new ImageView[3];
        this.layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    private BitmapDrawable loadDrawable(int resId) {
    	BitmapDrawable drawable = null;
    	// The key check avoids dereferencing a missing entry, for which get returns null.
    	if (drawableCache.indexOfKey(resId) >= 0) {
    		drawable = drawableCache.get(resId).get();
    	}
    	if (drawable == null || drawable.getBitmap().isRecycled()) {
    		drawable = BitmapUtils.loadDrawable(context, resId);
    		drawableCache.put(resId, new SoftReference<BitmapDrawable>(drawable));
    	}
    	return drawable;
    }
    
    /**
     * Unhooks and recycles the bitmap of each cached drawable still reachable, swallowing any
     * exception. The entries stay in the cache, and loadDrawable reloads them because their
     * bitmaps report isRecycled.
     */
    public void recycleDrawables() {
        try {
            int count = this.drawableCache.size();
            for (int i = 0; i < count; ++i) {
                BitmapDrawable drawable = this.drawableCache.valueAt(i).get();
                if (drawable != null) {
                	drawable.setCallback(null);
                    Bitmap bmp = drawable.getBitmap();
                    if (bmp != null && !bmp.isRecycled()) {
                    	bmp.recycle();
                    }
                }
            }
            System.gc();
        } catch (Exception e) {
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return imageIds != null ? imageIds.length : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every item as changed and rebuild its pages on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        System.gc();
        // Positions 0, 3 and 6 share one view, and 1, 4 and 7 share another. Any three consecutive
        // positions get distinct views: for example, 4, 5 and 6 use slots 1, 2 and 0.
        int index = position % 3;
        if (imageViews[index] == null) {
            imageViews[index] = new ImageView(context);
            imageViews[index].setLayoutParams(layoutParams);
            imageViews[index].setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViews[index].setAdjustViewBounds(true);
        }
        // addView throws when the reused view already has a parent; the catch leaves the view
        // attached where it is.
        try {
	        ((ViewPager) container).addView(imageViews[index]);
        }
        catch(Exception e) {
        }
        // On OutOfMemoryError the view keeps whatever drawable it showed before.
        try {
	        imageViews[index].setImageDrawable(loadDrawable(imageIds[position]));
        }
        catch(OutOfMemoryError oom) {
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
        return imageViews[index];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
