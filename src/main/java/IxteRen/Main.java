package IxteRen;

import java.awt.SystemTray;

import javax.swing.JOptionPane;

public class Main {
    public static String progName = "PGR-Wetter";
    public static String progVersion = "V0.2.1";

    public static void main(String[] args) {
        // Without tray support the program shows an error dialog and exits with status 0; the
        // constructor alone sets up tray, timer and configuration.
        if (SystemTray.isSupported()) {
            // die Instanz wird im wesentlichen dazu benötigt, um die statischen Variablen ordentlich initialisieren zu können
            new IxteRen();
        } else {
            JOptionPane.showMessageDialog(null, "SystemTray wird erst ab Java6 (Java 1.6) unterstützt.", "Fehler", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
    }
}
