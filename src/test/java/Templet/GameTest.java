/*
 * Plays the landscape game through the emulator and checks aim and power limits, scoring and
 * ending shots, level scaling, the strips' links and the way back to the menu; each test starts a
 * new game.
 */
package Templet;

import static Templet.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Arrow;
import unnamed.Background;
import unnamed.Score;
import unnamed.ScoreBoard;
import unnamed.Target;

/** The game in landscape, 320 x 240. */
public class GameTest {

    private GameScreen game;

    @BeforeClass
    public static void startAtTheMenu() {
        start("landscape");
        toMenu();
        // Distinct links let the request checks tell the top strip from the bottom one.
        stripLinks();
    }

    @Before
    public void freshGame() {
        game = newGame();
        // So requests holds only the links this test opens.
        requests.clear();
    }

    private Object aimFrame() {
        return field(field(game, "shooter"), "aimFrame");
    }

    @Test
    public void upAndDownAimLeftAndRightSetThePowerWithinBoundsAndAMissShootsAgain() {
        aim(game, 20, 2);
        assertEquals("the archer shows aim 20", 19, aimFrame());
        key(-1);
        assertEquals(18, aimFrame());
        key(-2, -2);
        assertEquals(20, aimFrame());
        // Five presses from power 2 would reach 7; the power stops at 5, and six presses down stop
        // at 0.
        key(-3, -3, -3, -3, -3);
        assertEquals("the top power", 5, Arrow.power);
        key(-4, -4, -4, -4, -4, -4);
        assertEquals("the lowest power", 0, Arrow.power);

        aim(game, 20, 2);
        key(-5);
        assertEquals(60.0, Arrow.angle, 0);
        waitFor("the arrow to fly across", () -> Arrow.landscapeX > game.longSide / 2);
        // Keys are ignored in flight, so the frame stays 19.
        key(-1);
        assertEquals("keys wait for the flight", 19, aimFrame());
        waitFor("the shot to end", () -> GameScreen.inputEnabled);
        assertFalse(Arrow.flying);
        assertEquals(0, ScoreBoard.score);
        key(-1);
        assertEquals(18, aimFrame());
    }

    @Test
    public void aHitOnTheAppleScoresRaisesTheLevelAndReloadsASmallerTarget() {
        int targetHeight = GameScreen.targetHeight;
        // Aim 9 at power 2, 27 degrees, lands in band 0.
        shoot(game, 9, 2);
        assertEquals("the apple band", 0, Target.hitBand);
        assertEquals(10, ScoreBoard.score);
        assertEquals(2, Score.level);
        assertTrue(GameScreen.targetHeight < targetHeight);
        assertSame(game, shown());
    }

    @Test
    public void aHitLowerOnTheTargetShowsTheResult() {
        // Aim 5, 15 degrees, lands lower, in band 3.
        shoot(game, 5, 2);
        assertEquals(3, Target.hitBand);
        assertTrue(shown() instanceof GameOverCanvas);
    }

    @Test
    public void pastLevelTenTheResultShows() {
        // With the points preset to 11, an apple hit reaches level 11, and past level ten the
        // result shows.
        Score.points = 11.0;
        shoot(game, 9, 2);
        assertEquals(11, Score.level);
        assertTrue(shown() instanceof GameOverCanvas);
    }

    @Test
    public void draggingAimsAndReleasingShoots() {
        // Only the drag's sizes count: 110 across and 56 up give atan(56 / 110), about 26.98
        // degrees, so index (int)(8.99 + 0.5) = 9, 27 degrees and frame 8; the length, about 123,
        // over the unit gives power 2.
        drag(200, 120, 90, 176);
        assertEquals(27.0, Arrow.angle, 0);
        assertEquals(2, Arrow.power);
        assertEquals(8, aimFrame());
        assertFalse(GameScreen.inputEnabled);
        waitFor("the shot to end", () -> GameScreen.inputEnabled);
        assertEquals(10, ScoreBoard.score);
    }

    @Test
    public void backKeyAndCornerImageReturnToTheMenuAndStripsOpenTheirLinks() {
        key(-7);
        assertTrue(shown() instanceof ImageHolder);
        // newGame's result is not kept; the assertSame below expects the same GameScreen object to
        // be shown again.
        newGame();
        tap(game.width - 2, 2);
        assertTrue(shown() instanceof ImageHolder);

        newGame();
        // Each strip tap sends its link to the platform, in order, while the game stays shown.
        tap(10, 2);
        tap(10, game.height - 2);
        assertEquals(Arrays.asList(ImageHolder.urlTop, ImageHolder.urlBottom), requests);
        assertSame(game, shown());
    }

    @Test
    public void theResultKeepsTheBestScoreAndTryAgainStartsAFreshGame() {
        shoot(game, 9, 2);
        shoot(game, 5, 2);
        assertTrue(shown() instanceof GameOverCanvas);
        assertEquals(10, ScoreBoard.score);
        assertEquals(10, ScoreBoard.highScore);
        assertEquals(2, Score.level);

        // menuY is the result screen's button row; a tap 5 px into it at the left is Try Again.
        tap(40, (Integer) field(shown(), "menuY") + 5);
        assertSame(game, shown());
        assertEquals(0, ScoreBoard.score);
        assertEquals(1, Score.level);
        assertEquals("the best score stays", 10, ScoreBoard.highScore);
    }

    @Test
    public void theResultsStripsOpenTheirLinksAndBackReturnsToTheMenu() {
        shoot(game, 5, 2);
        tap(10, 2);
        tap(10, game.height - 2);
        assertEquals(Arrays.asList(ImageHolder.urlTop, ImageHolder.urlBottom), requests);
        tap(game.width - 40, (Integer) field(shown(), "menuY") + 5);
        assertTrue(shown() instanceof ImageHolder);
    }

    @Test
    public void eachLevelShrinksTheTargetAndTheGroundByATenth() {
        Background background = (Background) field(game, "background");
        Score score = new Score(game);
        // Level 1 draws at 1.8 times this base and level n at 1.9 - 0.1n times it, so level 10 is
        // at 0.9, half of level 1.
        double levelOne = Target.targetHeight / 1.8;
        for (int points = 2; points <= 11; points++) {
            score.addPoints(points);
            assertEquals(points - 1, Score.level);
            assertEquals(levelOne * (2 - points * 0.1), Target.targetHeight, 1e-9);
            assertEquals((int) Background.groundScale, background.groundImage.getWidth());
            assertEquals((int) Background.skyScale, background.groundImage.getHeight());
        }
        assertSame(game, shown());
        // Going past level ten brings the result screen, which the test waits for.
        score.addPoints(12);
        waitFor("the result", () -> shown() instanceof GameOverCanvas);
    }

    @Test
    public void scalingGivesExactlyTheAskedSizeAndKeepsTransparency() {
        Image image = ImageScaler.scale(Image.createRGBImage(new int[] {0x00000000, 0xff102030, 0xff102030, 0xff102030}, 2, 2, true), 7, 5);
        assertEquals(7, image.getWidth());
        assertEquals(5, image.getHeight());
        int[] pixels = new int[35];
        image.getRGB(pixels, 0, 7, 0, 0, 7, 5);
        // Nearest-pixel scaling maps output (0, 0) to the transparent source pixel, and output (6,
        // 4), index 34, to source row 4 * 2 / 5 = 1, column 6 * 2 / 7 = 1, an opaque one.
        assertEquals(0, pixels[0] >>> 24);
        assertEquals(0xff102030, pixels[34]);
    }
}
