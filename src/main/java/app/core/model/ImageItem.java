package app.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * One blend or smiley image of a paged list.
 */
public class ImageItem {
    @SerializedName("image_name")
    private String imageName;

    public String getImageName() {
        return imageName;
    }
}
