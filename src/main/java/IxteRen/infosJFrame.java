/*
 * Shows a detail window for the current weather station by copying prepared strings, a calendar,
 * an icon lookup table and two lists from a shared IxteRen object into labels and text panes. The
 * constructor builds the Swing layout and then fills it once through updateAllInfos, unless the
 * IxteRen object reports isUpdating at that moment. Callers can run updateAllInfos again later on
 * the same frame to refresh it, because the OK button only hides the window. updateAllInfos calls
 * five fill methods, and each one writes its own set of components. In offline state the title,
 * the date line and the cover list switch to fixed messages, while the value labels and the METAR
 * pane still show whatever strings IxteRen holds.
 */
package IxteRen;

import java.awt.Toolkit;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

/**
 * Secondary window that shows the current station's weather details, all read from the IxteRen
 * instance passed to the constructor.
 */
public class infosJFrame extends javax.swing.JFrame {
      /**
       * Source of every displayed value. It is read on each refresh and never written here, so the
       * window shows the object's state at the moment updateAllInfos runs.
       */
      IxteRen ixteRen;

    private static int newDispMode = 1;
    /**
     * Pattern gives weekday, day.month.year, hours:minutes, the literal word Uhr and the zone
     * name. The UTC zone is applied in the constructor, not here, and because the field is static
     * the setting is shared by every instance.
     */
    private static java.text.SimpleDateFormat sdfUTC =
            new java.text.SimpleDateFormat("EEE, dd.MM.yyyy HH:mm 'Uhr' z");
    /**
     * Shorter pattern without weekday or Uhr, shown in parentheses after the UTC stamp. It is
     * switched to the JVM default zone in the constructor.
     */
    private static java.text.SimpleDateFormat sdfLocal =
            new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm z");

 
    /**
     * Keeps the reference first because every fill method reads it, then builds the components,
     * then fills them. Reordering these steps would make the fill methods write into components
     * that do not exist yet.
     */
    public infosJFrame(IxteRen pgrWet) {
        ixteRen = pgrWet;
        // Both static formatters get their zones here on every construction, so fillTitle always
        // formats with these zones once any frame has been built.
        sdfUTC.setTimeZone(java.util.TimeZone.getTimeZone("Etc/UTC"));
        sdfLocal.setTimeZone(java.util.TimeZone.getDefault());
                initComponents();
        // A relative resource name resolves against the class's package, so the image is looked up
        // next to this class inside IxteRen.
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("pgr_ico.png")));
        // If IxteRen is busy updating, nothing is filled. The labels then keep their builder
        // placeholder texts such as jLabelTemp until someone calls updateAllInfos again.
        if (!pgrWet.isUpdating){
            updateAllInfos();
            // Revalidates after the fill so that the label and pane sizes reflect the new texts.
            this.validate();
        }
    }

    /**
     * Creates every component, sets fonts, texts and fixed sizes, wires the OK button, and
     * arranges everything with a GroupLayout. It ends with pack(), so the frame takes its size
     * from the preferred sizes given here.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabelTitel = new javax.swing.JLabel();
        jLabelDatum = new javax.swing.JLabel();
        jLabelIconHolder = new javax.swing.JLabel();
        jScrollPaneCoverCurrent = new javax.swing.JScrollPane();
        jTextPaneCoverCurrent = new javax.swing.JTextPane();
        jLabelMetarTitle = new javax.swing.JLabel();
        jScrollPaneMetar = new javax.swing.JScrollPane();
        jTextPaneMetar = new javax.swing.JTextPane();
        jLabelTempLabel = new javax.swing.JLabel();
        jLabelDewLabel = new javax.swing.JLabel();
        jLabelChillLabel = new javax.swing.JLabel();
        jLabelWindLabel = new javax.swing.JLabel();
        jLabelHumidLabel = new javax.swing.JLabel();
        jLabelPressLabel = new javax.swing.JLabel();
        jLabelSunRiseLabel = new javax.swing.JLabel();
        jLabelSunSetLabel = new javax.swing.JLabel();
        jLabelTemp = new javax.swing.JLabel();
        jLabelDew = new javax.swing.JLabel();
        jLabelChill = new javax.swing.JLabel();
        jLabelWind = new javax.swing.JLabel();
        jLabelHumid = new javax.swing.JLabel();
        jLabelPress = new javax.swing.JLabel();
        jLabelSunRise = new javax.swing.JLabel();
        jLabelSunSet = new javax.swing.JLabel();
        jLabelVisibLabel = new javax.swing.JLabel();
        jLabelVisib = new javax.swing.JLabel();
        jLabelHeatIndexLabel = new javax.swing.JLabel();
        jLabelHeatIndex = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();

        // Closing through the window frame disposes it, while the OK button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PGR-Wetter: Wetterinfos");
        setBackground(javax.swing.UIManager.getDefaults().getColor("nbProgressBar.popupText.background"));
        jLabelTitel.setBackground(new java.awt.Color(255, 183, 0));
        jLabelTitel.setFont(new java.awt.Font("Tahoma", 1, 16));
        jLabelTitel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelTitel.setText("Wetterinfos");
        jLabelTitel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // JLabel is not opaque by default, so without this line the orange background set above
        // would not be painted.
        jLabelTitel.setOpaque(true);
        jLabelTitel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        jLabelDatum.setBackground(new java.awt.Color(255, 255, 255));
        jLabelDatum.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelDatum.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelDatum.setText("Zuletzt aktualisiert");
        jLabelDatum.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabelDatum.setOpaque(true);

        // Placeholder icon shown until fillIcon runs. fillIcon clears it at its start, even when
        // it then finds no icon to set.
        jLabelIconHolder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/IxteRen/icons/dunno.png")));
        jLabelIconHolder.setToolTipText("keine Infos");

        jScrollPaneCoverCurrent.setBackground(new java.awt.Color(255, 255, 255));
        // The border is removed and both scroll pane and text pane are made non-opaque, so the
        // bullet list appears directly on the window background.
        jScrollPaneCoverCurrent.setBorder(null);
        jScrollPaneCoverCurrent.setOpaque(false);
        jTextPaneCoverCurrent.setBorder(null);
        jTextPaneCoverCurrent.setEditable(false);
        jTextPaneCoverCurrent.setOpaque(false);
        jScrollPaneCoverCurrent.setViewportView(jTextPaneCoverCurrent);

        jLabelMetarTitle.setFont(new java.awt.Font("Tahoma", 2, 10));
        jLabelMetarTitle.setForeground(javax.swing.UIManager.getDefaults().getColor("controlDkShadow"));
        jLabelMetarTitle.setLabelFor(jScrollPaneMetar);
        jLabelMetarTitle.setText(" METAR Infos:");
        jLabelMetarTitle.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabelMetarTitle.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        // Read-only, so the decoded METAR text can be selected but not changed by the user.
        jTextPaneMetar.setEditable(false);
        jTextPaneMetar.setFont(new java.awt.Font("Serif", 0, 11));
        jScrollPaneMetar.setViewportView(jTextPaneMetar);

        jLabelTempLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelTempLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelTempLabel.setLabelFor(jLabelTemp);
        jLabelTempLabel.setText("Temperatur:");
        // Minimum, preferred and maximum are all pinned to 124 by 14 pixels, so this caption
        // cannot grow or shrink. The same applies to all caption labels except the wind caption,
        // which gets no size here.
        jLabelTempLabel.setMaximumSize(new java.awt.Dimension(124, 14));
        jLabelTempLabel.setMinimumSize(new java.awt.Dimension(124, 14));
        jLabelTempLabel.setPreferredSize(new java.awt.Dimension(124, 14));

        jLabelDewLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelDewLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelDewLabel.setLabelFor(jLabelDew);
        jLabelDewLabel.setText("Taupunkt:");
        jLabelDewLabel.setMaximumSize(new java.awt.Dimension(124, 14));
        jLabelDewLabel.setMinimumSize(new java.awt.Dimension(124, 14));
        jLabelDewLabel.setPreferredSize(new java.awt.Dimension(124, 14));

        jLabelChillLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelChillLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelChillLabel.setLabelFor(jLabelChill);
        jLabelChillLabel.setText("gefühlte Temperatur:");
        jLabelChillLabel.setMaximumSize(new java.awt.Dimension(124, 14));
        jLabelChillLabel.setMinimumSize(new java.awt.Dimension(124, 14));
        jLabelChillLabel.setPreferredSize(new java.awt.Dimension(124, 14));

        jLabelWindLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelWindLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelWindLabel.setLabelFor(jLabelWind);
        // No fixed size is set here. The horizontal linkSize later gives this caption the same
        // width as the others.
        jLabelWindLabel.setText("Windgeschwindigkeit:");

        jLabelHumidLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelHumidLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelHumidLabel.setLabelFor(jLabelHumid);
        jLabelHumidLabel.setText("rel. Luftfeuchtigkeit:");
        jLabelHumidLabel.setMaximumSize(new java.awt.Dimension(124, 14));
        jLabelHumidLabel.setMinimumSize(new java.awt.Dimension(124, 14));
        jLabelHumidLabel.setPreferredSize(new java.awt.Dimension(124, 14));

        jLabelPressLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelPressLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelPressLabel.setLabelFor(jLabelPress);
        jLabelPressLabel.setText("Luftdruck:");
        jLabelPressLabel.setMaximumSize(new java.awt.Dimension(124, 14));
        jLabelPressLabel.setMinimumSize(new java.awt.Dimension(124, 14));
        jLabelPressLabel.setPreferredSize(new java.awt.Dimension(124, 14));

        jLabelSunRiseLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelSunRiseLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelSunRiseLabel.setLabelFor(jLabelSunRise);
        jLabelSunRiseLabel.setText("Sonnenaufgang:");
        jLabelSunRiseLabel.setMaximumSize(new java.awt.Dimension(124, 14));
        jLabelSunRiseLabel.setMinimumSize(new java.awt.Dimension(124, 14));
        jLabelSunRiseLabel.setPreferredSize(new java.awt.Dimension(124, 14));

        jLabelSunSetLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelSunSetLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelSunSetLabel.setLabelFor(jLabelSunSet);
        jLabelSunSetLabel.setText("Sonnenuntergang:");
        jLabelSunSetLabel.setMaximumSize(new java.awt.Dimension(124, 14));
        jLabelSunSetLabel.setMinimumSize(new java.awt.Dimension(124, 14));
        jLabelSunSetLabel.setPreferredSize(new java.awt.Dimension(124, 14));

        jLabelTemp.setFont(new java.awt.Font("SansSerif", 0, 11));
        // Builder placeholder text that stays visible whenever fillInfoVals has not run yet.
        jLabelTemp.setText("jLabelTemp");

        jLabelDew.setFont(new java.awt.Font("SansSerif", 0, 11));
        jLabelDew.setText("jLabelDew");

        jLabelChill.setFont(new java.awt.Font("SansSerif", 0, 11));
        jLabelChill.setText("jLabelChill");

        jLabelWind.setFont(new java.awt.Font("SansSerif", 0, 11));
        jLabelWind.setText("jLabelWind");

        jLabelHumid.setFont(new java.awt.Font("SansSerif", 0, 11));
        jLabelHumid.setText("jLabelHumid");

        jLabelPress.setFont(new java.awt.Font("SansSerif", 0, 11));
        jLabelPress.setText("jLabelPress");

        jLabelSunRise.setFont(new java.awt.Font("SansSerif", 0, 11));
        jLabelSunRise.setText("jLabelSunRise");

        jLabelSunSet.setFont(new java.awt.Font("SansSerif", 0, 11));
        jLabelSunSet.setText("jLabelSunSet");

        jLabelVisibLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelVisibLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelVisibLabel.setLabelFor(jLabelVisib);
        jLabelVisibLabel.setText("Sichtweite:");
        jLabelVisibLabel.setMaximumSize(new java.awt.Dimension(124, 14));
        jLabelVisibLabel.setMinimumSize(new java.awt.Dimension(124, 14));
        jLabelVisibLabel.setPreferredSize(new java.awt.Dimension(124, 14));

        jLabelVisib.setFont(new java.awt.Font("SansSerif", 0, 11));
        jLabelVisib.setText("jLabelVisib");

        jLabelHeatIndexLabel.setFont(new java.awt.Font("SansSerif", 1, 11));
        jLabelHeatIndexLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelHeatIndexLabel.setLabelFor(jLabelHeatIndex);
        jLabelHeatIndexLabel.setText("Hitzeindex:");
        jLabelHeatIndexLabel.setMaximumSize(new java.awt.Dimension(124, 14));
        jLabelHeatIndexLabel.setMinimumSize(new java.awt.Dimension(124, 14));
        jLabelHeatIndexLabel.setPreferredSize(new java.awt.Dimension(124, 14));

        jLabelHeatIndex.setFont(new java.awt.Font("SansSerif", 0, 11));
        jLabelHeatIndex.setText("jLabelHeatIndex");

        jButtonOk.setText("OK");
        // The anonymous listener only forwards to jButtonOkActionPerformed, which holds the
        // behaviour.
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        // The layout is installed on the content pane before the groups are defined, because
        // GroupLayout is bound to the container it was created for.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally there are three stacked parts. Title and date span the full width, at
        // preferred width 607. Next comes a row of METAR pane (344), right-aligned captions, and a
        // value column that also holds the OK button. Last comes a row with icon and METAR title
        // in one column, a fixed 15-pixel gap, then the cover pane (464). Components given
        // Short.MAX_VALUE as their maximum absorb extra width when the window is resized.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelTitel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
                    .addComponent(jLabelDatum, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPaneMetar, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelTempLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelDewLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelChillLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelHeatIndexLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelWindLabel)
                            .addComponent(jLabelHumidLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelPressLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelVisibLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelSunRiseLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelSunSetLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonOk)
                            .addComponent(jLabelSunSet, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                            .addComponent(jLabelSunRise, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                            .addComponent(jLabelVisib, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                            .addComponent(jLabelPress, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                            .addComponent(jLabelHumid, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                            .addComponent(jLabelWind, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                            .addComponent(jLabelHeatIndex, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                            .addComponent(jLabelChill, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                            .addComponent(jLabelDew, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                            .addComponent(jLabelTemp, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelIconHolder)
                            .addComponent(jLabelMetarTitle))
                        .addGap(15, 15, 15)
                        .addComponent(jScrollPaneCoverCurrent, GroupLayout.DEFAULT_SIZE, 464, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Forces all ten caption labels to one common width, the largest preferred width among
        // them. This is what aligns the wind caption, which has no pinned size, with the 124-pixel
        // captions.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabelChillLabel, jLabelDewLabel, jLabelHeatIndexLabel, jLabelHumidLabel, jLabelPressLabel, jLabelSunRiseLabel, jLabelSunSetLabel, jLabelTempLabel, jLabelVisibLabel, jLabelWindLabel});

        // Vertically the title (28) sits directly on the date line (15) with no gap, followed by a
        // 14-pixel gap. Below that, the icon and METAR title share a band with the cover pane
        // (153). Under that band, the METAR pane (264) runs beside the caption/value rows, each
        // aligned on its text baseline. A stretchable gap of at least 37 pixels pushes the OK
        // button to the bottom of the value column.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelTitel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jLabelDatum, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelIconHolder)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                        .addComponent(jLabelMetarTitle))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPaneCoverCurrent, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneMetar, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelTemp)
                            .addComponent(jLabelTempLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelDew)
                            .addComponent(jLabelDewLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelChill)
                            .addComponent(jLabelChillLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelHeatIndex)
                            .addComponent(jLabelHeatIndexLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelWind)
                            .addComponent(jLabelWindLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelHumid)
                            .addComponent(jLabelHumidLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelPress)
                            .addComponent(jLabelPressLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelVisib)
                            .addComponent(jLabelVisibLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelSunRise)
                            .addComponent(jLabelSunRiseLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelSunSet)
                            .addComponent(jLabelSunSetLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 37, Short.MAX_VALUE)
                        .addComponent(jButtonOk)))
                .addContainerGap())
        );

        // Gives all caption labels one common height so the rows stay evenly spaced even if a
        // caption's font metrics differ.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelChillLabel, jLabelDewLabel, jLabelHeatIndexLabel, jLabelHumidLabel, jLabelPressLabel, jLabelSunRiseLabel, jLabelSunSetLabel, jLabelTempLabel, jLabelVisibLabel, jLabelWindLabel});

        // Same common height for the value labels, so each value row matches its caption row
        // regardless of the text filled in later.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelChill, jLabelDew, jLabelHeatIndex, jLabelHumid, jLabelPress, jLabelSunRise, jLabelSunSet, jLabelTemp, jLabelVisib, jLabelWind});

        // Sizes the frame from the preferred sizes above. Later text changes do not resize the
        // window by themselves.
        pack();
    }//GEN-END:initComponents

    /**
     * Only hides the frame and does not dispose it, so the instance and its components survive and
     * can be refreshed and shown again.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        setVisible(false);
    }//GEN-LAST:event_jButtonOkActionPerformed



    public void updateAllInfos(){                                      // Refresh all infos in the Window !
         // The same isUpdating guard as in the constructor. While IxteRen is mid-update the whole
         // refresh is skipped, leaving the previous contents on screen, so the window never mixes
         // old and half-written new values. The caller must call again once updating has finished.
         if (!ixteRen.isUpdating){
        fillTitle();
        fillIcon();
        fillCoverCurrent();
        fillInfoVals();
        fillMetarInfoPane();
        }
    }

    private void fillTitle()            // fill the title with the weatherstations name
    {
        jLabelTitel.setText("Wetterstation: " + ixteRen.actStationName );

        // The timestamp is only formatted when online. Offline, actInfo_DateCal is not read at
        // all, and both the date line and the window title show the fixed offline message instead
        // of the station name.
        if (!ixteRen.offline)
        {
            // The same instant is formatted twice, producing text shaped as "Stand: <weekday,
            // dd.MM.yyyy HH:mm Uhr UTC> (<dd.MM.yyyy HH:mm local zone>)". This lets the user
            // compare station time with local time.
            jLabelDatum.setText("Stand: " + sdfUTC.format(ixteRen.actInfo_DateCal.getTime()) + " (" + sdfLocal.format(ixteRen.actInfo_DateCal.getTime()) + ")" );
            setTitle("PGR-Wetter: " + ixteRen.actStationName );
        }
        else
        {
            jLabelDatum.setText(
                    "Stand: " + "keine Daten. Computer Offline");
            setTitle("PGR-Wetter: keine Daten. Computer Offline");
        }
    }

    private void fillIcon(){
    
        // The check guards against being called before initComponents has created the label.
        if (jLabelIconHolder != null)
    {
  
        // Clears the previous icon first, so a stale icon does not remain when no new one can be
        // chosen below.
        jLabelIconHolder.setIcon(null);
        // An icon is only looked up when the table has entries and the weather string is
        // non-empty. In any other case the label stays without an icon.
        if ( (!ixteRen.iconsHashTable.isEmpty()) && (!ixteRen.actInfo_TheWeatherString.isEmpty() ))
        {
            // The current weather string serves both as the lookup key into the icon table and as
            // the tooltip text.
            jLabelIconHolder.setIcon(new ImageIcon(ixteRen.iconsHashTable.get(ixteRen.actInfo_TheWeatherString)));
            jLabelIconHolder.setToolTipText(ixteRen.actInfo_TheWeatherString);
        }

        }
    }

    private void fillMetarInfoPane(){
        // Assembles the tooltip by appending the static prefix from IxteRen, the station ID and
        // ".TXT". For example, station ID ABCD yields the prefix followed by ABCD.TXT.
        StringBuilder metarInfoURL = new StringBuilder(); 
        metarInfoURL.append(IxteRen.metarDecodedString);
        metarInfoURL.append(ixteRen.actStationID);
        metarInfoURL.append(".TXT");

        // The pane shows the already decoded text held by IxteRen. No decoding happens here.
        jTextPaneMetar.setText(ixteRen.actInfo_DecodedString);
        jTextPaneMetar.setToolTipText(metarInfoURL.toString());
    }

    private void fillCoverCurrent(){
        // Emptied first because the loops below append by reading the pane's current text back.
        // Without this step each refresh would add to the old list.
        jTextPaneCoverCurrent.setText("");
        String CoverCurrentText="";

        // Offline replaces the whole list with one bullet line. Online lists the
        // current-conditions entries first, then the cover entries.
        if (!ixteRen.offline){
            // Raw Iterator over the vector. Each element's toString() supplies the line text, so a
            // null element would throw a NullPointerException here.
            for (Iterator curIter=ixteRen.actInfo_CurrentVect.iterator(); curIter.hasNext();)
                {
                // Each pass rewrites the full pane text: old text plus a bullet, a space, the item
                // and a newline. For example, items a and b give "• a\n• b\n", ending with a
                // trailing newline.
                CoverCurrentText=jTextPaneCoverCurrent.getText()+"\u2022 "+curIter.next().toString()+"\n";
                jTextPaneCoverCurrent.setText(CoverCurrentText);
                }

            // Cover entries are appended after the current-conditions entries using the same
            // read-back-and-rewrite step, so both groups end up in one bulleted list.
            for (Iterator covIter=ixteRen.actInfo_CoverVect.iterator(); covIter.hasNext();)
                {
                 CoverCurrentText=jTextPaneCoverCurrent.getText()+"\u2022 "+covIter.next().toString()+"\n";
                 jTextPaneCoverCurrent.setText(CoverCurrentText);
                }
        }
        else
            {jTextPaneCoverCurrent.setText("\u2022 keine Daten. Computer offline");}
        }

    /**
     * Copies the preformatted strings unchanged into the value labels. All units and wording come
     * from IxteRen, and offline state is not checked here.
     */
    private void fillInfoVals(){
        jLabelTemp.setText(ixteRen.actInfo_TemperatureString);
        jLabelDew.setText(ixteRen.actInfo_DewPointString);
        jLabelChill.setText(ixteRen.actInfo_WindChillString);
        jLabelHeatIndex.setText(ixteRen.actInfo_HeatIndexString);
        // Speed and direction share one label joined by a comma and space. Because Java string
        // concatenation is used, a null in either field appears as the text null.
        jLabelWind.setText(ixteRen.actInfo_WindSpeedString+ ", "+ ixteRen.actInfo_WindDirectionString);

        jLabelHumid.setText(ixteRen.actInfo_RelHumidityString);
        jLabelPress.setText(ixteRen.actInfo_PressureString);
        jLabelVisib.setText(ixteRen.actInfo_VisibilityString);

        jLabelSunRise.setText(ixteRen.actInfo_sunRiseString);
        jLabelSunSet.setText(ixteRen.actInfo_sunSetString);
    }
    


// Variables declaration - do not modify//GEN-BEGIN:variables
private javax.swing.JButton jButtonOk;
private javax.swing.JLabel jLabelChill;
private javax.swing.JLabel jLabelChillLabel;
/**
 * Shows the "Stand:" line set by fillTitle: either the UTC and local timestamps or the offline
 * notice.
 */
private javax.swing.JLabel jLabelDatum;
private javax.swing.JLabel jLabelDew;
private javax.swing.JLabel jLabelDewLabel;
private javax.swing.JLabel jLabelHeatIndex;
private javax.swing.JLabel jLabelHeatIndexLabel;
private javax.swing.JLabel jLabelHumid;
private javax.swing.JLabel jLabelHumidLabel;
/**
 * Holds the weather icon and its tooltip, both replaced by fillIcon.
 */
private javax.swing.JLabel jLabelIconHolder;
private javax.swing.JLabel jLabelMetarTitle;
private javax.swing.JLabel jLabelPress;
private javax.swing.JLabel jLabelPressLabel;
private javax.swing.JLabel jLabelSunRise;
private javax.swing.JLabel jLabelSunRiseLabel;
private javax.swing.JLabel jLabelSunSet;
private javax.swing.JLabel jLabelSunSetLabel;
private javax.swing.JLabel jLabelTemp;
private javax.swing.JLabel jLabelTempLabel;
/**
 * Title bar label, whose text becomes "Wetterstation:" plus the station name on each refresh.
 */
private javax.swing.JLabel jLabelTitel;
private javax.swing.JLabel jLabelVisib;
private javax.swing.JLabel jLabelVisibLabel;
private javax.swing.JLabel jLabelWind;
private javax.swing.JLabel jLabelWindLabel;
private javax.swing.JScrollPane jScrollPaneCoverCurrent;
private javax.swing.JScrollPane jScrollPaneMetar;
/**
 * Receives the bulleted current-conditions and cover list built by fillCoverCurrent.
 */
private javax.swing.JTextPane jTextPaneCoverCurrent;
/**
 * Shows the decoded METAR text, with the assembled file name as its tooltip.
 */
private javax.swing.JTextPane jTextPaneMetar;
// End of variables declaration//GEN-END:variables

}
