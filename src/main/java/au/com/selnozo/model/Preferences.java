/*
 * Plain fields with getters and setters and no storage of their own. NavigationFragment reads the
 * three connection switches to choose which of stairs, escalators and travelators a route may use
 * between levels, and the car fields hold where the car was saved.
 */
package au.com.selnozo.model;

import java.util.Date;

/**
 * The user's settings and saved car position, kept by PreferencesStore. A null car park name means
 * no car position is saved.
 */
public class Preferences {
    private Date lastUpdated;
    private String carParkName;
    private String carParkLevel;
    /**
     * Zero while no car is saved, so check the car park name before using them.
     */
    private double carParkLat;
    private double carParkLng;
    private Date carParkSaveDate;
    private boolean orientateMap;
    /**
     * All three connection types start allowed. With all three turned off, a route can only follow
     * links within one level, so any route that has to change level finds no path.
     */
    private boolean stairsEnabled = true;
    private boolean escalatorsEnabled = true;
    private boolean travelatorsEnabled = true;

    /**
     * When the centre data was last loaded from the server, or null before the first load.
     */
    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getCarParkName() {
        return carParkName;
    }

    public void setCarParkName(String carParkName) {
        this.carParkName = carParkName;
    }

    public String getCarParkLevel() {
        return carParkLevel;
    }

    public void setCarParkLevel(String carParkLevel) {
        this.carParkLevel = carParkLevel;
    }

    public double getCarParkLat() {
        return carParkLat;
    }

    public void setCarParkLat(double carParkLat) {
        this.carParkLat = carParkLat;
    }

    public double getCarParkLng() {
        return carParkLng;
    }

    public void setCarParkLng(double carParkLng) {
        this.carParkLng = carParkLng;
    }

    public Date getCarParkSaveDate() {
        return carParkSaveDate;
    }

    public void setCarParkSaveDate(Date carParkSaveDate) {
        this.carParkSaveDate = carParkSaveDate;
    }

    /**
     * Forgets the saved car position.
     */
    public void removeCarPark() {
        // Every car field goes back to its unsaved value, so a null name from getCarParkName
        // remains the single test for no saved car.
        carParkName = null;
        carParkLevel = null;
        carParkLat = 0;
        carParkLng = 0;
        carParkSaveDate = null;
    }

    public boolean isOrientateMap() {
        return orientateMap;
    }

    public void setOrientateMap(boolean orientateMap) {
        this.orientateMap = orientateMap;
    }

    public boolean isStairsEnabled() {
        return stairsEnabled;
    }

    public void setStairsEnabled(boolean stairsEnabled) {
        this.stairsEnabled = stairsEnabled;
    }

    public boolean isEscalatorsEnabled() {
        return escalatorsEnabled;
    }

    public void setEscalatorsEnabled(boolean escalatorsEnabled) {
        this.escalatorsEnabled = escalatorsEnabled;
    }

    public boolean isTravelatorsEnabled() {
        return travelatorsEnabled;
    }

    public void setTravelatorsEnabled(boolean travelatorsEnabled) {
        this.travelatorsEnabled = travelatorsEnabled;
    }
}
