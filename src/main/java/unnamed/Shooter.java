package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import Templet.GameScreen;
import Templet.HelpScreen;
import Templet.ImageHolder;
import Templet.ImageScaler;

/**
 * The archer with the bow at the left end of the ground. It holds the aim and power of the next
 * shot and fires it through an Arrow of its own, whose timer moves the flight.
 */
public final class Shooter {

    /** Aim frames in the archer sheet; aim index i (1..30) points 3 * i degrees up. */
    private static final int AIM_FRAMES = 30;
    private static final int MAX_POWER = 5;

    private GameScreen canvas;
    private Arrow arrow;
    private Sprite archerSprite;
    private int aimFrame = AIM_FRAMES - 1;
    private int landscapeY;
    private int pressX;
    private int pressY;
    private boolean dragged = false;

    public Shooter(GameScreen canvas) {
        this.canvas = canvas;
        arrow = new Arrow(this.canvas);
    }

    /**
     * Loads the archer sheet, one row of aim frames each the size of the target's man, into
     * ImageHolder.archerImage, whose height is where the shot starts.
     */
    public final void loadImages() {
        try {
            int frameWidth = (int) Target.targetWidth;
            int frameHeight = (int) Target.targetHeight;
            ImageHolder.archerImage = ImageScaler.scale(Image.createImage("/res/game/image_man1.png"), frameWidth * AIM_FRAMES, frameHeight);
            archerSprite = new Sprite(ImageHolder.archerImage, frameWidth, frameHeight);
        } catch (Exception e) {
            System.out.println("LOAD IMAGE ERROR IN SHOOTER CLASS");
        }
    }

    /**
     * Places the archer on the ground for the current screen size.
     */
    public final void reset() {
        landscapeY = canvas.shortSide - GameScreen.unit - ImageHolder.archerImage.getHeight();
    }

    public final void paint(Graphics g) {
        archerSprite.setFrame(aimFrame);
        if (canvas.height > canvas.width) {
            archerSprite.setPosition(GameScreen.unit, 0);
            archerSprite.setTransform(Sprite.TRANS_ROT90);
        } else {
            archerSprite.setPosition(0, landscapeY);
            archerSprite.setTransform(Sprite.TRANS_NONE);
        }
        archerSprite.paint(g);
    }

    public final void setFrameFromIndex(int frame) {
        aimFrame = frame;
    }

    public final void setFrameFromOffset(int frame) {
        setFrameFromIndex(frame);
    }

    public final void stepForward(int frame) {
        if (Arrow.power < MAX_POWER) {
            Arrow.power++;
        }
    }

    public final void stepBack(int frame) {
        if (Arrow.power > 0) {
            Arrow.power--;
        }
    }

    public final void setAngleIndex(int index) {
        Arrow.angle = 3 * index;
    }

    /**
     * Launches the arrow from the arrow frame that matches the angle; input stays off until the
     * flight, or the hit that ends it, is over.
     */
    public final void fire() {
        GameScreen.inputEnabled = false;
        Arrow.frame = (int) (90 - Arrow.angle) / 3;
        arrow.trajectory.launch();
        arrow.startTimer();
    }

    public final void onTouchPressed(int x, int y) {
        pressX = x;
        pressY = y;
        dragged = false;
    }

    /**
     * Aims along the drag: its slope gives the angle and every unit of its length one step of
     * power. In portrait the flight runs down the screen, so the axes swap.
     */
    public final void onTouchDragged(int x, int y) {
        dragged = true;
        double along = Math.abs(x - pressX);
        double up = Math.abs(y - pressY);
        if (canvas.height > canvas.width) {
            along = up;
            up = Math.abs(x - pressX);
        }
        int index = (int) (Math.toDegrees(HelpScreen.atan(up / along)) / 3 + 0.5);
        index = Math.min(AIM_FRAMES, Math.max(1, index));
        setAngleIndex(index);
        setFrameFromIndex(index - 1);
        Arrow.power = Math.min(MAX_POWER, (int) Math.sqrt(along * along + up * up) / GameScreen.unit);
    }

    public final void onTouchReleased(int x, int y) {
        if (dragged) {
            dragged = false;
            fire();
        }
    }
}
