package au.com.selnozo.model.map;

import java.io.Serializable;

/**
 * Something a route can start from or lead to: a store, an amenity, an event or the saved car.
 */
public interface NavigableDestination extends Serializable {

    String getName();

    /**
     * The level the destination is on by default, or null when it has none.
     */
    String getLevel();

    /**
     * The given level when the destination is on it, otherwise its default level. Accepts null.
     */
    String getLevelIfExists(String levelName);
}
