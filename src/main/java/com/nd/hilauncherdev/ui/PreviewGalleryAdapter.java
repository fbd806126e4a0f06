/*
 * Gallery adapter for full-screen preview images, one page per path added through addPaths.
 * getView inflates a page sized to the screen, tags its ImageView with the image URL and asks
 * ImageLoader for the drawable. Until a drawable arrives the page shows a placeholder;
 * PreviewImageCallback later finds the view by that tag. clear drops the gallery reference, the
 * paths and the loader's cache, after which late callbacks change nothing.
 */
package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.commonview.DensityUtil;
import com.nd.hilauncherdev.commonview.ImageLoader;
import com.nd.hilauncherdev.hitheme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 大预览图 Adapter
 * 
 */
class PreviewGalleryAdapter extends BaseAdapter {

    final ScrollPreviewImgActivity activity;

    /**
     * Appended to by addPaths and emptied only by clear; a gallery position indexes straight into
     * it.
     */
    private List<String> imagePaths = new ArrayList<String>();

    /**
     * Set to null by clear; PreviewImageCallback checks it before searching for a view.
     */
    Gallery gallery;

    private ImageLoader imageLoader;

    public PreviewGalleryAdapter(ScrollPreviewImgActivity activity, Gallery gallery) {
        this.activity = activity;
        this.gallery = gallery;
        imageLoader = new ImageLoader();
    }
    
    public void clear(){
        gallery = null;
        imagePaths.clear();
        imageLoader.clear();
    }

    public void addPaths(ArrayList<String> paths) {
        // A null list is ignored, paths are appended with duplicates kept, and no change
        // notification is sent from here.
        if (paths != null) {
            imagePaths.addAll(paths);
        }
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, as an Integer, not the path at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreviewHolder preview = null;
        if (convertView == null) {
            convertView = activity.inflater.inflate(
                    R.layout.bdl_tme_detail_large_image_item, null);
            preview = new PreviewHolder(activity, convertView);

            // Screen width and height are applied only when a page is inflated; recycled pages
            // keep the size they already have.
            ViewGroup.LayoutParams params = preview.largeImage.getLayoutParams();
            params.height = DensityUtil.getScreenHeight(activity.context);
            params.width = DensityUtil.getScreenWidth(activity.context);
            preview.largeImage.setLayoutParams(params);
            convertView.setTag(preview);
        } else {
            preview = (PreviewHolder) convertView.getTag();
        }

        String url = imagePaths.get(position);
        // This tag is what PreviewImageCallback searches for, so it is set before the load is
        // requested.
        preview.largeImage.setTag(url);
        Drawable drawable = imageLoader.loadDrawable(url,
                new PreviewImageCallback(this));
        // When loadDrawable returns null the placeholder is shown, and the callback may replace it
        // later.
        if (drawable == null) {
            preview.largeImage.setImageResource(R.drawable.bdl_tme_no_find_small);
        } else {
            preview.largeImage.setImageDrawable(drawable);
        }
        return convertView;
    }

}
