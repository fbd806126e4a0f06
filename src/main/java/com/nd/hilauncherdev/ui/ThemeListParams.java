/*
 * Serializable parameters for opening a theme list, so they can travel as an Intent extra;
 * rankingType starts as RANKING_FREE.
 */
package com.nd.hilauncherdev.ui;

import com.nd.hilauncherdev.shop.theme.model.ThemeCategory;

import java.io.Serializable;

public class ThemeListParams implements Serializable {

    public ThemeCategory rankingType = ThemeCategory.RANKING_FREE;

    public int categoryId;

    public String categoryName;
}
