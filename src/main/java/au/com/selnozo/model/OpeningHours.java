package au.com.selnozo.model;

import java.io.Serializable;

/**
 * The hours of one weekday: the English day name and the open and close times as "HH:mm". A day
 * without an open time is closed.
 */
public class OpeningHours implements Serializable {
    private String day;
    private String open;
    private String close;

    public String getDay() {
        return day;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }
}
