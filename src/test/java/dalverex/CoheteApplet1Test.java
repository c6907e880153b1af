/*
 * Tests drive a CoheteApplet1 through its own buttons, checkbox, fields and focus listeners after
 * init(), then read the canvas fields and the Hilo thread's state to check the results. The thread
 * runs on its own, so each test polls with a five-second limit instead of asserting at once. It
 * treats WAITING as the sign that Hilo has paused.
 */
package dalverex;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;

/** The applet's jobs, through its own fields, buttons and listeners after init(). */
public class CoheteApplet1Test {
    CoheteApplet1 applet;

    @Before
    public void inicia() {
    	applet = new CoheteApplet1();
    	// The host's part: javaws hands the JNLP's params to getParameter.
    	applet.setStub(new AppletStub() {
    		public boolean isActive() { return true; }
    		public URL getDocumentBase() { return null; }
    		public URL getCodeBase() { return null; }
    		public String getParameter(String name) {
    			// Only WIDTH and HEIGHT get values; any other parameter name gets null.
    			return name.equals("WIDTH") ? "640" : name.equals("HEIGHT") ? "480" : null;
    		}
    		public AppletContext getAppletContext() { return null; }
    		public void appletResize(int width, int height) { }
    	});
    	applet.init();
    }

    /**
     * Polls every 10 ms until the condition holds, and fails with "timed out" after 5 seconds so
     * that a thread that never moves or never pauses fails the test instead of hanging it.
     */
    static void espera(BooleanSupplier condicion) throws InterruptedException {
    	long fin = System.currentTimeMillis() + 5000;
    	while (!condicion.getAsBoolean()) {
    		assertTrue("timed out", System.currentTimeMillis() < fin);
    		Thread.sleep(10);
    	}
    }

    void pulsa(Button boton) {
    	// dispatchEvent runs the button's listeners on the calling thread, so the asserts that
    	// follow see their effects.
    	boton.dispatchEvent(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getLabel()));
    }

    void esperaPausa() throws InterruptedException {
    	// Hilo sits in wait() only while msg is 0, and sleep(5) shows as TIMED_WAITING instead, so
    	// WAITING marks a pause and not the gap between steps.
    	espera(() -> applet.hilo.getState() == Thread.State.WAITING);
    }

    @Test
    public void arranque() throws InterruptedException {
    	assertEquals("9000", applet.tCombus1.getText());
    	assertEquals("800", applet.tCarga.getText());
    	assertEquals("1000", applet.tQuemado.getText());
    	assertTrue(applet.btnEmpieza.isEnabled());
    	assertFalse(applet.btnPausa.isEnabled());
    	assertFalse(applet.btnPaso.isEnabled());
    	// Hilo starts paused: nothing moves before Empieza.
    	esperaPausa();
    	assertEquals(0, applet.canvas.t, 0);
    }

    @Test
    public void energia() {
    	applet.chkEnergia.setState(false);
    	// Checkbox.setState fires no item event by itself, so the test sends one by hand.
    	applet.chkEnergia.dispatchEvent(new ItemEvent(applet.chkEnergia, ItemEvent.ITEM_STATE_CHANGED,
    			applet.chkEnergia, ItemEvent.DESELECTED));
    	assertFalse(applet.canvas.bEnergia);
    }

    @Test
    public void empieza() throws InterruptedException {
    	applet.tCombus1.setText("12000");
    	applet.tCarga.setText("1500");
    	applet.tQuemado.setText("800");
    	pulsa(applet.btnEmpieza);
    	assertEquals(14100, applet.canvas.masa, 1e-9);
    	assertEquals(15, applet.canvas.tMax, 1e-9);
    	assertTrue(applet.btnPausa.isEnabled());
    	assertTrue(applet.btnPaso.isEnabled());
    	// A clock that moves past zero shows that Empieza started the thread running.
    	espera(() -> applet.canvas.t > 0);
    }

    @Test
    public void pausaContinua() throws InterruptedException {
    	pulsa(applet.btnEmpieza);
    	espera(() -> applet.canvas.t > 0);
    	pulsa(applet.btnPausa);
    	assertEquals("Continua", applet.btnPausa.getLabel());
    	esperaPausa();
    	double t = applet.canvas.t;
    	// During a pause t must stay the same over the next 100 ms.
    	Thread.sleep(100);
    	assertEquals(t, applet.canvas.t, 0);
    	pulsa(applet.btnPausa);
    	assertEquals("  Pausa  ", applet.btnPausa.getLabel());
    	espera(() -> applet.canvas.t > t);
    }

    @Test
    public void paso() throws InterruptedException {
    	pulsa(applet.btnEmpieza);
    	pulsa(applet.btnPausa);
    	esperaPausa();
    	double t = applet.canvas.t;
    	pulsa(applet.btnPaso);
    	assertEquals("Continua", applet.btnPausa.getLabel());
    	// Right after the press Hilo may still be WAITING, so the test first waits for t to
    	// change; otherwise esperaPausa could pass before the step runs.
    	espera(() -> applet.canvas.t != t);
    	esperaPausa();
    	// Message 1 allows one mover() call and then sets msg back to 0, so t should move by
    	// exactly one dt.
    	assertEquals(t + applet.canvas.dt, applet.canvas.t, 0);
    }

    @Test
    public void validaDouble() {
    	FocusListener[] oyentes = applet.tCarga.getFocusListeners();
    	// The listeners are called directly, so no real focus is needed, and ValidaDouble stores
    	// "800" as the text to restore.
    	for (FocusListener o : oyentes) o.focusGained(new FocusEvent(applet.tCarga, FocusEvent.FOCUS_GAINED));
    	applet.tCarga.setText("abc");
    	for (FocusListener o : oyentes) o.focusLost(new FocusEvent(applet.tCarga, FocusEvent.FOCUS_LOST));
    	assertEquals("800", applet.tCarga.getText());
    	applet.tCarga.setText("1500");
    	// Text that parses as a double stays, because the text is set back only when
    	// Double.valueOf throws.
    	for (FocusListener o : oyentes) o.focusLost(new FocusEvent(applet.tCarga, FocusEvent.FOCUS_LOST));
    	assertEquals("1500", applet.tCarga.getText());
    }
}
