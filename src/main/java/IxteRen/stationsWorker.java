/*
 * Downloads METAR weather reports and turns their tokens into German display strings and a weather
 * icon name, which it writes into static fields of IxteRen. getStationsMap reads an HTML index of
 * ".txt" links and labels each station from the bundled stations.dat. updateAllWeatherInfos clears
 * the result fields, then parseMetar fetches the raw report, splits it into tokens and hands each
 * one to the parsers in a fixed order before deriving humidity, heat index, wind chill and the
 * icon. State is shared through static fields: the info_ values, the current station ID and
 * coordinates. isNight reads actStationLat and actStationLong, which this class never writes, and
 * uses the date and time parsed from the report. A failed download sets ixteRen.offline instead of
 * throwing.
 */
package IxteRen;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class stationsWorker {

    /**
     * Maps each station ID to "field 3 | field 5" of a stations.dat line. createStationsFull fills
     * it on every getStationsMap call and never clears it, so repeated loads overwrite the same
     * keys.
     */
    private static TreeMap<String, String> stationsFull = new TreeMap<String, String>();
    /**
     * Set by parseMetar so that isNight, reached through iconName while the icon is chosen, knows
     * which station is meant.
     */
    private static String actStationID = "";
    /**
     * One decimal with grouping, using the default locale's separators. removeTrailingDotZero
     * looks for ",0", so it only shortens values where the decimal separator is a comma.
     */
    private static final DecimalFormat decFormat = new DecimalFormat("#,##0.0");
    private static final DecimalFormat decVKFormat = new DecimalFormat("#,##0");
    /**
     * Both formats are static, and every constructor call sets their time zones again. isNight
     * uses sdfUTC for the sunrise and sunset strings.
     */
    public static final SimpleDateFormat sdfUTC = new SimpleDateFormat("HH:mm 'Uhr' z");
    public static final SimpleDateFormat sdfLocal = new SimpleDateFormat("HH:mm 'Uhr' z");
    private static IxteRen ixteRen;
    /**
     * Passed unchanged as the last argument of the Sun constructor in isNight.
     */
    public static int zenithModeInt = 2;
    public static String actStationLat = "";
    public static String actStationLong = "";
    /**
     * Raw report text from the last parseMetar call, with its lines joined by single spaces.
     */
    public static String stationStringToParse = "";
    public static String decodedStringToParse = "";
    private static final String[][] wind_directions =
    {
        {"0","N"},{"12","NNE"},{"33","NE"},{"57","ENE"},{"79","E"},{"102","ESE"},
        {"124","SE"},{"147","SSE"},{"169","S"},{"192","SSW"},{"214","SW"},{"237","WSW"},
        {"259","W"},{"282","WNW"},{"304","NW"},{"327","NNW"},{"349","N"},{"361","N"}
    };
    // Info-Variablen
    private static int    info_cloudsInt                   = 0;
    /**
     * Wind speed in km/h divided by 1.6, which is the mph value calcWindChill needs. For example,
     * 10 KT becomes 18.5 km/h and then about 11.6.
     */
    private static float  info_windMphFloat                = 0;
    /**
     * Whole degrees from the temperature group, later replaced by tenths when a remark T group
     * follows in the same report.
     */
    private static float  info_tempCFloat                  = 0;
    private static float  info_dewCFloat                   = 0;
    /**
     * Set to true by a "+" weather token and back to false by "-" or by no prefix. A "VC" token
     * leaves it unchanged, so the last prefixed weather token decides.
     */
    private static boolean info_heavyBool                  = false;
    /**
     * When true, parseMetar skips all derived values, so the humidity, temperature, wind chill and
     * icon strings keep their values from the previous report.
     */
    private static boolean info_stationNeedsMaintBool      = false;
    // Reg-Ex-patterns
    // <cloudcover>     ::= (  CAVOK | CLR |  SKC | (FEW | SCT | BKN | OVC )[0-9]{3} )
    private Pattern CoverRegExp   = Pattern.compile("^(FEW|SCT|BKN|OVC|SKC|CLR|CAVOK)([0-9]{3})?(?:TCU|CB)?$");
    // <current WX>    ::= ( +RA FC GR FZ )
    // Note: Matches things not on the list
    private Pattern CurrentRegExp = Pattern.compile("^(\\+|-|VC)?([A-Z]{2,4})$");
    // <wind>           ::= (dddff[fm]ff(KT|KMH|MPS)
    private Pattern WindRegExp    = Pattern.compile("^([0-9]{3}|VRB)([0-9]{2,3})(?:G([0-9]{2,3}))?(KT|KMH|MPS)$");
    // <vis>            ::= (f[f]f[f])
    private Pattern VisRegExp     = Pattern.compile("^([0-9]{4})$");
    // <temp>           ::= (tt/dp)
    private Pattern TempRegExp    = Pattern.compile("^(M)?([0-9]{2})/(?:(M)?([0-9]{2}))?$");
    // <time>           ::= (HH:MM)
    private Pattern TimeRegExp    = Pattern.compile("^([0-9]{2}:[0-9]{2})$");
    // <date>           ::= (Year/Month/Day)
    private Pattern DateRegExp    = Pattern.compile("^([0-9]{4}/[0-9]{2}/[0-9]{2})$");
    // <pressure>       ::= ((A|Q)pppp)
    // Note: Does not match AP3905
    private Pattern PressRegExp    = Pattern.compile("^([AQ])([0-9]{4})$");
    // <temp_tenths>    ::= (T(sTTT)(sTdTdTd))
    private Pattern TempTenRegExp = Pattern.compile("^T([01][0-9]{3})([01][0-9]{3})$");
    // <maindatenbedarf> ::= ($)
    private Pattern StatNeedsMaint = Pattern.compile("$");
    /**
     * Latitude token such as "51-28N": two-digit degrees, optional hyphen, two-digit minutes and
     * hemisphere.
     */
    private Pattern findLat        = Pattern.compile("^([0-9]{2})(\\-)?([0-9]{2})(N|S)$");
    /**
     * Longitude token such as "007-01E", with three-digit degrees.
     */
    private Pattern findLong       = Pattern.compile("^([0-9]{3})(\\-)?([0-9]{2})(E|W)$");

    /**
     * ixteRen is static, so the instance built last supplies the offline flag for every instance.
     */
    public stationsWorker(IxteRen ixteRen) {
        this.ixteRen = ixteRen;
        sdfUTC.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        sdfLocal.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Loads the bundled station list first, then parses the HTML index at metarStationsString. The
     * key is each link's href without its four-character extension, so "EDDF.TXT" becomes "EDDF".
     * An ID missing from the bundled list is labelled "unbekannt".
     */
    public synchronized TreeMap<String, String> getStationsMap() {
        createStationsFull();
        TreeMap<String, String> stationsMap = new TreeMap<String, String>();
        try {
            URL urlobj = new URL(IxteRen.metarStationsString);
            HttpURLConnection uc = (HttpURLConnection) urlobj.openConnection();
            // Turns off the connection cache so that each call reads the current listing.
            uc.setUseCaches(false);
            HTMLEditorKit hKit = new HTMLEditorKit();
            HTMLDocument hDoc = new HTMLDocument();
            try (DataInputStream is = new DataInputStream(uc.getInputStream())) {
                // Parses the whole stream into hDoc starting at offset 0. A BadLocationException
                // from this call is handled below like a network failure.
                hKit.read(is, hDoc, 0);
            }
            // Walks every anchor run in the document. The href test below keeps only links to .txt
            // files.
            HTMLDocument.Iterator it = hDoc.getIterator(HTML.Tag.A);
            while (it.isValid()) {
                AttributeSet attSet = it.getAttributes();
                String hrefAttr = attSet.getAttribute(HTML.Attribute.HREF).toString();
                if (hrefAttr.substring(hrefAttr.length() - 4).equalsIgnoreCase(".txt")) {
                    String stationID = hrefAttr.substring(0, hrefAttr.length() - 4);
                    if (stationsFull.containsKey(stationID)) {
                        stationsMap.put(stationID, stationsFull.get(stationID));
                    } else {
                        stationsMap.put(stationID, "unbekannt");
                    }
                }
                it.next();
            }
            // offline is cleared only after the whole listing has been read and walked.
            ixteRen.offline = false;
        } catch (MalformedURLException ex) {
            ixteRen.offline = true;
        } catch (IOException ex) {
            ixteRen.offline = true;
        } catch (BadLocationException ex) {
            ixteRen.offline = true;
        }
        // Without a listing the map is null, so that the dialog shows the list as not loaded.
        return ixteRen.offline ? null : stationsMap;
    }

    /**
     * The vectors are cleared here because parseCover, parseCurrent and parseWindSpeed only append
     * to them. Calling parseMetar directly therefore adds entries to the previous report's lists.
     * The decoded text is fetched last, as a separate download.
     */
    public synchronized void updateAllWeatherInfos(String stationID) {
        IxteRen.actInfo_CurrentVect.clear();
        IxteRen.actInfo_CoverVect.clear();
        IxteRen.actInfo_TheWeatherString = "";
        IxteRen.actInfo_VisibilityString = "";
        parseMetar(stationID);
        // Every report refreshes the sun times, also where its icon has no night variant.
        isNight(stationID);
        IxteRen.actInfo_DecodedString = getDecodedString(stationID);
    }

    /**
     * A token is passed to the parsers before RMK in the order shown, and the short-circuit ||
     * stops at the first one that accepts it. The order matters: parseCover comes before
     * parseCurrent, so "CLR" counts as cover even though the weather pattern would also accept it.
     * After RMK only the tenths temperature and maintenance parsers run.
     */
    public synchronized void parseMetar(String stationID) {
        actStationID = stationID;
        stationStringToParse = getStringToParseString(stationID);
        // Resets the per-report accumulators so that clouds, wind or temperatures from the
        // previous station do not carry over.
        info_cloudsInt = 0;
        info_windMphFloat = 0;
        info_tempCFloat = 0;
        info_dewCFloat = 0;
        info_heavyBool = false;
        info_stationNeedsMaintBool = false;
        IxteRen.actInfo_TheWeatherString = "";
        // Because the fetched lines were joined with spaces, the header's date and time
        // ("YYYY/MM/DD HH:MM") become ordinary tokens here, ahead of the station ID.
        String[] parseData = stationStringToParse.trim().split("[ ]+");
        boolean found = false;
        boolean beforeRemark = true;
        for (int i = 0; i < parseData.length; i++) {
            String it = parseData[i];
            // Only the first token equal to the station ID is skipped. Any later equal token goes
            // to the parsers.
            if (!found && it.equals(stationID)) {
                found = true;
            } else if (it.equals("RMK")) {
                beforeRemark = false;
            } else if (beforeRemark) {
                if (parseDate(it)
                        || parseTime(it)
                        || parseWindSpeed(it)
                        || parseVisibility(it)
                        || parseTemperature(it)
                        || parsePressure(it)
                        || parseCover(it)
                        || parseCurrent(it)) {
                }
            } else if (parseTemperatureTenths(it)
                    || parseStationNeedsMaintenance(it)) {
            }
        }
        if (!info_stationNeedsMaintBool) {
            calcTemperatureVariables();
            calcWindChill();
            calcCurrentIcon();
        }
    }

    // Temperaturvariablen berechnen
    private float defineE(float t) {
        // Magnus-type saturation vapour term 10^(7.5t/(237.7+t)). Only ratios of it are used, so
        // any constant multiplier would cancel.
        return (float) (Math.pow(10, 7.5 * t / (237.7 + t)));
    }

    private float defineSQR(float a) {
        return a * a;
    }

    private void calcTemperatureVariables() {
        // Relative humidity is the ratio of the dew point term to the air temperature term. For 20
        // °C and a 10 °C dew point: 10^0.3028 ≈ 2.008 divided by 10^0.582 ≈ 3.82 gives about 52.6
        // %.
        float fRelHumidity = defineE(info_dewCFloat) / defineE(info_tempCFloat) * 100;
        IxteRen.actInfo_RelHumidityString = removeTrailingDotZero(decFormat.format(fRelHumidity)) + "%";
        float fHeatIndex = 0.0F;
        float tempF = TEMP_C_TO_F(info_tempCFloat);
        // The Rothfusz regression is evaluated only from 80 °F (26.7 °C), with the temperature in
        // °F and the humidity in percent. A result not above the air temperature is discarded as
        // 0.
        if (tempF >= 80) {
            fHeatIndex = -42.379f + 2.04901523f * tempF + 10.14333127f * fRelHumidity - 0.22475541f * tempF * fRelHumidity - 0.00683783f * defineSQR(tempF)
                    - 0.05481717f * defineSQR(fRelHumidity) + 0.00122874f * defineSQR(tempF) * fRelHumidity + 0.00085282f * tempF * defineSQR(fRelHumidity)
                    - 0.00000199f * defineSQR(tempF) * defineSQR(fRelHumidity);
            if (fHeatIndex <= tempF) {
                fHeatIndex = 0.0F;
            }
        }
        String unit = " °C";
        IxteRen.actInfo_TemperatureString = removeTrailingDotZero(decFormat.format(info_tempCFloat)) + unit;
        IxteRen.actInfo_DewPointString = removeTrailingDotZero(decFormat.format(info_dewCFloat)) + unit;
        // The heat index string is only filled when it applies. Otherwise it is empty.
        IxteRen.actInfo_HeatIndexString = "";
        // The heat index is converted back to °C and shown only when it is at least 80 °F.
        if (fHeatIndex >= 80) {
            IxteRen.actInfo_HeatIndexString = removeTrailingDotZero(decFormat.format(TEMP_F_TO_C(fHeatIndex))) + unit;
        }
    }

    private void calcWindChill() {
        // Wind chill formula with the wind in mph raised to 0.16. For 0 °C (32 °F) and 20 mph, the
        // power is about 1.615 and the result is about 19.98 °F. That is below 48, so "-6,7 °C" is
        // shown. With no wind the power is 0, and the result is never below 48 at 0 °C.
        float mathPowChill = (float) Math.pow(info_windMphFloat, 0.16);
        float windChill = 35.74F + 0.6215F * TEMP_C_TO_F(info_tempCFloat) - 35.75F * mathPowChill + 0.4275F * TEMP_C_TO_F(info_tempCFloat) * mathPowChill;
        IxteRen.actInfo_WindChillString = "";
        if (windChill < 48) {
            IxteRen.actInfo_WindChillString = decFormat.format(TEMP_F_TO_C(windChill));
            IxteRen.actInfo_WindChillString = removeTrailingDotZero(IxteRen.actInfo_WindChillString) + " °C";
        }
    }

    /**
     * Drops a trailing ",0", so "12,0" becomes "12" while "12,5" is kept as is.
     */
    private String removeTrailingDotZero(String string) {
        if (string.endsWith(",0")) {
            string = string.substring(0, string.length() - 2);
        }
        return string;
    }

    private float TEMP_C_TO_F(float x) {
        return x * 9 / 5 + 32;
    }

    private float TEMP_F_TO_C(float x) {
        return (x - 32) * 5 / 9;
    }

    /**
     * info_cloudsInt is the sum of cover weights: FEW 2, SCT 4, BKN 8, OVC 64, with clear codes
     * resetting it to 0. Without a weather token the bands are: 0 sunny, 1–2 cloudy1, 3–4 cloudy2,
     * 5–8 cloudy3, 9–62 cloudy4, and otherwise cloudy5, which has no night suffix. For example,
     * FEW plus SCT gives 6, which is cloudy3.
     */
    private void calcCurrentIcon() {
        if (info_cloudsInt == -1) {
            info_cloudsInt = 64;
        }
        if (IxteRen.actInfo_TheWeatherString.isEmpty()) {
            if (info_cloudsInt == 0) {
                IxteRen.actInfo_TheWeatherString = iconName("sunny");
            } else if (info_cloudsInt > 0 && info_cloudsInt <= 2) {
                IxteRen.actInfo_TheWeatherString = iconName("cloudy1");
            } else if (info_cloudsInt > 2 && info_cloudsInt <= 4) {
                IxteRen.actInfo_TheWeatherString = iconName("cloudy2");
            } else if (info_cloudsInt > 4 && info_cloudsInt <= 8) {
                IxteRen.actInfo_TheWeatherString = iconName("cloudy3");
            } else if (info_cloudsInt > 8 && info_cloudsInt < 63) {
                IxteRen.actInfo_TheWeatherString = iconName("cloudy4");
            } else {
                IxteRen.actInfo_TheWeatherString = "cloudy5";
            }
        } else {
            // A base name set by parseCurrent is refined with the same cloud sum. Names this chain
            // does not handle, such as light_rain, hail, snow4 or shower1, are kept as set.
            if (IxteRen.actInfo_TheWeatherString.equals("tstorm")) {
                // heavy => clouds = 30
                if (info_heavyBool) {
                    // A heavy report forces the sum to 30, which lands in the top band of every
                    // chain below: tstorm3, shower3 or snow5.
                    info_cloudsInt = 30;
                }
                // Bands of 0–10, 11–20 and above. For example, BKN plus SCT gives 12, which is
                // tstorm2.
                if (info_cloudsInt >= 0 && info_cloudsInt <= 10) {
                    IxteRen.actInfo_TheWeatherString = iconName("tstorm1");
                } else if (info_cloudsInt > 10 && info_cloudsInt <= 20) {
                    IxteRen.actInfo_TheWeatherString = iconName("tstorm2");
                } else {
                    IxteRen.actInfo_TheWeatherString = "tstorm3";
                }
            } else if (IxteRen.actInfo_TheWeatherString.equals("shower")) {
                // heavy => clouds = 30
                if (info_heavyBool) {
                    info_cloudsInt = 30;
                }
                if (info_cloudsInt >= 0 && info_cloudsInt <= 10) {
                    IxteRen.actInfo_TheWeatherString = iconName("shower1");
                } else if (info_cloudsInt > 10 && info_cloudsInt <= 20) {
                    IxteRen.actInfo_TheWeatherString = iconName("shower2");
                } else {
                    IxteRen.actInfo_TheWeatherString = "shower3";
                }
            } else if (IxteRen.actInfo_TheWeatherString.equals("snow")) {
                // heavy = clouds = 30
                if (info_heavyBool) {
                    info_cloudsInt = 30;
                }
                // Snow uses narrower bands of 8: with OVC alone (64) it becomes snow5, with SCT
                // alone (4) snow1.
                if (info_cloudsInt >= 0 && info_cloudsInt <= 8) {
                    IxteRen.actInfo_TheWeatherString = iconName("snow1");
                } else if (info_cloudsInt > 8 && info_cloudsInt <= 16) {
                    IxteRen.actInfo_TheWeatherString = iconName("snow2");
                } else if (info_cloudsInt > 16 && info_cloudsInt <= 24) {
                    IxteRen.actInfo_TheWeatherString = iconName("snow3");
                } else {
                    IxteRen.actInfo_TheWeatherString = "snow5";
                }
            } else if (isNight(actStationID) && IxteRen.actInfo_TheWeatherString.equals("mist")) {
                IxteRen.actInfo_TheWeatherString = "mist_night";
            } else if (isNight(actStationID) && IxteRen.actInfo_TheWeatherString.equals("fog")) {
                IxteRen.actInfo_TheWeatherString = "fog_night";
            } else if (IxteRen.actInfo_TheWeatherString.equals("mist") || IxteRen.actInfo_TheWeatherString.equals("fog")) {
                if (info_cloudsInt >= 63) {
                    IxteRen.actInfo_TheWeatherString = "cloudy5";
                }
            }
        }
    }

    /**
     * Downloads the decoded report again on every call, so updateLongLatVals fetches that file
     * twice.
     */
    public final String getStationNameString(String stationID) {
        String decodedString = getDecodedString(stationID);
        // The name is taken as the text up to four characters past the first place the station ID
        // appears. That assumes a four-letter ID. Without the ID (an empty text when offline) it
        // is at most the first four characters.
        return decodedString.substring(0, Math.min(decodedString.length(), decodedString.indexOf(stationID) + 5));
    }

    /**
     * Fetches metarStationsString + ID + ".TXT" and joins its lines with single spaces. On failure
     * it sets offline and returns whatever was read before the error, which may be "".
     */
    private final synchronized String getStringToParseString(String stationID) {
        String StringToParseString = "";
        String infoURLString = IxteRen.metarStationsString + stationID + ".TXT";
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader((new URL(infoURLString)).openStream()))) {
            String tmp = "";
            while ((tmp = bufReader.readLine()) != null) {
                StringToParseString = StringToParseString + " " + tmp;
            }
            ixteRen.offline = false;
        } catch (MalformedURLException ex) {
            ixteRen.offline = true;
        } catch (IOException ex) {
            ixteRen.offline = true;
        }
        return StringToParseString.trim();
    }

    /**
     * Same download pattern as the raw report, but from metarDecodedString and with the lines
     * joined by newlines.
     */
    private final synchronized String getDecodedString(String stationID) {
        String decodedString = "";
        String infoURLString = IxteRen.metarDecodedString + stationID + ".TXT";
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader((new URL(infoURLString)).openStream()))) {
            String tmp = "";
            while ((tmp = bufReader.readLine()) != null) {
                decodedString = decodedString + "\n" + tmp;
            }
            ixteRen.offline = false;
        } catch (MalformedURLException ex) {
            ixteRen.offline = true;
        } catch (IOException ex) {
            ixteRen.offline = true;
        }
        return decodedString.trim();
    }

    /**
     * Returns {latitude, longitude, name}. A slot stays "" when no token matches, and the last
     * matching token wins. Tokens are split on spaces only.
     */
    public synchronized String[] updateLongLatVals(String stationID) {
        String[] returnStringArray = {"", "", ""};
        decodedStringToParse = getDecodedString(stationID);
        String[] parseDecodedData = decodedStringToParse.trim().split("[ ]+");
        for (int i = 0; i < parseDecodedData.length; i++) {
            String it = parseDecodedData[i];
            if (Pattern.matches(findLat.pattern(), it)) {
                returnStringArray[0] = it;
            }
            if (Pattern.matches(findLong.pattern(), it)) {
                returnStringArray[1] = it;
            }
        }
        returnStringArray[2] = getStationNameString(stationID);
        return returnStringArray;
    }

    private boolean isNight(String stationID) {
        // Without coordinates it is always day: iconName then gives day names, and the sunrise and
        // sunset strings keep their old values.
        if (stationsWorker.actStationLat.equals("") || stationsWorker.actStationLong.equals("")) {
            return false;
        } else {
            // Sunrise and sunset are taken for the date and time last parsed from the report, not
            // the current clock. The sunrise and sunset display strings are refreshed in UTC here,
            // on every update and whenever an icon asks for its night variant.
            Sun theSun = new Sun(actStationLat, actStationLong, IxteRen.actInfo_DateCal.getTime().getTime(), zenithModeInt);
            long currently = IxteRen.actInfo_DateCal.getTime().getTime();
            long sunRise = theSun.computeSunRise();
            long sunSet = theSun.computeSunSet();
            IxteRen.actInfo_sunRiseString = sdfUTC.format(new Date(sunRise));
            IxteRen.actInfo_sunSetString = sdfUTC.format(new Date(sunSet));
            // Exactly at sunrise or sunset counts as night. Where the station's day spans UTC
            // midnight, sunset comes before sunrise on the UTC date.
            if (sunSet < sunRise ? (currently > sunRise || currently < sunSet) : (currently > sunRise && currently < sunSet)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Accepts "YYYY/MM/DD". Calendar months start at 0, hence the -1. set(y, m, d) leaves the hour
     * and minute untouched, and parseTime fills them afterwards.
     */
    private boolean parseDate(String parseString) {
        Matcher m = DateRegExp.matcher(parseString);
        if (m.matches()) {
            String year = parseString.substring(0, 4);
            String month = parseString.substring(5, 7);
            String day = parseString.substring(8, 10);
            IxteRen.actInfo_DateCal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts "HH:MM" and writes it onto the date already in the calendar. The header lists the
     * date before the time, so the date is set first.
     */
    private boolean parseTime(String parseString) {
        Matcher m = TimeRegExp.matcher(parseString);
        if (m.matches()) {
            int year = IxteRen.actInfo_DateCal.get(Calendar.YEAR);
            int month = IxteRen.actInfo_DateCal.get(Calendar.MONTH);
            int day = IxteRen.actInfo_DateCal.get(Calendar.DAY_OF_MONTH);
            String hour = parseString.substring(0, 2);
            String minute = parseString.substring(3, 5);
            IxteRen.actInfo_DateCal.set(year, month, day, Integer.parseInt(hour), Integer.parseInt(minute));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Group 1 is the direction in degrees or VRB, group 2 the speed, group 3 the optional gust and
     * group 4 the unit. For example, 24015G25KT gives 15 × 1.85 = 27.75 km/h, shown as "27,8 km/h
     * (15 kt)", and a gust line "46 km/h (25 kt)".
     */
    private boolean parseWindSpeed(String parseString) {
        Matcher m = WindRegExp.matcher(parseString);
        if (m.matches()) {
            int direction;
            if (m.group(1) != null && !m.group(1).equals("VRB")) // VRB: winds are variable with no bias
            {
                direction = Integer.parseInt(m.group(1));
            } else {
                direction = 0;
            }
            float windSpeed;
            if (m.group(2) != null) {
                windSpeed = Float.parseFloat(m.group(2));
            } else {
                windSpeed = 0.0F;// Kalme!!
            }
            float gustSpeed;
            if (m.group(3) != null) // if not present, there are no gusts
            {
                gustSpeed = Float.parseFloat(m.group(3));
            } else {
                gustSpeed = 0.0F;
            }
            String sWindUnit;
            if (m.group(4) != null) {
                sWindUnit = m.group(4);
            } else {
                sWindUnit = "";
            }
            // KT is multiplied by 1.85 and MPS by 3.6. KMH is already in km/h and stays unchanged.
            if (sWindUnit.equals("KT")) {
                windSpeed *= 1.85F;
                gustSpeed *= 1.85F;
            } else if (sWindUnit.equals("MPS")) {
                windSpeed *= 3.6F;
                gustSpeed *= 3.6F;
            }
            info_windMphFloat = windSpeed / 1.6f;
            IxteRen.actInfo_WindSpeedString = decFormat.format(windSpeed) + " km/h (" + decVKFormat.format(windSpeed / 1.85) + " kt)";
            // A gust below 1 km/h adds no line. Otherwise its km/h value is truncated to an int.
            if (gustSpeed >= 1.0F) {
                IxteRen.actInfo_CurrentVect.addElement("Böen bis zu " + (int) gustSpeed + " km/h (" + decVKFormat.format(gustSpeed / 1.85) + " kt)");
            }
            // group(1) is always set once the pattern matches, so this never sees null. Variable
            // wind (VRB) and speeds below 1 km/h have no direction.
            IxteRen.actInfo_WindDirectionString = "";
            if (!m.group(1).equals("VRB")) {
                if (windSpeed >= 1.0F) {
                    IxteRen.actInfo_WindDirectionString = parseWindDirection(direction);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private String parseWindDirection(int direction) {
        String returnString = "";
        // The table holds sector lower bounds in degrees. Each direction falls into [bound i,
        // bound i+1), and the final 361 entry only closes the last N sector, so 360 is "N". For
        // example, 100 falls in [79,102) and gives "E". Directions above 360 give "".
        for (int i = 0; i < wind_directions.length - 1; i++) // last record is so we know we are "<" the 2nd to last record!
        {
            if (direction >= Integer.parseInt(wind_directions[i][0])
                    && direction < Integer.parseInt(wind_directions[i + 1][0])) {
                returnString = wind_directions[i][1];
                break;
            }
        }
        return returnString;
    }

    /**
     * Four digits are metres, and 9999 means more than 10 km. Other values are scaled to km and
     * printed with String.valueOf, so 4000 gives "4.0 km" with a period regardless of locale.
     * "0000" returns false, so that token goes on to the later parsers.
     */
    private boolean parseVisibility(String parseString) {
        float fVisibility = 0.0F;
        Matcher m = VisRegExp.matcher(parseString);
        if (m.matches()) {
            fVisibility = Float.parseFloat(parseString);
        }
        if (fVisibility > 0.0F) {
            if (fVisibility == 9999) {
                IxteRen.actInfo_VisibilityString = "über 10 km";
            } else {
                fVisibility *= 0.001;
                IxteRen.actInfo_VisibilityString = String.valueOf(fVisibility) + " km";
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * "M" marks a negative value, and the dew point may be missing ("05/" leaves it 0). "M03/M07"
     * gives -3 and -7. A minus is not applied to 0, so "M00" stays 0 and never becomes -0.
     */
    private boolean parseTemperature(String parseString) {
        Matcher m = TempRegExp.matcher(parseString);
        if (m.matches()) {
            float fTemp = 0.0F;
            float fDew = 0.0F;
            if (m.group(2) != null) {
                fTemp = Float.parseFloat(m.group(2));
            }
            if (m.group(4) != null) {
                fDew = Float.parseFloat(m.group(4));
            }
            if ((m.group(1) != null) && (m.group(1).equals("M")) && (fTemp != 0.0F)) {
                fTemp *= -1;
            }
            if ((m.group(3) != null) && (m.group(3).equals("M")) && (fDew != 0.0F)) {
                fDew *= -1;
            }
            info_tempCFloat = fTemp;
            info_dewCFloat = fDew;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Group 1 is the unit letter and group 2 the four digits. Q1013 shows as 1013 hPa with the
     * locale's grouping and about 29,9 Hg.
     */
    private boolean parsePressure(String parseString) {
        Matcher m = PressRegExp.matcher(parseString);
        if (m.matches()) {
            String type = "";
            float fPressure = 0.0F;
            if (m.group(1) != null) {
                type = m.group(1);
            }
            if (m.group(2) != null) {
                fPressure = Float.parseFloat(m.group(2));
            }
            if (type.equals("A")) {
                // A gives inches of mercury in hundredths. For example, A2992 shows as 1013 hPa
                // via 2992 × 0.338639 and as 29.92 inches. Q gives hectopascals directly, and
                // dividing by 33.8639 converts them to inches of mercury.
                IxteRen.actInfo_PressureString = decVKFormat.format(fPressure * 0.338639) + " hPa (" + decFormat.format(fPressure / 100) + " Hg)";
            } else if (type.equals("Q")) {
                IxteRen.actInfo_PressureString = decVKFormat.format(fPressure) + " hPa (" + decFormat.format(fPressure / 33.8639) + " Hg)";
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The height is in hundreds of feet and converted to metres: FEW030 is 3000 ft × 0.3048,
     * giving "914 Metern". A trailing TCU or CB is accepted but ignored. Clear codes reset the
     * sum, so "FEW020 SKC" ends at 0.
     */
    private boolean parseCover(String parseString) {
        Matcher m = CoverRegExp.matcher(parseString);
        if (m.matches()) {
            String sCode = "";
            float height = 0.0F;
            String sClouds = "";
            String skycondition = "";
            if (m.group(1) != null) {
                sCode = m.group(1);
            } else {
                sCode = "";
            }
            if (m.group(2) != null) {
                height = Float.parseFloat(m.group(2));
            } else {
                height = 0.0F; // If not present, cover is SKC, CLR, or CAVOK
            }
            height *= 100.0f;
            height *= 0.3048f;
            sClouds = (int) height + " Metern";
            if (sCode.equals("FEW")) {
                skycondition = "Schwache Bewölkung in einer Höhe von " + sClouds;
                info_cloudsInt += 2;
            } else if (sCode.equals("SCT")) {
                skycondition = "Vereinzelte Wolken in einer Höhe von " + sClouds;
                info_cloudsInt += 4;
            } else if (sCode.equals("BKN")) {
                skycondition = "Aufgelockerte Bewölkung in einer Höhe von " + sClouds;
                info_cloudsInt += 8;
            } else if (sCode.equals("OVC")) {
                skycondition = "Geschlossene Bewölkung in einer Höhe von " + sClouds;
                info_cloudsInt += 64;
            } else if ((sCode.equals("CLR") || sCode.equals("SKC")) || sCode.equals("CAVOK")) {
                skycondition = "Klarer Himmel";
                // Clear-sky codes also overwrite any visibility text from an earlier token.
                IxteRen.actInfo_VisibilityString = "über 10 km";
                info_cloudsInt = 0;
            }
            IxteRen.actInfo_CoverVect.addElement(skycondition);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Group 1 is the prefix: "+" gives "starker" and sets heavy, "-" gives "leichter", none gives
     * "mäßiger", and "VC" leaves both the word and the flag unchanged. Group 2 is checked for the
     * first matching descriptor and then the first matching phenomenon, each in the fixed order
     * below. For example, "+SHSN" gives "starker Schnee Schauer", base name snow, which becomes
     * snow5 in calcCurrentIcon because of heavy.
     */
    private boolean parseCurrent(String parseString) {
        Matcher m = CurrentRegExp.matcher(parseString);
        if (m.matches()) {
            String sIntensity = "";
            String sCode = "";
            String intensity = "";
            String descriptor = "";
            String phenomena = "";
            String currentWeather = "";
            if (m.group(1) != null) {
                sIntensity = m.group(1);
            }
            if (m.group(2) != null) {
                sCode = m.group(2);
            }
            if (sIntensity.equals("+")) {
                intensity = "starker";
                info_heavyBool = true;
            } else if (sIntensity.equals("-")) {
                intensity = "leichter";
                info_heavyBool = false;
            } else if (sIntensity.equals("")) {
                intensity = "mäßiger";
                info_heavyBool = false;
            }
            if (sCode.contains("MI")) {
                descriptor = "Oberflächlich";
            } else if (sCode.contains("PR")) {
                descriptor = "Teilweise";
            } else if (sCode.contains("BC")) {
                descriptor = "Fleckenweise";
            } else if (sCode.contains("DR")) {
                descriptor = "Niedrig ziehend";
            } else if (sCode.contains("BL")) {
                descriptor = "Stürmisch";
            } else if (sCode.contains("SH")) {
                descriptor = "Schauer";
                IxteRen.actInfo_TheWeatherString = "shower";
            } else if (sCode.contains("TS")) {
                descriptor = "Gewitter";
                IxteRen.actInfo_TheWeatherString = "tstorm";
            } else if (sCode.contains("FZ")) {
                descriptor = "Frost";
            }
            if (sCode.contains("DZ")) {
                phenomena = "Nieselregen";
                IxteRen.actInfo_TheWeatherString = "light_rain";
            } else if (sCode.contains("RA")) {
                phenomena = "Regen";
                IxteRen.actInfo_TheWeatherString = "shower";
            } else if (sCode.contains("SN")) {
                phenomena = "Schnee";
                IxteRen.actInfo_TheWeatherString = "snow";
            } else if (sCode.contains("SG")) {
                phenomena = "Graupel";
                IxteRen.actInfo_TheWeatherString = "snow4";
            } else if (sCode.contains("IC")) {
                phenomena = "Eiskristalle";
                IxteRen.actInfo_TheWeatherString = "hail";
            } else if (sCode.contains("PE")) {
                phenomena = "Eiskörner";
                IxteRen.actInfo_TheWeatherString = "hail";
            } else if (parseString.contains("GR")) {
                phenomena = "Hagel";
                IxteRen.actInfo_TheWeatherString = "hail";
            } else if (sCode.contains("GS")) {
                phenomena = "Kleine Hagelkörner";
                IxteRen.actInfo_TheWeatherString = "hail";
            } else if (parseString.contains("UP")) {
                phenomena = "Unbekannter Niederschlag";
                IxteRen.actInfo_TheWeatherString = "shower1";
            } else if (sCode.contains("BR")) {
                phenomena = "Dunst";
                if (IxteRen.actInfo_TheWeatherString.isEmpty()) {
                    IxteRen.actInfo_TheWeatherString = "mist";
                }
            } else if (sCode.contains("FG")) {
                phenomena = "Nebel";
                if (IxteRen.actInfo_TheWeatherString.isEmpty()) {
                    IxteRen.actInfo_TheWeatherString = "fog";
                }
            } else if (sCode.contains("FU")) {
                phenomena = "Rauch";
            } else if (sCode.contains("VA")) {
                phenomena = "Vulkanasche";
            } else if (sCode.contains("DU")) {
                phenomena = "Weitverbreiteter Staub";
            } else if (sCode.contains("SA")) {
                phenomena = "Sand";
            } else if (sCode.contains("HZ")) {
                phenomena = "Dunst";
            } else if (sCode.contains("PY")) {
                phenomena = "Sprühregen";
            } else if (sCode.contains("PO")) {
                phenomena = "Staub/Sandwirbel";
            } else if (sCode.contains("SQ")) {
                phenomena = "Plötzliche Böen";
            } else if (sCode.contains("FC")) {
                // "+FC" replaces the whole text with "Tornado". Without "+" it is reported as a
                // vortex.
                if (sIntensity.equals("+")) {
                    currentWeather = "Tornado";
                } else {
                    phenomena = "Luftwirbel";
                }
            } else if (sCode.contains("SS")) {
                phenomena = "Sandsturm";
            } else if (sCode.contains("DS")) {
                phenomena = "Staubsturm";
            }
            // The text is composed as intensity, phenomenon and descriptor, separated by spaces.
            if (currentWeather.length() < 1) {
                currentWeather = intensity + " " + phenomena + " " + descriptor;
            }
            if (currentWeather.length() > 0) {
                IxteRen.actInfo_CurrentVect.addElement(currentWeather);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each block of four digits is a sign digit (0 or 1) followed by tenths of a degree. T01560078
     * gives 15.6 and 7.8. T10231045 reads as 102.3 and 104.5, which become -2.3 and -4.5 through
     * the "≥ 100" branch. This runs after RMK, so it replaces the whole-degree values.
     */
    private boolean parseTemperatureTenths(String parseString) {
        Matcher m = TempTenRegExp.matcher(parseString);
        if (m.matches()) {
            float temperature = 0.0F;
            float dewPoint = 0.0F;
            if (m.group(1) != null) {
                temperature = Float.parseFloat(m.group(1)) / 10.0f;
            }
            if (m.group(2) != null) {
                dewPoint = Float.parseFloat(m.group(2)) / 10.0f;
            }
            if (temperature >= 100.0F) {
                temperature -= 100.0F;
                temperature *= -1;
            }
            if (dewPoint >= 100.0F) {
                dewPoint -= 100.0F;
                dewPoint *= -1;
            }
            info_tempCFloat = temperature;
            info_dewCFloat = dewPoint;
            return true;
        } else {
            return false;
        }
    }

    /**
     * A match sets the flag that makes parseMetar skip calcTemperatureVariables, calcWindChill and
     * calcCurrentIcon.
     */
    private boolean parseStationNeedsMaintenance(String parseString) {
        Matcher m = StatNeedsMaint.matcher(parseString);
        if (m.matches()) {
            info_stationNeedsMaintBool = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call runs isNight, which recomputes sunrise and sunset and rewrites their display
     * strings.
     */
    private String iconName(String iconName) {
        if (isNight(actStationID)) {
            return iconName + "_night";
        } else {
            return iconName;
        }
    }

    /**
     * Reads semicolon-separated lines from the bundled resource. Field 0 is the key, and fields 3
     * and 5 are joined with " | ". A read failure is only printed, and the map keeps whatever it
     * already held.
     */
    private synchronized void createStationsFull() {
        String line;
        try {
            // An absolute resource path, resolved through Main's class loader.
            InputStream is = Main.class.getResource("/IxteRen/stations/stations.dat").openStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                String[] felder = line.split(";");
                stationsFull.put(felder[0], felder[3] + " | " + felder[5]);
            }
            reader.close();
            is.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
