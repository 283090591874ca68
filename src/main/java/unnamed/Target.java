package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import Templet.GameScreen;
import Templet.ImageScaler;

/**
 * This class manages the logic for the game target.
 * <p>
 * This class is responsible for positioning, animating, and displaying
 * the target (man with target) in both portrait and landscape orientations.<br>
 * It also handles loading and releasing its image assets.
 * </p>
 */
public final class Target {

    GameScreen canvas;
    Score score;
    private Timer timer;

    public static double targetWidth;
    public static double targetHeight;

    private Image targetImage;
    private Image manImage;
    private Sprite manSprite;
    private Sprite targetSprite;

    public static int portraitFrame;
    public static int hitBand;

    private static int landscapeX;
    private static int landscapeY;
    private static int portraitX;
    private static int portraitY;

    public static boolean portraitShown = false;

    /**
     * Initializes the Target object with a given GameScreen instance.<br>
     * Sets the target height and width based on the screen's short side.
     *
     * @param canvas The GameScreen instance that manages the game display.
     */
    public Target(GameScreen canvas) {
        this.canvas = canvas;
        // Height is about 17.2% of the short side and width 87.5% of that; a short side of 360
        // gives 62.0 by 54.25.
        targetHeight = 0.17222222 * this.canvas.shortSide;
        targetWidth = 0.875 * targetHeight;
        score = new Score(this.canvas);
    }

    /**
     * Sets the portrait frame index.<br>
     * Calculates the landscape position based on the screen dimensions and
     * manImage size and calculate portrait position same way.
     */
    public final void setupPositions() {
        // Requires a successful loadImages, since every position below reads manImage's size.
        portraitFrame = 0;
        System.out.println("1");
        System.out.println("2");
        System.out.println("3");
        System.out.println("4");
        System.out.println("5");
        landscapeX = canvas.longSide - manImage.getWidth();
        System.out.println("6");
        // Landscape: flush with the right edge, standing unit above the bottom.
        landscapeY = canvas.shortSide - GameScreen.unit - manImage.getHeight();
        System.out.println("7");
        portraitX = GameScreen.unit;
        System.out.println("8");
        // The portrait sprite is rotated, so its extent along the long side is the image width.
        portraitY = canvas.longSide - manImage.getWidth();
        System.out.println("9");
    }

    /**
     * This method loads the man, target images and sprites for displaying.
     * <p>
     * The man image is resized based on the target width and height,
     * while the target image is resized based on the scale factors from the
     * canvas. The sprites are then created.
     * </p>
     */
    public final void loadImages() {
        try {
            manImage = ImageScaler.scale(Image.createImage("/res/game/image_man2.png"), (int) targetWidth, (int) targetHeight);
            // The target sheet holds targetColumns by targetRows frames, each the size of the
            // target.
            targetImage = ImageScaler.scale(Image.createImage("/res/game/image_target.png"), (int) targetWidth * canvas.targetColumns, (int) targetHeight * canvas.targetRows);
            manSprite = new Sprite(manImage, manImage.getWidth(), manImage.getHeight());
            GameScreen.targetWidth = targetImage.getWidth() / canvas.targetColumns;
            GameScreen.targetHeight = targetImage.getHeight() / canvas.targetRows;
            targetSprite = new Sprite(targetImage, GameScreen.targetWidth, GameScreen.targetHeight);
        } catch (Exception e) {
            System.out.println("LOAD IMAGE ERROR IN TARGET CLASS");
        }
    }

    /**
     * This method releases the resources of images and sprites 
	 * when they are no longer needed, to free memory.
     */
    public final void releaseImages() {
        // Afterwards paint and setupPositions need loadImages to run again.
        manImage = null;
        targetImage = null;
        manSprite = null;
        targetSprite = null;
    }

    /**
     * This method starts a timer that triggers the PortraitTimerTask
     * after a specified interval. The timer is used to control the 
	 * animation or update of the target image.
     * <p>
     * If the timer has already been started, this method will 
	 * not create a new timer instance.
     * </p>
     */
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // Fixed 350 ms period; the task keeps running and acts only while portraitShown is
            // set.
            timer.schedule(new PortraitTimerTask(this), 350L, 350L);
        }
    }

    /**
     * Draw the man (in portrait mode or landscape mode) or after
     * collision display the target frame that matches the hit.
     *
     * @param g The Graphics object used for rendering the man or target.
     */
    public final void paint(Graphics g) {
        if (!portraitShown) {
            manSprite.setFrame(0);
            if (canvas.height > canvas.width) {
                manSprite.setPosition(portraitX, portraitY);
                manSprite.setTransform(Sprite.TRANS_ROT90);
            } else {
                manSprite.setPosition(landscapeX, landscapeY);
                manSprite.setTransform(Sprite.TRANS_NONE);
            }
            manSprite.paint(g);
        } else {
            // hitBand picks a row of targetColumns frames and portraitFrame (0..3) the column; e.g.
            // hitBand 2, targetColumns 4 and portraitFrame 3 give 11. Clamped to 0..19 so setFrame
            // cannot throw.
            int frame = portraitFrame + hitBand * canvas.targetColumns;
            if (frame > 19) {
                frame = 19;
            }
            if (frame < 0) {
                frame = 0;
            }
            targetSprite.setFrame(frame);
            if (canvas.height > canvas.width) {
                targetSprite.setPosition(portraitX, portraitY);
                targetSprite.setTransform(Sprite.TRANS_ROT90);
            } else {
                targetSprite.setPosition(landscapeX, landscapeY);
                targetSprite.setTransform(Sprite.TRANS_NONE);
            }
            targetSprite.paint(g);
        }
    }
}
