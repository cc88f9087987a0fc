package IxteRen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Klasse, die die Ereignisse vom Infobereich abfaengt und weiterverarbeitet
 */
public class trayListener implements ActionListener, MouseListener {

    /** IxteRen, zu dem TrayListener gehoert */
    private IxteRen ixteRen;

    /**
     * Konstruktor
     *
     * @param ixteRen
     *          Referenz auf IxteRen
     */
    public trayListener(IxteRen ixteRen) {
        this.ixteRen = ixteRen;
    }

    /**
     * Aktion aus Kontextmenu auswerten und ausfuehren.
     *
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent ae) {
        // A menu item without an action command has nothing to match, so it is ignored here rather
        // than failing on equals().
        if(ae.getActionCommand() == null) return;
        // Commands are compared as exact strings, so they must match the labels of the menu items
        // character for character.
        if(ae.getActionCommand().equals("Daten anzeigen")) {
            // The info frame is a static field that may not exist yet; showing infos is skipped
            // until it has been created.
            if(IxteRen.infosFrame != null)
                ixteRen.showInfos();
        } else if(ae.getActionCommand().equals("Konfiguration")) {
            ixteRen.showConfig();
        } else if(ae.getActionCommand().equals("Daten aktualisieren")) {
            ixteRen.updateTray();
            // After the tray is updated, the info frame is refreshed only if it exists and is
            // currently visible; a hidden frame is left as it is.
            if(IxteRen.infosFrame != null && IxteRen.infosFrame.isVisible())
                IxteRen.infosFrame.updateAllInfos();
        } else if(ae.getActionCommand().equals("Über")) {
            ixteRen.showAbout();
        } else if(ae.getActionCommand().equals("Beenden")) {
            ixteRen.exit();
        }
    }

    /**
     * Bei Doppelklick auf Symbol die Infos anzeigen.
     *
     * {@inheritDoc}
     */
    public void mouseClicked(MouseEvent me) {
        // Only double clicks or more open the infos, so a single click on the icon does nothing.
        if(me.getClickCount() >= 2 && IxteRen.infosFrame != null)
            ixteRen.showInfos();
    }

    /**
     * Wird benoetigt, damit der TrayListener ein MouseListener ist.
     *
     * {@inheritDoc}
     */
    public void mouseEntered(MouseEvent e) { }

    /**
     * Wird benoetigt, damit der TrayListener ein MouseListener ist.
     *
     * {@inheritDoc}
     */
    public void mouseExited(MouseEvent e)  { }

    /**
     * Wird benoetigt, damit der TrayListener ein MouseListener ist.
     *
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent e) { }

    /**
     * Wird benoetigt, damit der TrayListener ein MouseListener ist.
     *
     * {@inheritDoc}
     */
    public void mouseReleased(MouseEvent e) { }

}
