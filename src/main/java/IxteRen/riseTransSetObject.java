package IxteRen;

/**
 * Speichert die sunrise-relevanten Daten
 */

public class riseTransSetObject {

    /** Sonne geht auf */
    public double rise;
    /** Sonne kulminiert */
    public double transit;
    /** Sonne geht unter */
    public double set;
    /** buergerliche Daemmerung Morgen */
    public double civilTwilightMorning;
    /** buergerliche Daemmerung Abend */
    public double civilTwilightEvening;
    /** nautische Daemmerung Morgen */
    public double nauticalTwilightMorning;
    /** nautische Daemmerung Abend */
    public double nauticalTwilightEvening;
    /** astronomische Daemmerung Morgen */
    public double astronomicalTwilightMorning;
    /** astronomische Daemmerung Abend */
    public double astronomicalTwilightEvening;

}
