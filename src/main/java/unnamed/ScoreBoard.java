package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import Templet.GameScreen;
import Templet.ImageHolder;
import Templet.TextRenderer;

/**
 * Shows the score and level on the game screen and keeps the best score.
 */
public final class ScoreBoard {

    private GameScreen canvas;
    private TextRenderer textRenderer = new TextRenderer();

    public static int score;
    public static int highScore;

    public ScoreBoard(GameScreen canvas) {
        this.canvas = canvas;
    }

    /**
     * Adds points to the score; the best score follows it up.
     */
    public static void addScore(int points) {
        score += points;
        if (score > highScore) {
            highScore = score;
        }
    }

    public static void resetScore() {
        score = 0;
    }

    /**
     * Draws the line just below the top strip; in portrait that strip runs down the right edge, so
     * the line is turned 90 degrees beside it.
     */
    public final void paint(Graphics g) {
        String text = "Score: " + score + "  Level: " + Score.level;
        int below = ImageHolder.topBorder.getHeight() - ImageHolder.borderOffset + 4;
        if (canvas.height > canvas.width) {
            textRenderer.drawText(g, text, canvas.longSide / 2, canvas.shortSide - below - 4, 5, 6, Sprite.TRANS_ROT90);
        } else {
            textRenderer.drawText(g, text, canvas.longSide / 2, below, 5, 6, Sprite.TRANS_NONE);
        }
    }
}
