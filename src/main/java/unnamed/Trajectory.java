package unnamed;

import Templet.GameScreen;
import Templet.ImageHolder;

/**
 * This class handles the computation of a projectile's trajectory.
 *
 */
public final class Trajectory {

    private GameScreen canvas;
    private Target target;

    /**
     * Shared static state: launch precomputes the hit, and each tick's updateLandscapeShot or
     * updatePortraitShot reads it.
     */
    private static boolean hitFound = false;
    private static boolean hit = false;
    private static int shotX;
    private static int shotY;
    private static int hitX;
    private static int hitY;
    private static float angle;
    private static float velocity;
    public static double tickCount;
    private static double maxRange;

    private static double flightTime;
    private static double tickTime;
    private static double timeFactor;
    static private double gravity = 10;

    /**
     * @param canvas The GameScreen instance
     * that provides information about the screen dimensions
     * and other relevant game parameters.
     */
    public Trajectory(GameScreen canvas) {
        this.canvas = canvas;
        // Its own Target; only this instance's timer is started on a hit, and the rest of the
        // target state is shared through static fields.
        target = new Target(this.canvas);
    }
    
    /**
     * Facilitates the launch of an arrow in the game.
     * It performs a series of initializations and setups 
	 * required to simulate the projectile motion of an arrow.
     */
    public final void launch() {
        // Cleared so this shot's trace can record a new hit.
        hitFound = false;

		// Determine starting position based on screen orientation
        if (canvas.height < canvas.width) {
            shotX = 0;
            shotY = canvas.shortSide - ImageHolder.archerImage.getHeight();
        } else {
            shotX = ImageHolder.archerImage.getHeight();
            shotY = 0;
        }

		// Initialize trajectory parameters based on game state
        angle = Arrow.angle;
        velocity = Arrow.power * 30 + 20;
        // Number of timer ticks in the flight; e.g. flightTicks 60 with frame 0 gives 60.
        tickCount = canvas.flightTicks - 2 * Arrow.frame;

		// Calculate the total flight time and the time per frame
        flightTime = 2F * velocity * Math.sin(Math.toRadians(angle)) / gravity;
        // The total flight time is 2v·sinθ/g, about 15.56 for v 110 at 45°; tickTime is time per
        // tick, e.g. 15.56 / 60 ≈ 0.259.
        tickTime = flightTime / tickCount;

		// Set the interval for updating the arrow's position
        Arrow.interval = (int) (tickTime * 100);

		// Calculate maximum range of the arrow
        maxRange = velocity * velocity * Math.sin(2 * Math.toRadians(angle)) / gravity;
        // maxRange is v²·sin2θ/g, e.g. 1210 for v 110 at 45°. At angle 0 both it and the flight
        // time are 0, so limit becomes 0 and no step is traced.
        timeFactor = flightTime / maxRange;

		// Trace the trajectory of the arrow based on screen orientation and look for a hit
        int limit;
        double vRxy = velocity * Math.cos(Math.toRadians(angle));
        if (canvas.height < canvas.width) {
            if (maxRange < canvas.longSide) {
                limit = (int) maxRange;
            } else {
                limit = canvas.longSide;
            }
            for (int step = 1; step <= limit; ++step) {
                // vRxy·timeFactor works out to exactly 1, so each step advances one unit
                // horizontally.
                int projectile_x = (int) (vRxy * timeFactor * step);
                // Height from y = x·tanθ − g·x²/(2v²cos²θ).
                int projectile_y = (int) (projectile_x * Math.tan(Math.toRadians(angle)) - gravity * projectile_x * projectile_x / (2F * velocity * velocity * Math.cos(Math.toRadians(angle)) * Math.cos(Math.toRadians(angle))));
                int x = projectile_x;
                // Screen y grows downward, so height is measured up from the bottom.
                int y = canvas.shortSide - projectile_y;
                int front_x = x + GameScreen.arrowWidth;
                int front_y = y;
                int back_x = x;
                int back_y = y;
                // Only the first step inside the box is recorded; within that step a back hit
                // overwrites a front hit.
                if (!hitFound) {
                    // Hit box: the last targetWidth of the long side and the bottom targetHeight.
                    if (front_x <= canvas.longSide && front_x >= canvas.longSide - GameScreen.targetWidth && front_y <= canvas.shortSide && front_y >= canvas.shortSide - GameScreen.targetHeight) {
                        hit = true;
                        hitFound = true;
                        hitX = front_x;
                        hitY = front_y;
                        System.out.println("Collision_X FRONT :" + hitX);
                        System.out.println("Collision_Y FRONT :" + hitY);
                    }
                    if (back_x <= canvas.longSide && back_x >= canvas.longSide - GameScreen.targetWidth && back_y <= canvas.shortSide && back_y >= canvas.shortSide - GameScreen.targetHeight) {
                        hit = true;
                        hitFound = true;
                        hitX = back_x;
                        hitY = back_y;
                        System.out.println("Collision_X BACK :" + hitX);
                        System.out.println("Collision_Y BACK :" + hitY);
                    }
                }
            }
        } else {
            checkCollisions();
        }
        Arrow.flying = true;
    }

    /**
     * Calculates and updates the position of the arrow
     * relative to the given frame index.
     * Additionally, check for collisions with targets
     * based on whether the a frame is in landscape.
     *
     *
     * @param frame The frame number used to calculate the arrow's position.
     *
     */
    public final void updateLandscapeShot(int frame) {

		// Calculate the arrow's position
        shotX = (int) (velocity * Math.cos(Math.toRadians(angle)) * tickTime * frame);
        shotY = (int) (shotX * Math.tan(Math.toRadians(angle)) - gravity * shotX * shotX / (2F * velocity * velocity * Math.cos(Math.toRadians(angle)) * Math.cos(Math.toRadians(angle))));

        // shotX is the horizontal position at time tickTime·frame and reaches maxRange at frame =
        // tickCount.
        Arrow.landscapeX = shotX;
        Arrow.landscapeY = canvas.shortSide - shotY;

        int x1 = Arrow.landscapeX;
        int y1 = Arrow.landscapeY;

        int check2 = canvas.longSide - GameScreen.targetWidth;

        // Acts only if launch found a hit; the box test waits for the arrow to arrive there.
        if (x1 >= canvas.longSide - GameScreen.targetWidth && x1 < canvas.longSide && y1 >= canvas.shortSide - GameScreen.targetHeight && y1 <= canvas.shortSide && hit) {
            int current = hitY;
            int highest = canvas.shortSide - GameScreen.targetHeight;

			// Debugging output for development
            System.out.println("CHECK_Y :" + highest);
            System.out.println("current :" + current);

            boolean firstLimitFound = true;
            // Splits the target into 5 bands from its top, band 0 topmost. A hit exactly on the
            // top edge, or in the remainder of targetHeight / 5 (62 leaves the last 2), leaves
            // hitBand unchanged.
            for (int x = 0; x <= 4; x++) {
                int limit = highest + (x + 1) * (GameScreen.targetHeight / 5);

				// Update the hit band based on the location of the hit detected
                if (current > highest && current < limit) {
                    if (firstLimitFound) {
                        Target.hitBand = x;
                        firstLimitFound = false;

						// Debugging output for development
                        System.out.println("CLUE :" + x);
                        System.out.println("HIGHJEST LIMIT :" + limit);
                    }
                }
            }

			// Reset Arrow object state and trigger portrait display
            hit = false;
            // Stops the ticks; ready stays false so ArrowTimerTask does not re-enable input while
            // the portrait runs.
            Arrow.flying = false;
            Arrow.frameIndex = 0;
            Target.portraitShown = true;
            Arrow.ready = false;

			// Debugging output for development
            System.out.println("COLLISION PORTRAIT");
			
            target.startTimer();
        }
        System.out.println(x1 + "  " + GameScreen.targetHeight + "   " + y1 + "   " + check2);
    }

    /**
     * Calculates and updates the position of the arrow
     * relative to the given frame index.
     * Additionally, check for collisions with targets
     * based on whether the a frame is in portrait.
     *
     *
     * @param frame The frame number used to calculate the arrow's position.
     */
    public final void updatePortraitShot(int frame) {

		// Calculate the arrow's position
        shotY = (int) (velocity * Math.cos(Math.toRadians(angle)) * tickTime * frame);
        shotX = (int) (shotY * Math.tan(Math.toRadians(angle)) - gravity * shotY * shotY / (2F * velocity * velocity * Math.cos(Math.toRadians(angle)) * Math.cos(Math.toRadians(angle))));

        // Axes are swapped in portrait: shotY is distance along the long side, shotX is height
        // from the left edge.
        Arrow.portraitY = shotY;
        Arrow.portraitX = shotX;

        int x2 = Arrow.portraitX;
        int y2 = Arrow.portraitY;

        int check2 = canvas.longSide - GameScreen.targetWidth;

        // Portrait hit box: the last targetWidth of the long side, within targetHeight of the left
        // edge.
        if (x2 <= GameScreen.targetHeight && x2 >= 0 && y2 >= canvas.longSide - GameScreen.targetWidth && y2 < canvas.longSide && hit) {
            int current = hitX;
            int highest = GameScreen.targetHeight;

			// Debugging output for development
            System.out.println("CHECK_Y :" + highest);
            System.out.println("current :" + current);

            boolean firstLimitFound = true;
            for (int x = 0; x <= 4; x++) {
                // Bands are measured from the left edge, so hitBand = 4 − x keeps 0 on the band
                // farthest from it, as in landscape.
                int limit = (x + 1) * (GameScreen.targetHeight / 5);

				// Update the hit band based on the location of the hit detected
                if (current <= limit) {
                    if (firstLimitFound) {
                        Target.hitBand = 4 - x;
                        firstLimitFound = false;

						// Debugging output for development
                        System.out.println("CLUE :" + x);
                        System.out.println("HIGHJEST LIMIT :" + limit);
                    }
                }
            }

			// Reset Arrow object state and trigger portrait display
            hit = false;
            Arrow.flying = false;
            Arrow.frameIndex = 0;
            Target.portraitShown = true;
            Arrow.ready = false;

			// Debugging output for development
            System.out.println("COLLISION PORTRAIT");
			
			target.startTimer();
        }
        System.out.println(x2 + "  " + GameScreen.targetHeight + "   " + y2 + "   " + check2);
    }

    /**
     * Portrait version of launch's trace: projectile height becomes x and distance becomes y,
     * tested against the portrait hit box.
     */
    private void checkCollisions() {
        int limit;
		// Generate trajectory points and check for collisions
        double vRxy = velocity * Math.cos(Math.toRadians(angle));
        if (maxRange < canvas.longSide) {
            limit = (int) maxRange;
        } else {
            limit = canvas.longSide;
        }

		// Loop through each possible step in the trajectory
        for (int step = 1; step <= limit; ++step) {
			
			// Calculate arrow position
            int projectile_x = (int) (vRxy * timeFactor * step);
            int projectile_y = (int) (projectile_x * Math.tan(Math.toRadians(angle)) - gravity * projectile_x * projectile_x / (2F * velocity * velocity * Math.cos(Math.toRadians(angle)) * Math.cos(Math.toRadians(angle))));


			// Define the positions of the front and back of the arrow
            int x = projectile_y;
            int y = projectile_x;

			// Save positions for front and back of the arrow for collision check
            int front_x = x + GameScreen.arrowWidth;
            int front_y = y;
            int back_x = x;
            int back_y = y;

			// Check if a hit has already been found
            if (!hitFound) {
				// Check if the front of the arrow hits a target
                if (front_y <= canvas.longSide && front_y >= canvas.longSide - GameScreen.targetWidth && front_x >= 0 && front_x <= GameScreen.targetHeight) {
                    hit = true;
                    hitFound = true;
                    hitY = front_y;
                    hitX = front_x;
					
					// Debugging output for development
                    System.out.println("Collision_X FRONT :" + hitX);
                    System.out.println("Collision_Y FRONT :" + hitY);
                }
				// Check if back the arrow hits a target
                if (back_y <= canvas.longSide && back_y >= canvas.longSide - GameScreen.targetWidth && back_x >= 0 && back_x <= GameScreen.targetHeight) {
                    hit = true;
                    hitFound = true;
                    hitY = back_y;
                    hitX = back_x;
                    
					// Debugging output for development
                    System.out.println("Collision_X BACK :" + hitX);
                    System.out.println("Collision_Y BACK :" + hitY);
                }
            }
        }
    }
}
