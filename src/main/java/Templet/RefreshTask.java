/*
 * Timer task that calls refresh on its ImageScaler each time the timer fires.
 */
package Templet;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

    private ImageScaler target;

    public RefreshTask(ImageScaler target) {
        this.target = target;
    }

    public final void run() {
        target.refresh();
    }
}
