package au.com.selnozo.model;

import au.com.selnozo.model.map.NavigableDestination;
import au.com.selnozo.util.CategoryType;

/**
 * A store of the centre. The store card fields are the user's own and never come from the server.
 */
public class Store implements NavigableDestination, Favourable {
    private String id;
    private String name;
    private CategoryType category;
    private int zoomLevel;
    private Location location;
    private Images images;
    private Contact contact;
    private String storeCardBarcode;
    private String barcodeType;
    private boolean favourited;

    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public CategoryType getCategory() {
        return category;
    }

    /**
     * 1 shows the marker at every zoom, 2 from zoom 18, anything else from zoom 19.25.
     */
    public int getZoomLevel() {
        return zoomLevel;
    }

    public Location getLocation() {
        return location;
    }

    public Images getImages() {
        return images;
    }

    public Contact getContact() {
        return contact;
    }

    public String getStoreCardBarcode() {
        return storeCardBarcode;
    }

    public void setStoreCardBarcode(String storeCardBarcode) {
        this.storeCardBarcode = storeCardBarcode;
    }

    /**
     * A ZXing BarcodeFormat name, or null for a barcode typed in by hand.
     */
    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    @Override
    public String getLevel() {
        return location.getLevelIfExists(null);
    }

    @Override
    public String getLevelIfExists(String levelName) {
        return location.getLevelIfExists(levelName);
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getFavouriteId() {
        return id;
    }

    @Override
    public Class<?> getFavouriteType() {
        return Store.class;
    }

    @Override
    public boolean isFavourited() {
        return favourited;
    }

    @Override
    public void setFavourited(boolean favourited) {
        this.favourited = favourited;
    }
}
