package com.nd.hilauncherdev.shop.theme.model;

/**
 * Which remote list a theme list view shows: the newest themes, one category, or the free ranking.
 */
public enum ThemeCategory {
    NEW_THEME,
    THEMECATAGORY,
    RANKING_FREE
}
