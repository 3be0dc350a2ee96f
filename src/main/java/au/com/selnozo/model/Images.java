package au.com.selnozo.model;

import java.io.Serializable;

/**
 * Image URLs of a centre (splash image) or of a store, offer or news item (logo).
 */
public class Images implements Serializable {
    private String logo;
    private String splashImage;

    public String getLogo() {
        return logo;
    }

    public String getSplashImage() {
        return splashImage;
    }
}
