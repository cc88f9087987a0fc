package IxteRen;

/**
 * Plain mutable holder; x, y and z share the unit of radius.
 */
public class cartesCoorObject {

    public double y;
    public double x;
    public double z;
    public double radius;
    public double lon; // östliche Länge (radian)
    public double lat; // nördliche Breite (radian)

    public cartesCoorObject() {
    }

}
