package au.com.selnozo.model;

import au.com.selnozo.model.map.NavigableDestination;

/**
 * A facility of the centre such as toilets or an ATM. Its type is read by AmenityType.
 */
public class Amenity implements NavigableDestination {
    private String name;
    private String type;
    private Location location;

    @Override
    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public String getLevel() {
        return location.getLevelIfExists(null);
    }

    @Override
    public String getLevelIfExists(String levelName) {
        return location.getLevelIfExists(levelName);
    }
}
