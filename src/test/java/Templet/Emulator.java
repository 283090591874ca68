package Templet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.ui.CommandUI;

import unnamed.Arrow;

/**
 * Starts the real MIDlet in MicroEmulator without a window, on one of the devices in
 * emulator/device, and works it as a user does: keys, taps, drags and soft-key commands. Each test
 * class runs in a JVM of its own.
 */
final class Emulator {

    /** The links the MIDlet asked the platform to open. */
    static final List<String> requests = new Vector<String>();
    /** What any thread of the program let escape. */
    static final List<Throwable> failures = new Vector<Throwable>();
    static ApplicationMidlet midlet;

    private static final EmulatorContext context = new EmulatorContext() {
        private final DisplayComponent displayComponent = new NoUiDisplayComponent();
        private final InputMethod inputMethod = new J2SEInputMethod();
        private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
        private final FontManager fontManager = new J2SEFontManager();

        public DisplayComponent getDisplayComponent() {
            return displayComponent;
        }

        public InputMethod getDeviceInputMethod() {
            return inputMethod;
        }

        public DeviceDisplay getDeviceDisplay() {
            return deviceDisplay;
        }

        public FontManager getDeviceFontManager() {
            return fontManager;
        }

        public InputStream getResourceAsStream(String name) {
            return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
        }

        public boolean platformRequest(String url) {
            requests.add(url);
            return false;
        }
    };

    private Emulator() {
    }

    /** Starts the MIDlet as the emulator does and waits for its loading screen. */
    static ApplicationMidlet start(String device) {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> failures.add(error));
        // The emulator prints what a paint throws, and goes on.
        System.setErr(new PrintStream(System.err, true) {
            public void println(Object line) {
                if (line instanceof Throwable) {
                    failures.add((Throwable) line);
                }
                super.println(line);
            }
        });
        Common common = new Common(context);
        common.initParams(new ArrayList<Object>(Arrays.asList("--device", "device/" + device + ".xml", "--rms", "memory",
                "--appclassloader", "system", "Templet.ApplicationMidlet")), null, J2SEDevice.class);
        common.initMIDlet(true);
        waitFor("the loading screen", () -> ApplicationMidlet.applicationMidlet != null && shown() instanceof LoadingCanvas);
        midlet = ApplicationMidlet.applicationMidlet;
        return midlet;
    }

    /** Skips the ad, as the user does, and waits for the main menu. */
    static ImageHolder toMenu() {
        waitFor("the ad", () -> commands().size() == 2);
        command("Skip");
        waitFor("the menu", () -> shown() instanceof ImageHolder);
        return (ImageHolder) shown();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable shown() {
        return Display.getDisplay(ApplicationMidlet.applicationMidlet).getCurrent();
    }

    static void key(int... keyCodes) {
        for (int keyCode : keyCodes) {
            display().keyPressed(keyCode);
        }
        settle();
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    static void drag(int fromX, int fromY, int toX, int toY) {
        display().pointerPressed(fromX, fromY);
        display().pointerDragged((fromX + toX) / 2, (fromY + toY) / 2);
        settle();
        display().pointerDragged(toX, toY);
        display().pointerReleased(toX, toY);
        settle();
    }

    /** Resizes the screen as a drag of the emulator window's edge does. */
    static void resize(int width, int height) {
        DeviceDisplayImpl screen = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
        screen.setDisplayRectangle(new Rectangle(0, 0, width, height));
        screen.setDisplayPaintable(new Rectangle(0, 0, width, height));
        display().sizeChanged();
        settle();
    }

    /** The labels of the soft-key commands on the shown screen. */
    static List<String> commands() {
        List<String> labels = new ArrayList<String>();
        for (Object command : display().getCurrentUI().getCommandsUI()) {
            labels.add(((CommandUI) command).getCommand().getLabel());
        }
        return labels;
    }

    /** Presses the soft key that carries the command with this label. */
    static void command(String label) {
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            final Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                final Displayable screen = shown();
                Display.getDisplay(midlet).callSerially(() -> display().commandAction(command, screen));
                settle();
                return;
            }
        }
        fail("no command " + label + " on " + shown());
    }

    /**
     * Waits until the display has handled every event queued so far, and those they queued in
     * turn, such as a change of screen or a repaint.
     */
    static void settle() {
        flush();
        flush();
        assertTrue("the program failed: " + failures, failures.isEmpty());
    }

    private static void flush() {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        try {
            assertTrue("the display stopped handling events", done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("the program failed: " + failures, failures.isEmpty());
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Gives the two strips links of their own, as a banner network would, and waits for the menu to take them. */
    static void stripLinks() {
        ImageHolder.clickUrl = "http://localhost/top";
        ImageHolder.sideUrl = "http://localhost/bottom";
        waitFor("the strips' links", () -> ImageHolder.clickUrl.equals(ImageHolder.urlTop) && ImageHolder.sideUrl.equals(ImageHolder.urlBottom));
    }

    /** Starts a game with the menu's Start Game. */
    static GameScreen newGame() {
        ImageHolder menu = (ImageHolder) field(midlet, "menuScreen");
        midlet.StartMenuScreen();
        waitFor("the menu", () -> shown() == menu);
        tap(menu.getWidth() / 2, menu.itemY(0) + 1);
        return (GameScreen) shown();
    }

    /** Aims at index 1..30 with up and down and sets the power with left and right. */
    static void aim(GameScreen game, int index, int power) {
        for (int selected = (Integer) field(game, "selected"); selected > index; selected--) {
            key(-1);
        }
        for (int selected = (Integer) field(game, "selected"); selected < index; selected++) {
            key(-2);
        }
        while (Arrow.power < power) {
            key(-3);
        }
        while (Arrow.power > power) {
            key(-4);
        }
    }

    /** Aims, shoots with Enter and waits until input comes back. */
    static void shoot(GameScreen game, int index, int power) {
        aim(game, index, power);
        key(-5);
        assertFalse("input is held during the flight", GameScreen.inputEnabled);
        waitFor("the shot to end", () -> GameScreen.inputEnabled);
        settle();
    }

    /** Reads a private field of one of the program's objects. */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
