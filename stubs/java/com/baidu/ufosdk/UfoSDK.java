/*
 * Stand-in for Baidu UfoSDK (user feedback), not served by any registry. Only the obfuscated members the
 * app calls: a(Context) initialises, a/b/c(int) set the feedback screen's colours, c(Context) gives the
 * intent that opens the feedback screen (FeedbackActivity, the stand-in's own plain screen).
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

    /** init */
    public static void a(Context context) {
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

    /** the intent of the feedback screen */
    public static Intent c(Context context) {
        Intent intent = new Intent(ACTION_FEEDBACK);
        intent.setClassName(context, FeedbackActivity.class.getName());
        intent.putExtra("title_color", titleColor);
        intent.putExtra("background_color", backgroundColor);
        intent.putExtra("text_color", textColor);
        return intent;
    }
}
