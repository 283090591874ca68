package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import Templet.GameScreen;
import Templet.ImageScaler;

/**
 * This class manages the background images and ground rendering for the game.
 * <p>
 * This class handles loading the background image,
 * adjusting its size based on the screen dimensions,
 * and drawing the background and ground on the screen.
 * It positions the background and ground based on the screen's orientation
 * (portrait or landscape) and calculates the required scaling factors.
 * </p>
 */
public final class Background {

    private GameScreen canvas;

    private Sprite backgroundSprite;
    public Sprite groundSprite;
    private Image backgroundImage;
    /**
     * Set by loadBackAssets and cleared by GameScreen.resetGame; paintGround needs both set and an
     * image width above zero.
     */
    public Image groundImage;

    public static double groundScale;
    public static double skyScale;

    /**
     * Initializes the Background object with a given GameScreen instance.
     * This constructor sets the scaling factor for the ground and sky
     * based on the current dimensions of the provided GameScreen.
     *
     * @param canvas The GameScreen instance that provides context for rendering.
     */
    public Background(GameScreen canvas) {
        this.canvas = canvas;
        // Score scales saved copies of these each level and loadBackAssets sizes the ground tile
        // from them. A 640 by 360 screen gives 64.0 and 18.0.
        groundScale = 0.1 * this.canvas.longSide;
        skyScale = 0.05 * this.canvas.shortSide;
    }

    /**
     * Loads and scales the background image using ImageScaler.
     * It creates a Sprite for the background image.
     * This method handles any exceptions that may occur during the image loading process.
     */
    public final void loadImages() {
        try {
            // Scaled to landscape size; in portrait the same image is drawn rotated 90 degrees.
            backgroundImage = ImageScaler.scale(Image.createImage("/res/game/game_background.png"),
                    canvas.longSide,
                    canvas.shortSide);
            backgroundSprite = new Sprite(backgroundImage, backgroundImage.getWidth(), backgroundImage.getHeight());
        } catch (Exception e) {
            System.out.println("Load Image Error in background Class");
			}
    }

    /**
     * Loads the ground tile at the level's size: groundScale wide and skyScale high.
     */
    public final void loadBackAssets() {
        try {
            groundImage = ImageScaler.scale(Image.createImage("/res/game/image_ground.png"), (int) groundScale, (int) skyScale);
            groundSprite = new Sprite(groundImage, groundImage.getWidth(), groundImage.getHeight());
        } catch (Exception e) {
            System.out.println("Load Image Error in background Class");
        }
    }

    /**
     * Draws the background sprite on the canvas.
     * The sprite's position is set to the origin (0, 0),
     * and its orientation is adjusted based on whether the screen is in portrait or landscape mode.
     *
     * @param g The Graphics object used to render the background.
     */
    public final void paint(Graphics g) {
        backgroundSprite.setFrame(0);
        backgroundSprite.setPosition(0, 0);
        if (canvas.height > canvas.width) {
            backgroundSprite.setTransform(Sprite.TRANS_ROT90);
        } else {
            backgroundSprite.setTransform(Sprite.TRANS_NONE);
        }
        backgroundSprite.paint(g);
    }

    /**
     * Renders the ground image on the canvas.
     * Depending on the orientation of the screen (portrait or landscape),
     * it calculates and positions the ground image accordingly.
     * This method iterates through the screen space to tile the ground image as needed.
     *
     * @param g The Graphics object used to render the ground.
     */
    public final void paintGround(Graphics g) {
        int x;
        int y;
        if (canvas.height > canvas.width) {
            // Portrait: the ground runs down the long side, unit from the left edge.
            x = GameScreen.unit;
            y = 0;
        } else {
            x = 0;
            // Landscape: the strip sits unit above the bottom edge.
            y = canvas.shortSide - GameScreen.unit - groundImage.getHeight();
        }
        // One extra tile covers the remainder; e.g. 640 over a 100-wide tile draws 7 tiles
        // spanning 700.
        for (int tile = 0; tile < canvas.longSide / groundImage.getWidth() + 1; tile++) {
            groundSprite.setFrame(0);
            if (canvas.height > canvas.width) {
                groundSprite.setPosition(x, y);
                groundSprite.setTransform(Sprite.TRANS_ROT90);
                // The rotated tile's extent along the long side is its width.
                y += groundImage.getWidth();
            } else {
                groundSprite.setPosition(x, y);
                groundSprite.setTransform(Sprite.TRANS_NONE);
                x += groundImage.getWidth();
            }
            groundSprite.paint(g);
        }
    }
}
