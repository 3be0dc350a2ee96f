package au.com.selnozo.model.map;

import au.com.selnozo.model.LatLong;

/**
 * The car position the user saved, offered as a route destination.
 */
public class SavedCarPark implements NavigableDestination {
    private String name;
    private String level;
    private LatLong latLng;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * The car is on one level only, so that is always the answer.
     */
    @Override
    public String getLevelIfExists(String levelName) {
        return level;
    }

    public LatLong getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLong latLng) {
        this.latLng = latLng;
    }
}
