package app.model;

/**
 * A card of the home screen's fixed section: a name and a drawable resource.
 */
public class CardItem {
    public String name;
    public int imageResId;

    public CardItem(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }

    public int getImageResId() {
        return imageResId;
    }
}
