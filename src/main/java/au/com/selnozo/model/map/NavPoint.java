package au.com.selnozo.model.map;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A point of the centre's walking graph. Its type is walkway, stairs, escalator or travelator; a
 * link to a point on another level is a connection of this point's type.
 */
public class NavPoint implements Serializable {
    private String id;
    private String level;
    private double latitude;
    private double longitude;
    private String type;
    private ArrayList<String> links = new ArrayList<String>();

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getType() {
        return type;
    }

    /**
     * The ids of the points reachable from this one.
     */
    public List<String> getLinks() {
        return links;
    }
}
