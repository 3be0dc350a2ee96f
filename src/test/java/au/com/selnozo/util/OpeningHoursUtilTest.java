/*
 * Loads the fixture centre from stubs/server/elizabeth.json with CentreRequest.parse and checks
 * OpeningHoursUtil's week listing, today's line and single-day text, including a closed Sunday.
 */
package au.com.selnozo.util;

import static org.junit.Assert.assertEquals;

import au.com.selnozo.model.Centre;
import au.com.selnozo.network.CentreRequest;

import org.junit.Test;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Calendar;
import java.util.Map;

public class OpeningHoursUtilTest {

    @Test
    public void theWeekTodayAndAClosedDay() throws IOException {
        Centre centre;
        // The path is relative, so it resolves against the working directory, which must hold
        // stubs/server.
        try (Reader json = new FileReader("stubs/server/elizabeth.json")) {
            centre = CentreRequest.parse(json);
        }
        OpeningHoursUtil hours = new OpeningHoursUtil(centre.getOpeningHours());

        Map<String, String> formatted = hours.getFormattedOpenHours();
        assertEquals("Monday\nTuesday\nWednesday\nThursday\nFriday\nSaturday\nSunday", formatted.get("week_days_name"));
        // week_times holds one line per day, Monday first, so index 3 is Thursday and 6 is Sunday.
        // Calendar numbers Sunday 1 to Saturday 7, and (day + 5) % 7 turns Monday 2 into 0 and
        // Sunday 1 into 6.
        String[] week = formatted.get("week_times").split("\n");
        assertEquals("9:00am - 9:00pm", week[3]);
        assertEquals("Closed", week[6]);

        // Today's line of the week, Monday first.
        String today = week[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7];
        assertEquals(today, formatted.get("today_times"));
        assertEquals("Closed".equals(today) ? "Closed today" : "Open today " + today, hours.getCurrentDayOpenTimes());

        assertEquals("Saturday 9:00am - 5:00pm", hours.getFullDayOpenTimes(Calendar.SATURDAY));
        assertEquals("Sunday Closed", hours.getFullDayOpenTimes(Calendar.SUNDAY));
    }
}
