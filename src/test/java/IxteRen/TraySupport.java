/*
 * Base for tests that run IxteRen inside the test JVM. Before each test it makes a temporary
 * folder with stations and decoded subfolders and serves it through MetarServer on a free loopback
 * port. It then points the JVM's HTTP proxy properties at that server, so the program's report
 * requests are answered from the folder. After each test it stops timers, removes tray icons,
 * disposes every frame and stops the server. Subclasses write preferences with settings() and
 * reports with report() or frankfurt(), call start(), and drive the program through menu(),
 * find(), showing(), value() and await().
 */
package IxteRen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.prefs.Preferences;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Before;
import stubs.MetarServer;

/**
 * Base of the tests that run the program in this JVM: a report server stand-in on a free port
 * with the proxy settings pointing at it, stored settings, and the program's windows and timers
 * closed after each test.
 */
public abstract class TraySupport {

    /**
     * stations/ and decoded/ each hold one ID.TXT per station. The server reads files on every
     * request, so files written mid-test are served at once.
     */
    protected Path reports;
    /**
     * serverUp replaces this server; serverDown and closeProgram stop it.
     */
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        reports = Files.createTempDirectory("metar");
        Files.createDirectories(reports.resolve("stations"));
        Files.createDirectories(reports.resolve("decoded"));
        serverUp();
        // The notification area may appear only after a while on a fresh display, so tray support
        // is polled for up to 10 s before failing.
        long end = System.currentTimeMillis() + 10000;
        while (!SystemTray.isSupported() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue("no notification area on this display", SystemTray.isSupported());
    }

    @After
    public void closeProgram() throws Exception {
        // Timers stop first, so no update touches the tray while its icons are removed.
        stopTimers();
        for (TrayIcon icon : SystemTray.getSystemTray().getTrayIcons()) {
            icon.setPopupMenu(null); // IxteRen's menu is static, the next start hands it on
            SystemTray.getSystemTray().remove(icon);
        }
        // Frames are disposed on the event dispatch thread; afterwards showing() finds nothing
        // left from this test.
        SwingUtilities.invokeAndWait(() -> {
            for (Frame frame : Frame.getFrames()) {
                frame.dispose();
            }
        });
        // stop(0) closes with no grace delay; tests that call closeProgram themselves must call
        // serverUp before starting again.
        server.stop(0);
    }

    protected void serverUp() throws Exception {
        // Port 0 takes a free port, a new one on each call, which is why the proxy port is set
        // again here.
        server = MetarServer.start(reports, 0);
        // With these proxy properties, plain HTTP requests go to this server, which answers by the
        // path under /pub/data/observations/metar/.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    protected void serverDown() {
        // The folder stays, so a later serverUp serves the same reports.
        server.stop(0);
    }

    /** Writes the raw and the decoded report of a station. */
    protected void report(String id, String dateTime, String metar, String decodedHead) throws Exception {
        // The stations file holds the date-time line, then the METAR. The decoded file holds the
        // head line, then "ob: " with the same METAR.
        Files.write(reports.resolve("stations/" + id + ".TXT"), (dateTime + "\n" + metar + "\n").getBytes(StandardCharsets.UTF_8));
        Files.write(reports.resolve("decoded/" + id + ".TXT"), (decodedHead + "\nob: " + metar + "\n").getBytes(StandardCharsets.UTF_8));
    }

    protected static final String FRANKFURT_DECODED = "Frankfurt / Main, Germany (EDDF) 50-03N 008-36E 113M";

    protected void frankfurt() throws Exception {
        // Wind of 8 kt from 240°, FEW030 BKN080, 6 °C over a 2 °C dew point and Q1018: the values
        // the tray and info tests assert.
        report("EDDF", "2026/12/12 13:20", "EDDF 121320Z 24008KT 9999 FEW030 BKN080 06/02 Q1018 NOSIG", FRANKFURT_DECODED);
    }

    /** The settings the program starts from; an empty id gives a first start. */
    protected static void settings(String id, int dispMode, int zenithMode, int interval) throws Exception {
        // The node is cleared so keys from an earlier test cannot carry over.
        Preferences prefs = Preferences.userNodeForPackage(IxteRen.class);
        prefs.clear();
        if (!id.isEmpty()) {
            prefs.put("actStationID", id);
            // Coordinates and name are Frankfurt's, whatever id is given.
            prefs.put("actStationLat", "50-03N");
            prefs.put("actStationLong", "008-36E");
            prefs.put("actStationName", "Frankfurt / Main, Germany (EDDF)");
        }
        prefs.putInt("dispMode", dispMode);
        prefs.putInt("zenithMode", zenithMode);
        prefs.putInt("interval", interval);
    }

    /** Starts the program as Main does and lets its first update end. */
    protected static IxteRen start() throws Exception {
        IxteRen app = new IxteRen();
        if (!app.actStationID.isEmpty()) {
            // The tooltip ends with "suche Daten ..." until the first update is done.
            await(() -> !IxteRen.traySymbol.getToolTip().endsWith("suche Daten ..."));
        }
        // Stopping the timer keeps scheduled updates from changing values while the test runs.
        stopTimers();
        return app;
    }

    /** Cancels the update timer and waits until a run that had begun has ended. */
    protected static void stopTimers() throws InterruptedException {
        // IxteRen.timer is static and may still be null.
        if (IxteRen.timer != null) {
            IxteRen.timer.cancel();
        }
        // java.util.Timer threads are named "Timer-" plus a number and are non-daemon unless the
        // timer is built as daemon. A cancelled timer's thread ends after its running task, so
        // join waits for that run, for at most 10 s per thread.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && !thread.isDaemon()) {
                thread.join(10000);
            }
        }
    }

    /** A tray menu command, handed to the program's own tray listener. */
    protected static void menu(String command) throws Exception {
        // The command string is the menu label. The call runs on the event dispatch thread and
        // returns after the handler has finished.
        SwingUtilities.invokeAndWait(() -> IxteRen.traySymbol.getActionListeners()[0].actionPerformed(
                new ActionEvent(IxteRen.traySymbol, ActionEvent.ACTION_PERFORMED, command)));
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polled every 50 ms; the test fails after 10 s.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            Thread.sleep(50);
        }
    }

    protected static <T extends Window> T showing(Class<T> type) {
        // Returns the first showing frame of that class, or null when none shows.
        for (Frame frame : Frame.getFrames()) {
            if (type.isInstance(frame) && frame.isShowing()) {
                return type.cast(frame);
            }
        }
        return null;
    }

    protected static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // Searches breadth-first from root and returns the first match in that order. It fails
        // when nothing matches, so a call also serves as an assertion.
        List<Component> todo = new ArrayList<Component>();
        todo.add(root);
        while (!todo.isEmpty()) {
            Component c = todo.remove(0);
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                for (Component child : ((Container) c).getComponents()) {
                    todo.add(child);
                }
            }
        }
        fail("no " + type.getSimpleName() + " found");
        return null;
    }

    /** The value shown beside a caption such as "Temperatur:". */
    protected static String value(Container root, String caption) {
        // The caption label must have its labelFor set to the JLabel that shows the value.
        return ((JLabel) find(root, JLabel.class, l -> caption.equals(l.getText())).getLabelFor()).getText();
    }
}
