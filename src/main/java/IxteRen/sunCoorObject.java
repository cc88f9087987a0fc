/*
 * Carries a set of sun coordinate values as public fields, so they can be passed around together
 * as one object.
 */
package IxteRen;

/**
 * Objekt zur einfacheren Übergabe einiger Koordinatendaten
 */
public class sunCoorObject {

    public double lon;
    public double lat;
    public double anomalyMean;
    public double distance;
    public double diameter;
    public double parallax;
    public String sign;
    public double ra;
    public double dec;
    public double az;
    public double alt;

}
