/*
 * Builds the applet's AWT interface: a MiCanvas in the centre and, along the bottom, three numeric
 * fields (total fuel, payload, fuel burned per second), an energy checkbox and Empieza/Pausa/Paso
 * buttons. Empieza parses the fields into the canvas with setNuevo and sends message 2 to the
 * Hilo. Pausa alternates between sending 0 and 2, and Paso sends 1. The bPausa flag keeps the
 * Pausa button's label in step with the message it sends next. The Hilo is started at the end of
 * setup, and Pausa and Paso stay disabled until Empieza is first pressed.
 */
package dalverex;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class CoheteApplet1 extends Applet {
    Hilo hilo;
    /**
     * True while the Pausa button reads "Pausa", so its next press sends 0; false while it reads
     * "Continua", so its next press sends 2.
     */
    boolean bPausa = true;
    MiCanvas canvas;
    Panel bevelPanel1 = new Panel();
    Panel Panel2 = new Panel();
    Panel Panel3 = new Panel();
    GridBagLayout gbl1 = new GridBagLayout();
    GridBagConstraints gbc1 = new GridBagConstraints();
    GridBagLayout gbl2 = new GridBagLayout();
    GridBagConstraints gbc2= new GridBagConstraints();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    Label label1 = new Label();
    Label label3 = new Label();
    Label label4 = new Label();
    TextField tCombus1 = new TextField();
    TextField tCarga = new TextField();
    TextField tQuemado = new TextField();
    Button btnEmpieza = new Button();
    Button btnPausa = new Button();
    Button btnPaso = new Button();
    Checkbox chkEnergia = new Checkbox();
    public CoheteApplet1() {
    }
    public void init() {
        try {
            // Any exception from setup, such as a missing or non-numeric WIDTH or HEIGHT
            // parameter, is printed here and the applet is left partly built.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception  {
    	// Integer.parseInt throws NumberFormatException if the parameter is absent or not an
    	// integer.
    	int ancho = Integer.parseInt(getParameter("WIDTH"));
    	int alto = Integer.parseInt(getParameter("HEIGHT"));
        setSize(new Dimension(ancho, alto));
        canvas = new MiCanvas();
        hilo = new Hilo(this);
        bevelPanel1.setBackground(Color.white);
        Panel3.setBackground(Color.gray);
        chkEnergia.setState(true);
        chkEnergia.setLabel("Energía");
        chkEnergia.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				chkEnergia_itemStateChanged(e);
			}
        });
        setLayout(borderLayout2);
        bevelPanel1.setLayout(borderLayout1);
        add(bevelPanel1, BorderLayout.SOUTH);
        add(canvas, BorderLayout.CENTER);
        bevelPanel1.add(Panel2, BorderLayout.CENTER);
        bevelPanel1.add(Panel3, BorderLayout.EAST);
        label1.setText("Combustible total en el cohete (kg) <20000");
        label3.setText("Carga útil que transporta (kg) <2000");
        label4.setText("Combustible quemado por seg. (kg/s) <2000");
        tCombus1.setColumns(7);
        tCombus1.setText("9000");
        tCarga.setColumns(7);
        tCarga.setText("800");
        tQuemado.setColumns(7);
        tQuemado.setText("1000");
        // One focus-listener instance is shared by all three numeric fields.
        ValidaDouble valDouble = new ValidaDouble();
        tCombus1.addFocusListener(valDouble);
        tCarga.addFocusListener(valDouble);
        tQuemado.addFocusListener(valDouble);
        // All three buttons share one Accion built with this applet.
        Accion accion = new Accion(this);
        btnEmpieza.addActionListener(accion);
        btnPaso.addActionListener(accion);
        btnPausa.addActionListener(accion);
        btnEmpieza.setLabel("Empieza");
        btnPausa.setLabel("  Pausa  ");
        btnPaso.setLabel("Paso");
        Panel2.setLayout(gbl1);
        // Each row of Panel2 is a left-anchored label followed by a field whose REMAINDER width
        // ends the row, giving three label/field rows.
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.gridwidth = 1;
        gbl1.setConstraints(label1, gbc1);
        Panel2.add(label1);
        gbc1.gridwidth = GridBagConstraints.REMAINDER;
        gbl1.setConstraints(tCombus1, gbc1);
        Panel2.add(tCombus1);
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.gridwidth = 1;
        gbl1.setConstraints(label3, gbc1);
        Panel2.add(label3);
        gbc1.gridwidth = GridBagConstraints.REMAINDER;
        gbl1.setConstraints(tCarga, gbc1);
        Panel2.add(tCarga);
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.gridwidth = 1;
        gbl1.setConstraints(label4, gbc1);
        Panel2.add(label4);
        gbc1.gridwidth = GridBagConstraints.REMAINDER;
        gbl1.setConstraints(tQuemado, gbc1);
        Panel2.add(tQuemado);
        Panel3.setLayout(gbl2);
        gbc2.anchor = GridBagConstraints.CENTER;
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbc2.anchor = GridBagConstraints.CENTER;
        gbc2.gridwidth = 1;
        // The checkbox ends up with CENTER anchor, insets of 10 on top and 5 on the left, and
        // REMAINDER width, so it sits alone on the first row; the three buttons then share the
        // second row, with Paso closing it.
        gbc2.insets = new Insets(10,5,0,0);
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbl2.setConstraints(chkEnergia, gbc2);
        Panel3.add(chkEnergia);
        gbc2.gridwidth = 1;
        gbl2.setConstraints(btnEmpieza, gbc2);
        Panel3.add(btnEmpieza);
        gbl2.setConstraints(btnPausa, gbc2);
        Panel3.add(btnPausa);
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbl2.setConstraints(btnPaso, gbc2);
        Panel3.add(btnPaso);
        // The Hilo is started before any simulation has been loaded into the canvas.
        hilo.start();
        // Pausa and Paso are disabled until Empieza has given the canvas real values through
        // setNuevo.
        btnPausa.setEnabled(false);
        btnPaso.setEnabled(false);
    }
    void btnEmpieza_actionPerformed(ActionEvent e) {
    	btnPausa.setEnabled(true);
    	btnPaso.setEnabled(true);
        // A restart always resets the Pausa button to its "Pausa" state, whatever state it was in
        // before.
        btnPausa.setLabel("  Pausa  ");
        bPausa = true;
        // Double.valueOf throws NumberFormatException if a field holds text that is not a number.
        double combus1 = Double.valueOf(tCombus1.getText()).doubleValue() ;
        double carga = Double.valueOf(tCarga.getText()).doubleValue() ;
        double quemado = Double.valueOf(tQuemado.getText()).doubleValue() ;
        boolean bEnergia = chkEnergia.getState();
        canvas.setNuevo(combus1, carga, quemado, bEnergia);
        hilo.putMsg(2);
    }
    void btnPausa_actionPerformed(ActionEvent e) {
    	if (bPausa) {
    		hilo.putMsg(0);
    		btnPausa.setLabel("Continua");
    		bPausa = false;
    	} else {
    		btnPausa.setLabel("  Pausa  ");
    		hilo.putMsg(2);
    		bPausa = true;
    	}
    }
    void btnPaso_actionPerformed(ActionEvent e) {
        // After Paso, the Pausa button reads "Continua", so its next press sends 2.
        hilo.putMsg(1);
        btnPausa.setLabel("Continua");
        bPausa = false;
    }
    void chkEnergia_itemStateChanged(ItemEvent e) {
		if (chkEnergia.getState())
			canvas.setEnergia(true);
		else
			canvas.setEnergia(false);
    }

    public String getAppletInfo() {
        return "(C) Autor Ejemplo. Universidad Ejemplo (España)";
    }
}
