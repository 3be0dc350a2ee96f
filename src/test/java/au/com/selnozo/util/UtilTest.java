/*
 * Checks Util against the shared centre fixture: which sections get hidden, car-park expiry at
 * midnight, the distinct destination list, and the sort order of car-park levels and of news and
 * events.
 */
package au.com.selnozo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.selnozo.model.Amenity;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.Level;
import au.com.selnozo.model.NewsEvent;
import au.com.selnozo.network.CentreRequest;

import org.junit.Before;
import org.junit.Test;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class UtilTest {
    private Centre centre;

    @Before
    public void loadCentre() throws IOException {
        try (Reader json = new FileReader("stubs/server/elizabeth.json")) {
            centre = CentreRequest.parse(json);
        }
    }

    /**
     * One flag per section, in this fixed order: contact, social, gift cards, VIP, terms, car
     * parks, bus, shuttle, trains, news and events, offers. The expected arrays below are indexed
     * the same way.
     */
    private static boolean[] hideRules(Centre centre) {
        return new boolean[]{Util.hideContact(centre), Util.hideSocial(centre), Util.hideGiftcards(centre),
                Util.hideVIP(centre), Util.hideTermsAndConditions(centre), Util.hideCarparks(centre), Util.hideBus(centre),
                Util.hideShuttle(centre), Util.hideTrains(centre), Util.hideNewsEvents(centre), Util.hideOffers(centre)};
    }

    @Test
    public void partsWithoutContentAreHidden() {
        // The fixture has content for every section, so all eleven flags are false.
        assertArrayEquals(new boolean[11], hideRules(centre));

        boolean[] all = new boolean[11];
        java.util.Arrays.fill(all, true);
        // An empty JSON object leaves every section absent, and each rule then hides its section.
        assertArrayEquals(all, hideRules(CentreRequest.GSON.fromJson("{}", Centre.class)));

        Centre some = CentreRequest.GSON.fromJson("{\"contact\": {\"phone\": \" \", \"instagram\": \"https://example.com/i\"},"
                + " \"location\": {\"directions\": {\"train\": \"<p>Train</p>\"}}, \"giftCardContent\": \"\","
                + " \"news\": [{\"headline\": \"News\"}]}", Centre.class);
        // Traced: the blank phone still hides contact (0), while the Instagram link shows social
        // (1). The empty gift-card text hides gift cards (2). Only train directions show (8 false;
        // bus and shuttle true). One news item shows news and events (9) although there are no
        // events. All else stays hidden.
        assertArrayEquals(new boolean[]{true, false, true, true, true, true, true, true, false, false, true}, hideRules(some));
    }

    @Test
    public void aSavedCarParkLastsUntilMidnight() {
        // A missing save date counts as expired, and one made just now does not.
        assertTrue(Util.isSavedCarParkLocationExpired(null));
        assertFalse(Util.isSavedCarParkLocationExpired(new Date()));
        Calendar beforeMidnight = Calendar.getInstance();
        beforeMidnight.set(Calendar.HOUR_OF_DAY, 0);
        beforeMidnight.set(Calendar.MINUTE, 0);
        beforeMidnight.set(Calendar.SECOND, 0);
        // Midnight today less one minute is 23:59 yesterday, a save that has already passed a
        // midnight, so it has expired.
        beforeMidnight.add(Calendar.MINUTE, -1);
        assertTrue(Util.isSavedCarParkLocationExpired(beforeMidnight.getTime()));
    }

    @Test
    public void destinationsAreListedOnceByNameAndLevel() {
        List<String> names = new ArrayList<String>();
        for (Amenity amenity : Util.getDistinct(centre.getFilteredAmenities())) {
            names.add(Util.getDestinationDisplayName(amenity));
        }
        // The second toilets on Ground and the amenity of an unknown type are left out.
        assertEquals(List.of("Toilets (Ground)", "Toilets (Level 1)", "Parents Room (Level 1)", "ATM (Ground)",
                "Information (Ground)", "Lift (Ground)"), names);
        // The fourth store's display name comes back with no level in brackets, unlike the amenity
        // names above.
        assertEquals("Mega Store", Util.getDestinationDisplayName(centre.getStores().get(3)));
    }

    @Test
    public void levelsGoUpAndContentByStartTime() {
        List<Level> levels = centre.getCarParks().get(1).getLevels();
        // Reversing first means the assertion cannot pass on the fixture's own order. After
        // sorting, South P1 comes first.
        Collections.reverse(levels);
        Collections.sort(levels, new LevelComparator());
        assertEquals("South P1", levels.get(0).getName());

        List<NewsEvent> items = new ArrayList<NewsEvent>(centre.getEvents());
        items.add(CentreRequest.GSON.fromJson("{\"headline\": \"Undated\"}", NewsEvent.class));
        items.addAll(centre.getNews());
        Collections.sort(items, new StartDateComparator());
        List<String> headlines = new ArrayList<String>();
        for (NewsEvent item : items) {
            headlines.add(item.getHeadline());
        }
        // The headline-only item comes last, so an item without a start date sorts after every
        // dated one.
        assertEquals(List.of("Late night shopping on Thursdays", "New parents room on Level 1", "Kids craft morning",
                "Spring fashion week", "Undated"), headlines);
    }
}
