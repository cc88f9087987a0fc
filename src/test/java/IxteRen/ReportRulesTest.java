/*
 * Checks how one report becomes the static actInfo_ strings of IxteRen. Each read writes a
 * Frankfurt report with chosen groups and calls updateAllWeatherInfos directly instead of going
 * through the tray. The @Before start leaves the program at EDDF with its timers stopped, so only
 * these explicit calls change the values. read() fixes station, day and decoded head and varies
 * only time and groups. icon() further fixes temperature and pressure, so only weather and cloud
 * groups choose the icon.
 */
package IxteRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules of report parsing, through stationsWorker.updateAllWeatherInfos with report files. */
public class ReportRulesTest extends TraySupport {

    /**
     * Zenith mode 2, civil twilight, gives the sun times asserted in the night tests.
     */
    @Before
    public void startAtFrankfurt() throws Exception {
        settings("EDDF", 1, 2, 15);
        frankfurt();
        start();
    }

    /** Reads a Frankfurt report of 12 Dec 2026 with the given UTC time and groups. */
    private void read(String time, String groups) throws Exception {
        // The METAR's own 121320Z stays fixed while the first line's time varies. The night tests
        // show that this first-line time decides day or night.
        report("EDDF", "2026/12/12 " + time, "EDDF 121320Z " + groups, FRANKFURT_DECODED);
        // Each call reads the rewritten files and overwrites the actInfo_ fields from the previous
        // read.
        IxteRen.statWorker.updateAllWeatherInfos("EDDF");
    }

    private void icon(String expected, String groups) throws Exception {
        read("13:20", groups + " 06/02 Q1018");
        // The groups are passed as the assertion message, so a failure names its case.
        assertEquals(groups, expected, IxteRen.actInfo_TheWeatherString);
    }

    @Test
    public void windInKnotsMetresPerSecondAndKilometresPerHour() throws Exception {
        read("13:20", "24010KT 9999 06/02 Q1018");
        // 10 kt × 1.852 = 18.52, shown as 18,5 km/h; 240° is WSW.
        assertEquals("18,5 km/h (10 kt)", IxteRen.actInfo_WindSpeedString);
        assertEquals("WSW", IxteRen.actInfo_WindDirectionString);
        read("13:20", "05005MPS 9999 06/02 Q1018");
        // 5 m/s × 3.6 = 18.0 km/h, and 18 / 1.852 = 9.7, rounded to 10 kt; 50° is NE.
        assertEquals("18,0 km/h (10 kt)", IxteRen.actInfo_WindSpeedString);
        assertEquals("NE", IxteRen.actInfo_WindDirectionString);
        read("13:20", "10020KMH 9999 06/02 Q1018");
        // 20 km/h / 1.852 = 10.8, rounded to 11 kt; 100° is E.
        assertEquals("20,0 km/h (11 kt)", IxteRen.actInfo_WindSpeedString);
        assertEquals("E", IxteRen.actInfo_WindDirectionString);
        // variable wind has no direction
        read("13:20", "VRB04KT 9999 06/02 Q1018");
        assertEquals("7,4 km/h (4 kt)", IxteRen.actInfo_WindSpeedString);
        assertEquals("", IxteRen.actInfo_WindDirectionString);
        read("13:20", "36010KT 9999 06/02 Q1018");
        // Both 360° and 350° fall in the north sector.
        assertEquals("N", IxteRen.actInfo_WindDirectionString);
        read("13:20", "35015G25KT 9999 06/02 Q1018");
        assertEquals("N", IxteRen.actInfo_WindDirectionString);
        // A gust of 25 kt × 1.852 = 46.3 is given as 46 km/h and appears only in the CurrentVect
        // text.
        assertTrue(IxteRen.actInfo_CurrentVect.contains("Böen bis zu 46 km/h (25 kt)"));
    }

    @Test
    public void visibility() throws Exception {
        read("13:20", "24010KT 9999 06/02 Q1018");
        assertEquals("über 10 km", IxteRen.actInfo_VisibilityString);
        read("13:20", "24010KT 4500 06/02 Q1018");
        assertEquals("4.5 km", IxteRen.actInfo_VisibilityString);
        read("13:20", "31012KT 10SM FEW050 M03/M12 A3021");
        // A statute-mile visibility such as 10SM leaves the visibility string empty.
        assertEquals("", IxteRen.actInfo_VisibilityString);
    }

    @Test
    public void temperaturesAndWhatFollowsFromThem() throws Exception {
        read("13:20", "24020KT 9999 M05/M10 Q1018");
        assertEquals("-5 °C", IxteRen.actInfo_TemperatureString);
        assertEquals("-10 °C", IxteRen.actInfo_DewPointString);
        assertEquals("67,9%", IxteRen.actInfo_RelHumidityString);
        // The wind chill of -13,8 °C is for -5 °C at 20 kt, which is about 37 km/h.
        assertEquals("-13,8 °C", IxteRen.actInfo_WindChillString);
        // the tenths after RMK override the whole degrees
        read("13:20", "24020KT 9999 M05/M10 Q1018 RMK T10521101");
        // In T10521101, a leading 1 marks a negative value: 052 gives -5.2 and 1101 gives -10.1.
        assertEquals("-5,2 °C", IxteRen.actInfo_TemperatureString);
        assertEquals("-10,1 °C", IxteRen.actInfo_DewPointString);
        read("13:20", "24005KT 9999 32/24 Q1018");
        assertEquals("62,8%", IxteRen.actInfo_RelHumidityString);
        // At 32 °C with 62,8% humidity the heat index is 37,9 °C, and at this warmth the wind
        // chill is empty.
        assertEquals("37,9 °C", IxteRen.actInfo_HeatIndexString);
        assertEquals("", IxteRen.actInfo_WindChillString);
        read("13:20", "24005KT 9999 06/02 Q1018");
        // At 6 °C the heat index stays empty.
        assertEquals("", IxteRen.actInfo_HeatIndexString);
    }

    @Test
    public void pressureInInchesAndHectopascals() throws Exception {
        read("13:20", "24010KT 9999 06/02 A2992");
        // A2992 is 29.92 inHg; × 33.864 = 1013.2, shown as 1.013 hPa.
        assertEquals("1.013 hPa (29,9 Hg)", IxteRen.actInfo_PressureString);
        read("13:20", "24010KT 9999 06/02 Q1013");
        // Q1013 / 33.864 = 29.91, shown as 29,9 Hg, so both units give the same string.
        assertEquals("1.013 hPa (29,9 Hg)", IxteRen.actInfo_PressureString);
    }

    @Test
    public void cloudLayersAddUpToTheIcon() throws Exception {
        // No cloud group gives sunny. FEW counts 1, SCT 2, BKN 3 and OVC 5, FEW plus BKN sum to 4,
        // and CAVOK gives sunny.
        icon("sunny", "9999");
        icon("cloudy1", "FEW030");
        icon("cloudy2", "SCT030");
        icon("cloudy3", "BKN030");
        icon("cloudy4", "FEW030 BKN080");
        icon("cloudy5", "OVC010");
        icon("sunny", "CAVOK");
    }

    @Test
    public void weatherCodesChooseTheIconAndPlusRaisesTheLevel() throws Exception {
        icon("shower1", "-SHRA FEW020");
        // A plus sign raises shower1 to shower3, and at 332 tstorm1 to tstorm3.
        icon("shower3", "+SHRA FEW020");
        icon("snow2", "-SN SCT010 BKN020");
        icon("snow5", "+SN");
        icon("tstorm1", "TS SCT030");
        icon("tstorm3", "+TS");
        icon("hail", "GR");
        icon("light_rain", "-DZ");
        icon("mist", "BR FEW005");
        icon("fog", "FG");
        // Fog under an overcast layer takes cloudy5, not fog. OVC002 is 200 ft, about 61 m,
        // written as 60 Metern in CoverVect.
        icon("cloudy5", "FG OVC002");
        assertTrue(IxteRen.actInfo_CoverVect.contains("Geschlossene Bewölkung in einer Höhe von 60 Metern"));
    }

    @Test
    public void nightIconsFromTheSunTimesOfTheStation() throws Exception {
        read("22:00", "9999 FEW030 06/02 Q1018");
        // 22:00 is after the 16:02 sunset, so the night variant is chosen; the sun times come from
        // the Frankfurt coordinates.
        assertEquals("cloudy1_night", IxteRen.actInfo_TheWeatherString);
        assertEquals("06:37 Uhr UTC", IxteRen.actInfo_sunRiseString);
        assertEquals("16:02 Uhr UTC", IxteRen.actInfo_sunSetString);
        read("06:30", "4000 BR 06/02 Q1018");
        // 06:30 is before the 06:37 sunrise, so night; 06:45 is after it, so day.
        assertEquals("mist_night", IxteRen.actInfo_TheWeatherString);
        read("06:45", "4000 BR 06/02 Q1018");
        assertEquals("mist", IxteRen.actInfo_TheWeatherString);
        // Tokyo's day spans UTC midnight: civil twilight from about 21:12 to 07:57 UTC
        stationsWorker.actStationLat = "35-33N";
        stationsWorker.actStationLong = "139-47E";
        report("RJTT", "2026/12/12 03:00", "RJTT 120300Z 34008KT 9999 FEW030 05/M03 Q1024", "Tokyo International Airport, Japan (RJTT) 35-33N 139-47E 6M");
        IxteRen.statWorker.updateAllWeatherInfos("RJTT");
        // 03:00 lies inside the span from 21:12 to 07:57 that wraps past midnight, so day; 15:00
        // lies outside it, so night.
        assertEquals("cloudy1", IxteRen.actInfo_TheWeatherString);
        assertEquals("07:57 Uhr UTC", IxteRen.actInfo_sunSetString);
        report("RJTT", "2026/12/12 15:00", "RJTT 121500Z 34008KT 9999 FEW030 05/M03 Q1024", "Tokyo International Airport, Japan (RJTT) 35-33N 139-47E 6M");
        IxteRen.statWorker.updateAllWeatherInfos("RJTT");
        assertEquals("cloudy1_night", IxteRen.actInfo_TheWeatherString);
        // an overcast report has no night icon and still shows its own station's sun times
        stationsWorker.actStationLat = "50-03N";
        stationsWorker.actStationLong = "008-36E";
        read("15:50", "27015G28KT 7000 -RA SCT012 BKN025 OVC040 08/06 Q1009");
        // 15:50 is still before the 16:02 sunset.
        assertEquals("shower3", IxteRen.actInfo_TheWeatherString);
        assertEquals("06:37 Uhr UTC", IxteRen.actInfo_sunRiseString);
        assertEquals("16:02 Uhr UTC", IxteRen.actInfo_sunSetString);
    }
}
