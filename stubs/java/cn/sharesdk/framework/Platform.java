// Stand-in for ShareSDK 2.x (MobTech, cn.sharesdk.framework.Platform and Platform.ShareParams), which no
// public registry serves. A plain stand-in: authorize() records the platform as authorized (kept in the
// app's preferences) and reports success; share() reports success when the params carry a text or an
// image and failure otherwise. The last params handed over stay readable through getLastShareParams().
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("sharesdk_stand_in", Context.MODE_PRIVATE);
    }

    public boolean isValid() {
        return prefs().getBoolean(name + "_authorized", false);
    }

    public void removeAccount() {
        prefs().edit().remove(name + "_authorized").commit();
    }

    /**
     * Unlike ShareSDK, where authorizing goes through the platform's own login and can end in
     * onCancel or onError, this stub never shows a login and never reports a cancel or an error
     * here.
     */
    public void authorize() {
        prefs().edit().putBoolean(name + "_authorized", true).commit();
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    /**
     * Nothing reaches any platform, unlike ShareSDK, where the platform's reply decides the
     * result: here only the presence of a text or an image does. With no listener set, the call
     * just records the params.
     */
    public void share(ShareParams params) {
        lastShareParams = params;
        PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        boolean hasText = params != null && !TextUtils.isEmpty(params.getText());
        boolean hasImage = params != null && (params.getImageData() != null
                || !TextUtils.isEmpty(params.getImagePath()) || !TextUtils.isEmpty(params.getImageUrl()));
        if (hasText || hasImage) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("platform", name);
            l.onComplete(this, ACTION_SHARE, res);
        } else {
            l.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        }
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private int shareType;

        public void setTitle(String title) { this.title = title; }
        public String getTitle() { return title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getTitleUrl() { return titleUrl; }
        public void setText(String text) { this.text = text; }
        public String getText() { return text; }
        public void setUrl(String url) { this.url = url; }
        public String getUrl() { return url; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImageUrl() { return imageUrl; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getImagePath() { return imagePath; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
        public Bitmap getImageData() { return imageData; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public int getShareType() { return shareType; }
    }
}
