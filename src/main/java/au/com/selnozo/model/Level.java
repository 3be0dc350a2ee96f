package au.com.selnozo.model;

import java.io.Serializable;

/**
 * A floor of the centre or of a car park, with the floor-plan image laid over the map between its
 * south-west and north-east corners. Car park levels have spaces; centre levels have none.
 */
public class Level implements Serializable, Cloneable {
    private String name;
    private String image;
    private LatLong southWest;
    private LatLong northEast;
    private int elevation;
    private String iaFloorPlanId;
    private int numberOfSpaces;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public LatLong getSouthWest() {
        return southWest;
    }

    public LatLong getNorthEast() {
        return northEast;
    }

    /**
     * The floor number, as the indoor location reports it.
     */
    public int getElevation() {
        return elevation;
    }

    public String getIaFloorPlanId() {
        return iaFloorPlanId;
    }

    public int getNumberOfSpaces() {
        return numberOfSpaces;
    }

    @Override
    public Level clone() {
        try {
            return (Level) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
