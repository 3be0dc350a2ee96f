package au.com.selnozo.util;

/**
 * What a downloaded image is for, which decides the folder its copy is kept in under the app's
 * files.
 */
public enum ImageType {
    MAP("imgs/map"),
    NEWS_EVENT("imgs/newsevent"),
    OFFER("imgs/offer"),
    RETAILER("imgs/retailer"),
    SPLASH("imgs/splash");

    private final String dir;

    ImageType(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }
}
