package unnamed;

import Templet.GameScreen;

/**
 * This class manages the score and 
 * scaling factors of the game. 
 * It has methods to set the level from the points, 
 * reset the level, and save/restore scaling parameters. 
 * Additionally, it trggers an update to a result screen 
 * when the maximum level is exceeded.
 */
public final class Score {

    private GameScreen canvas;

    public static double points = 2.0;
    private static int multiplier = 2;
    public static int level = 1;

    private static double savedSkyScale;
    private static double savedGroundScale;
    private static double savedTargetHeight;
    private static double savedTargetWidth;

    /**
     * Constructs a Score object with the given GameScreen.
     *
     * @param canvas The GameScreen associated with this Score.
     */
    public Score(GameScreen canvas) {
        this.canvas = canvas;
    }

    /**
     * Updates the level from the points, adjusts the scaling factors
     * and reloads the game assets. 
     *
     * @param points The current points total.
     */
    public final void addPoints(double points) {
        GameScreen.ready = false;
        // points starts at 2.0, so level starts at 1 and each hit adds one.
        level = (int) points - 1;

        if (level <= 10) {
            if (points >= 0.1) {
                // Size factor 2 − points/10, e.g. 3.0 gives 1.7 and 11.0 gives 0.9, so sizes
                // shrink each level. Only the parameter changes here.
                points = multiplier - points * 0.1;
            }

            // Relies on saveValues having run; otherwise the saved values are 0 and every size
            // becomes 0.
            Background.skyScale = savedSkyScale * points;
            Background.groundScale = savedGroundScale * points;
            Target.targetHeight = savedTargetHeight * points;
            Target.targetWidth = savedTargetWidth * points;

            canvas.loadAssets();
        } else {
            // Past level 10 the result screen replaces reloading.
            canvas.midlet.StartResultScreen();
        }
    }

    /**
     * Saves the current scaling factors for future reset.
     */
    public static void saveValues() {
        savedSkyScale = Background.skyScale;
        savedGroundScale = Background.groundScale;
        savedTargetHeight = Target.targetHeight;
        savedTargetWidth = Target.targetWidth;
    }

    /**
     * Resets the current level to 1.
     */
    public static void resetLevel() {
        level = 1;
    }
}
