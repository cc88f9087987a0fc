package IxteRen;

import javax.swing.JToolTip;

/**
 * ToolTip, der jede durch "\n" getrennte Zeile seines Textes in einer eigenen Zeile anzeigt.
 */
public class JMultiLineToolTip extends JToolTip {

    /**
     * Der Text wird als HTML weitergegeben, jedes "\n" wird zu einem Zeilenumbruch.
     */
    @Override
    public void setTipText(String tipText) {
        // Null passes through unchanged. "a\nb" becomes "<html>a<br>b</html>".
        super.setTipText(tipText == null ? null : "<html>" + tipText.replace("\n", "<br>") + "</html>");
    }
}
