package au.com.selnozo.model;

import au.com.selnozo.model.map.NavigableDestination;

import java.util.ArrayList;
import java.util.List;

/**
 * A news item or an event. An event may have a location in the centre, a contact and its own
 * opening hours; any of them may be null.
 */
public class NewsEvent extends ContentItem implements NavigableDestination {
    private Location location;
    private ArrayList<OpeningHours> openingHours;

    public Location getLocation() {
        return location;
    }

    public List<OpeningHours> getOpeningHours() {
        return openingHours;
    }

    @Override
    public String getName() {
        return getHeadline();
    }

    @Override
    public String getLevel() {
        return getLevelIfExists(null);
    }

    @Override
    public String getLevelIfExists(String levelName) {
        return location == null ? null : location.getLevelIfExists(levelName);
    }
}
