package au.com.selnozo.model;

/**
 * An offer of one of the centre's stores; the retailer is that store's name.
 */
public class Offer extends ContentItem {
    private String retailer;
    private String image;

    public String getRetailer() {
        return retailer;
    }

    public String getImage() {
        return image;
    }
}
