/*
 * Runs the same shots in portrait, where the archer fires down the screen: the apple hit, a lower
 * hit, a drag aim and the turned back corner.
 */
package Templet;

import static Templet.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Arrow;
import unnamed.Score;
import unnamed.ScoreBoard;
import unnamed.Target;

/** The game in portrait, 240 x 320, where it is drawn turned 90 degrees and flies down the screen. */
public class GamePortraitTest {

    private GameScreen game;

    @BeforeClass
    public static void startAtTheMenu() {
        start("portrait");
        toMenu();
    }

    @Before
    public void freshGame() {
        game = newGame();
    }

    @Test
    public void aHitOnTheAppleScoresAndRaisesTheLevel() {
        shoot(game, 9, 2);
        assertEquals(0, Target.hitBand);
        assertEquals(10, ScoreBoard.score);
        assertEquals(2, Score.level);
    }

    @Test
    public void aHitLowerOnTheTargetShowsTheResult() {
        // The same 15-degree shot that lands in band 3 in landscape lands in band 4 here.
        shoot(game, 5, 2);
        assertEquals(4, Target.hitBand);
        assertTrue(shown() instanceof GameOverCanvas);
    }

    @Test
    public void draggingDownTheScreenAimsAndReleasingShoots() {
        // Portrait swaps the axes: the 110 px down the screen counts as along and the 56 px across
        // as up, the same sizes as the landscape drag.
        drag(100, 150, 156, 40);
        assertEquals(27.0, Arrow.angle, 0);
        assertEquals(2, Arrow.power);
        waitFor("the shot to end", () -> GameScreen.inputEnabled);
        assertEquals(10, ScoreBoard.score);
    }

    @Test
    public void theTurnedCornerImageReturnsToTheMenu() {
        // In portrait the back corner sits at the bottom right.
        tap(game.width - 2, game.height - 2);
        assertTrue(shown() instanceof ImageHolder);
    }
}
