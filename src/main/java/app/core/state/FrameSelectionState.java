package app.core.state;

/**
 * "1" when the frame selector is opened from a category card, "" from the frame section.
 */
public class FrameSelectionState {
    private static String flag = "";

    public static void setFlag(String value) {
        flag = value;
    }

    public static String getState() {
        return flag;
    }
}
