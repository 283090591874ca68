/*
 * Follows one launch from the loading screen to the menu. No commands show until the placeholder
 * ad arrives. Its Click opens the ad's link without leaving loading, Skip goes on to the menu, and
 * a pause and resume keeps the menu.
 */
package Templet;

import static Templet.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartupTest {

    @Test
    public void loadingScreenWaitsForTheAdThenClickOpensItAndSkipGoesToTheMenuWhichAResumeKeeps() throws Exception {
        start("landscape");
        LoadingCanvas loading = (LoadingCanvas) shown();
        waitFor("the loading message to move on", () -> loading.tickCounter >= 2);
        assertTrue(commands().isEmpty());

        // The ad service answers on its own thread after a wait, and only then do Click and Skip
        // appear.
        waitFor("the ad", () -> commands().size() == 2);
        assertEquals(Arrays.asList("Click", "Skip"), commands());
        command("Click");
        assertEquals(Arrays.asList("http://localhost/"), requests);
        assertTrue(shown() instanceof LoadingCanvas);

        command("Skip");
        waitFor("the menu", () -> shown() instanceof ImageHolder);

        // as the emulator does when its window is minimised and restored
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        // Lets the resume finish before checking that loading was not shown again.
        settle();
        assertTrue(shown() instanceof ImageHolder);
    }
}
