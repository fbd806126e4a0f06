package com.nd.hilauncherdev.lib.theme;

/**
 * What the host app tells the theme library: its skin type and version, its listener, and
 * optionally its own dialog look.
 */
public class ThemeParams {

    private String themeType;
    private String version;
    private ThemeListener listener;
    private AlertDialogFactory dialogFactory;

    public String getThemeType() {
        return themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ThemeListener getListener() {
        return listener;
    }

    public void setListener(ThemeListener listener) {
        this.listener = listener;
    }

    public AlertDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public void setDialogFactory(AlertDialogFactory dialogFactory) {
        this.dialogFactory = dialogFactory;
    }
}
