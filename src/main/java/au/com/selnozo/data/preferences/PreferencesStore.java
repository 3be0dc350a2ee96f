/*
 * Saves and restores Preferences field by field under fixed keys in the private
 * "centre_preferences" file. Doubles are stored as their raw long bits and dates as epoch
 * milliseconds, with 0 meaning no date, because SharedPreferences holds neither type directly.
 * Boolean settings fall back to whatever a new Preferences starts with. getPreferences drops an
 * expired car park from the object it returns but leaves the stored values alone, so they stay
 * until the next save.
 */
package au.com.selnozo.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.selnozo.model.Preferences;
import au.com.selnozo.util.Util;

import java.util.Date;

/**
 * Keeps the user's Preferences in the app's shared preferences. Each read gives a new object, so
 * changes count only once saved; a saved car park is read back only until it expires.
 */
public class PreferencesStore {
    private final SharedPreferences sharedPreferences;

    public PreferencesStore(Context context) {
        sharedPreferences = context.getSharedPreferences("centre_preferences", Context.MODE_PRIVATE);
    }

    public Preferences getPreferences() {
        Preferences preferences = new Preferences();
        preferences.setLastUpdated(getDate("last_updated"));
        preferences.setCarParkName(sharedPreferences.getString("car_park_name", null));
        preferences.setCarParkLevel(sharedPreferences.getString("car_park_level", null));
        // A missing coordinate reads as 0 bits, which is 0.0.
        preferences.setCarParkLat(Double.longBitsToDouble(sharedPreferences.getLong("car_park_lat", 0)));
        preferences.setCarParkLng(Double.longBitsToDouble(sharedPreferences.getLong("car_park_lng", 0)));
        preferences.setCarParkSaveDate(getDate("car_park_save_date"));
        // Passing the new object's own value as the default keeps that default when the key was
        // never saved.
        preferences.setOrientateMap(sharedPreferences.getBoolean("orientate_map", preferences.isOrientateMap()));
        preferences.setStairsEnabled(sharedPreferences.getBoolean("stairs_enabled", preferences.isStairsEnabled()));
        preferences.setEscalatorsEnabled(sharedPreferences.getBoolean("escalators_enabled", preferences.isEscalatorsEnabled()));
        preferences.setTravelatorsEnabled(sharedPreferences.getBoolean("travelators_enabled", preferences.isTravelatorsEnabled()));
        // A saved car park lasts until it expires.
        if (preferences.getCarParkName() != null && Util.isSavedCarParkLocationExpired(preferences.getCarParkSaveDate())) {
            preferences.removeCarPark();
        }
        return preferences;
    }

    public void savePreferences(Preferences preferences) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getPreferences already sees them.
        sharedPreferences.edit()
                .putLong("last_updated", getTime(preferences.getLastUpdated()))
                .putString("car_park_name", preferences.getCarParkName())
                .putString("car_park_level", preferences.getCarParkLevel())
                .putLong("car_park_lat", Double.doubleToLongBits(preferences.getCarParkLat()))
                .putLong("car_park_lng", Double.doubleToLongBits(preferences.getCarParkLng()))
                .putLong("car_park_save_date", getTime(preferences.getCarParkSaveDate()))
                .putBoolean("orientate_map", preferences.isOrientateMap())
                .putBoolean("stairs_enabled", preferences.isStairsEnabled())
                .putBoolean("escalators_enabled", preferences.isEscalatorsEnabled())
                .putBoolean("travelators_enabled", preferences.isTravelatorsEnabled())
                .apply();
    }

    /**
     * A date kept as milliseconds, 0 for none.
     */
    private Date getDate(String key) {
        long time = sharedPreferences.getLong(key, 0);
        // A stored 0 and a missing key both read back as null, so a date of exactly the epoch
        // looks the same as no date.
        return time == 0 ? null : new Date(time);
    }

    private static long getTime(Date date) {
        // The inverse of getDate: null is stored as 0.
        return date == null ? 0 : date.getTime();
    }
}
