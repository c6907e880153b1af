package dalverex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener of the applet's buttons: hands each event to the handler of the button it came from.
 */
public class Accion implements ActionListener {
    CoheteApplet1 applet;

    public Accion(CoheteApplet1 applet) {
    	this.applet = applet;
    }

    public void actionPerformed(ActionEvent e) {
    	Object fuente = e.getSource();
    	// Sources are compared by identity, and events from any other source are dropped, so a new
    	// button needs its own branch here.
    	if (fuente == applet.btnEmpieza) applet.btnEmpieza_actionPerformed(e);
    	else if (fuente == applet.btnPausa) applet.btnPausa_actionPerformed(e);
    	else if (fuente == applet.btnPaso) applet.btnPaso_actionPerformed(e);
    }
}
