package Templet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The main menu: Start Game, Help, About and Exit between the top and bottom strips. The help and
 * about screens are drawn inside it while current points at them. Selection indices: 0 is the top
 * strip, 1..4 the items and 5 the bottom strip.
 */
public final class ImageHolder extends Canvas {

    /** The strips drawn at the top and bottom of every screen, and their links. */
    public static Image topBorder, bottomBorder;
    public static String urlTop, urlBottom;
    /** The strip images and links that refreshImages brings into the strips. */
    public static Image tileImage, sideImage;
    public static String clickUrl, sideUrl;
    /** How far the strips sit past the screen edge. */
    public static int borderOffset, edgeOffset;
    public static Sprite iconSprite;
    /** The archer's image, loaded by Shooter. */
    public static Image archerImage;

    ApplicationMidlet midlet;
    /** The screen shown and given the keys: this menu, the help screen or the about screen. */
    Object current, parent;
    private HelpScreen help;
    private AboutScreen about;
    private String[] labels = {"Start Game", "Help", "About", "Exit"};
    private int selected = 1;
    private Image buttonImage;
    private Image selectedButtonImage;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public ImageHolder(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        int shortSide = Math.min(getWidth(), getHeight());
        int longSide = Math.max(getWidth(), getHeight());
        topBorder = ImageScaler.scaledImage;
        bottomBorder = ImageScaler.scaledImage;
        try {
            // The same button size as on the result screen: 7/12 of the long side by 1/8 of the
            // short side.
            buttonImage = ImageScaler.scale(Image.createImage("/res/menu/1.png"), (int) (0.5833333333333334 * longSide), (int) (0.125 * shortSide));
            selectedButtonImage = ImageScaler.scale(Image.createImage("/res/menu/1s.png"), buttonImage.getWidth(), buttonImage.getHeight());
            iconSprite = new Sprite(ImageScaler.scale(Image.createImage("/res/menu/icon.png"), shortSide / 6, shortSide / 6));
        } catch (Exception e) {
            System.out.println("LOAD IMAGE ERROR IN IMAGEHOLDER CLASS");
        }
        help = new HelpScreen(this);
        about = new AboutScreen(this);
        current = this;
        parent = this;
        new Timer().schedule(new MenuTickTask(this), 100, 100);
    }

    final void tick() {
        repaint();
    }

    final void refreshImages() {
        topBorder = tileImage;
        bottomBorder = sideImage;
        urlTop = clickUrl;
        urlBottom = sideUrl;
    }

    final int itemY(int item) {
        return topBorder.getHeight() - borderOffset + iconSprite.getHeight() + 6 + item * (buttonImage.getHeight() + 4);
    }

    protected final void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        // The selected strip gets a yellow bar 2 px larger than itself, drawn before it.
        g.setColor(246, 234, 46);
        if (current == this && selected == 0) {
            g.fillRect(0, -borderOffset, width, topBorder.getHeight() + 2);
        }
        if (current == this && selected == labels.length + 1) {
            g.fillRect(0, height - bottomBorder.getHeight() + borderOffset - 2, width, bottomBorder.getHeight());
        }
        g.drawImage(topBorder, 0, -borderOffset, Graphics.LEFT | Graphics.TOP);
        g.drawImage(bottomBorder, 0, height - bottomBorder.getHeight() + borderOffset, Graphics.LEFT | Graphics.TOP);
        if (current == help) {
            help.drawHelp(g);
        } else if (current == about) {
            about.drawAbout(g);
        } else {
            iconSprite.setPosition(width / 2 - iconSprite.getWidth() / 2, topBorder.getHeight() - borderOffset + 2);
            iconSprite.paint(g);
            g.setFont(font);
            g.setColor(255, 255, 255);
            for (int i = 0; i < labels.length; i++) {
                g.drawImage(selected == i + 1 ? selectedButtonImage : buttonImage, width / 2, itemY(i), Graphics.HCENTER | Graphics.TOP);
                g.drawString(labels[i], width / 2, itemY(i) + (buttonImage.getHeight() - font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if (current == help) {
            help.handleKey(keyCode);
        } else if (current == about) {
            about.handleKey(keyCode);
        } else if (keyCode == -1) {
            selected--;
            if (selected < 0) {
                selected = labels.length + 1;
            }
        } else if (keyCode == -2) {
            selected++;
            if (selected > labels.length + 1) {
                selected = 0;
            }
        } else if (keyCode == -5) {
            activateSelected();
        }
        repaint();
    }

    private void activateSelected() {
        if (selected == 0) {
            midlet.iOpenUrl(urlTop);
        } else if (selected == labels.length + 1) {
            midlet.iOpenUrl(urlBottom);
        } else if (selected == 1) {
            midlet.StartGameScreen();
        } else if (selected == 2) {
            current = help;
        } else if (selected == 3) {
            current = about;
        } else {
            midlet.midpStop();
        }
    }

    /**
     * A tap on a strip or an item selects it and acts on it.
     */
    protected final void pointerReleased(int x, int y) {
        if (current == help) {
            help.handlePointer(x, y);
        } else if (current == about) {
            about.handlePointer(x, y);
        } else {
            int item = (y - itemY(0)) / (buttonImage.getHeight() + 4);
            if (y < topBorder.getHeight() - borderOffset) {
                selected = 0;
                activateSelected();
            } else if (y >= getHeight() - bottomBorder.getHeight() + borderOffset) {
                selected = labels.length + 1;
                activateSelected();
            } else if (y >= itemY(0) && item < labels.length && y < itemY(item) + buttonImage.getHeight()
                    && Math.abs(x - getWidth() / 2) <= buttonImage.getWidth() / 2) {
                selected = item + 1;
                activateSelected();
            }
        }
        repaint();
    }
}
