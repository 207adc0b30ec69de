package app.core;

/**
 * DEBUG is a compile-time false constant, so code guarded by it is left out of the build.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.mobzmania.picsoframe";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.1";
    /**
     * Each base URL ends with a slash, so a relative path can be appended directly. The system
     * properties frames.api.base and frames.images.base replace the hosts for runs and tests.
     * The API account is a setting too: frames.api.user and frames.api.password supply it, and the
     * given values stay the defaults.
     */
    public static final String API_BASE_URL = System.getProperty("frames.api.base", "https://media.example/frame/api/");
    public static final String IMAGES_BASE_URL = System.getProperty("frames.images.base", "https://media.example/frame/images/");
    public static final String API_USER = System.getProperty("frames.api.user", "YOUR_API_USER");
    public static final String API_PASSWORD = System.getProperty("frames.api.password", "YOUR_API_PASSWORD");
    public static final String VERSION_IMAGE_URL = IMAGES_BASE_URL + "Version/";
    public static final String BLAND_IMAGE_URL = IMAGES_BASE_URL + "Bland/";
    public static final String CATEGORY_IMAGE_URL = IMAGES_BASE_URL + "Category/";
    public static final String FRAME_IMAGE_URL = IMAGES_BASE_URL + "Frames/";
    public static final String SMILEY_IMAGE_URL = IMAGES_BASE_URL + "Smiley/";
    public static final boolean ENABLED_FLAG = true;
}
