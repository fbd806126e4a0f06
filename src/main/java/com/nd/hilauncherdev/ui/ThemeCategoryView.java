/*
 * Builds the category screen from a layout with loading, error and content sections around a grid.
 * init inflates the layout, starts with loading shown and error hidden, wires the refresh button,
 * attaches the grid adapter and then calls loadCategories. CategoryHandler, kept in handler,
 * switches the sections and fills categoryAdapter when it receives message 1.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.commonview.CommonAppView;
import com.nd.hilauncherdev.hitheme.R;

/**
 * 主题商店的分类列表 view。
 * 
 */
public class ThemeCategoryView extends CommonAppView {

    private View refreshButton;

    LinearLayout loadingLayout;
    LinearLayout errorLayout;
    LinearLayout contentLayout;

    GridView categoryGrid;

    LayoutInflater inflater = null;
    Handler handler = new CategoryHandler(this);

    DelayedTopPagerRunnable categoryAdapter;

    OnClickListener refreshListener = new CategoryClickListener(this);

    Context context;

    public ThemeCategoryView(Context context) {
        super(context);
        // The context is stored before init because init and setContentLayout both read it.
        this.context = context;
        init();
    }

    private void init() {
        // The layout must be inflated before the findViewById lookups below, which would otherwise
        // find nothing.
        setContentLayout(R.layout.bdl_tme_catagory_list);
        inflater = LayoutInflater.from(context);
        contentLayout = (LinearLayout) this.findViewById(R.id.catagory_theme_main);
        loadingLayout = (LinearLayout) this.findViewById(R.id.catagory_theme_wait_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        categoryGrid = (GridView) this.findViewById(R.id.category_theme_list);
        errorLayout = (LinearLayout) this.findViewById(R.id.neterror_layout);
        errorLayout.setVisibility(View.GONE);
        refreshButton = this.findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        // Created before loadCategories; CategoryHandler skips the update whenever categoryAdapter
        // is null.
        categoryAdapter = new DelayedTopPagerRunnable(this);
        categoryGrid.setAdapter(categoryAdapter);

        loadCategories();
    }

    final void loadCategories() {
        // Shows the loading section again on every call, including refresh clicks, then starts a
        // PreDrawListener built with this view.
        loadingLayout.setVisibility(View.VISIBLE);
        new PreDrawListener(this).start();
    }

    @Override
    public void setContentLayout(int LayId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayId, this);
    }
}
