/*
 * Drives the main menu through the emulator. One landscape start reaches the menu for all tests.
 * Before each test the menu is shown again, made current, and the list of opened links is emptied,
 * so each test sees only the links its own taps and keys open. Tests move the selection with keys,
 * open Help and About by tapping items, and check the current screen, the help text's scrolling
 * and wrapping, and the order of opened links.
 */
package Templet;

import static Templet.Emulator.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    private static final String PRIVACY = "http://www.studio.example/privacy-policy.html";
    /**
     * Shared by every test, so backAtTheMenu resets its current screen, since a test may leave
     * Help or About open.
     */
    private static ImageHolder menu;

    @BeforeClass
    public static void startAtTheMenu() {
        start("landscape");
        menu = toMenu();
        stripLinks();
    }

    @Before
    public void backAtTheMenu() {
        midlet.StartMenuScreen();
        waitFor("the menu", () -> shown() == menu);
        menu.current = menu;
        requests.clear();
    }

    private void tapItem(int item) {
        // Taps one pixel into the item's row at mid-width. Item n sets the selected index to n +
        // 1, as index 0 is the top strip.
        tap(menu.getWidth() / 2, menu.itemY(item) + 1);
    }

    @Test
    public void upAndDownMoveOverTheStripsAndItemsAndWrap() {
        tapItem(1);
        key(-7);
        // Tapping item 1 selected index 2 and opened Help, and the soft key only went back,
        // keeping that selection.
        assertEquals(2, field(menu, "selected"));
        key(-1, -1);
        assertEquals("the top strip", 0, field(menu, "selected"));
        key(-1);
        assertEquals("wraps to the bottom strip", 5, field(menu, "selected"));
        key(-2);
        assertEquals("wraps to the top strip", 0, field(menu, "selected"));
        // Down from 0 runs through 1, 2 and 3. Index 3 is item 2, which Enter opens as About.
        key(-2, -2, -2, -5);
        assertSame("Enter acts on the selected item, About", menu.current, field(menu, "about"));
    }

    @Test
    public void startGameOpensTheGameScreen() {
        tapItem(0);
        assertTrue(shown() instanceof GameScreen);
    }

    @Test
    public void helpGoesBackWithTheSoftKeyOrTheCornerImage() {
        Object help = field(menu, "help");
        tapItem(1);
        assertSame(help, menu.current);
        key(-7);
        assertSame(menu, menu.current);

        tapItem(1);
        assertSame(help, menu.current);
        // Two pixels in from the bottom-right corner, where the corner image lies.
        tap(menu.getWidth() - 2, menu.getHeight() - 2);
        assertSame(menu, menu.current);
    }

    @Test
    public void helpScrollsOnAShortScreen() {
        tapItem(1);
        Object help = menu.current;
        settle();
        assertEquals("the text stands still on a screen 240 high", 0, field(help, "scrollOffset"));
        resize(320, 200);
        try {
            // Height 200 is too short for the text, so the offset must first leave 0 and then
            // change again with no key pressed.
            waitFor("the first scroll step", () -> (Integer) field(help, "scrollOffset") != 0);
            int offset = (Integer) field(help, "scrollOffset");
            waitFor("the text to move on by itself", () -> (Integer) field(help, "scrollOffset") != offset);
        } finally {
            // Restores the usual size so later tests, which share the menu, do not start on a
            // scrolling screen.
            resize(320, 240);
        }
    }

    @Test
    public void helpTextBreaksAtTheMarkersAndWrapsToTheWidth() {
        String text = (String) field(field(menu, "help"), "data");
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // At width 1000 nothing wraps, so the four lines come only from the break markers.
        assertEquals(Arrays.asList("How to use application:", "1. Select Start Game to begin.",
                "2. Cut the apple using Bow and Arrow.", "3. Try All Levels for best score."),
                Arrays.asList(HelpScreen.wrapText(text, font, 1000)));

        int width = font.stringWidth("1. Select Start");
        String[] lines = HelpScreen.wrapText(text, font, width);
        assertTrue(lines.length > 4);
        StringBuffer words = new StringBuffer();
        for (String line : lines) {
            // A line may pass the width only when it is a single word that cannot be split.
            assertTrue(line, line.indexOf(' ') < 0 || font.stringWidth(line) <= width);
            words.append(line);
        }
        assertEquals("every word but the break markers is kept", text.replaceAll("[ !]", ""), words.toString().replace(" ", ""));
    }

    @Test
    public void aboutOpensThePrivacyPolicyOrTheSelectedStripsLinkAndGoesBack() {
        tapItem(2);
        assertSame(field(menu, "about"), menu.current);
        key(-5);
        key(-2, -5);
        key(-2, -5);
        key(-2, -5);
        // On About, Enter first opens the privacy policy. Each down step then moves to the bottom
        // strip, then the top strip, then back to the policy.
        assertEquals(Arrays.asList(PRIVACY, ImageHolder.urlBottom, ImageHolder.urlTop, PRIVACY), requests);
        key(-7);
        assertSame(menu, menu.current);
    }

    @Test
    public void tappedStripsOpenTheirLinksOnTheMenuHelpAndAbout() {
        tap(10, 2);
        tap(10, menu.getHeight() - 2);
        tapItem(1);
        tap(10, 2);
        tap(10, menu.getHeight() - 2);
        // Set directly to leave Help without a key, so the next tap lands on the menu item.
        menu.current = menu;
        tapItem(2);
        tap(10, 2);
        tap(10, menu.getHeight() - 2);
        // Just above a band as tall as the top border at the bottom of About, which opens the
        // privacy policy.
        tap(menu.getWidth() / 2, menu.getHeight() - ImageHolder.topBorder.getHeight() - 2);
        assertEquals(Arrays.asList(ImageHolder.urlTop, ImageHolder.urlBottom, ImageHolder.urlTop, ImageHolder.urlBottom,
                ImageHolder.urlTop, ImageHolder.urlBottom, PRIVACY), requests);
    }
}
