/*
 * Opens the theme list screen for a tapped category. The clicked view's tag must be a
 * PostLayoutRunnable whose category supplies the ID and name. These travel in a Serializable
 * ThemeListParams under "paraObj", together with the category place ID under "placeId".
 */
package com.nd.hilauncherdev.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.shop.theme.model.ThemeCategory;
import com.nd.hilauncherdev.shop.theme.net.ThemeRepository;

class CategoryClickListener implements OnClickListener {

    final ThemeCategoryView view;

    CategoryClickListener(ThemeCategoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PostLayoutRunnable holder = (PostLayoutRunnable) v.getTag();
        ThemeListParams tp = new ThemeListParams();
        tp.categoryId = holder.category.categoryId;
        tp.categoryName = holder.category.categoryName;
        // Overrides the RANKING_FREE default that ThemeListParams starts with.
        tp.rankingType = ThemeCategory.THEMECATAGORY;
        Intent intent = new Intent(view.context,
                ThemeShopV6ThemeListActivity.class);
        intent.putExtra("paraObj", tp);
        intent.putExtra("placeId", ThemeRepository.categoryPlaceId);
        view.context.startActivity(intent);
    }
}
