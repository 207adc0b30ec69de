package app.model;

/**
 * A colour effect row: its name and its icon's drawable resource.
 */
public class Effect {
    public String name;
    public int imageResId;

    public Effect(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }

    public String getName() {
        return name;
    }

    public int getImageResId() {
        return imageResId;
    }
}
