/*
 * Drives the tray program end to end. Each test writes settings and report files through
 * TraySupport, starts IxteRen, and then sends tray menu commands or clicks dialog buttons. It then
 * checks the static tray symbol, its tooltip and the fields of the returned instance. The tray
 * symbol, icon table and info window sit in static fields of IxteRen, so they are read through the
 * class, while station and mode fields are read from the instance. Timers are stopped after each
 * start and each dialog, so a scheduled update cannot change values while assertions run.
 */
package IxteRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** One test a job of the tray menu, through IxteRen as Main creates it. */
public class ProgramTest extends TraySupport {

    /**
     * The tooltip's first two lines: program name, then the stored station's name. In display mode
     * 1 the whole tooltip is just these two lines, and modes 2 and 3 append lines below them.
     */
    private static final String HEAD = "PGR-Wetter V0.2.1\nFrankfurt / Main, Germany (EDDF)";

    @Test
    public void startWithStoredStationShowsItsWeather() throws Exception {
        settings("EDDF", 1, 2, 15);
        frankfurt();
        start();
        // FEW030 plus BKN080 add up to cloudy4, as ReportRulesTest shows. The report time 13:20
        // UTC lies between Frankfurt's sun times, so the day variant is chosen.
        assertSame(IxteRen.iconsHashTable.get("cloudy4"), IxteRen.traySymbol.getImage());
        assertEquals(HEAD, IxteRen.traySymbol.getToolTip());
    }

    @Test
    public void firstStartOpensConfiguration() throws Exception {
        // An empty id stores no station, which gives a first start, so start() does not wait for
        // an update.
        settings("", 1, 2, 15);
        frankfurt();
        start();
        // The configuration window must already be showing without any menu command.
        assertNotNull(showing(configJFrame.class));
        assertTrue(IxteRen.traySymbol.getToolTip().contains("erster Start"));
    }

    @Test
    public void configurationTakesStationAndModes() throws Exception {
        settings("EDDF", 1, 2, 15);
        frankfurt();
        IxteRen app = start();
        // EGLL comes after the station list was loaded
        report("EGLL", "2026/12/12 13:20", "EGLL 121320Z 22012KT 6000 -SHRA FEW015 SCT030 10/08 Q0998",
                "London / Heathrow Airport, United Kingdom (EGLL) 51-29N 000-27W 24M");
        // The lowercase entry ends up as "EGLL", with name, latitude and longitude taken from the
        // head line of the EGLL decoded report. This label combination gives display mode 3 and
        // zenith mode 1.
        configure("egll", "Station, Temperatur, Wind und Luftdruck", "echte Zeiten", 30, "OK");
        assertLondon(app, 3, 1, 30);
        // -SHRA with FEW015 SCT030 yields shower1, and mode 3 puts the temperature line into the
        // tooltip.
        assertSame(IxteRen.iconsHashTable.get("shower1"), IxteRen.traySymbol.getImage());
        assertTrue(IxteRen.traySymbol.getToolTip().contains("Temperatur: 10 °C"));

        // An empty station field with OK keeps EGLL, while the other choices still take effect:
        // display mode 1, nautical twilight as zenith mode 3 and interval 60, as the last three
        // assertions show.
        configure("", "nur Station", "nautische Dämmerung", 60, "OK");
        assertEquals("EGLL", app.actStationID);
        assertEquals(1, app.dispMode);
        // the dialog shows the station that is not in its list, and OK keeps it
        configure(null, "nur Station", "nautische Dämmerung", 60, "OK");
        assertEquals("EGLL", app.actStationID);

        // "zurück" discards everything entered, so station and all three modes keep the values
        // from the last OK.
        configure("EDDF", "Station und Temperatur", "echte Zeiten", 15, "zurück");
        assertEquals("EGLL", app.actStationID);
        assertEquals(1, app.dispMode);
        assertEquals(3, app.zenithMode);
        assertEquals(60, app.interval);
    }

    /**
     * A null station leaves the text field as the dialog filled it, which the call at 76 relies
     * on.
     */
    private void configure(String station, String mode, String sunTimes, int interval, String button) throws Exception {
        menu("Konfiguration");
        configJFrame dialog = showing(configJFrame.class);
        // All component lookups and clicks run on the event dispatch thread and have finished when
        // invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
            if (station != null) {
                // The exact class test skips subclasses of JTextField, such as the formatted field
                // inside the spinner, so only the plain station field matches.
                find(dialog, JTextField.class, f -> f.getClass() == JTextField.class).setText(station);
            }
            find(dialog, AbstractButton.class, b -> mode.equals(b.getText())).doClick();
            find(dialog, AbstractButton.class, b -> sunTimes.equals(b.getText())).doClick();
            // The first spinner found in breadth-first order is taken as the interval.
            find(dialog, JSpinner.class, s -> true).setValue(interval);
            find(dialog, AbstractButton.class, b -> button.equals(b.getText())).doClick();
        });
        // An OK may set off an update; stopTimers waits for that run to end, so the assertions
        // that follow see its outcome.
        stopTimers();
        // OK and zurück both close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stationListLabelsStationsAndIsDisabledOffline() throws Exception {
        settings("EDDF", 1, 2, 15);
        frankfurt();
        report("LOWW", "2026/12/12 13:20", "LOWW 121320Z 30010KT 4000 BR FEW005 02/01 Q1021 NOSIG",
                "Wien / Schwechat-Flughafen, Austria (LOWW) 48-07N 016-34E 183M");
        start();
        menu("Konfiguration");
        // The list is built from the served stations folder, which here holds EDDF and LOWW, both
        // written before start.
        JComboBox<?> list = find(showing(configJFrame.class), JComboBox.class, c -> true);
        assertTrue(list.isEnabled());
        assertEquals(2, list.getItemCount());
        assertEquals("EDDF = Frankfurt/Main | Germany", list.getItemAt(0));
        // EDDF's entry carries city and country; LOWW gets "unbekannt" instead.
        assertEquals("LOWW = unbekannt", list.getItemAt(1));
        closeProgram(); // and the server with it

        // The second start has no station and no server, since closeProgram stopped it. The
        // first-start configuration opens with its list disabled.
        settings("", 1, 2, 15);
        start();
        configJFrame offline = showing(configJFrame.class);
        assertFalse(find(offline, JComboBox.class, c -> true).isEnabled());
        // Disposing this dialog first makes showing() at 124 find the newly opened one and not
        // this one.
        SwingUtilities.invokeAndWait(offline::dispose);
        // serverUp takes a new free port and points the proxy at it; the reopened configuration
        // then has an enabled list.
        serverUp();
        menu("Konfiguration");
        assertTrue(find(showing(configJFrame.class), JComboBox.class, c -> true).isEnabled());
    }

    @Test
    public void updateWritesTooltipOfEachModeAndGoesOffline() throws Exception {
        settings("EDDF", 1, 2, 15);
        frankfurt();
        IxteRen app = start();
        menu("Daten aktualisieren");
        assertEquals(HEAD, IxteRen.traySymbol.getToolTip());
        // dispMode is a plain field read on each update, so setting it and sending "Daten
        // aktualisieren" rewrites the tooltip in that mode.
        app.dispMode = 2;
        menu("Daten aktualisieren");
        assertEquals(HEAD + "\nTemperatur: 6 °C", IxteRen.traySymbol.getToolTip());
        app.dispMode = 3;
        menu("Daten aktualisieren");
        // 8 kt × 1.852 = 14.8 km/h, and 240° is WSW. 1018 hPa / 33.864 = 30.06, shown as 30,1 Hg.
        // Numbers use German separators.
        assertEquals(HEAD + "\nTemperatur: 6 °C\nWind: 14,8 km/h (8 kt) WSW\nLuftdruck: 1.018 hPa (30,1 Hg)",
                IxteRen.traySymbol.getToolTip());

        // With the server stopped the update fails: the dunno icon is shown and the head is kept
        // with a single offline line.
        serverDown();
        menu("Daten aktualisieren");
        assertSame(IxteRen.iconsHashTable.get("dunno"), IxteRen.traySymbol.getImage());
        assertEquals(HEAD + "\nkeine Daten. Computer offline.", IxteRen.traySymbol.getToolTip());
        // the configuration's OK works offline too
        configure("EDDF", "nur Station", "echte Zeiten", 15, "OK");
        // The icon stays dunno after OK, because no report can be fetched.
        assertSame(IxteRen.iconsHashTable.get("dunno"), IxteRen.traySymbol.getImage());
    }

    @Test
    public void infoWindowShowsReportValues() throws Exception {
        settings("EDDF", 1, 2, 15);
        frankfurt();
        start();
        menu("Daten anzeigen");
        // "Daten anzeigen" shows the window kept in the static field IxteRen.infosFrame.
        infosJFrame infos = IxteRen.infosFrame;
        assertTrue(infos.isShowing());
        assertEquals("6 °C", value(infos, "Temperatur:"));
        assertEquals("2 °C", value(infos, "Taupunkt:"));
        assertEquals("14,8 km/h (8 kt), WSW", value(infos, "Windgeschwindigkeit:"));
        // 75,5% follows from temperature 6 °C and dew point 2 °C.
        assertEquals("75,5%", value(infos, "rel. Luftfeuchtigkeit:"));
        assertEquals("1.018 hPa (30,1 Hg)", value(infos, "Luftdruck:"));
        assertEquals("über 10 km", value(infos, "Sichtweite:"));
        // civil twilight in Frankfurt on 12 Dec: about 07:37 to 17:02 CET
        assertEquals("06:37 Uhr UTC", value(infos, "Sonnenaufgang:"));
        assertEquals("16:02 Uhr UTC", value(infos, "Sonnenuntergang:"));
        // find serves as the check here: it fails unless a text pane starts with the decoded head
        // line followed by the "ob:" line, exactly as report() wrote them.
        find(infos, JTextPane.class, p -> p.getText().startsWith("Frankfurt / Main, Germany (EDDF) 50-03N 008-36E 113M\nob: EDDF"));
        // OK only hides the window, and the same frame object stays in infosFrame for the offline
        // check below.
        SwingUtilities.invokeAndWait(() -> find(infos, AbstractButton.class, b -> "OK".equals(b.getText())).doClick());
        assertFalse(infos.isVisible());

        // After an offline update, the same window shows an offline title and one bullet line.
        serverDown();
        menu("Daten aktualisieren");
        menu("Daten anzeigen");
        assertEquals("PGR-Wetter: keine Daten. Computer Offline", infos.getTitle());
        find(infos, JTextPane.class, p -> p.getText().equals("\u2022 keine Daten. Computer offline"));
    }

    @Test
    public void aboutShowsItsPage() throws Exception {
        settings("EDDF", 1, 2, 15);
        frankfurt();
        start();
        menu("Über");
        aboutJFrame about = showing(aboutJFrame.class);
        // The page text may arrive after the window shows, so the document is polled until the
        // expected words appear.
        JTextPane page = find(about, JTextPane.class, p -> true);
        await(() -> {
            try {
                return page.getDocument().getText(0, page.getDocument().getLength()).contains("METAR-Meldungen");
            } catch (Exception e) {
                // getText can throw for a range beyond the current document; that counts as not
                // there yet.
                return false;
            }
        });
    }

    @Test
    public void storedSettingsAreTakenAtTheNextStart() throws Exception {
        settings("EDDF", 1, 2, 15);
        frankfurt();
        IxteRen app = start();
        // Fields are set by hand on the instance and written by storePreferences. Coordinates and
        // name are given explicitly, because no EGLL report exists in this test.
        app.actStationID = "EGLL";
        app.actStationLat = "51-29N";
        app.actStationLong = "000-27W";
        app.actStationName = "London / Heathrow Airport, United Kingdom (EGLL)";
        app.dispMode = 3;
        app.zenithMode = 4;
        app.interval = 45;
        app.storePreferences();
        // closeProgram stops the server; serverUp starts a new one on a fresh port before the next
        // start.
        closeProgram(); // and the server with it
        serverUp();

        // A fresh IxteRen must read all seven values back from the preferences.
        assertLondon(start(), 3, 4, 45);
    }

    /**
     * Checks the four EGLL station fields together with the three modes.
     */
    private static void assertLondon(IxteRen app, int dispMode, int zenithMode, int interval) {
        assertEquals("EGLL", app.actStationID);
        assertEquals("London / Heathrow Airport, United Kingdom (EGLL)", app.actStationName);
        assertEquals("51-29N", app.actStationLat);
        assertEquals("000-27W", app.actStationLong);
        assertEquals(dispMode, app.dispMode);
        assertEquals(zenithMode, app.zenithMode);
        assertEquals(interval, app.interval);
    }
}
