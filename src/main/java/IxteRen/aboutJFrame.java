/*
 * Shows an about window that renders the HTML resource "about.html" from this class's package in a
 * read-only text pane, under an icon and a bold title built from Main.progName and
 * Main.progVersion. The constructor first builds and lays out the widgets, then sets the window
 * icon, loads the page and attaches a link listener. Activated links open in the desktop's default
 * browser. Loading and browsing errors are only printed, so the window still opens.
 */
package IxteRen;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class aboutJFrame extends javax.swing.JFrame {

    // FileSource.
    private URL aboutFile = this.getClass().getResource("about.html");
    // GUI (initComponents) variables.
    private javax.swing.JLabel jLabelIconHolder;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JScrollPane jScrollPaneAbout;
    private javax.swing.JTextPane jTextPaneAbout;

    /**
     * initComponents must run first because it creates jTextPaneAbout; setPage and
     * addHyperlinkListener would otherwise act on a null field.
     */
    public aboutJFrame() {
        initComponents();
        // This relative path resolves in the IxteRen package, so it loads the same image as the
        // absolute "/IxteRen/pgr_ico.png" used for the label.
        setIconImage(java.awt.Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("pgr_ico.png")));
        try {
            // If the page cannot be read, the stack trace is printed and the pane stays empty.
            jTextPaneAbout.setPage(aboutFile);
        } catch(IOException ex) {
            ex.printStackTrace();
        }
        jTextPaneAbout.addHyperlinkListener(new HyperlinkListener() {

            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Hover events (ENTERED, EXITED) are ignored; only a click opens the browser.
                if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    try {
                        // A link whose URL is not a valid URI throws URISyntaxException, which is
                        // only printed.
                        Desktop.getDesktop().browse(e.getURL().toURI());
                    } catch(URISyntaxException ex) {
                        ex.printStackTrace();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    private void initComponents() {
        jLabelIconHolder = new javax.swing.JLabel();
        jLabelTitle = new javax.swing.JLabel();
        jScrollPaneAbout = new javax.swing.JScrollPane();
        jTextPaneAbout = new javax.swing.JTextPane();

        // Closing releases only this frame and does not end the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Über " + Main.progName + " " +  Main.progVersion);

        jLabelIconHolder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IxteRen/pgr_ico.png"))); // NOI18N
        jLabelIconHolder.setToolTipText("keine Infos");
        jLabelIconHolder.setMaximumSize(new java.awt.Dimension(32, 32));
        jLabelIconHolder.setMinimumSize(new java.awt.Dimension(32, 32));
        jLabelIconHolder.setPreferredSize(new java.awt.Dimension(32, 32));

        // Style 1 is Font.BOLD.
        jLabelTitle.setFont(new java.awt.Font("SansSerif", 1, 16));
        jLabelTitle.setText("Über " + Main.progName + " " +  Main.progVersion);

        // Swing fires hyperlink events only when the pane is not editable, so the listener depends
        // on this setting.
        jTextPaneAbout.setEditable(false);
        jTextPaneAbout.setPreferredSize(new java.awt.Dimension(200, 500));
        jScrollPaneAbout.setViewportView(jTextPaneAbout);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane spans the full width above; the title fills the width left beside the
        // fixed 32-pixel icon.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPaneAbout, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 597, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelIconHolder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelTitle, javax.swing.GroupLayout.DEFAULT_SIZE, 559, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The scroll pane takes any extra height, from its preferred 392 pixels up to
        // Short.MAX_VALUE.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelIconHolder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelTitle))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneAbout, javax.swing.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack sizes the frame to the layout's preferred sizes.
        pack();
    }
}
