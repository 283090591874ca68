/*
 * Runs once per Arrow timer tick and advances a flying arrow one trajectory step, chosen by screen
 * shape. After tickCount steps it ends the flight and resets the counters.
 */
package unnamed;

import java.util.TimerTask;

import Templet.GameScreen;

final class ArrowTimerTask extends TimerTask {

	private Arrow owner;

	public ArrowTimerTask(Arrow owner) {
		this.owner = owner;
	}

	public final void run() {
		if (Arrow.flying)
			if (Arrow.frameIndex < Trajectory.tickCount) {
				// Square screens take the portrait path, updatePortraitShot.
				if (owner.canvas.height < owner.canvas.width) {
					owner.trajectory.updateLandscapeShot(Arrow.frameIndex++);
				} else {
					owner.trajectory.updatePortraitShot(Arrow.frameIndex++);
				}
				Arrow.frame++;
			} else {
				Arrow.flying = false;
				Arrow.frame = 0;
				// A hit clears ready, and PortraitTimerTask then re-enables input instead.
				if (Arrow.ready) {
					GameScreen.inputEnabled = true;
				}
				Arrow.frameIndex = 0;
			}
	}
}
