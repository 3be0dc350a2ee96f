package au.com.selnozo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Where something is: coordinates and the names of the levels it is on. A centre's location also
 * has its address and directions; a store's has the name of its nearest car park.
 */
public class Location implements Serializable {
    private double latitude;
    private double longitude;
    private ArrayList<String> levels = new ArrayList<String>();
    private String nearestCarPark;
    private String address;
    private Directions directions;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getLevels() {
        return levels;
    }

    public String getNearestCarPark() {
        return nearestCarPark;
    }

    public String getAddress() {
        return address;
    }

    public Directions getDirections() {
        return directions;
    }

    /**
     * The given level name when this location is on it, otherwise the first level, or null when
     * there is none.
     */
    String getLevelIfExists(String levelName) {
        if (levels == null || levels.isEmpty()) {
            return null;
        }
        return levels.contains(levelName) ? levelName : levels.get(0);
    }
}
