package dalverex;

/**
 * Thread that moves the rocket of the applet's canvas. The applet sends it numbered messages:
 * 2 runs, 0 pauses and 1 makes a single step and then pauses. It starts paused.
 */
public class Hilo extends Thread {
    CoheteApplet1 applet;
    int msg = 0;

    public Hilo(CoheteApplet1 applet) {
    	this.applet = applet;
    }

    synchronized void putMsg(int msg) {
    	this.msg = msg;
    	notifyAll();
    }

    public void run() {
    	try {
    		while (true) {
    			synchronized (this) {
    				while (msg == 0) wait();
    				// A message of 1 is cleared here, so exactly one step runs before the next
    				// pass waits again.
    				if (msg == 1) msg = 0;
    			}
    			applet.canvas.mover();
    			// dt is 0.005 s, so a sleep of 5 ms keeps the clock near real time.
    			sleep(5);
    		}
    	} catch (InterruptedException e) {
    	}
    }
}
