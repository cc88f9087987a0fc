package IxteRen;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.JToolTip;

/**
 * Hauptklasse für die Anwendung. Nimmt im wesentlichen die Initialisierung der
 * systemTray und deren Icons vor und enthält zentrale Variablen der aktuellen
 * Wetterdaten.
 */
public class IxteRen {

  //# aktueller Programmname, wird aus der Mainklasse ausgelesen
  public static String progName = Main.progName;
  //# aktuelle Programmversion, wird aus der Mainklasse ausgelesen
  public static String progVersion = Main.progVersion;
  //# Zugriff auf die Voreinstellungen des Users
  private final Preferences prefStore = Preferences.userNodeForPackage(this.getClass());
  //# Pause in Minuten, mit der die Anzeige aktualisiert werden soll
  public int interval = prefStore.getInt("interval", 15);
  //# Anzeigemodus: 1 nur symbol, 2 symbol+Temperatur, 3 Symbol+Details
  public int dispMode = prefStore.getInt("dispMode", 1);
  //# Berechnungsmodus, wird an die stationsWorker Klasse übergeben
  public int zenithMode = prefStore.getInt("zenithMode", 2);
  //# Kürzel (ICAO) für die aktuelle Station (z.B. EDDF für Frankfurt am Main
  public String actStationID = prefStore.get("actStationID", "");
  // Latitude und Longitude für die aktuelle Station
  public String actStationLat = prefStore.get("actStationLat", "");
  /**
   * Coordinates are kept as text in the degree-minute form of the station data, e.g. "50-03N" and
   * "008-36E". They stay empty until upDateLongLat has run for a station.
   */
  public String actStationLong = prefStore.get("actStationLong", "");
  //# Name für die aktuelle Station (z.B. Frankfurt am Main)
  public String actStationName = prefStore.get("actStationName", "");
  //# Initialisieren der stationsWorker Klasse,
  public static stationsWorker statWorker;
  //# Tray-Icons (PNG-Dateien) für die angezeigten Wetterdaten
  private static Image cloudy1Icon = makeImage("/IxteRen/icons/cloudy1.png");
  /**
   * These static images are created when the class loads, before the constructor puts them into
   * iconsHashTable. Each one needs a matching key there to ever be shown.
   */
  private static Image cloudy1_nightIcon = makeImage("/IxteRen/icons/cloudy1_night.png");
  private static Image cloudy2Icon = makeImage("/IxteRen/icons/cloudy2.png");
  private static Image cloudy2_nightIcon = makeImage("/IxteRen/icons/cloudy2_night.png");
  private static Image cloudy3Icon = makeImage("/IxteRen/icons/cloudy3.png");
  private static Image cloudy3_nightIcon = makeImage("/IxteRen/icons/cloudy3_night.png");
  private static Image cloudy4Icon = makeImage("/IxteRen/icons/cloudy4.png");
  private static Image cloudy4_nightIcon = makeImage("/IxteRen/icons/cloudy4_night.png");
  private static Image cloudy5Icon = makeImage("/IxteRen/icons/cloudy5.png");
  private static Image fogIcon = makeImage("/IxteRen/icons/fog.png");
  private static Image fog_nightIcon = makeImage("/IxteRen/icons/fog_night.png");
  private static Image hailIcon = makeImage("/IxteRen/icons/hail.png");
  // unbekanntes Wetter
  private static Image dunnoIcon = makeImage("/IxteRen/icons/dunno.png");
  private static Image light_rainIcon = makeImage("/IxteRen/icons/light_rain.png");
  private static Image mistIcon = makeImage("/IxteRen/icons/mist.png");
  private static Image mist_nightIcon = makeImage("/IxteRen/icons/mist_night.png");
  private static Image overcastIcon = makeImage("/IxteRen/icons/overcast.png");
  private static Image shower1Icon = makeImage("/IxteRen/icons/shower1.png");
  private static Image shower1_nightIcon = makeImage("/IxteRen/icons/shower1_night.png");
  private static Image shower2Icon = makeImage("/IxteRen/icons/shower2.png");
  private static Image shower2_nightIcon = makeImage("/IxteRen/icons/shower2_night.png");
  private static Image shower3Icon = makeImage("/IxteRen/icons/shower3.png");
  private static Image sleetIcon = makeImage("/IxteRen/icons/sleet.png");
  private static Image snow1Icon = makeImage("/IxteRen/icons/snow1.png");
  private static Image snow1_nightIcon = makeImage("/IxteRen/icons/snow1_night.png");
  private static Image snow2Icon = makeImage("/IxteRen/icons/snow2.png");
  private static Image snow2_nightIcon = makeImage("/IxteRen/icons/snow2_night.png");
  private static Image snow3Icon = makeImage("/IxteRen/icons/snow3.png");
  private static Image snow3_nightIcon = makeImage("/IxteRen/icons/snow3_night.png");
  private static Image snow4Icon = makeImage("/IxteRen/icons/snow4.png");
  private static Image snow5Icon = makeImage("/IxteRen/icons/snow5.png");
  private static Image sunnyIcon = makeImage("/IxteRen/icons/sunny.png");
  private static Image sunny_nightIcon = makeImage("/IxteRen/icons/sunny_night.png");
  private static Image tstorm1Icon = makeImage("/IxteRen/icons/tstorm1.png");
  private static Image tstorm1_nightIcon = makeImage("/IxteRen/icons/tstorm1_night.png");
  private static Image tstorm2Icon = makeImage("/IxteRen/icons/tstorm2.png");
  private static Image tstorm2_nightIcon = makeImage("/IxteRen/icons/tstorm2_night.png");
  private static Image tstorm3Icon = makeImage("/IxteRen/icons/tstorm3.png");
  // hashTable, um die Icons für bestimmte Wetterlagen schnell und einfach abrufen zu können
  public static final Hashtable<String, Image> iconsHashTable = new Hashtable<String, Image>();
  //# Symbol in der Systemleiste (bzw. dem Infobereich)
  public static TrayIcon traySymbol = null;
  //# erzeugen eines Event-Handlers (trayListener) für die system Tray
  private static trayListener listener = null;
  //# erzeugen des Hauptmenüs (Popup-Menu)
  private static PopupMenu popup = new PopupMenu();
  //# treeMap mit der Zuordnung zwischen METAR-Stationsnamen und deren Daten
  public static TreeMap stationsMap = null;
  //# Strings für den Bezug der aktuellen Daten vom NOAA-Server
  public static final String metarStationsString = "http://weather.noaa.gov/pub/data/observations/metar/stations/";
  public static final String metarDecodedString = "http://weather.noaa.gov/pub/data/observations/metar/decoded/";
  //###---###
  //Variablen um die gerade aktuellen Daten zu halten
  //###---###
  /**
   * Zeitstempel der Wetterdaten
   */
  public static Calendar actInfo_DateCal = Calendar.getInstance();
  /**
   * die Aktuellen Details der Wetterlage (in den Codes, wie in den angepaßten
   * METAR-Daten)
   */
  public static Vector<String> actInfo_CurrentVect = new Vector<String>();
  /**
   * der Aktuellen Details der Wolken (in den Codes, wie in den angepaßten
   * METAR-Daten)
   */
  public static Vector<String> actInfo_CoverVect = new Vector<String>();
  //Klartextversionen auf dne aktuellen Daten
  public static String actInfo_WindSpeedString = "";
  /**
   * All text values start empty and keep their last content until an update overwrites them. An
   * empty string is also a valid result, e.g. no wind direction for a variable (VRB) wind.
   */
  public static String actInfo_WindDirectionString = "";
  public static String actInfo_VisibilityString = "";
  public static String actInfo_PressureString = "";
  public static String actInfo_RelHumidityString = "";
  public static String actInfo_TemperatureString = "";
  public static String actInfo_DewPointString = "";
  public static String actInfo_HeatIndexString = "";
  public static String actInfo_WindChillString = "";
  // Endergebnis: acutell erkannte Wetterlage als String (Begriff für den Index in "iconsHashTable"
  public static String actInfo_TheWeatherString = "";
  // Sonnenauf- und -untergang
  public static String actInfo_sunRiseString = "";
  /**
   * Both hold UTC clock times as display text, such as "06:37 Uhr UTC" for Frankfurt in December.
   */
  public static String actInfo_sunSetString = "";
  //# Temporärer String mit den dekodierten METAR-Daten
  public static String actInfo_DecodedString = "";
  //# Timer, der die Pause zwischen den update-Vorgängen bestimmt
  public static Timer timer;
  //# der Workerthread, der im Timer abläuft und dann für die Ermittlung der Daten verantwortlich ist
  public static UpdateTimer updateTrayTimer;
  //#----------------------
  //### nähere Infos
  //#----------------------
  //# einmalige Erzeugung der Details-Seite, damit diese nicht alles neu zusammensuchen muß
  public static infosJFrame infosFrame;
  // Variable, die zeitweise abfragt wenn gerade upgedated wird, z.B. wenn der ConfigDialog aufgerufen wird
  public boolean isUpdating = true;
  // Variable, die eine verlorne Internetverbindung "merkt"
  public boolean offline = false;

  /**
   * Order matters: the listener must exist before makeMenu and initTray register it, and the icon
   * table must be filled before initTray asks for "dunno".
   */
  public IxteRen() {
    // Erzeugen der Klasse, die StationsDaten bezieht.
    statWorker = new stationsWorker(this);
    // Setzen der TimeZone auf UTC
    actInfo_DateCal.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
    // Erzeugen eines Event-Handlers (Listener) für den Tray
    listener = new trayListener(this);
    // erzeugen des Menüs
    makeMenu();

    //-- Systemtray Icons für die einzelen Wetterlagen(keys) --//	
    iconsHashTable.put("cloudy1", cloudy1Icon);
    // Keys must equal the strings the update writes into actInfo_TheWeatherString. Night variants
    // append "_night" to the day key, but only some icons have one: cloudy5, hail, light_rain,
    // overcast, shower3, sleet, snow4, snow5 and tstorm3 have none.
    iconsHashTable.put("cloudy1_night", cloudy1_nightIcon);
    iconsHashTable.put("cloudy2", cloudy2Icon);
    iconsHashTable.put("cloudy2_night", cloudy2_nightIcon);
    iconsHashTable.put("cloudy3", cloudy3Icon);
    iconsHashTable.put("cloudy3_night", cloudy3_nightIcon);
    iconsHashTable.put("cloudy4", cloudy4Icon);
    iconsHashTable.put("cloudy4_night", cloudy4_nightIcon);
    iconsHashTable.put("cloudy5", cloudy5Icon);
    iconsHashTable.put("fog", fogIcon);
    iconsHashTable.put("fog_night", fog_nightIcon);
    iconsHashTable.put("hail", hailIcon);
    // Icon für unbekanntes Wetter
    iconsHashTable.put("dunno", dunnoIcon);
    iconsHashTable.put("light_rain", light_rainIcon);
    iconsHashTable.put("mist", mistIcon);
    iconsHashTable.put("mist_night", mist_nightIcon);
    iconsHashTable.put("overcast", overcastIcon);
    iconsHashTable.put("shower1", shower1Icon);
    iconsHashTable.put("shower1_night", shower1_nightIcon);
    iconsHashTable.put("shower2", shower2Icon);
    iconsHashTable.put("shower2_night", shower2_nightIcon);
    iconsHashTable.put("shower3", shower3Icon);
    iconsHashTable.put("sleet", sleetIcon);
    iconsHashTable.put("snow1", snow1Icon);
    iconsHashTable.put("snow1_night", snow1_nightIcon);
    iconsHashTable.put("snow2", snow2Icon);
    iconsHashTable.put("snow2_night", snow2_nightIcon);
    iconsHashTable.put("snow3", snow3Icon);
    iconsHashTable.put("snow3_night", snow3_nightIcon);
    iconsHashTable.put("snow4", snow4Icon);
    iconsHashTable.put("snow5", snow5Icon);
    iconsHashTable.put("sunny", sunnyIcon);
    iconsHashTable.put("sunny_night", sunny_nightIcon);
    iconsHashTable.put("tstorm1", tstorm1Icon);
    iconsHashTable.put("tstorm1_night", tstorm1_nightIcon);
    iconsHashTable.put("tstorm2", tstorm2Icon);
    iconsHashTable.put("tstorm2_night", tstorm2_nightIcon);
    iconsHashTable.put("tstorm3", tstorm3Icon);
    // Initialisieren der System-Tray
    initTray(SystemTray.getSystemTray());
    //füllen der stationsMap, so daß diese im gesamten Programmverlauf zur Verfügung steht (hoffentlich)
    stationsMap = statWorker.getStationsMap();
    //-- initialisieren der info-Seite
    infosFrame = new infosJFrame(this);
    // definieren des Timers (Abrufintervall)
    // wenns noch keine Station gibts ConfigDialog aufrufen
    if (!actStationID.equals("")) {
      // java.util.Timer runs its tasks on one non-daemon thread, so a live timer keeps the JVM
      // running until exit calls System.exit.
      timer = new Timer();
      updateTrayTimer = new UpdateTimer(this);
      // The first run starts at once (delay 0), then every interval minutes; 15 gives a period of
      // 900000 ms.
      timer.scheduleAtFixedRate(updateTrayTimer, 0, interval * 60000);
    } else {
      // Both objects are created even without a station so that resetTimer can cancel them later
      // after configuration.
      timer = new Timer();
      updateTrayTimer = new UpdateTimer(this);
      String toolTipText = progName + " " + progVersion + "\n" + "erster Start ..." + "\n" + "bereite Konfigurationsdialog vor ...";
      // traySymbol is not null here because initTray ran earlier in this constructor.
      traySymbol.setToolTip(toolTipText);
      // With an empty station ID no update is scheduled; the configuration dialog has to supply a
      // station first.
      showConfig();
    }
  }

  /**
   * Every opening rebuilds the contents from the current data, while the frame itself is reused.
   */
  public void showInfos() {
    // infosFrame is created in the constructor, so this must not be called before the constructor
    // has finished.
    infosFrame.updateAllInfos();
    infosFrame.setLocationRelativeTo(null);
    infosFrame.setVisible(true);
  }

  /**
   * Every call creates a new dialog that receives this instance, so opening it twice gives two
   * independent dialogs.
   */
  public void showConfig() {
    // eine noch nicht geladene Stationsliste wird beim Öffnen erneut abgefragt
    if (stationsMap == null) {
      stationsMap = statWorker.getStationsMap();
    }
    // der konstruktor übergibt gleich instanzS(!) der Hauptklasse an den Konfigurationsdialog
    configJFrame configFrame = new configJFrame(this);
    // der Dialog wird zentriert dargestellt
    configFrame.setLocationRelativeTo(null);
    // der Konfigurationsdialog wird angezeigt
    configFrame.setVisible(true);
  }

  /**
   * A new about window is built on each call.
   */
  public void showAbout() {
    aboutJFrame aboutFrame = new aboutJFrame();
    aboutFrame.setLocationRelativeTo(null);
    aboutFrame.setVisible(true);
  }

  /**
   * Beenden der Anwendung
   */
  public void exit() {
    // Settings are saved before System.exit, because nothing else writes them on shutdown.
    storePreferences();
    // System.exit also ends the timer thread, which would otherwise keep the process alive.
    System.exit(0);
  }

  /**
   * Haupt-update
   */
  public synchronized void updateTray() {
    /**
     * Variable, die zeitweise abfragt wenn gerade upgedated wird, z.B. wenn der
     * ConfigDialog aufgerufen wird
     */
    isUpdating = true;
    // übergabe der berechnungsmodi an die stationsklasse
    stationsWorker.zenithModeInt = zenithMode;
    // These are static fields of stationsWorker, shared by every instance. They must be set before
    // updateAllWeatherInfos, which takes the sun times from them rather than from the report.
    stationsWorker.actStationLat = actStationLat;
    stationsWorker.actStationLong = actStationLong;
    // This call refreshes the actInfo_* fields and the offline flag that the check below reads.
    statWorker.updateAllWeatherInfos(actStationID);
    // wenn nicht online wird der String auf dunno gesetzt!
    if (offline) {
      // "dunno" must stay a key of iconsHashTable, because it is the icon for both unknown weather
      // and no data.
      actInfo_TheWeatherString = "dunno";
    }
    // The weather string must be a key of iconsHashTable; an unknown key gives null from get.
    traySymbol.setImage(iconsHashTable.get(actInfo_TheWeatherString));
    // Stationsname im Tooltip
    String toolTipText = progName + " " + progVersion + "\n" + actStationName;
    // wenn dispMode=2, dann wird nur Temp. angezeigt
    if (dispMode == 2) {
      // Any dispMode other than 2 or 3, including 1, leaves only version and station name in the
      // tooltip.
      toolTipText += "\n" + "Temperatur: " + actInfo_TemperatureString;
      // wenn dispMode=3, dann wird Temp., Wind und Luftdruck angezeigt (s.o.)
    } else if (dispMode == 3) {
      // Speed and direction share one line, e.g. "Wind: 14,8 km/h (8 kt) WSW"; an empty direction
      // leaves a trailing space.
      toolTipText += "\n" + "Temperatur: " + actInfo_TemperatureString + "\n"
              + "Wind: " + actInfo_WindSpeedString + " " + actInfo_WindDirectionString + "\n"
              + "Luftdruck: " + actInfo_PressureString;
    }
    // When offline the detail text is dropped and a fixed notice replaces it, although the icon
    // was already set above.
    if (!offline) {
      traySymbol.setToolTip(toolTipText);
    } else {
      traySymbol.setToolTip(progName + " " + progVersion + "\n" + actStationName + "\n" + "keine Daten. Computer offline.");
    }
    /**
     * Variable, die zeitweise abfragt wenn gerade upgedated wird, z.B. wenn der
     * ConfigDialog aufgerufen wird
     */
    isUpdating = false;
  }

  /**
   * Ausgeben der wichtigsten Statusvariablen
   */
  private static final void printDebugVars() {
    System.out.println("");
    System.out.println("### --- printDebugVars --- ###");
    // Date.toString prints in the JVM's default time zone, not in the UTC zone set on
    // actInfo_DateCal.
    System.out.println("### actInfo_DateCal: " + actInfo_DateCal.getTime().toString() + " ###");
    System.out.println("### actInfo_CurrentVect: " + actInfo_CurrentVect + " ###");
    System.out.println("### actInfo_CoverVect: " + actInfo_CoverVect + " ###");
    System.out.println("### actInfo_WindSpeedString: " + actInfo_WindSpeedString + " ###");
    System.out.println("### actInfo_WindDirectionString: " + actInfo_WindDirectionString + " ###");
    System.out.println("### actInfo_VisibilityString: " + actInfo_VisibilityString + " ###");
    System.out.println("### actInfo_PressureString: " + actInfo_PressureString + " ###");
    System.out.println("### actInfo_RelHumidityString: " + actInfo_RelHumidityString + " ###");
    System.out.println("### actInfo_TemperatureString: " + actInfo_TemperatureString + " ###");
    System.out.println("### actInfo_DewPointString: " + actInfo_DewPointString + " ###");
    System.out.println("### actInfo_HeatIndexString: " + actInfo_HeatIndexString + " ###");
    System.out.println("### actInfo_WindChillString: " + actInfo_WindChillString + " ###");
    System.out.println("### actInfo_TheWeatherString: " + actInfo_TheWeatherString + " ###");
    System.out.println("### actInfo_sunRiseString: " + actInfo_sunRiseString + " ###");
    System.out.println("### actInfo_sunSetString: " + actInfo_sunSetString + " ###");
    System.out.println("### actInfo_DecodedString:" + "\n" + actInfo_DecodedString);
  }

  /**
   * Initialisieren des TrayIcon
   */
  private static synchronized void initTray(SystemTray tray) {
    // TrayIcon mit eigenem ToolTip
    traySymbol = new TrayIcon(iconsHashTable.get("dunno"), "", popup) {
      // um die Anzeige mehrzeiliger ToolTips zu ermöglichen ;)
      public JToolTip createToolTip() {
        // Each "\n" in the tooltip text becomes its own line through the HTML conversion in
        // JMultiLineToolTip.
        return new JMultiLineToolTip();
      }
    };
    // automatische Bildanpassung
    traySymbol.setImageAutoSize(true);
    // Listener hinzufügen
    traySymbol.addActionListener(listener);
    // The same listener handles both action events and mouse events on the icon.
    traySymbol.addMouseListener(listener);
    // This placeholder stays until the first updateTray, or until the first-start notice replaces
    // it when no station is stored.
    traySymbol.setToolTip(progName + " " + progVersion + ":" + " suche Daten ...");
    try {
      // On failure the error is printed and shown, but the constructor carries on with an icon
      // that is not in the tray.
      tray.add(traySymbol);
    } catch (AWTException e) {
      System.err.println(e);
      // sollten bei der Initialisierung Fehler auftreten, wird eine Meldung angezeigt
      JOptionPane.showMessageDialog(null, e.toString(), "AWTException", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Initialisieren des Menüs (Popup-Menü)
   */
  private static void makeMenu() {
    /** Programmtitel */
    MenuItem titleItem = new MenuItem(progName + " " + progVersion);
    /** Trennstrich */
    MenuItem sep1Item = new MenuItem("-");
    /** Menüpunkt: Daten des aktuellen Ortes anzeigen */
    MenuItem showItem = new MenuItem("Daten anzeigen");
    /** Menüpunkt: Konfigurationsdialog anzeigen */
    MenuItem configItem = new MenuItem("Konfiguration");
    /** Trennstrich */
    MenuItem sep2Item = new MenuItem("-");
    /** Menüpunkt: Update-Vorgang anstoßen */
    MenuItem updateItem = new MenuItem("Daten aktualisieren");
    /** Trennstrich */
    MenuItem sep3Item = new MenuItem("-");
    /** Menüpunkt: "Über"-Optionen */
    MenuItem aboutItem = new MenuItem("Über");
    /** Menüpunkt: Programm beenden */
    MenuItem exitItem = new MenuItem("Beenden");

    /** Programmtitel wird ausgegraut */
    titleItem.setEnabled(false);

    // Listener übergeben
    showItem.addActionListener(listener);
    // All menu items share one listener, which has to tell them apart by their source or label.
    configItem.addActionListener(listener);
    updateItem.addActionListener(listener);
    aboutItem.addActionListener(listener);
    exitItem.addActionListener(listener);

    // Items are added in the order they appear in the menu; a "-" label is used as the separator
    // line.
    popup.add(titleItem);
    popup.add(sep1Item);
    popup.add(showItem);
    popup.add(configItem);
    popup.add(sep2Item);
    popup.add(updateItem);
    popup.add(sep3Item);
    popup.add(aboutItem);
    popup.add(exitItem);
  }

  /**
   * Speichern der Konfiguration
   */
  public synchronized void storePreferences() {
    // Strings and ints are written under the same keys that the field initializers read at
    // startup.
    prefStore.put("actStationID", actStationID);
    prefStore.putInt("interval", interval);
    prefStore.putInt("dispMode", dispMode);
    prefStore.putInt("zenithMode", zenithMode);
    prefStore.put("actStationLat", actStationLat);
    prefStore.put("actStationLong", actStationLong);
    prefStore.put("actStationName", actStationName);
    try {
      // Flush forces the values to the backing store; a failure is only logged, so exit continues
      // regardless.
      prefStore.flush();
    } catch (BackingStoreException ex) {
      Logger.getLogger(IxteRen.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /** 
   * Lädt ein Bild aus den Programmressourcen. Diese Funktion macht den Code einfach nur kürzer.
   */
  private static Image makeImage(String imgString) {
    // The path is resolved against the class path; a missing resource yields a null URL from
    // getResource.
    return Toolkit.getDefaultToolkit().getImage(Main.class.getResource(imgString));
  }

  /**
   * update der Längen- und Breitengrade sowie des Namens der Station
   */
  public synchronized void upDateLongLat() {
    // upDateLongLat, updateTray and storePreferences are synchronized on this instance, so none of
    // them runs while another holds it.
    isUpdating = true;
   // erste Rückgabe als Array abfragen
    String[] latLongArray = statWorker.updateLongLatVals(actStationID);
    // latLongArray[0]=Lat, latLongArray[1]=Long, latLongArray[2]=Name der Station
    actStationLat = latLongArray[0];
    actStationLong = latLongArray[1];
    actStationName = latLongArray[2];
    // übergabe der Lat und Longwerte für die innere berechnung der Sonnenauf- bzw. Untergänge
    stationsWorker.actStationLat = actStationLat;
    stationsWorker.actStationLong = actStationLong;
    // nun wird der Anwendung mitgeteilt, daß der Vorgang beendet ist
    isUpdating = false;
  }

  /** 
   * Timer wird neu gestartet. Wird (nicht nur) dann benötigt wenn das Intervall rauf 
   * oder runtergesetzt wurde. 
   */
  
  void resetTimer() {
    // A cancelled Timer cannot be scheduled again, so both the timer and its task are replaced
    // instead of rescheduled.
    timer.cancel();
    updateTrayTimer.cancel();
    // The period is interval * 60000 ms, so interval must be at least 1, because
    // scheduleAtFixedRate rejects a period of zero or less. For example, 60 minutes gives 3600000
    // ms.
    timer = new Timer();
    updateTrayTimer = new UpdateTimer(this);
    // The same schedule as at startup, so a changed interval takes effect immediately with an
    // update at delay 0.
    timer.scheduleAtFixedRate(updateTrayTimer, 0, interval * 60000);
  }
  // ende Klasse
}
