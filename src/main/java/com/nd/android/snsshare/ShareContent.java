package com.nd.android.snsshare;

import android.graphics.Bitmap;

/**
 * What is shared: a text, an optional title and link, and an image given as a bitmap or as the URL
 * it comes from (sourceUrl).
 */
public class ShareContent {
    public String title;
    public String text;
    public String link;
    public String sourceUrl;
    public Bitmap image;

    /** From a share service or a web page: title, text, image URL and the link to open. */
    public static ShareContent create(String title, String text, String imgUrl, String link) {
        ShareContent content = new ShareContent();
        content.title = title;
        content.text = text;
        content.sourceUrl = imgUrl;
        content.link = link;
        return content;
    }

    /** A text with a screenshot; link is the web page it points to (may be null). */
    public static ShareContent create(String text, String link, Bitmap image) {
        ShareContent content = new ShareContent();
        content.text = text;
        content.link = link;
        content.image = image;
        return content;
    }
}
