/*
 * Immutable pairing of an effect's display name with an image resource id, both set once in the
 * constructor.
 */
package app.model;

public class Effect {
    private final String name;
    private final int imageResId;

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
