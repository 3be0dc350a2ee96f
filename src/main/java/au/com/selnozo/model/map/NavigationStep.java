package au.com.selnozo.model.map;

import au.com.selnozo.model.LatLong;

import java.io.Serializable;
import java.util.List;

/**
 * One step of a route: the part of the path on one level, with its instruction.
 */
public class NavigationStep implements Serializable {
    private final String level;
    private final List<LatLong> points;
    private final String instruction;

    public NavigationStep(String level, List<LatLong> points, String instruction) {
        this.level = level;
        this.points = points;
        this.instruction = instruction;
    }

    public String getLevel() {
        return level;
    }

    public List<LatLong> getPoints() {
        return points;
    }

    public String getInstruction() {
        return instruction;
    }
}
