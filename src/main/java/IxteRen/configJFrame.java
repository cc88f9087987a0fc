/*
 * Shows a settings window whose values are written into the shared IxteRen instance. The
 * constructor reads the current station ID, tooltip mode, sun-time mode and update interval from
 * that instance into the controls. It then fills the station list from its stationsMap. While the
 * window is open, clicking a radio button only changes newDispMode or newZenithMode, and picking a
 * list entry only rewrites the station text field. Only the OK handler copies everything back and
 * then calls upDateLongLat, resetTimer and updateTray on the instance. zurück or closing the
 * window disposes it and leaves the instance untouched.
 */
package IxteRen;

import java.awt.Toolkit;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Configuration dialog. The chosen tooltip mode, sun-time mode and interval are held here and only
 * copied into the IxteRen instance when OK is pressed.
 */
public class configJFrame extends JFrame {

    /**
     * Shared instance whose public fields are read in the constructor and in updateComboBox and
     * written only in jButtonOkActionPerformed; it must be non-null, since the constructor
     * dereferences it at once.
     */
    private IxteRen ixteRen;
    /**
     * Each open dialog has its own. If dispMode or zenithMode is outside the handled range, the
     * value 1 stays in effect.
     */
    private int newDispMode =1;
    /**
     * Pending sun-time choice from 1 to 4, set by the constructor and by the four zenith button
     * handlers; it reaches ixteRen.zenithMode only when OK is pressed.
     */
    private int newZenithMode = 1;

    /** Creates new form configJFrame */
    public configJFrame(IxteRen ixteRen) {
        // Must be assigned before updateComboBox runs at the end of the constructor, because that
        // method reads ixteRen.stationsMap and ixteRen.actStationID.
        this.ixteRen = ixteRen;
        // Creates every control and the layout; it has to run before any control is touched below,
        // since all component fields are null until then.
        initComponents();

        //Init stationID Teil
        jTextFieldStation.setText(ixteRen.actStationID);  //Aktuelle Stations-ID eintragen

        //Init ToolTipOptionen-Teil
        int oldDispMode = ixteRen.dispMode;
        // initComponents leaves the first mode button selected, so each branch sets the button and
        // the field to the stored mode. A value other than 1 to 3 leaves the default button
        // showing.
        if(oldDispMode == 1){
            // setSelected changes the button state without firing an action event, so
            // jRadioButtonModus1ActionPerformed does not run and newDispMode has to be assigned
            // here by hand.
            jRadioButtonModus1.setSelected(true);
            jRadioButtonModus2.setSelected(false);
            jRadioButtonModus3.setSelected(false);
            newDispMode = 1;
        }else if(oldDispMode == 2){
            jRadioButtonModus1.setSelected(false);
            jRadioButtonModus2.setSelected(true);
            jRadioButtonModus3.setSelected(false);
            newDispMode = 2;
        }else if(oldDispMode == 3){
            jRadioButtonModus1.setSelected(false);
            jRadioButtonModus2.setSelected(false);
            jRadioButtonModus3.setSelected(true);
            newDispMode = 3;
        }

        //Init Zenithteil (Sonnenzeiten)
        int oldZenithMode = ixteRen.zenithMode;
        // The same pattern for the four sun-time buttons: a stored zenithMode of 3 selects
        // jRadioButtonZenith3 and sets newZenithMode to 3. A value outside 1 to 4 leaves the
        // selection that initComponents made.
        if(oldZenithMode == 1){
            jRadioButtonZenith1.setSelected(true);
            jRadioButtonZenith2.setSelected(false);
            jRadioButtonZenith3.setSelected(false);
            jRadioButtonZenith4.setSelected(false);
            newZenithMode = 1;
        }else if(oldZenithMode == 2){
            jRadioButtonZenith1.setSelected(false);
            jRadioButtonZenith2.setSelected(true);
            jRadioButtonZenith3.setSelected(false);
            jRadioButtonZenith4.setSelected(false);
            newZenithMode = 2;
        }else if(oldZenithMode == 3){
            jRadioButtonZenith1.setSelected(false);
            jRadioButtonZenith2.setSelected(false);
            jRadioButtonZenith3.setSelected(true);
            jRadioButtonZenith4.setSelected(false);
            newZenithMode = 3;
        }else if(oldZenithMode == 4){
            jRadioButtonZenith1.setSelected(false);
            jRadioButtonZenith2.setSelected(false);
            jRadioButtonZenith3.setSelected(false);
            jRadioButtonZenith4.setSelected(true);
            newZenithMode = 4;
        }

        //Init Update-Intervall-Teil
        SpinnerModel model = new SpinnerNumberModel(15,15,360,15);
        // The model allows 15 to 360 in steps of 15, so the arrows step 15, 30, 45 and so on, and
        // stop at 360 going up and at 15 going down.
        jSpinnerInterval.setModel(model);
        // Replaces the model's starting value of 15 with the stored interval; the OK handler reads
        // this value back.
        jSpinnerInterval.setValue(ixteRen.interval);

        //Bilder
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("pgr_ico.png")));

        //Init ComboBox
        updateComboBox();



    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The two ButtonGroups make the mode buttons and the zenith buttons each mutually
        // exclusive; the buttons are added to them further down.
        buttonGroupMode = new javax.swing.ButtonGroup();
        buttonGroupZenith = new javax.swing.ButtonGroup();
        jLabelTitelLabel = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabelStationIDLabel = new javax.swing.JLabel();
        jTextFieldStation = new javax.swing.JTextField();
        jLabelStationsListLabel = new javax.swing.JLabel();
        jComboBoxStations = new javax.swing.JComboBox();
        jSeparator2 = new javax.swing.JSeparator();
        jLabelToolTipOptionsLabel = new javax.swing.JLabel();
        jRadioButtonModus1 = new javax.swing.JRadioButton();
        jRadioButtonModus2 = new javax.swing.JRadioButton();
        jRadioButtonModus3 = new javax.swing.JRadioButton();
        jSeparator3 = new javax.swing.JSeparator();
        jLabelZenithsLabel = new javax.swing.JLabel();
        jRadioButtonZenith1 = new javax.swing.JRadioButton();
        jRadioButtonZenith2 = new javax.swing.JRadioButton();
        jRadioButtonZenith3 = new javax.swing.JRadioButton();
        jRadioButtonZenith4 = new javax.swing.JRadioButton();
        jSeparator4 = new javax.swing.JSeparator();
        jLabelIntervalLabel = new javax.swing.JLabel();
        jSpinnerInterval = new javax.swing.JSpinner();
        jLabelMinutesLabel = new javax.swing.JLabel();
        jButtonBack = new javax.swing.JButton();
        jButtonOk = new javax.swing.JButton();

        // Closing the window only disposes it, the same as zurück, so nothing is written to
        // ixteRen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PGR-Wetter: Konfiguration");

        // Style 1 is Font.BOLD, here at 18 points.
        jLabelTitelLabel.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabelTitelLabel.setText("Konfiguration");
        jLabelTitelLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        jLabelStationIDLabel.setText("Wetterstation Direkteingabe:");

        // Placeholder text; the constructor overwrites it with ixteRen.actStationID right after
        // this method returns.
        jTextFieldStation.setText("jTextField1");
        jTextFieldStation.setToolTipText("Direkteingabe des ICAO-Kürzels der Station");

        jLabelStationsListLabel.setText("Auswahlliste:");

        // A single placeholder item, which DefaultComboBoxModel selects. updateComboBox replaces
        // it only when ixteRen.stationsMap is non-null, so with no map the disabled list still
        // shows it.
        jComboBoxStations.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "leer" }));
        // Fires on every selection change, including those made in code by addItem and
        // setSelectedIndex in updateComboBox, and each call may overwrite the station text field.
        jComboBoxStations.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxStationsActionPerformed(evt);
            }
        });

        jLabelToolTipOptionsLabel.setText("ToolTipOptionen:");
        // Minimum, preferred and maximum are all 120 by 14 here and for the other two section
        // labels, so the three labels form one fixed-width left column in front of their controls.
        jLabelToolTipOptionsLabel.setMaximumSize(new java.awt.Dimension(120, 14));
        jLabelToolTipOptionsLabel.setMinimumSize(new java.awt.Dimension(120, 14));
        jLabelToolTipOptionsLabel.setPreferredSize(new java.awt.Dimension(120, 14));

        buttonGroupMode.add(jRadioButtonModus1);
        jRadioButtonModus1.setSelected(true);
        jRadioButtonModus1.setText("nur Station");
        jRadioButtonModus1.setToolTipText("nur Stationsname anzeigen");
        // An empty border and a zero margin remove the button's padding, so the stacked buttons
        // sit close together.
        jRadioButtonModus1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonModus1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonModus1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonModus1ActionPerformed(evt);
            }
        });

        buttonGroupMode.add(jRadioButtonModus2);
        jRadioButtonModus2.setText("Station und Temperatur");
        jRadioButtonModus2.setToolTipText("Stationsname und Temperatur anzeigen");
        jRadioButtonModus2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonModus2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonModus2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonModus2ActionPerformed(evt);
            }
        });

        buttonGroupMode.add(jRadioButtonModus3);
        jRadioButtonModus3.setText("Station, Temperatur, Wind und Luftdruck");
        jRadioButtonModus3.setToolTipText("Stationsname, Temperatur, Windgeschwindigkeit und Luftdruck anzeigen");
        jRadioButtonModus3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonModus3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonModus3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonModus3ActionPerformed(evt);
            }
        });

        jLabelZenithsLabel.setText("Sonnenzeiten:");
        jLabelZenithsLabel.setMaximumSize(new java.awt.Dimension(120, 14));
        jLabelZenithsLabel.setMinimumSize(new java.awt.Dimension(120, 14));
        jLabelZenithsLabel.setPreferredSize(new java.awt.Dimension(120, 14));

        buttonGroupZenith.add(jRadioButtonZenith1);
        jRadioButtonZenith1.setSelected(true);
        jRadioButtonZenith1.setText("echte Zeiten");
        jRadioButtonZenith1.setToolTipText("echter Sonnenauf- und -untergang");
        jRadioButtonZenith1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonZenith1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonZenith1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonZenith1ActionPerformed(evt);
            }
        });

        buttonGroupZenith.add(jRadioButtonZenith2);
        // Inside buttonGroupZenith this call deselects jRadioButtonZenith1, and the next two
        // buttons do the same in turn. After this method returns, jRadioButtonZenith4 is the one
        // left selected.
        jRadioButtonZenith2.setSelected(true);
        jRadioButtonZenith2.setText("b\u00fcrgerliche D\u00e4mmerung");
        jRadioButtonZenith2.setToolTipText("b\u00fcrgerliche (zivile) D\u00e4mmerung");
        jRadioButtonZenith2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonZenith2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonZenith2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonZenith2ActionPerformed(evt);
            }
        });

        buttonGroupZenith.add(jRadioButtonZenith3);
        jRadioButtonZenith3.setSelected(true);
        jRadioButtonZenith3.setText("nautische D\u00e4mmerung");
        jRadioButtonZenith3.setToolTipText("nautische D\u00e4mmerung");
        jRadioButtonZenith3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonZenith3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonZenith3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonZenith3ActionPerformed(evt);
            }
        });

        buttonGroupZenith.add(jRadioButtonZenith4);
        jRadioButtonZenith4.setSelected(true);
        jRadioButtonZenith4.setText("astronomische D\u00e4mmerung");
        jRadioButtonZenith4.setToolTipText("astronomische D\u00e4mmerung");
        jRadioButtonZenith4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButtonZenith4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioButtonZenith4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonZenith4ActionPerformed(evt);
            }
        });

        jLabelIntervalLabel.setText("Aktualisierung alle:");
        jLabelIntervalLabel.setMaximumSize(new java.awt.Dimension(120, 14));
        jLabelIntervalLabel.setMinimumSize(new java.awt.Dimension(120, 14));
        jLabelIntervalLabel.setPreferredSize(new java.awt.Dimension(120, 14));

        jSpinnerInterval.setToolTipText("Aktualsierungsintervall (in Minuten)");

        jLabelMinutesLabel.setText("Minuten");

        jButtonBack.setText("zurück");
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });

        jButtonOk.setText("OK");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });

        // GroupLayout needs every component in both the horizontal and the vertical group; a
        // component placed in only one of them makes layout fail with an IllegalStateException.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally there is one column between the container gaps. The separators and the
        // title prefer 440 pixels, the text field 296 and the combo box 373, and all of them can
        // stretch. The zenith buttons form two columns, 1 and 3 on the left and 2 and 4 on the
        // right. In the last row the spinner is fixed at 41 pixels, and a gap of 117 that can grow
        // without limit pushes zurück and OK to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator4, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addComponent(jSeparator3, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addComponent(jSeparator2, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabelToolTipOptionsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonModus2)
                            .addComponent(jRadioButtonModus1)
                            .addComponent(jRadioButtonModus3)))
                    .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addComponent(jLabelTitelLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabelStationIDLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldStation, javax.swing.GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabelStationsListLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBoxStations, 0, 373, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabelZenithsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jRadioButtonZenith1, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonZenith3, javax.swing.GroupLayout.Alignment.LEADING))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButtonZenith4)
                            .addComponent(jRadioButtonZenith2)))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelIntervalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerInterval, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelMinutesLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 117, Short.MAX_VALUE)
                        .addComponent(jButtonBack)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonOk)))
                .addContainerGap())
        );
        // Vertically the rows stack in this order: title, separator, station field, station list,
        // separator, and the three mode buttons with their label level with the first. Next come a
        // separator and the zenith buttons in two rows, 1 beside 2 and then 3 beside 4. A
        // separator follows, and the last row puts the interval controls and both buttons on one
        // baseline. Every separator is fixed at 10 pixels high.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelTitelLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelStationIDLabel)
                    .addComponent(jTextFieldStation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelStationsListLabel)
                    .addComponent(jComboBoxStations, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonModus1)
                    .addComponent(jLabelToolTipOptionsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonModus2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonModus3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelZenithsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jRadioButtonZenith2)
                            .addComponent(jRadioButtonZenith1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jRadioButtonZenith3)
                            .addComponent(jRadioButtonZenith4))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelIntervalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerInterval, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelMinutesLabel)
                    .addComponent(jButtonOk)
                    .addComponent(jButtonBack))
                .addContainerGap())
        );
        // Sizes the window to the layout's preferred sizes; nothing here makes it visible, so the
        // code that creates the dialog has to call setVisible.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jRadioButtonZenith4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonZenith4ActionPerformed
        // Runs on user clicks but not on the constructor's setSelected calls. Like the other radio
        // handlers, it only records the choice until OK is pressed.
        newZenithMode = 4;
    }//GEN-LAST:event_jRadioButtonZenith4ActionPerformed

    private void jRadioButtonZenith3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonZenith3ActionPerformed
        newZenithMode = 3;
    }//GEN-LAST:event_jRadioButtonZenith3ActionPerformed

    private void jRadioButtonZenith2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonZenith2ActionPerformed
        newZenithMode = 2;
    }//GEN-LAST:event_jRadioButtonZenith2ActionPerformed

    private void jRadioButtonZenith1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonZenith1ActionPerformed
        newZenithMode = 1;
    }//GEN-LAST:event_jRadioButtonZenith1ActionPerformed

    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
        //Alle Einstellungen übernehmen
        if(jTextFieldStation.getText().length()>0){
            // Only an empty field keeps the old ID. Any other text, even spaces alone, is stored
            // upper-cased, so typing abcd gives ABCD, and the text is not checked against the
            // station list.
            ixteRen.actStationID = jTextFieldStation.getText().toUpperCase();
        }
        // Called after the ID is written, so any read of actStationID inside it sees the entered
        // ID; it is called even when the ID did not change.
        ixteRen.upDateLongLat();
        
        // If no button was clicked, these hold the values the constructor read.
        ixteRen.dispMode = newDispMode;
        ixteRen.zenithMode = newZenithMode;
        // The spinner value is turned into text and parsed back, so 45 becomes "45" and then 45.
        // It is assigned before resetTimer and updateTray are called, so both run with all the new
        // values already in the instance.
        ixteRen.interval = Integer.parseInt(jSpinnerInterval.getValue().toString());
        ixteRen.resetTimer();
        ixteRen.updateTray();
       // Disposing releases the window; the next dialog seeds its mode values anew.
       this.dispose();
       
    }//GEN-LAST:event_jButtonOkActionPerformed

    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBackActionPerformed
        // Nothing is written back; what was clicked goes with this dialog.
        this.dispose();
    }//GEN-LAST:event_jButtonBackActionPerformed

    private void jRadioButtonModus3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonModus3ActionPerformed
        newDispMode = 3;
    }//GEN-LAST:event_jRadioButtonModus3ActionPerformed

    private void jRadioButtonModus2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonModus2ActionPerformed
        newDispMode = 2;
    }//GEN-LAST:event_jRadioButtonModus2ActionPerformed

    private void jRadioButtonModus1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonModus1ActionPerformed
        newDispMode = 1;
    }//GEN-LAST:event_jRadioButtonModus1ActionPerformed

    private void jComboBoxStationsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxStationsActionPerformed
       // setSelectedIndex(-1) in updateComboBox still fires this handler, with no selection, so
       // this check keeps substring from running on null.
       if (jComboBoxStations.getSelectedItem() != null){
           String selectedStationString = jComboBoxStations.getSelectedItem().toString();
           // For items built as "key = value", this yields the key when it has four characters, so
           // "ABCD = Some Place" gives "ABCD". An item shorter than four characters would make
           // substring throw StringIndexOutOfBoundsException. The placeholder "leer" is exactly
           // four characters, so selecting it puts "leer" into the field.
           jTextFieldStation.setText(selectedStationString.substring(0, 4));
       }
    }//GEN-LAST:event_jComboBoxStationsActionPerformed


  /**
    *
    * Initialisiert ComboBox,
    * beruecksichtigt auch die aktuelle StationsID
    */
    private void updateComboBox() {
        // Without a map the placeholder stays and the list is only disabled, with a hint in its
        // tooltip.
        if (ixteRen.stationsMap != null) {

                // Drops the placeholder before the map's entries are added.
                jComboBoxStations.removeAllItems();
                // A raw Iterator, so each entry comes back as Object and only its toString is
                // used; the list follows the map's iteration order.
                for (Iterator statIter = ixteRen.stationsMap.entrySet().iterator(); statIter.hasNext();) {
                    // Only the first equals sign gets spaces around it: an entry text of ABCD=Name
                    // becomes "ABCD = Name", while a later = inside the value stays unchanged.
                    String stationSet = statIter.next().toString().replaceFirst("=", " = ");
                    if (stationSet != null) {
                        jComboBoxStations.addItem(stationSet);
                    }
                }
                jComboBoxStations.validate();
                // addItem selected the first entry and put its code in the text field: undo that
                jComboBoxStations.setSelectedIndex(-1);
                jTextFieldStation.setText(ixteRen.actStationID);
            
            jComboBoxStations.setEnabled(true);
            jComboBoxStations.setToolTipText("verfügbare Stationen");
        } else {
            jComboBoxStations.setEnabled(false);
            jComboBoxStations.setToolTipText("Stationsliste noch nicht geladen ... Onlineverbindung pr\u00fcfen, Fenster schlie\u00dfen und wieder \u00f6ffnen.");
        }
        // The entry whose text starts with the current station ID is selected. If none matches,
        // the text field keeps the current station ID.
        String actStationOld = ixteRen.actStationID;
        // Items are checked in list order and the loop stops at the first prefix match, so a short
        // ID that matches several items picks the earliest one. Selecting it fires the combo box
        // handler, which writes that item's first four characters into the text field. For
        // example, with actStationID "ABCD" the item "ABCD = Name" matches and the field gets
        // "ABCD". actStationID must be non-null here, since startsWith throws NullPointerException
        // on null.
        for (int i = 0; i < jComboBoxStations.getItemCount(); i++) {
            String tempVal = jComboBoxStations.getItemAt(i).toString();
            if (tempVal.startsWith(actStationOld)) {
                jComboBoxStations.setSelectedIndex(i);
                break;
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupMode;
    private javax.swing.ButtonGroup buttonGroupZenith;
    private javax.swing.JButton jButtonBack;
    private javax.swing.JButton jButtonOk;
    /**
     * Raw combo box of display strings; its action handler takes each selected item's first four
     * characters as the station text.
     */
    private javax.swing.JComboBox jComboBoxStations;
    private javax.swing.JLabel jLabelIntervalLabel;
    private javax.swing.JLabel jLabelMinutesLabel;
    private javax.swing.JLabel jLabelStationIDLabel;
    private javax.swing.JLabel jLabelStationsListLabel;
    private javax.swing.JLabel jLabelTitelLabel;
    private javax.swing.JLabel jLabelToolTipOptionsLabel;
    private javax.swing.JLabel jLabelZenithsLabel;
    private javax.swing.JRadioButton jRadioButtonModus1;
    private javax.swing.JRadioButton jRadioButtonModus2;
    private javax.swing.JRadioButton jRadioButtonModus3;
    private javax.swing.JRadioButton jRadioButtonZenith1;
    private javax.swing.JRadioButton jRadioButtonZenith2;
    private javax.swing.JRadioButton jRadioButtonZenith3;
    private javax.swing.JRadioButton jRadioButtonZenith4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    /**
     * Its model is replaced in the constructor by a 15-to-360 number model in steps of 15.
     */
    private javax.swing.JSpinner jSpinnerInterval;
    /**
     * Written by the constructor, by updateComboBox and by the combo box handler, and read by the
     * OK handler.
     */
    private javax.swing.JTextField jTextFieldStation;
    // End of variables declaration//GEN-END:variables
}
