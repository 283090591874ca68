package Templet;

import java.util.TimerTask;

final class LoadingTickTask extends TimerTask {

    private LoadingCanvas target;

    public LoadingTickTask(LoadingCanvas target) {
        this.target = target;
    }

    /**
     * Moves the loading message on to its next form and repaints.
     */
    public final void run() {
        target.tickCounter++;
        target.repaint();
    }
}
