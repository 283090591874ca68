package Templet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the shared corner back image and the studio's strip banner, and resizes images for every
 * screen. As a canvas it shows the banner, refreshed by RefreshTask.
 */
public final class ImageScaler extends Canvas {

    public static Image backImage;
    /** The studio's own banner, as wide as the long side; the strips fall back to it. */
    public static Image scaledImage;
    /**
     * The corner back button is drawn on the game screen while state is 0 and on the result
     * screen while cornerMode is 0.
     */
    public static int state, cornerMode;

    public ImageScaler(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        int longSide = Math.max(getWidth(), getHeight());
        try {
            backImage = Image.createImage("/res/menu/back.png");
            Image banner = Image.createImage("/res/menu/banner.png");
            scaledImage = scale(banner, longSide, banner.getHeight() * longSide / banner.getWidth());
        } catch (Exception e) {
            System.out.println("LOAD IMAGE ERROR IN IMAGESCALER CLASS");
        }
        new Timer().schedule(new RefreshTask(this), 1000, 1000);
    }

    /**
     * Returns the image resized to exactly width by height (nearest pixel), keeping its
     * transparency.
     */
    public static Image scale(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    final void refresh() {
        repaint();
        serviceRepaints();
    }

    protected final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(scaledImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}
