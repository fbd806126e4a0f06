/*
 * Stand-in for Baidu UfoSDK (user feedback), not served by any registry. Only the members the app
 * calls: init(Context), the colour setters under their obfuscated names a/b/c(int) (the app passes -1,
 * the default, to each, so use does not tell which colour each sets; the stand-in takes them as title
 * bar, background and text), and getFeedbackIntent(Context), the intent that opens the feedback screen
 * (FeedbackActivity, the stand-in's own plain screen).
 */
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;

public final class UfoSDK {
    public static final String ACTION_FEEDBACK = "com.baidu.ufosdk.action.FEEDBACK";

    private static Context appContext;
    private static int titleColor = -1;
    private static int backgroundColor = -1;
    private static int textColor = -1;

    private UfoSDK() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** title bar colour, -1 for the default */
    public static void a(int color) {
        titleColor = color;
    }

    /** background colour, -1 for the default */
    public static void b(int color) {
        backgroundColor = color;
    }

    /** text colour, -1 for the default */
    public static void c(int color) {
        textColor = color;
    }

    public static Intent getFeedbackIntent(Context context) {
        Intent intent = new Intent(ACTION_FEEDBACK);
        intent.setClassName(context, FeedbackActivity.class.getName());
        intent.putExtra("title_color", titleColor);
        intent.putExtra("background_color", backgroundColor);
        intent.putExtra("text_color", textColor);
        return intent;
    }
}
