/*
 * Holds one of the centre's car parks, with its location and levels, and lets it be favourited.
 * Its name is both the shown text and the favourite id, so two car parks with the same name count
 * as one favourite.
 */
package au.com.selnozo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One of the centre's car parks, with at least one level.
 */
public class CarPark implements Serializable, Favourable {
    private String name;
    private Location location;
    private ArrayList<Level> levels = new ArrayList<Level>();
    private boolean favourited;

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Returns the field itself, so a caller's changes reach this car park.
     */
    public List<Level> getLevels() {
        return levels;
    }

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getFavouriteId() {
        return name;
    }

    @Override
    public Class<?> getFavouriteType() {
        // A fixed class rather than getClass(), so the stored type is always CarPark.
        return CarPark.class;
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
