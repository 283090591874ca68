package unnamed;

import java.util.TimerTask;

import Templet.GameScreen;

/**
 * PortraitTimerTask is responsible for managing the display
 * and behavior of the target portrait, including tracking points
 * and updating the score.
 *
 */
final class PortraitTimerTask extends TimerTask {

    private Target target;

    public PortraitTimerTask(Target target) {
        this.target = target;
    }

    /**
     * Manages the portrait display and scoring logic.
     * Updates the portrait frame, points, and score,
     * and handles transitions to the result screen.
     */
    public final void run() {
        if (Target.portraitShown) {
            // Four frames (0..3), one per 350 ms tick, are shown before the result applies.
            if (Target.portraitFrame < 3) {
                Target.portraitFrame++;
            } else {
				// Determine if the management of score or the result screen is
				// required.
                if (Target.hitBand == 0) {
                    // Reached only for band 0; any other band goes to the result screen.
                    ScoreBoard.addScore(10);
                    // Raised before addPoints, so the first hit passes 3.0, i.e. level 2.
                    Score.points += 1.0;
                    target.score.addPoints(Score.points);
                } else {
                    target.canvas.midlet.StartResultScreen();
                }

				// Reset frame and portrait display state
                Target.portraitFrame = 0;
                Target.portraitShown = false;
                Arrow.ready = true;

				// Enable user input after processing the portrait
                GameScreen.inputEnabled = true;
            }
        }
    }
}
