package dalverex;

import static org.junit.Assert.*;

import org.junit.Test;

/** The motion rule that Hilo's steps rest on. */
public class MiCanvasTest {
    @Test
    public void quemaYLuegoVelocidadConstante() {
    	MiCanvas canvas = new MiCanvas();
    	canvas.setNuevo(100, 100, 100, false);
    	while (canvas.t < canvas.tMax) canvas.mover();
    	// One step past tMax, after which the fuel must be spent.
    	canvas.mover();
    	assertFalse(canvas.bCombustible);
    	// v grows fastest at tMax, so one step's change is at most dv/dt at tMax times dt.
    	double m = canvas.masa, c = canvas.combusTotal, q = canvas.quemado;
    	double paso = q*canvas.vGasesIni*m/((m - c)*(m - c))*canvas.dt;
    	assertEquals(canvas.vMax, canvas.v, paso);
    	for (int i=0; i<3; i++) {
    		double v = canvas.v, x = canvas.x;
    		canvas.mover();
    		assertEquals(v, canvas.v, 0);
    		// After burn-out v stays fixed and x grows by exactly v*dt per step.
    		assertEquals(x + v*canvas.dt, canvas.x, 0);
    	}
    }
}
