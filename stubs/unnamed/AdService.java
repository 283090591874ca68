package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network SDK (the SDK and its server cannot be had). Each fetch is answered
 * on its own thread, after a short wait as for a network round trip, with a plain placeholder ad:
 * an image it draws itself and a link to this machine.
 */
public final class AdService {

    private final int width;
    private final int height;
    private final AdListener listener;

    public AdService(MIDlet midlet, String appId, int width, int height, AdListener listener, String store, String test) {
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void startAdFetch() {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                }
                Image ad = Image.createImage(width / 2, height / 2);
                Graphics g = ad.getGraphics();
                g.setColor(0x3060c0);
                g.fillRect(0, 0, width / 2, height / 2);
                Vector adData = new Vector();
                adData.addElement(ad);
                adData.addElement("http://localhost/");
                listener.onDataLoaded(adData);
            }
        }.start();
    }
}
