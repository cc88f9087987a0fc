package IxteRen;

import java.util.TimerTask;

public class UpdateTimer extends TimerTask{
    /**
     * Aktualisiert das Tray-Icon und, falls sichtbar, das Infos-Fenster.
     */
    private IxteRen ixteRen;
    
    public UpdateTimer(IxteRen ixteRen) {
        this.ixteRen = ixteRen;
    }
    
    /**
     * Runs on the Timer thread; the info window is refreshed only when it exists and is visible.
     */
    @Override
    public void run() {
        ixteRen.updateTray();
        
        if (IxteRen.infosFrame != null && IxteRen.infosFrame.isVisible()) { // update Aktuell if open
            IxteRen.infosFrame.updateAllInfos();
        }

    }
}
