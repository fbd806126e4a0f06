/*
 * Feeds the large preview images of the theme detail gallery. It starts empty, shows one blank
 * placeholder after setLoading, and switches to the image urls after setData. At first only
 * position 0 requests its image; ThumbnailLoadCallback sets the activity's pendingStart when a
 * preview arrives and re-notifies, after which every position requests its image.
 */
package com.nd.hilauncherdev.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.nd.hilauncherdev.commonview.ImageLoader;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.theme.shop.model.ThemeDataSource;

import java.util.ArrayList;
import java.util.List;

class ThemeDetailGalleryAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<String>();
    Gallery gallery;
    /**
     * True while loading, despite the name; setData sets it false.
     */
    private boolean hasData = true;
    private ImageLoader imageLoader;
    private ThemeDataSource dataSource;
    final ThemeShopV6DetailActivity activity;

    public ThemeDetailGalleryAdapter(ThemeShopV6DetailActivity activity, Gallery gallery) {
        this.activity = activity;
        this.gallery = gallery;
        imageLoader = new ImageLoader();
    }

    public void setLoading() {
        hasData = true;
        // Adds one placeholder entry so getCount reports a row; getView leaves it blank because
        // hasData is true.
        items.add("init");
    }

    public void setData(ThemeDataSource dataSource) {
        hasData = false;
        this.dataSource = dataSource;
        // Replaces the placeholder with the urls, so the count becomes the number of images.
        items.clear();
        items.addAll(this.dataSource.getImageUrls());
    }

    @Override
    public int getCount() {
        if (!hasData && dataSource == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LargeImageHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.bdl_tme_detail_large_image_item, null);
            holder = new LargeImageHolder(this, convertView);
            // Each new item view is sized from the activity: height from availableHeight, width
            // from imageHeight.
            ViewGroup.LayoutParams imgParam = holder.image.getLayoutParams();
            imgParam.height = activity.availableHeight;
            imgParam.width = activity.imageHeight;
            holder.image.setLayoutParams(imgParam);
            convertView.setTag(holder);
        } else {
            holder = (LargeImageHolder) convertView.getTag();
        }
        if (!hasData && dataSource == null) {
            return convertView;
        }

        if (hasData) {
            return convertView;
        }
        String url = "";
        if (position < items.size()) {
            url = items.get(position);
        }
        // The url tag lets ThumbnailLoadCallback find this ImageView when a load finishes.
        holder.image.setTag(url);

        Drawable drawable = null;
        if (position == 0 || activity.pendingStart) {
            drawable = imageLoader.loadDrawable(url, new ThumbnailLoadCallback(ThemeDetailGalleryAdapter.this));
        }
        // When loadDrawable gave nothing or was not called, the no-find image shows; the callback
        // may later replace it.
        if (drawable == null) {
            holder.image.setImageResource(R.drawable.bdl_tme_no_find_small);
        } else {
            holder.image.setImageDrawable(drawable);
        }

        return convertView;
    }


}
