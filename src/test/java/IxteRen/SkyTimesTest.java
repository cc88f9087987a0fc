/*
 * Tests SkyTimes.getRiseSetTimes and Sun.computeSunRise at fixed instants of noon UTC. Published
 * local times are converted to UTC and compared with the computed "HH:mm" strings, and near()
 * allows three minutes either way. Further tests check that modes 1 to 4 widen the span step by
 * step, and pin the strings returned for polar night and an unknown mode.
 */
package IxteRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;

public class SkyTimesTest {

    private final SkyTimes sky = new SkyTimes();

    private static long noonUtc(int year, int month, int day) {
        // The cleared UTC calendar has zero seconds and milliseconds, and noon picks the wanted
        // day.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Etc/UTC"));
        cal.clear();
        cal.set(year, month - 1, day, 12, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Minutes since midnight: "02:43" gives 163.
     */
    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static void near(String published, String computed) {
        assertTrue(computed + " is not near " + published, Math.abs(minutes(published) - minutes(computed)) <= 3);
    }

    @Test
    public void sunriseAndSunsetMatchPublishedTimes() {
        // Berlin, 21 Jun 2026: 04:43 and 21:33 CEST
        String[] berlin = sky.getRiseSetTimes(noonUtc(2026, 6, 21), 52.52, 13.405, 1);
        near("02:43", berlin[0]);
        near("19:33", berlin[1]);
        // New York, 12 Dec 2026: 07:09 and 16:29 EST
        String[] newYork = sky.getRiseSetTimes(noonUtc(2026, 12, 12), 40.71, -74.01, 1);
        near("12:09", newYork[0]);
        near("21:29", newYork[1]);
    }

    @Test
    public void eachSunKeepsItsOwnDate() {
        // Frankfurt, 12 Dec 2026: civil twilight begins 07:37 CET
        Sun december = new Sun("50-03N", "008-36E", noonUtc(2026, 12, 12), 2);
        // Building a second Sun for a summer day must not change the first one's result; this
        // instance is otherwise unused.
        new Sun("50-03N", "008-36E", noonUtc(2026, 6, 21), 2);
        // Noon minus 5 h 23 min is 06:37 UTC, the 07:37 CET start of civil twilight, returned in
        // epoch milliseconds.
        assertEquals(noonUtc(2026, 12, 12) - (5 * 60 + 23) * 60000L, december.computeSunRise());
    }

    @Test
    public void eachModeReachesDeeperTwilight() {
        String[] previous = null;
        for (int mode = 1; mode <= 4; mode++) {
            String[] times = sky.getRiseSetTimes(noonUtc(2026, 12, 12), 50.05, 8.6, mode);
            if (previous != null) {
                // Each deeper mode must start strictly earlier and end strictly later than the
                // mode before it, for the same day and place.
                assertTrue(mode + " starts " + times[0], minutes(times[0]) < minutes(previous[0]));
                assertTrue(mode + " ends " + times[1], minutes(times[1]) > minutes(previous[1]));
            }
            previous = times;
        }
    }

    @Test
    public void polarNightAndUnknownMode() {
        // Tromsø in December: the sun does not rise
        assertArrayEquals(new String[] {"00:00", "00:00"}, sky.getRiseSetTimes(noonUtc(2026, 12, 12), 69.65, 18.96, 1));
        assertArrayEquals(new String[] {"", ""}, sky.getRiseSetTimes(noonUtc(2026, 12, 12), 50.05, 8.6, 5));
    }
}
