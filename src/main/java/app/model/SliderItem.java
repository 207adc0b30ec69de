package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A home banner: its image in the Version folder and the package its tap opens in the store.
 */
public class SliderItem {
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("image_name")
    private String imageName;

    public String getPackageName() {
        return packageName;
    }

    public String getImageName() {
        return imageName;
    }
}
