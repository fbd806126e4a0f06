/*
 * Builds an onboarding guide: a ViewPager whose first page comes from setActionListener, app pages
 * appended by showAppItem, and a separate splash shown by show. setActionListener must run before
 * showAppItem because it creates the pager, indicator, first page and adapter. It does this only
 * while view is null, so calling it after show skips that setup. show replaces view with the
 * splash layout and posts a task that calls the dismiss listener after 1100 or 1500 ms.
 */
package com.ralrazo.UI1.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralrazo.CommData.GuideAppItems;
import com.ralrazo.UI1.R;
import com.ralrazo.UI1.viewPager.GuideSquarePageIndicator;

import java.util.ArrayList;

public class GuideView extends BaseGuideView {
    private Bitmap backgroundBitmap;
    public CheckBox agreeCheckBox;
    private RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    private ImageView topImage;
    private ImageView bottomImage;
    /**
     * showWithDelay sets this to 1500 ms when there is a background bitmap and 1100 ms when there
     * is none.
     */
    private int delayMillis = 1100;
    /**
     * Shared with GuidePagerAdapter; index 0 is the first page, and each non-null showAppItem call
     * appends one page.
     */
    private ArrayList<View> pages = new ArrayList();
    private PagerAdapter pagerAdapter;
    private View pageView;
    private GuideSquarePageIndicator pageIndicator;
    private ViewPager viewPager;
    private View skipView;
    private LinearLayout buttonLayout;
    public int currentPage = 0;
    /**
     * Package-private so the click handlers and posted tasks can read these directly.
     */
    GuideActionListener actionListener;
    GuideSkipListener skipListener;
    GuideDismissListener dismissListener;

    public GuideView(Context context) {
        super(context);
    }

    private void loadImage(ImageView iv, String url) {
        // Images are cached on disk and in memory and decoded as RGB_565, with the default picture
        // on failure. An empty URL returns before any request, so the view keeps its current
        // image.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.icon_default_pic).showImageOnFail(R.drawable.icon_default_pic).displayer(new SimpleBitmapDisplayer()).build();
        if(!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, iv, options, null);
        }

    }

    private Bitmap loadBackground() {
        return null;
    }

    @Override
    public void release() {
        // The parent runs first and clears the view's children and background when it is a
        // ViewGroup; only then are the root background cleared and the bitmap recycled.
        super.release();
        if(this.rootLayout != null) {
            this.rootLayout.setBackgroundDrawable(null);
            this.rootLayout = null;
        }

        if(this.backgroundBitmap != null) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }

    }

    public void showAppItem(GuideAppItems.AppItem item) {
        // Each non-null item inflates and appends a page. After setActionListener the list holds
        // one page, so the indicator gets 2 and resets to page 0 before the adapter is notified.
        if(item != null) {
            this.pageView = View.inflate(this.context, R.layout.guide_last_view, null);
            ((ImageView)this.pageView.findViewById(R.id.guide_next)).setOnClickListener(new GuideNextClickListener(this));
            this.pages.add(this.pageView);
            int pageCount = this.pages.size();
            this.pageIndicator.setIndicatorEnabled(true);
            this.pageIndicator.setPageCount(pageCount);
            this.pageIndicator.setViewPager(this.viewPager, 0);
            this.pageIndicator.setVisibility(View.VISIBLE);
            this.pagerAdapter.notifyDataSetChanged();
            ImageView iconView = (ImageView)this.pageView.findViewById(R.id.guide_app_icon);
            TextView titleView = (TextView)this.pageView.findViewById(R.id.guide_app_title);
            TextView contentView = (TextView)this.pageView.findViewById(R.id.guide_app_desc);
            this.buttonLayout = (LinearLayout)this.pageView.findViewById(R.id.guide_app_buttons);
            this.agreeCheckBox = (CheckBox)this.pageView.findViewById(R.id.guide_app_agree);
            this.loadImage(iconView, item.icon);
            // An empty title or description is hidden with GONE, so it takes no space.
            if(!TextUtils.isEmpty(item.title)) {
                titleView.setText(item.title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText("");
                titleView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.desc)) {
                contentView.setText(item.desc);
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setText("");
                contentView.setVisibility(View.GONE);
            }

            this.buttonLayout.setVisibility(View.VISIBLE);
        } else {
            // With no item, no page is added; the indicator is hidden and the first page's button
            // is shown and wired to the skip listener.
            this.pagerAdapter.notifyDataSetChanged();
            this.pageIndicator.setVisibility(View.GONE);
            ImageView skipButton = (ImageView)this.skipView.findViewById(R.id.guide_next);
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(new GuideSkipClickListener(this));
        }

    }

    public void setActionListener(GuideActionListener listener) {
        try {
            this.actionListener = listener;
            // Because of this guard, repeat calls only swap the listener instead of adding another
            // first page.
            if(this.view == null) {
                this.view = View.inflate(this.context, R.layout.guide_view, null);
                this.viewPager = (ViewPager)this.view.findViewById(R.id.guide_view_pager);
                this.pageIndicator = (GuideSquarePageIndicator)this.view.findViewById(R.id.guide_page_indicator);
                this.skipView = View.inflate(this.context, R.layout.guide_first_view, null);
                this.pages.add(this.skipView);
                this.pagerAdapter = new GuidePagerAdapter(this, this.pages);
                this.viewPager.setAdapter(this.pagerAdapter);
                this.pageIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setSkipListener(GuideSkipListener listener) {
        this.skipListener = listener;
    }

    public void setDismissListener(GuideDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show() {
        this.createView();
        // createView must come first because showWithDelay uses view and rootLayout.
        this.showWithDelay();
    }

    protected void createView() {
        this.view = View.inflate(this.context, R.layout.main_splash, null);
        this.rootLayout = (RelativeLayout)this.view.findViewById(R.id.guide_root);
        this.topImage = (ImageView)this.view.findViewById(R.id.splash_top_image);
        this.bottomImage = (ImageView)this.view.findViewById(R.id.splash_bottom_image);
        this.bottomLayout = (LinearLayout)this.view.findViewById(R.id.splash_bottom_layout);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so show must run on a thread that has
     * one, and the dismiss listener must be set before the delay ends.
     */
    protected void showWithDelay() {
        this.backgroundBitmap = this.loadBackground();
        // With a bitmap the layout is hidden and the image fills the background for 1500 ms.
        // Without one the guide_bg resource shows with the layout visible for 1100 ms.
        if(this.backgroundBitmap != null) {
            this.delayMillis = 1500;
            this.rootLayout.setVisibility(View.GONE);
            this.view.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), this.backgroundBitmap));
            (new Handler()).postDelayed(new GuideDismissTask(this), (long)this.delayMillis);
        } else {
            this.delayMillis = 1100;
            this.view.setBackgroundResource(R.drawable.guide_bg);
            this.rootLayout.setVisibility(View.VISIBLE);
            (new Handler()).postDelayed(new GuideHideTask(this), (long)this.delayMillis);
        }

    }
}
