/*
 * Gson target for server replies: each field maps one JSON key through @SerializedName, and any
 * key missing from a reply leaves its field null. Callers should therefore null-check whichever
 * getters their call does not fill. All lists are ArrayLists of the model classes, and scalar
 * values come in as strings.
 */
package app.model;

import app.core.model.ImageItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The one answer of every ApiService call; each call fills only the fields it is about.
 */
public class ApiResponse {
    @SerializedName("categories")
    private ArrayList<Category> categories;
    @SerializedName("frames")
    private ArrayList<Frame> frames;
    /**
     * Kept as the string the server sends.
     */
    @SerializedName("next_page")
    private String nextPage;
    @SerializedName("data")
    private ArrayList<ImageItem> data;
    @SerializedName("banners")
    private ArrayList<SliderItem> banners;
    @SerializedName("apps")
    private ArrayList<AppInfo> apps;
    /**
     * The "version" key holds an object, read into VersionInfo; Gson ignores keys inside it other
     * than version_name.
     */
    @SerializedName("version")
    private VersionInfo versionInfo;
    /**
     * The alert comes as three separate top-level strings, not one nested object.
     */
    @SerializedName("alert_flag")
    private String alertFlag;
    @SerializedName("alert_text")
    private String alertText;
    @SerializedName("alert_url")
    private String alertUrl;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Frame> getFrames() {
        return frames;
    }

    public String getNextPage() {
        return nextPage;
    }

    public ArrayList<ImageItem> getData() {
        return data;
    }

    public ArrayList<SliderItem> getBanners() {
        return banners;
    }

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public String getAlertFlag() {
        return alertFlag;
    }

    public String getAlertText() {
        return alertText;
    }

    public String getAlertUrl() {
        return alertUrl;
    }

    /**
     * Static, so Gson can create it without an ApiResponse instance.
     */
    public static class VersionInfo {
        @SerializedName("version_name")
        private String versionName;

        public String getVersionName() {
            return versionName;
        }
    }
}
