package IxteRen;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Computes sunrise, sunset and twilight times for one UTC day from a low-precision solar model.
 * Angles are in radians and times are in hours.
 */
public class SkyTimes {

    // Differenz TDT - UT in Sekunden
    private int DeltaT = 65;
    private double DEG = Math.PI / 180.0;
    private double RAD = 180.0 / Math.PI;

    /**
     * Truncates toward zero, unlike Math.floor: Int(-2.7) is -2, not -3.
     */
    private int Int(double x) {
        if (x < 0.0) {
            return (int) Math.ceil(x);
        } else {
            return (int) Math.floor(x);
        }
    }

    /**
     * Uses floor, so the result is always in [0, 1): frac(-0.25) is 0.75.
     */
    private double frac(double x) {
        return x - Math.floor(x);
    }

    /**
     * Floored modulo: the result takes the sign of b, so Mod(-1, 24) is 23 where the % operator
     * gives -1.
     */
    private double Mod(double a, double b) {
        return a - Math.floor(a / b) * b;
    }

    private double Mod2Pi(double x) {
        /*
         ** Returns the value of x mod 2*Pi
         ** in the range (0 <= x < 2*Pi)
         */
        return Mod((x * 1.0), (2.0 * Math.PI));
    }

    /**
     * Formats decimal hours as "HH:MM". Hours are not wrapped, so 23.995 gives "24:00". NaN input
     * gives "00:00", because (int) NaN and Math.round(NaN) are both 0.
     */
    private String HHMM(double hh) {
        int h;
        double m;

        String timeString = "";

        h = Int(hh);
        m = frac(hh) * 60.0;
        // Carry before rounding, so 6.995 h (59.7 min) becomes "07:00" rather than "06:60".
        if (m >= 59.5) {
            h++;
            m -= 60.0;
        }
        // round
        m = Math.round(m);
        if (h < 10) {
            timeString = "0" + h;
        } else {
            timeString = "" + h;
        }
        timeString = timeString + ":";
        if (m < 10.0) {
            timeString = timeString + "0" + (int) m;
        } else {
            timeString = timeString + (int) m;
        }
        return timeString;
    }

    /**
     * January and February count as months 13 and 14 of the previous year, so the leap day falls
     * at year end. Example, 1 Jan 2000: Int(99 * 365.25) = 36159, Int(30.6001 * 14) = 428, plus
     * day 1 gives 2414956.5 + 36588 = 2451544.5. There is no century term, so it matches the
     * Gregorian calendar only from March 1900 to February 2100.
     */
    private double CalcJD(int day, int month, int year) {
        // Syntax : CalcJD(day, month, year As Integer)
        // Calculates the Julian Day Number from the input date

        double jd = 2414956.5;
        if (month <= 2) {
            year--;
            month = month + 12;
        }
        jd += Int((year - 1900) * 365.25);
        jd += Int(30.6001 * (1 + month));
        jd += day;
        return jd;
    }

    private double GMST(double JD) {
        // Syntax : GMST(JD As Double)
        // Returns the Greenwich Mean Sidereal Time, GMST (in hours)
        // corresponding to Julian Day Number (JD)

        double UT, T, T0;
        // UT hours since the preceding 0 h UT. JD then becomes that 0 h instant and T counts
        // Julian centuries from JD 2451545.0.
        UT = frac(JD - 0.5) * 24.0; // UT in hours
        JD = Math.floor(JD - 0.5) + 0.5;
        T = (JD - 2451545.0) / 36525.0;
        T0 = 6.697374558 + T * (2400.051336 + T * 0.000025862);
        // 1.002737909 sidereal hours pass per solar hour. The result is in [0, 24).
        return Mod((T0 + UT * 1.002737909), 24.0);
    }

    /**
     * Inverse of GMST for one day. The difference to GMST at 0 h is scaled back by 0.9972695663.
     * It is not reduced mod 24, so callers must wrap it.
     */
    private double GMST2UT(double JD, double gmst) {
        // Syntax: GMST2UT(JD As Double, GMST As Double)
        // Returns the Universal Time UT (in hours)
        // corresponding to the given GMST (in hours) at Julian Day JD
        double UT, T, T0;
        JD = Math.floor(JD - 0.5) + 0.5;
        T = (JD - 2451545.0) / 36525.0;
        T0 = 6.697374558 + T * (2400.051336 + T * 0.000025862);
        T0 = Mod(T0, 24.0);
        UT = 0.9972695663 * (gmst - T0);
        return UT;
    }

    private double GMST2LMST(double gmst, double lon) {
        // Syntax : GMST2LMST(GMST As Double, lon as Double)
        // Returns the Local Mean Sidereal Time LMST (in hours)
        // corresponding to the given GMST (in hours) for the given longitude (lon, in rad)
        double lmst = Mod((gmst + RAD * lon / 15), 24.0);
        return lmst;
    }

    /**
     * Writes ra and dec into the object passed in and returns that same object.
     */
    private sunCoorObject Ecl2Equ(sunCoorObject coor, double TDT) {
        // Syntax : Ecl2Equ(coor As sunCoorobject, TDT As Double)
        // Converts Ecliptic coordinates (lon, lat in rad) to
        // Equatorial coordinates (ra, dec in rad) for the given
        // Julian Ephemeris Day, TDT

        double T, eps, coseps, sineps, sinlon;
        T = (TDT - 2451545.0) / 36525.0;
        // Mean obliquity, 23 deg 26' 21.45" at T = 0, shrinking with T.
        eps = (23.0 + (26.0 + (21.45 - 46.815 * T - 0.0006 * T * T
                + 0.00181 * T * T * T) / 60.0) / 60.0); // in deg
        // (obliquity of ecliptic in rad)
        eps = eps * DEG;
        coseps = Math.cos(eps);
        sineps = Math.sin(eps);
        sinlon = Math.sin(coor.lon);
        coor.ra = Mod2Pi(Math.atan2((sinlon * coseps - Math.tan(coor.lat)
                * sineps), Math.cos(coor.lon)));
        coor.dec = Math.asin(Math.sin(coor.lat) * coseps + Math.cos(coor.lat)
                * sineps * sinlon);
        return coor;
    }

    /**
     * Mutates coor in place. The azimuth is measured from north through east and wrapped to [0,
     * 2*Pi).
     */
    private sunCoorObject Equ2Altaz(sunCoorObject coor, double TDT, double geolat, double lmst) {
        // Syntax : Equ2AltAz(coor As sunCoorObject, TDT, geolat, LMST As Double)
        // Converts Equatorial coordinates (ra, dec in rad) to Topocentric
        // Altitude Azimuth coordinates (alt, az in rad)
        // given geographic latitude (geolat) and lmst for the given
        // Julian Ephemeris Day (TDT)
        double cosdec, sindec, lha, coslha, sinlha, coslat, sinlat, N, D;

        cosdec = Math.cos(coor.dec);
        sindec = Math.sin(coor.dec);
        lha = lmst - coor.ra;
        coslha = Math.cos(lha);
        sinlha = Math.sin(lha);
        coslat = Math.cos(geolat);
        sinlat = Math.sin(geolat);
        N = -cosdec * sinlha;
        D = sindec * coslat - cosdec * coslha * sinlat;
        coor.az = Mod2Pi(Math.atan2(N, D));
        coor.alt = Math.asin(sindec * sinlat + cosdec * coslha * coslat);
        return coor;
    }

    private cartesCoorObject EquPolar2Cart(double lon, double lat, double distance) {
        cartesCoorObject cart = new cartesCoorObject();
        // Syntax: EquPolar2cart(lon, lat as Double, distance As double, cart As CartesCoor)
        // Converts Equatorial polar coordinates to cartesian coordinates
        double rcd = Math.cos(lat) * distance;
        cart.x = rcd * Math.cos(lon);
        cart.y = rcd * Math.sin(lon);
        cart.z = distance * Math.sin(lat);
        return cart;
    }

    /**
     * cart.x and cart.y briefly hold longitude and geocentric latitude before the
     * polar-to-cartesian step. x, y and z come out in km.
     */
    private cartesCoorObject Observer2EquCart(double lon, double lat, double height, double gmst) {
        // Syntax: Observer2EqucArt(lon, lat As Double, high As double, gmst As Double, cart As CartesCoor)
        // Converts geographical coordinates to equatotial cartesian coordinates
        // which are x, y to the equator and z towards north pole

        // Geographische Koordinaten werden in kartesische Koordinaten umgerechnet.
        // Definition of the parameters
        double flat = 298.257223563;  // Earth's Flattening (WGS84)
        double aearth = 6378.137;   // Earth's Equatorial Radius (km)
        cartesCoorObject cart = new cartesCoorObject();
        // Convert from Geographical Coordinates to Equatorial Cartesian coordinates
        double co, si, a, b, fl, u, radius;
        co = Math.cos(lat);
        si = Math.sin(lat);
        fl = 1.0 - 1.0 / flat;
        fl *= fl;
        si *= si;
        u = 1.0 / Math.sqrt(co * co + fl * si);
        a = aearth * u + height;
        b = aearth * fl * u + height;
        radius = Math.sqrt(a * a * co * co + b * b * si);
        // acos only returns 0..Pi, so southern latitudes get their sign back below.
        cart.y = Math.acos(a * co / radius);
        cart.x = lon;
        if (lat < 0.0) {
            cart.y = -cart.y;
        }
        // Equatorial polar cartesian coodinates
        cart = EquPolar2Cart(cart.x, cart.y, radius);
        // Equatorial cartesian coordinates to Equatorial Coordinates
        double x, y, rotangle;

        x = cart.x;
        y = cart.y;

        // Sidereal hours to radians: 6 h gives Pi/2.
        rotangle = (gmst / 24.0 * 2.0 * Math.PI);
        cart.x = x * Math.cos(rotangle) - y * Math.sin(rotangle);
        cart.y = x * Math.sin(rotangle) + y * Math.cos(rotangle);
        cart.radius = radius;
        cart.lon = lon;
        cart.lat = lat;
        return cart;
    }

    private sunCoorObject SunPosition(double TDT, double geolat, double lmst) {
        // Syntax : SunPosition(TDT, geolat, lmst As Double)
        double D, eg, wg, e, a, MSun, nu;
        double diameter0;
        // All orbital elements refer to this epoch, JD 2447891.5.
        D = TDT - 2447891.5; // number of days since 1989 Dec 31, 00:00 UT
        // geometric mean longitude of the geocentric sun, eg
        eg = 279.403303 * DEG;
        // solar Perigee at epoch
        wg = 282.768422 * DEG;
        // eccentricity of the Earth's orbit
        e = 0.016713;
        // semi major axis of the Earth's orbit, in kilometers
        a = 149598500.0;
        // sun's angular diameter at distance a from the Earth
        diameter0 = 0.533128 * DEG;
        // mean anomaly
        MSun = (360.0 * DEG / 365.242191 * D) + eg - wg;
        // true anomaly
        nu = MSun + 360.0 * DEG / Math.PI * e * Math.sin(MSun);
        // Objects SunCoor
        sunCoorObject sunCoor = new sunCoorObject();

        // geocentric apparent ecliptic longitude
        sunCoor.lon = Mod2Pi(nu + wg);
        // geocentric apparent ecliptic latitude
        sunCoor.lat = 0.0;
        sunCoor.anomalyMean = MSun;
        sunCoor.distance = (1.0 - e * e) / (1.0 + e * Math.cos(nu));
        // Distance is still in units of the semi-major axis here. The apparent diameter must be
        // scaled before the conversion to km on the next line.
        sunCoor.diameter = diameter0 / sunCoor.distance; // angular diameter in rad
        sunCoor.distance = sunCoor.distance * a;
        // Small-angle parallax: Earth's equatorial radius over distance, both in km.
        sunCoor.parallax = 6378.137 / sunCoor.distance; // parallax in rad
        sunCoor = Ecl2Equ(sunCoor, TDT);

        // Altitude and azimuth are filled only when geolat and lmst are both above zero. Callers
        // pass 0.0 for both to get equatorial coordinates only.
        if (geolat > 0.0) {		// observer position is defined
            if (lmst > 0.0) {	// LMST is defined
                sunCoor = Equ2Altaz(sunCoor, TDT, geolat, lmst);
            }
        }
        return sunCoor;
    }

    private double Refraction(double alt) {
        // Syntax : Refraction(alt As Double)
        // Returns the atmospheric refraction for the given altitude (in rad)

        double D, N, y, y0, D0, P, Q;
        int i;
        double altdeg = alt * RAD;
        // no refraction below -2 deg or at zenith
        if (altdeg < -2.0 || altdeg >= 90.0) {
            return 0.0;
        }
        // apply the formula for the given temperature and pressure
        double pressure = 1015.0, temperature = 10.0;
        if (altdeg > 15.0) {
            return 0.00452 * pressure / ((273.0 + temperature)
                    * Math.tan(alt));
        }
        y = alt;
        D = 0.0;
        // else iteration which applies the pressure and temperature corrections
        P = (pressure - 80.0) / 930.0;
        Q = 0.0048 * (temperature - 10.0);
        y0 = y;
        D0 = D;
        for (i = 0; i < 3; i++) {
            N = y + (7.31 / (y + 4.4));
            N = 1.0 / Math.tan(N * DEG);
            D = N * P / (60.0 + Q * (N + 39.0));
            N = y - y0;
            y0 = D - D0 - N; // denominator of derivative
            if (N != 0.0 && y0 != 0.0) {
                N = y - N * (alt + D - y) / y0;
            } else {
                N = alt + D;
            }
            y0 = y;
            D0 = D;
            y = N;
        }
        return D;
    }

    /**
     * Event times come out in GMST hours, wrapped to [0, 24). When the acos argument leaves [-1,
     * 1] (the Sun never reaches altitude h at this latitude), tagbogen is NaN and so are rise and
     * set.
     */
    private riseTransSetObject GMSTRiseSet(sunCoorObject coor, double lon, double lat, double h) {
        // Syntax : GMSTRiseSet(coor As sunCoorObject, lon, lat, h As Double)
        // Calculates Transit, Rise and Set in GMST

        double tagbogen;
        // Maps -0.0 to +0.0; every other value passes through unchanged.
        h = (h == 0.0) ? 0.0 : h;
        // caclulate the hourangle tagbogen
        riseTransSetObject riseset = new riseTransSetObject();
        tagbogen = Math.acos((Math.sin(h) - Math.sin(lat) * Math.sin(coor.dec))
                / (Math.cos(lat) * Math.cos(coor.dec)));
        riseset.transit = RAD / 15.0 * (coor.ra - lon);
        riseset.rise = 24.0 + RAD / 15.0 * (-tagbogen + coor.ra - lon);
        riseset.set = RAD / 15.0 * (tagbogen + coor.ra - lon);

        // zulässigen Bereich setzen
        riseset.transit = Mod(riseset.transit, 24.0);
        riseset.rise = Mod(riseset.rise, 24.0);
        riseset.set = Mod(riseset.set, 24.0);
        return riseset;
    }

    /**
     * Solves t = gmst1 + (gmst2 - gmst1) * (t - gmst0) / (24.07 * timefactor) for the event's GMST
     * t. 24.07 is about one solar day in sidereal hours.
     */
    private double InterpolateGMST(double gmst0, double gmst1, double gmst2, double timefactor) {
        // Syntax: InterpolateGMST(GMST0, GMST1, GMST2, timefactor As Double)
        // TimeFactor is between 0 and 1
        // 0 = 1st day, 1 = 2nd day
        return (timefactor * 24.07 * gmst1
                - gmst0 * (gmst2 - gmst1))
                / ((timefactor * 24.07) + (gmst1 - gmst2));
    }

    private riseTransSetObject RiseSet(double jd0UT, sunCoorObject coor1, sunCoorObject coor2, double lon, double lat, double timeinterval, double altitude) {
        // Syntax : RiseSet(jd0UT As Double, coor1, coor2 As sunCoorObject, lon, lat, timeinterval, altitude as Double)
        // Compute the Rise, Transit and Set for an Equatorial Object

        double alt = 0.0;
        // Same -0.0 normalisation as in GMSTRiseSet. Only altitude 0 gets the horizon offset (half
        // diameter minus parallax plus 34' refraction). Twilight calls keep alt = 0, so their dt
        // is 0.
        altitude = altitude == 0.0 ? 0.0 : altitude;
        if (altitude == 0.0) {
            alt = 0.5 * coor1.diameter - coor1.parallax + 34.0 / 60.0 * DEG;
        }
        riseTransSetObject rise1 = GMSTRiseSet(coor1, lon, lat, altitude);
        riseTransSetObject rise2 = GMSTRiseSet(coor2, lon, lat, altitude);
        riseTransSetObject rise = new riseTransSetObject();
        // Undo a wrap across 24 h between the two days: rise1 23.9 and rise2 0.05 become 23.9 and
        // 24.05. The 18 h threshold separates a wrap from the daily drift of a few minutes.
        if (rise1.transit > rise2.transit && Math.abs(rise1.transit - rise2.transit) > 18.0) {
            rise2.transit += 24.0;
        }
        if (rise1.rise > rise2.rise && Math.abs(rise1.rise - rise2.rise) > 18.0) {
            rise2.rise += 24.0;
        }
        if (rise1.set > rise2.set && Math.abs(rise1.set - rise2.set) > 18.0) {
            rise2.set += 24.0;
        }
        // rise1.transit..set und rise2.transit..set sind zulässig (0<x<24)
        double dt, y, decMean, psi, T0, T02;
        T0 = GMST(jd0UT); // GMST in hours at 0 h UT
        // Sidereal time at which this observer's UT day starts. Events earlier than it are moved
        // 24 h later on both days, so each pair lies in one window.
        T02 = T0 - lon * RAD / 15.0 * 1.002738; //zulässig (0<x<24)
        if (T02 < 0.0) {
            T02 = T02 + 24.0;
        }
        if (rise1.transit < T02) {
            rise1.transit += 24.0;
            rise2.transit += 24.0;
        }
        if (rise1.rise < T02) {
            rise1.rise += 24.0;
            rise2.rise += 24.0;
        }
        if (rise1.set < T02) {
            rise1.set += 24.0;
            rise2.set += 24.0;
        }
        decMean = 0.5 * (coor1.dec + coor2.dec);
        // Angle between the Sun's daily path and the horizon. It turns NaN when |sin(lat)| exceeds
        // cos(decMean).
        psi = Math.acos(Math.sin(lat) / Math.cos(decMean));
        y = Math.asin(Math.sin(alt) / Math.sin(psi));
        // Zeitkorrektur (in Stunden) für die Höhe alt
        dt = 240.0 * RAD * y / Math.cos(decMean) / 3600.0;
        // Rise is moved earlier and set later by dt, because alt lies above the geometric horizon.
        rise.transit = GMST2UT(jd0UT, InterpolateGMST(T0, rise1.transit,
                rise2.transit, timeinterval));
        rise.rise = GMST2UT(jd0UT, InterpolateGMST(T0, rise1.rise,
                rise2.rise, timeinterval) - dt);
        rise.set = GMST2UT(jd0UT, InterpolateGMST(T0, rise1.set,
                rise2.set, timeinterval) + dt);
        return rise;
    }

    /**
     * Interpolates between Sun positions at 0 h UT of this day and of the next day, hence the time
     * interval 1.0. Twilight uses the morning rise and evening set through -6, -12 and -18
     * degrees. All results are UT hours in [0, 24).
     */
    private riseTransSetObject SunRise(double JD, double deltaT, double lon, double lat) {
        // Syntax: SunRise(JD, deltaT, lon, lat As Double)
        // zum Berechnen der Sonnenauf- und Untergangszeiten

        double jd0UT;
        jd0UT = Math.floor(JD - 0.5) + 0.5; // JD at 0 h UT
        // geolat and lmst of 0.0 make SunPosition skip the alt/az step.
        sunCoorObject coor1 = SunPosition(jd0UT + 0.0 * deltaT / 24.0 / 3600.0, 0.0, 0.0);
        sunCoorObject coor2 = SunPosition(jd0UT + 1.0 + 0.0 * deltaT / 24.0 / 3600.0, 0.0, 0.0);
        riseTransSetObject risetemp = new riseTransSetObject();
        riseTransSetObject rise = new riseTransSetObject();

        // Sonnenaufgangszeit
        rise = RiseSet(jd0UT, coor1, coor2, lon, lat, 1.0, coor1.alt);
        rise.transit = Mod(rise.transit, 24.0);
        rise.rise = Mod(rise.rise, 24.0);
        rise.set = Mod(rise.set, 24.0);
        // Zeitpunkt des Anbruchs der bürgerlichen Dämmerung (Civil Twilight)
        risetemp = RiseSet(jd0UT, coor1, coor2, lon, lat, 1.0, -6.0 * DEG);
        rise.civilTwilightMorning = Mod(risetemp.rise, 24.0);
        rise.civilTwilightEvening = Mod(risetemp.set, 24.0);
        // Zeitpunkt des Anbruchs der nautischen Dämmerung (Nautical Twilight)
        risetemp = RiseSet(jd0UT, coor1, coor2, lon, lat, 1.0, -12.0 * DEG);
        rise.nauticalTwilightMorning = Mod(risetemp.rise, 24.0);
        rise.nauticalTwilightEvening = Mod(risetemp.set, 24.0);
        // Zeitpunkt des Anbruchs der astronomischen Dämmerung (Astronomical Twilight)
        risetemp = RiseSet(jd0UT, coor1, coor2, lon, lat, 1.0, -18.0 * DEG);
        rise.astronomicalTwilightMorning = Mod(risetemp.rise, 24.0);
        rise.astronomicalTwilightEvening = Mod(risetemp.set, 24.0);
        return rise;
    }

    /**
     * latitude and longitude are in degrees, north and east positive. zenithMode 1 gives sunrise
     * and sunset, 2 civil, 3 nautical and 4 astronomical twilight. Any other value returns two
     * empty strings. Times are "HH:MM" in UT for the UTC date of stationDateLong.
     */
    public String[] getRiseSetTimes(long stationDateLong, double latitude, double longitude, int zenithMode) {
        Calendar calcCal = Calendar.getInstance(TimeZone.getTimeZone("Etc/UTC"));
        calcCal.setTimeInMillis(stationDateLong);

        double JD0 = CalcJD(calcCal.get(Calendar.DAY_OF_MONTH), calcCal.get(Calendar.MONTH) + 1, calcCal.get(Calendar.YEAR));
        double JD = JD0 + 0.4666666666666666; // 11:12 UT
        double TDT = JD + DeltaT / 24.0 / 3600.0;
        double lat = latitude * DEG;
        double lon = longitude * DEG;
        // SunRise floors JD0 to 0 h UT again, so it is passed the date itself.
        riseTransSetObject sunRise = SunRise(JD0, DeltaT, lon, lat);

         String[] returnTimesStringArray = {"", ""};
       if (zenithMode == 1) {
           returnTimesStringArray[0] = HHMM(sunRise.rise);
           returnTimesStringArray[1] = HHMM(sunRise.set);
       } else if (zenithMode == 2) {
           returnTimesStringArray[0] = HHMM(sunRise.civilTwilightMorning);
           returnTimesStringArray[1] = HHMM(sunRise.civilTwilightEvening);
       } else if (zenithMode == 3) {
           returnTimesStringArray[0] = HHMM(sunRise.nauticalTwilightMorning);
           returnTimesStringArray[1] = HHMM(sunRise.nauticalTwilightEvening);
       } else if (zenithMode == 4) {
           returnTimesStringArray[0] = HHMM(sunRise.astronomicalTwilightMorning);
           returnTimesStringArray[1] = HHMM(sunRise.astronomicalTwilightEvening);
       }
       return returnTimesStringArray;
    }

}
