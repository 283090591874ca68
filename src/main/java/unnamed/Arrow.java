package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import Templet.GameScreen;
import Templet.ImageScaler;

/**
 * This class generates the Arrow in the game.
 *
 */
public final class Arrow {

    GameScreen canvas;

    public static float angle;
    private Image arrowImage;
    private Sprite arrowSprite;
    
    public static int power;
    public static int frame;
    public static int landscapeX;
    public static int landscapeY;
    public static int portraitX;
    public static int portraitY;
    
    /**
     * Trajectory.launch overwrites this, but it is read only when startTimer first schedules the
     * task, so later values do not change the period.
     */
    public static int interval = 100;

    public static int frameIndex = 0;
    public static double frameSize;
    private Timer timer;
    private int offsetX;
    private int offsetY;
    Trajectory trajectory;
    public static boolean flying = false;
    public static boolean ready = true;

    
    /**
     * Constructor defines the frame limit for the arrow and the Trajectory
     * object relative to the provided GameScreen.
     *
     * @param canvas
     */
    public Arrow(GameScreen canvas) {
    	this.canvas = canvas;
        // Side of one arrow frame in screen units, 15% of the long side; e.g. a long side of 640
        // gives 96.0.
        frameSize = 0.15 * this.canvas.longSide;
        trajectory = new Trajectory(this.canvas);
    }

    /**
     * Clears frame counter and reset all arrow position variables.
     */
    public static void resetFrame() {
        frame = 0;
        // -100 keeps every position off-screen until the next update writes it.
        landscapeX = -100;
        landscapeY = -100;
        portraitX = -100;
        portraitY = -100;
    }

    
    /**
     * This method loads the arrow image into a
     * sprite and scales it to fit the screen.
     */
    public final void loadImages() {
        // Cleared first so a failed load leaves both null instead of the previous image.
        arrowImage = null;
        arrowSprite = null;
        try {
            arrowImage = Image.createImage("/res/game/image_arrow.png");
            // The sheet is arrowColumns frames wide and arrowRows high, each about frameSize
            // square; e.g. 96 with 10 by 6 gives 960 by 576.
            arrowImage = ImageScaler.scale(arrowImage, (int) frameSize * canvas.arrowColumns, (int) frameSize * canvas.arrowRows);
            // Integer division recovers one frame's size, dropping any remainder left by the
            // scaler.
            GameScreen.arrowWidth = arrowImage.getWidth() / canvas.arrowColumns;
            GameScreen.arrowHeight = arrowImage.getHeight() / canvas.arrowRows;
            arrowSprite = new Sprite(arrowImage, GameScreen.arrowWidth, GameScreen.arrowHeight);
            System.out.println("ARROW" + arrowSprite.getFrameSequenceLength());
        } catch (Exception e) {
            System.out.println("LOAD IMAGE ERROR IN ARROW CLASS");
        }
    }

    /**
     * <p>
     * This method positions and transforms the arrow sprite.<br>
     * Depending on the current orientation, the arrow is placed on
     * the screen at its current position.<br>
     * The frame value is clamped to the sprite's valid range.
     * </p>
     *
     * @param g
     */
    public final void paint(Graphics g) {
        if (flying) {
            // frame keeps rising on every tick, so it is clamped to 0..59; Sprite.setFrame throws
            // for an index outside the frame sequence.
            if (frame > 59) {
                frame = 59;
            }
            if (frame < 0) {
                frame = 0;
            }
            arrowSprite.setFrame(frame);
            // Portrait draws the position from updatePortraitShot rotated 90 degrees; landscape uses
            // the one from updateLandscapeShot, lifted by unit plus half the arrow height.
            if (canvas.height > canvas.width) {
                offsetX = GameScreen.unit - GameScreen.arrowHeight / 2;
                offsetY = 0;
                arrowSprite.setPosition(portraitX + offsetX, portraitY + offsetY);
                arrowSprite.setTransform(Sprite.TRANS_ROT90);
            } else {
                offsetX = 0;
                offsetY = GameScreen.unit + GameScreen.arrowHeight / 2;
                arrowSprite.setPosition(landscapeX + offsetX, landscapeY - offsetY);
                arrowSprite.setTransform(Sprite.TRANS_NONE);
            }
            arrowSprite.paint(g);
        }
    }

    /**
     * This method starts the Timer
     * which is used to animate the arrow.
     * When the specified interval elapses,
     * the method triggers the ArrowTimerTask
     * to move the arrow to its next frame.
     */
    public final void startTimer() {
        // Only the first call creates a timer; later calls do nothing.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ArrowTimerTask(this), interval, interval);
        }
    }
}
