/*
 * Gson model for one frame entry, reading only its image string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Frame {
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
