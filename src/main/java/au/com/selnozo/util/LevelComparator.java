package au.com.selnozo.util;

import au.com.selnozo.model.Level;

import java.util.Comparator;

/**
 * Orders levels from the lowest to the highest.
 */
public class LevelComparator implements Comparator<Level> {
    @Override
    public int compare(Level first, Level second) {
        return Integer.compare(first.getElevation(), second.getElevation());
    }
}
