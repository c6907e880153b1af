/*
 * Draws a rocket simulation on a double-buffered AWT canvas. setNuevo loads fuel, payload and burn
 * rate and derives total mass, burn time and final speed; each mover call advances time by dt and
 * updates speed v and position x. While fuel remains, v and x come from closed-form expressions of
 * t; after burnout x grows at constant speed. update draws stars that scroll by the distance
 * covered in one step, the rocket with a shrinking fuel bar and flames, a distance ruler, and
 * optionally an energy pie chart. origenEscalas, run from paint, sets the sizes and scales that
 * update reuses without recomputing.
 */
package dalverex;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.util.Random;

public class MiCanvas extends Canvas {
	int wAncho, wAlto;
	int cAlto, cAncho;
	int orgX, orgY;
	/**
	 * Pixels per metre of travel, used by the ruler and the star scroll.
	 */
	double escalaX;
	int longitud, alto, separacion;
	final double vGasesIni = 2000;
	double vGases = vGasesIni;
	final double rCarcasa = 0.05;
	final double MAXCOMBUSTIBLE = 20000;
	double combusTotal = 9000;
	double quemado = 500;
	boolean bCombustible = false;
	double masa;
	double t = 0;
	double tMax = 10;
	double dt;
	double x;
	double v;
	double vMax;
	int xEstrella[] = new int[20];
	int yEstrella[] = new int[20];
	int rEstrella[] = new int[20];
	boolean bEnergia = true;
    Random rnd = new Random();
    Image imag;
    Graphics gBuffer;

    public MiCanvas() {
        setBackground(Color.black);
        dt = 0.005;
    }

    void setNuevo(double combusTotal, double carga, double quemado, boolean bEnergia) {
    	this.combusTotal = combusTotal;
    	this.quemado = quemado;
    	this.bEnergia = bEnergia;
    	bCombustible = true;
    	t = 0;
    	// Total mass is payload plus fuel plus an extra 5% of the fuel mass; with 9000 kg fuel,
    	// 800 kg payload and 1000 kg/s: masa = 800 + 9450 = 10250, tMax = 9 s, vMax =
    	// 2000·9000/1250 = 14400.
    	masa = carga + 1.05*combusTotal;
    	tMax = combusTotal/quemado;
    	vMax = vGasesIni*combusTotal/(masa - combusTotal);
    	// Body length scales with fuel: 9000 kg gives 20·0.45 = 9 line heights; cAlto comes from
    	// the last origenEscalas call.
    	longitud=(int) (20*cAlto*combusTotal/MAXCOMBUSTIBLE);
        for (int i=0; i<20; i++) {
        	xEstrella[i] = (int) (wAncho*rnd.nextDouble());
        	// Stars are kept out of the bottom three text lines, where the ruler is drawn.
        	yEstrella[i] = (int) ((wAlto-3*cAlto)*rnd.nextDouble());
        	rEstrella[i] = (int) (cAncho*rnd.nextDouble());
        }
        repaint();
    }

    void setEnergia(boolean bEnergia) {
    	this.bEnergia = bEnergia;
    }

     void origenEscalas(Graphics g) {
    	wAncho = getSize().width;
    	wAlto= getSize().height;
    	cAlto = g.getFontMetrics().getHeight();
    	cAncho = g.getFontMetrics().stringWidth("0");
        orgX=wAncho/2;
        orgY=wAlto/2;
        alto=4*cAlto;
        longitud=(int) (20*cAlto*combusTotal/MAXCOMBUSTIBLE);
        separacion=3*cAlto;
    	// 2000 m of travel spans the width minus six digit widths; e.g. width 606 and digit width
    	// 6 give 570/2000 = 0.285 px per metre.
    	escalaX = (double) (wAncho-6*cAncho)/2000;
    }

    void mover() {
		// The repaint is requested before the state changes, so the frame it produces may show
		// this step's values or the next one's.
		repaint();
    	if (t<tMax) {
    		// The speed here matches vMax when t reaches tMax, so the switch to constant speed is
    		// continuous; at t = 9 in the example, 9000·2000/1250 = 14400.
    		v = quemado*t*vGasesIni/(masa - quemado*t);
    		vGases = vGasesIni + v;
    		x = posicion(t);
    	} else {
    		bCombustible = false;
    		// After burnout, position advances by simple steps at the final speed instead of the
    		// closed form.
    		x = x + v*dt;
    	}
    	t = t+dt;
    }

    // Posición del cohete mientras quema combustible
    double posicion(double t) {
    	// Gives 0 at t = 0; the logarithm's argument, masa/(masa − quemado·t), stays above 1 while
    	// t < tMax because masa exceeds combusTotal.
    	return (vGasesIni/quemado)*(-t*quemado + masa*Math.log(masa/(masa - quemado*t)));
    }

    void cola(Graphics g, int x1) {
        Polygon pol=new Polygon();
        // The tail extends 1.5·alto behind x1, narrow at the rear edge and flaring to full height
        // at the body.
        pol.addPoint(x1-alto/2-alto, orgY-alto/2);
        pol.addPoint(x1-alto/2, orgY-alto/2);
        pol.addPoint(x1, orgY-alto);
        pol.addPoint(x1, orgY+alto);
        pol.addPoint(x1-alto/2, orgY+alto/2);
        pol.addPoint(x1-alto/2-alto, orgY+alto/2);
        g.setColor(Color.gray);
        g.fillPolygon(pol);
        if (bCombustible) {
            // While fuel remains, alto/2 flame tufts start at random heights on the tail's rear
            // edge.
            for (int i=0; i<alto/2; i++) {
            	int y = (orgY-alto/2) + (int) (alto*rnd.nextDouble());
                fuego(g, x1-alto/2-alto, y);
            }
        }
    }

    void fuego(Graphics g, int x1, int y1) {
        for (int i=0; i<10;i++) {
            // Each flame line points backwards within ±45 degrees of the axis.
            double angulo = -Math.PI/4 + Math.PI*rnd.nextDouble()/2;
            // Flame length grows with gas speed: vGases = vGasesIni + v, so the ratio rises toward
            // 1 at burnout and the maximum length approaches 2·alto.
            double largo = rnd.nextDouble()*2*alto*vGases/(vGasesIni + vMax);
            Color color;
            if (rnd.nextDouble()<0.75) color = Color.red;
            else color = Color.yellow;
            g.setColor(color);
            g.drawLine(x1,y1,x1-(int)(largo*Math.cos(angulo)),y1-(int)(largo*Math.sin(angulo)));
        }
    }

    void cabeza(Graphics g, int x1) {
        Polygon pol=new Polygon();
        pol.addPoint(x1, orgY-alto);
        // The nose height 1.73·alto against a base of 2·alto makes a near-equilateral triangle.
        pol.addPoint(x1+(int) (1.730*alto), orgY);
        pol.addPoint(x1, orgY+alto);
        g.setColor(Color.gray);
        g.fillPolygon(pol);
    }

    void cuerpo(Graphics g) {
        g.setColor(Color.blue);
        g.fillRect(orgX-longitud/2, orgY-alto, longitud, 2*alto);
        if (t < tMax) {
        	// The burned part, proportional to fuel used, grows leftward from the nose end of the
        	// body; after burnout the whole body is grey.
        	int lQuemado = (int) (longitud*quemado*t/combusTotal);
        	g.setColor(Color.lightGray);
        	g.fillRect(orgX+longitud/2-lQuemado, orgY-alto, lQuemado, 2*alto);
        } else {
        	g.setColor(Color.lightGray);
        	g.fillRect(orgX-longitud/2, orgY-alto, longitud, 2*alto);
        }
        g.setColor(Color.gray);
        g.drawRect(orgX-longitud/2, orgY-alto, longitud, 2*alto);
    }

    void dibujaNave(Graphics g) {
        cola(g, orgX-longitud/2);
        cuerpo(g);
        cabeza(g, orgX + longitud/2);
        g.setColor(Color.white);
        g.drawString("t: " + Math.floor(100*t)/100, wAncho-10*cAncho, cAlto);
        g.drawString("v: " + Math.floor(10*v)/10, wAncho-10*cAncho, 2*cAlto);
        g.drawString("x: " + Math.floor(10*x)/10, wAncho-10*cAncho, 3*cAlto);
    }

    void regla(Graphics g) {
    	// The ruler is drawn relative to the last whole thousand metres passed; for x = 2350,
    	// miles = 2 and the 2000 m tick sits 350·escalaX pixels left of the centre.
    	int miles = (int) (x/1000);
    	int origen = orgX - (int) ((x-1000*miles)*escalaX);
    	g.setColor(Color.lightGray);
    	g.fillRect(0,wAlto-2*cAlto,wAncho,2*cAlto);
    	g.setColor(Color.white);
    	for (int i=-10; i<20; i++) {
    		int x = origen + (int) (i*100*escalaX);
    		if (x>=0 && x<=wAncho) {
    			g.drawLine(x,wAlto-2*cAlto,x,wAlto-2*cAlto-cAlto/2);
    			// Ticks every 100 m from −1000 to +1900 m around that thousand, with labels only
    			// every 500 m.
    			if (i%5==0) {
    				String texto = String.valueOf(miles*1000+i*100);
    				g.drawString(texto,x - g.getFontMetrics().stringWidth(texto)/2,wAlto-3*cAlto);
    			}
    		}
    	}
    	g.setColor(Color.cyan);
    	// The cyan line links the ruler at the screen centre to the rocket, which is always drawn
    	// centred.
    	g.drawLine(orgX, wAlto-3*cAlto, orgX, orgY+alto);
    }

    void estrellas(Graphics g) {
    	double xa = 0, xb = 0;
    	if (t<tMax) {
    		xa = posicion(t);
    		xb = posicion(t+dt);
    	} else {
    		xa = xa + v*dt;
    		xb = xa + v*dt;
    	}
    	int miles = (int) (xa/1000);
    	int origen1 = (int)((xa-1000*miles)*escalaX);
    	int origen2 = (int)((xb-1000*miles)*escalaX);
    	// franja is how many pixels the rocket moves in one dt; every star shifts left by that
    	// amount each frame.
    	int franja = origen2 - origen1;
        for (int i=0; i<20; i++) {
        	if (xEstrella[i]<0) {
        		// A star that has left the screen on the left is reborn at a random spot in the
        		// rightmost franja-wide strip, with new height and size.
        		xEstrella[i] = (wAncho - franja) + (int) (franja*rnd.nextDouble());
        		yEstrella[i] = (int) ((wAlto-3*cAlto)*rnd.nextDouble());
        		rEstrella[i] = (int) (cAncho*rnd.nextDouble());
        	}
        	g.setColor(Color.yellow);
            g.fillOval(xEstrella[i]-rEstrella[i]/2, yEstrella[i]-rEstrella[i]/2, rEstrella[i], rEstrella[i]);
    		xEstrella[i]=xEstrella[i]-franja;
        }
    }

    void energias(Graphics g) {
    	int radio = (orgY-alto)/2;
    	// 4E6 equals vGasesIni squared; the pie's full circle stands for this value.
    	double eDisponible = 4E6*combusTotal*masa/(2*(masa-combusTotal));
    	double eCohete = 0;
    	double eGases = 0;
    	double rendimiento;
    	if (t<tMax) {
    		eCohete = ((masa - quemado*t)*v*v)/2;
    		eGases = 4E6*quemado*t/2;
    		rendimiento = quemado*t/masa;
            // Arrow length grows with speed; at t = 0 with 1000 kg/s and cAlto 15 it is
            // 1000·30/2000 = 15 px.
            int lon = (int) ((1+v/vGasesIni)*quemado*2*cAlto/vGasesIni);
            flechaFuerza(g, Color.red, lon);
    	} else {
    		eCohete = (masa-combusTotal)*v*v/2;
    		eGases = eDisponible - eCohete;
    		rendimiento = combusTotal/masa;
    	}
    	g.setColor(Color.cyan);
    	g.fillOval(orgX-radio, 0, 2*radio, 2*radio);
    	// Pink arc for gas energy and grey arc for rocket energy are drawn in degrees proportional
    	// to their share of eDisponible, over the cyan disc.
    	int angGases = (int)(eGases*360/eDisponible);
    	int angCohete = (int)(eCohete*360/eDisponible);
    	g.setColor(Color.pink);
    	g.fillArc(orgX-radio, 0, 2*radio, 2*radio, 0, angGases);
    	g.setColor(Color.gray);
    	g.fillArc(orgX-radio, 0, 2*radio, 2*radio, angGases, angCohete);
    	// Shows the percentage to one decimal: 9000/10250 = 0.878…, rounded to 878, then divided
    	// by 10 to give 87.8.
    	String texto = String.valueOf(((double) Math.round(rendimiento*1000))/10);
    	g.setColor(Color.white);
    	g.drawString("rendimiento(%) " + texto, cAncho, cAlto);
    	g.setColor(Color.cyan);
    	g.fillRect(0,3*cAlto/2,cAlto,cAncho/2);
    	g.setColor(Color.pink);
    	g.fillRect(0,5*cAlto/2,cAlto,cAncho/2);
    	g.setColor(Color.gray);
    	g.fillRect(0,7*cAlto/2,cAlto,cAncho/2);
    	g.setColor(Color.white);
    	g.drawString("E. combustible", cAlto+cAncho,2*cAlto);
    	g.drawString("Ek. gases", cAlto+cAncho,3*cAlto);
    	g.drawString("Ek. cohete", cAlto+cAncho,4*cAlto);
    }

    void flechaFuerza(Graphics g, Color color, int lon) {
    	// A zero length draws nothing; the sign of lon sets which way the arrowhead points.
    	if (lon==0) return;
        int y2 = orgY - 2;
        // The arrow starts just inside the rear edge of the tail.
        int x2 = orgX - 3*alto/2 - longitud/2 + 2;
        int sgn = lon > 0 ? 1:-1;
        Polygon flecha=new Polygon();
        flecha.addPoint(x2, y2+2);
        flecha.addPoint(x2+lon, y2+2);
        flecha.addPoint(x2+lon, y2+4);
        flecha.addPoint(x2+lon+4*sgn, y2);
        flecha.addPoint(x2+lon, y2-4);
        flecha.addPoint(x2+lon, y2-2);
        flecha.addPoint(x2, y2-2);
        g.setColor(color);
        g.fillPolygon(flecha);
    }

    @Override
    public void paint(Graphics g) {
    	// Sizes and scales are recomputed here only, so update relies on a paint having already
    	// run.
    	origenEscalas(g);
    	estrellas(g);
        dibujaNave(g);
        regla(g);
    }

    public void update(Graphics g) {
        if(gBuffer == null) {
            // The off-screen image is created once, at the size known at that moment, and reused
            // on every later frame.
            imag = createImage(wAncho, wAlto);
            gBuffer = imag.getGraphics();
        }
        gBuffer.setColor(getBackground());
        // Clearing the buffer here replaces the default clear of update, so frames are drawn whole
        // without flicker.
        gBuffer.fillRect(0, 0, wAncho, wAlto);
    	estrellas(gBuffer);
        dibujaNave(gBuffer);
        regla(gBuffer);
        if (bEnergia) energias(gBuffer);
        g.drawImage(imag, 0, 0, null);
    }
}
