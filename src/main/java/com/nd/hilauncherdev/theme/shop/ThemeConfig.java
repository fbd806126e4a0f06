package com.nd.hilauncherdev.theme.shop;

/**
 * Settings the theme shop is opened with.
 */
public class ThemeConfig {

    private String themeName;

    /** Name of the theme to show first; empty for none. */
    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
