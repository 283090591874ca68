/*
 * Checks that the menu's Exit item ends the MIDlet.
 */
package Templet;

import static Templet.Emulator.*;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        start("landscape");
        ImageHolder menu = toMenu();
        // ImageHolder acts on the release alone; itemY(3) + 1 lies just inside the fourth button,
        // Exit.
        display().pointerReleased(menu.getWidth() / 2, menu.itemY(3) + 1);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
