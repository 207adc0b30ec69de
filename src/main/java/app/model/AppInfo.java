/*
 * Gson model for one entry of the apps list, with four strings keyed app_name, account_name,
 * package_name and icon_url; missing keys leave nulls.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
    @SerializedName("app_name")
    private String appName;
    @SerializedName("account_name")
    private String accountName;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("icon_url")
    private String iconUrl;

    public String getAppName() {
        return appName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
