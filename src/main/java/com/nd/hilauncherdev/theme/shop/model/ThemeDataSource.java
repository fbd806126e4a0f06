package com.nd.hilauncherdev.theme.shop.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail data of one theme as the server gives it. size is the file size in bytes, as text.
 */
public class ThemeDataSource {

    private String identification;
    private String themeName;
    private String author;
    private String size;
    private String intro;
    private float rating;
    private String downloadUrl;
    private String thumbnailUrl;
    private List<String> imageUrls = new ArrayList<String>();

    public static ThemeDataSource fromJson(JSONObject o) {
        ThemeDataSource d = new ThemeDataSource();
        d.identification = o.optString("id");
        d.themeName = o.optString("name");
        d.author = o.optString("author");
        d.size = o.optString("size");
        d.intro = o.optString("intro");
        d.rating = (float) o.optDouble("rating", 0);
        d.downloadUrl = o.optString("downloadUrl", null);
        d.thumbnailUrl = o.optString("thumb");
        JSONArray images = o.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            d.imageUrls.add(images.optString(i));
        }
        return d;
    }

    public String getIdentification() {
        return identification;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getAuthor() {
        return author;
    }

    public String getSize() {
        return size;
    }

    public String getIntro() {
        return intro;
    }

    public float getRating() {
        return rating;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
