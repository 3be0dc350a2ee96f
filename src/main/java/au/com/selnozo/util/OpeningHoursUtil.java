package au.com.selnozo.util;

import au.com.selnozo.model.OpeningHours;

import org.apache.commons.lang3.StringUtils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns a week of opening hours into the texts the screens show, e.g. "Open today 9:00am -
 * 5:30pm". A day missing from the list counts as closed.
 */
public class OpeningHoursUtil {
    private static final String CLOSED = "Closed";
    /**
     * Calendar day numbers from Monday to Sunday, the order the week is listed in.
     */
    private static final int[] WEEK = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    private final List<OpeningHours> openingHours;

    public OpeningHoursUtil(List<OpeningHours> openingHours) {
        this.openingHours = openingHours;
    }

    /**
     * Today's hours for a header, or "Closed today".
     */
    public String getCurrentDayOpenTimes() {
        String times = getOpenTimes(today());
        return CLOSED.equals(times) ? "Closed today" : "Open today " + times;
    }

    /**
     * The day name and hours of a Calendar.DAY_OF_WEEK, e.g. "Saturday 10:00am - 12:00pm".
     */
    public String getFullDayOpenTimes(int dayOfWeek) {
        return dayName(dayOfWeek) + " " + getOpenTimes(dayOfWeek);
    }

    /**
     * Today's label and hours, and the whole week's day names and hours one per line, under the
     * keys today_name, today_times, week_days_name and week_times.
     */
    public Map<String, String> getFormattedOpenHours() {
        StringBuilder days = new StringBuilder();
        StringBuilder times = new StringBuilder();
        for (int day : WEEK) {
            if (days.length() > 0) {
                days.append('\n');
                times.append('\n');
            }
            days.append(dayName(day));
            times.append(getOpenTimes(day));
        }
        Map<String, String> formatted = new HashMap<String, String>();
        formatted.put("today_name", "Today");
        formatted.put("today_times", getOpenTimes(today()));
        formatted.put("week_days_name", days.toString());
        formatted.put("week_times", times.toString());
        return formatted;
    }

    private static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    private static String dayName(int dayOfWeek) {
        return new DateFormatSymbols(Locale.ENGLISH).getWeekdays()[dayOfWeek];
    }

    private String getOpenTimes(int dayOfWeek) {
        if (openingHours != null) {
            for (OpeningHours hours : openingHours) {
                if (dayName(dayOfWeek).equalsIgnoreCase(hours.getDay()) && StringUtils.isNotBlank(hours.getOpen())) {
                    return formatTime(hours.getOpen()) + " - " + formatTime(hours.getClose());
                }
            }
        }
        return CLOSED;
    }

    /**
     * "17:30" becomes "5:30pm"; text that is not a time is kept as it is.
     */
    private static String formatTime(String time) {
        try {
            return new SimpleDateFormat("h:mma", Locale.ENGLISH)
                    .format(new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time)).toLowerCase(Locale.ENGLISH);
        } catch (ParseException e) {
            return time;
        }
    }
}
