/*
 * Shows the game-over screen and turns key presses and taps into actions. It draws the background,
 * two side-by-side buttons, the score, level and best score, two side tiles and a corner back
 * button. selectedButton is the shared state: keys move it between firstButton and lastButton, and
 * activateSelected acts on it. Values 0 and buttonCount+1 are the side tiles, 1 and 2 the buttons.
 * On portrait screens everything is drawn rotated, and shortSide/longSide let one set of layout
 * numbers serve both orientations. A timer started by the constructor repaints the canvas each
 * second and rebuilds GameScreen's side sprites.
 */
package Templet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background;
import unnamed.Score;
import unnamed.ScoreBoard;

public final class GameOverCanvas extends Canvas {

    private GameScreen game;
    private Background backgroundRenderer;
    private TextRenderer textRenderer;
    private Timer timer;
    /**
     * Gap between the two buttons: each sits padding/2 from the centre line, so with 10 they are
     * 10 pixels apart.
     */
    private int padding = 10;
    private int height = getHeight();
    private int width = getWidth();
    /**
     * shortSide and longSide hold the smaller and larger screen dimension, so the layout can be
     * computed as if the screen were landscape.
     */
    private int shortSide=getHeight();
    private int longSide = getWidth();
    /**
     * Index 0 enables the tile selected as 0 (drawn with rightSprite), index 1 the tile selected
     * as buttonCount+1 (drawn with leftSprite); the constructor also derives the selection range
     * from these flags.
     */
    private boolean[] sideEnabled = new boolean[]{true, true};
    private int buttonCount = 2;
    private String[][] buttonLabels = new String[][]{{"Try Again", "Back"}};
    /**
     * 0 and buttonCount+1 are the side tiles, 1 is Try Again and 2 is Back; the screen starts on
     * Try Again.
     */
    private int selectedButton = 1;
    private int firstButton;
    private int lastButton;
    /**
     * Every slot receives the same scaled image in loadButtonImages, and sizes are read only from
     * slot 0.
     */
    private Image[] normalImages = new Image[buttonCount];
    private Image[] selectedImages = new Image[buttonCount];
    /**
     * Only two button sprites exist: the normal and highlighted ones swap between the left and
     * right positions to show which button is selected.
     */
    private Sprite normalSprite;
    private Sprite selectedSprite;
    /**
     * Top of the button row in landscape terms (half the short side plus the icon sprite height);
     * it is also the base for the rotated x positions.
     */
    private int menuY;
    private ApplicationMidlet midlet;
    
    /**
     * Button images are sized as fractions of the screen, so a size change must rescale them; a
     * square screen leaves shortSide and longSide as they were.
     */
    public final void sizeChanged(int newWidth, int newHeight) {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        
        if (height < width) {
            shortSide = height;
            longSide = width;
        } else if (height > width) {
            shortSide = width;
            longSide = height;
        }
        // On short sides of 240 or less, the side tiles are drawn 15 pixels into the screen edge.
        if (shortSide <= 240) {
            ImageHolder.edgeOffset = 15;
        } else {
            ImageHolder.edgeOffset = 0;
        }
        loadButtonImages();
        menuY = shortSide / 2 + (ImageHolder.iconSprite.getHeight());
        this.repaintNow();
    }    

    /**
     * The order matters here: game must be stored before the Background is built from it, and that
     * Background must exist before loadButtonImages runs.
     */
    public GameOverCanvas(ApplicationMidlet midlet,GameScreen game) {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        if (height < width) {
            shortSide = height;
            longSide = width;
        } else if (height > width) {
            shortSide = width;
            longSide = height;
        }
        this.midlet = midlet;        
        this.game= game;
        backgroundRenderer = new Background(this.game);
        textRenderer = new TextRenderer();
        // With a short side of 240 or less, the tiles are pushed 15 pixels past the edge, and the
        // tap areas in pointerReleased shrink by the same amount.
        if (shortSide <= 240) {
            ImageHolder.edgeOffset = 15;
        } else {
            ImageHolder.edgeOffset = 0;
        }
        // The rebuild task first runs after 1000 ms and then every 1000 ms, repainting this canvas
        // and replacing the side sprites each time.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SpriteRebuildTask(this), 1000, 1000);
        }
	// This needs backgroundRenderer, because the method calls its loadImages; without it the
	// exception would be caught and the button sprites would stay null.
	loadButtonImages();
        // With both sides enabled the selection ranges over 0..3; with neither, it ranges over
        // 1..2, so keys only move between the two buttons.
        if(this.sideEnabled[0])this.firstButton=0;else this.firstButton=1;       
        if(this.sideEnabled[1])this.lastButton= buttonCount+1;else this.lastButton=buttonCount;
        menuY = shortSide / 2 + (ImageHolder.iconSprite.getHeight());
    }

    /**
     * Loads the normal and highlighted images once each and scales both to 7/12 of the long side
     * by 1/8 of the short side (186x30 on 320x240). Any exception is printed and swallowed,
     * leaving the sprites as they were, which is null the first time.
     */
    private void loadButtonImages() {
        try {            
            Image normalImage = Image.createImage("/res/menu/1.png");
            normalImage = ImageScaler.scale(normalImage, (int) (0.5833333333333334 * this.longSide), (int) (0.125 * shortSide));
            Image selectedImage = Image.createImage("/res/menu/1s.png");            
            selectedImage = ImageScaler.scale(selectedImage, (int) (0.5833333333333334 * this.longSide), (int) (0.125 * shortSide));
            for (int i = 0; i < buttonCount; i++) {
                System.out.println("Result IMages "+i);
                normalImages[i] = normalImage;
                selectedImages[i] = selectedImage;
            }         
            // The background images are reloaded in the same step, so both the constructor and
            // sizeChanged refresh them along with the buttons.
            backgroundRenderer.loadImages();
            // The frame size equals the whole image, so each sprite has only frame 0.
            normalSprite = new Sprite(normalImages[0], normalImages[0].getWidth(), normalImages[0].getHeight());
            selectedSprite = new Sprite(selectedImages[0], selectedImages[0].getWidth(), selectedImages[0].getHeight());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Layers are drawn in a fixed order, each covering the earlier ones: black fill, background,
     * buttons, text, tile highlight and tiles, then the corner back sprite.
     */
    public final void paint(Graphics g) 
    {        
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
         // Copies this canvas's size into the shared GameScreen before the background, which was
         // built on that GameScreen, is painted.
         game.height = this.height;
         game.width = this.width; 
        backgroundRenderer.paint(g);
        normalSprite.setFrame(0);
        selectedSprite.setFrame(0);           
        // on portrait screens the layout is drawn rotated by 90 degrees
        if (height > width) 
        {
            // With Try Again selected, the highlighted sprite takes the upper slot and the normal
            // one the lower; for Back they swap. Both use x = menuY - icon height - 1.5 button
            // heights.
            if (selectedButton == 1) 
            {
                normalSprite.setTransform(Sprite.TRANS_ROT90);
                normalSprite.setPosition(this.menuY - ImageHolder.iconSprite.getHeight() - (int) (1.5 * this.normalImages[0].getHeight()), this.longSide / 2 + padding / 2);
                selectedSprite.setTransform(Sprite.TRANS_ROT90);
                selectedSprite.setPosition(this.menuY - ImageHolder.iconSprite.getHeight() - (int) (1.5 * this.normalImages[0].getHeight()), this.longSide / 2 - (this.selectedImages[0].getWidth() + padding / 2));
            }

            if (selectedButton == 2)
            {
                normalSprite.setTransform(Sprite.TRANS_ROT90);
                normalSprite.setPosition(this.menuY - ImageHolder.iconSprite.getHeight() - (int) (1.5 * this.normalImages[0].getHeight()), this.longSide / 2 - (this.selectedImages[0].getWidth() + padding / 2));
                selectedSprite.setTransform(Sprite.TRANS_ROT90);
                selectedSprite.setPosition(this.menuY - ImageHolder.iconSprite.getHeight() - (int) (1.5 * this.normalImages[0].getHeight()), this.longSide / 2 + padding / 2);
                
            }
        } else {
            // With 1 selected, the highlighted sprite goes left at longSide/2 - (width +
            // padding/2) and the normal one right at longSide/2 + padding/2; on 320x240 that is x
            // = -31 and x = 165. For 2 they swap.
            if (selectedButton == 1) {
                normalSprite.setTransform(Sprite.TRANS_NONE);
                normalSprite.setPosition(this.longSide / 2 + padding / 2, this.menuY);
                selectedSprite.setTransform(Sprite.TRANS_NONE);
                selectedSprite.setPosition(this.longSide / 2 - (this.selectedImages[0].getWidth() + padding / 2), this.menuY);
            }
            
            if (selectedButton == 2) {
                normalSprite.setTransform(Sprite.TRANS_NONE);
                normalSprite.setPosition(this.longSide / 2 - (this.selectedImages[0].getWidth() + padding / 2), this.menuY);
                selectedSprite.setTransform(Sprite.TRANS_NONE);                    
                selectedSprite.setPosition(this.longSide / 2 + padding / 2, this.menuY);
            }                
        }
        // When a side tile is selected, neither branch above runs, so both sprites keep their
        // positions from the previous paint.
        normalSprite.paint(g);
        selectedSprite.paint(g);           
        if (height > width) 
        {
            
            // The rotated lines add the offsets instead of subtracting them, because TextRenderer
            // uses the y argument as the screen x when rotating.
            textRenderer.drawText(g, "Current Score: "+ScoreBoard.score, longSide / 2, shortSide / 2 + 2 * padding, 5, 6, Sprite.TRANS_ROT90);
            textRenderer.drawText(g, "Level: "+Score.level, longSide / 2, shortSide / 2 + padding, 5, 6, Sprite.TRANS_ROT90);
            textRenderer.drawText(g, "Best Score: "+ScoreBoard.highScore, longSide / 2, shortSide / 2 , 5, 6, Sprite.TRANS_ROT90);
            // Each label sits near the middle of its button (Back at 160 + 196/2 = 258 on 320x240,
            // the right button's centre); here 2 * height / 2 is simply one button height.
            textRenderer.drawText(g,"Try Again", longSide / 2 - (this.selectedImages[0].getWidth()-padding) / 2, menuY - ImageHolder.iconSprite.getHeight() - (2 * this.normalImages[0].getHeight() / 2), 5, 6, Sprite.TRANS_ROT90);
            textRenderer.drawText(g,"Back", longSide / 2 + (this.selectedImages[0].getWidth() + padding) / 2, menuY - ImageHolder.iconSprite.getHeight() - (2 * this.normalImages[0].getHeight() / 2), 5, 6, Sprite.TRANS_ROT90);
        } else {
            textRenderer.drawText(g, "Current Score: "+ScoreBoard.score, longSide / 2, shortSide / 2 - 2 * padding, 5, 6, Sprite.TRANS_NONE);
            textRenderer.drawText(g, "Level: "+Score.level, longSide / 2, shortSide / 2 - padding, 5, 6, Sprite.TRANS_NONE);
            textRenderer.drawText(g, "Best Score: "+ScoreBoard.highScore, longSide / 2, shortSide / 2 , 5, 6, Sprite.TRANS_NONE);
            // The labels sit half a button height below menuY, the vertical middle of the button
            // row.
            textRenderer.drawText(g,"Try Again", longSide / 2 - (this.selectedImages[0].getWidth()-padding) / 2, menuY + this.normalImages[0].getHeight() / 2, 5, 6, Sprite.TRANS_NONE);
            textRenderer.drawText(g,"Back", longSide / 2 + (this.selectedImages[0].getWidth() + padding) / 2, menuY + this.normalImages[0].getHeight() / 2, 5, 6, Sprite.TRANS_NONE);
        }        
        // An exception anywhere in the tile drawing is caught, so the corner sprite below is still
        // drawn.
        try 
        {
            // The yellow highlight is drawn before the tiles so they paint over it; for selection
            // 0 in landscape it is 2 pixels taller than the tile, leaving a strip below it.
            g.setColor(0xf6ea2e);
            if (height > width) 
            {
                if (selectedButton == 0 && sideEnabled[0]) {
                    g.fillRect(shortSide - (ImageHolder.sideImage.getHeight()) + ImageHolder.edgeOffset - 2, 0, ImageHolder.tileImage.getHeight(), ImageHolder.tileImage.getWidth());
                }
                if (selectedButton == buttonCount + 1 && sideEnabled[1]) {
                    g.fillRect(-ImageHolder.edgeOffset, 0, ImageHolder.sideImage.getHeight() + 2, ImageHolder.sideImage.getWidth());
                }
            } else {
                if (selectedButton == 0 && sideEnabled[0]) {
                    g.fillRect(0, -ImageHolder.edgeOffset, ImageHolder.tileImage.getWidth(), ImageHolder.tileImage.getHeight() + 2);
                }
                if (selectedButton == buttonCount + 1 && sideEnabled[1]) {
                    g.fillRect(0, shortSide - (ImageHolder.sideImage.getHeight()) + ImageHolder.edgeOffset - 2, ImageHolder.sideImage.getWidth(), ImageHolder.sideImage.getHeight());
                }
            }
            // leftSprite is the tile for buttonCount+1 (bottom in landscape, left edge in
            // portrait); rightSprite is the tile for 0 (top, right edge).
            if (sideEnabled[1])
            {
                game.leftSprite.setFrame(0);
                if (height > width) {                    
                    game.leftSprite.setTransform(Sprite.TRANS_ROT90);
                    game.leftSprite.setPosition(-ImageHolder.edgeOffset,  0);
                } else {
                    game.leftSprite.setTransform(Sprite.TRANS_NONE);
                    game.leftSprite.setPosition(0, shortSide - ImageHolder.sideImage.getHeight() + ImageHolder.edgeOffset);
                }
                game.leftSprite.paint(g);

            }
            if (sideEnabled[0])
            {
                game.rightSprite.setFrame(0);
                if (height > width)
                {                    
                    game.rightSprite.setTransform(Sprite.TRANS_ROT90);
                    game.rightSprite.setPosition(shortSide - (ImageHolder.sideImage.getHeight()) + ImageHolder.edgeOffset, 0);
                } else {
                    game.rightSprite.setTransform(Sprite.TRANS_NONE);
                    game.rightSprite.setPosition(0, -ImageHolder.edgeOffset);
                }
                game.rightSprite.paint(g);
            }
        } catch (Exception e) {
        }
        // The back sprite is drawn only when cornerMode is 0; its top-right landscape and
        // bottom-right portrait positions match the areas pointerReleased sends to the menu.
        if(ImageScaler.cornerMode==0)
        {
            GameScreen.backSprite.setFrame(0);
            if (height > width) 
            {
                 GameScreen.backSprite.setTransform(Sprite.TRANS_ROT90)  ;
                 GameScreen.backSprite.setPosition(width - (game.cornerImage.getHeight()), height - (game.cornerImage.getWidth()));
            } else
            {                
                GameScreen.backSprite.setTransform(Sprite.TRANS_NONE);
                GameScreen.backSprite.setPosition(width - game.cornerImage.getWidth(), 0);
            }
            GameScreen.backSprite.paint(g);
        }        
    }

    /**
     * serviceRepaints makes this return only after paint has run, for the timer task as well as
     * the input handlers.
     */
    public final void repaintNow() 
    {
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * -1 and -3 step back and -2 and -4 step forward, wrapping between firstButton and lastButton
     * (with both sides enabled, 0 steps back to 3 and 3 forward to 0). -5 activates the selection
     * and -7 goes to the menu. Every key, even an unlisted one, ends with a repaint.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -1:
                //up key
                selectedButton--;
                if (selectedButton < firstButton) {
                    selectedButton = lastButton;
                }
                break;
            case -2:
                //down key
                selectedButton++;
                if (selectedButton > lastButton) {
                    selectedButton = firstButton;
                }
                break;
            case -3:
                selectedButton--;
                if (selectedButton < firstButton) {
                    selectedButton = lastButton;
                }
                break;
            case -4:
                selectedButton++;
                if (selectedButton > lastButton) {
                    selectedButton = firstButton;
                }
                break;
            case -5:
                activateSelected();
                break;
            case -7:
                game.goToMenu();
                break;
        }
        this.repaintNow();
    }

    /**
     * The side tiles open their ImageHolder link through the platform, with failures ignored; 1
     * restarts the game through GameScreen's midlet and 2 returns to the menu. Any other value
     * does nothing.
     */
    private void activateSelected() {
        if (selectedButton == 0) {
            try {
                midlet.platformRequest(ImageHolder.clickUrl);
            } catch (Exception e) {
            }
        } else if (selectedButton == buttonCount + 1) {
            try {
                midlet.platformRequest(ImageHolder.sideUrl);
            } catch (Exception e) {
            }
        } else if (selectedButton == 1) {
            game.midlet.StartGameScreen();
        } else if (selectedButton == 2) {
            game.goToMenu();
        }
    }

    protected final void pointerPressed(int x, int y) {
    }

    /**
     * Unlike keys, a tap selects and activates in one step. Areas are tested in order, so a tap on
     * the corner button goes to the menu even if it also lies in a tile strip.
     */
    protected final void pointerReleased(int x, int y) {
        if (width > height) {            
            if (x > (width - game.cornerImage.getWidth()) && y <=(game.cornerImage.getHeight())) 
            {
                game.goToMenu();
            } else if (y < (ImageHolder.tileImage.getHeight() - ImageHolder.edgeOffset)) {
                selectedButton = 0;
                activateSelected();
            } else if (y >= (height - ImageHolder.tileImage.getHeight() + ImageHolder.edgeOffset)) {
                selectedButton = buttonCount + 1;
                activateSelected();
            } else if (y >= menuY && y <= menuY + normalImages[0].getHeight() && x <= longSide / 2 - padding / 2) {
                selectedButton = 1;
                activateSelected();
            } else if (y >= menuY && y <= menuY + normalImages[0].getHeight() && x > longSide / 2 + padding / 2) {
                selectedButton = 2;
                activateSelected();
            }
            repaintNow();
        } else {
            // rotated layout: the x and y roles are swapped
            if (x > (width - game.cornerImage.getHeight()) && y >= (height - game.cornerImage.getWidth())) 
            {
                game.goToMenu();
            } else if (x < (ImageHolder.tileImage.getHeight() - ImageHolder.edgeOffset)) {
                selectedButton = buttonCount + 1;
                activateSelected();
            } else if (x >= (width - ImageHolder.tileImage.getHeight() + ImageHolder.edgeOffset)) {
                selectedButton = 0;
                activateSelected();
            } else if ((x <= menuY-ImageHolder.iconSprite.getHeight()) && (x >= menuY-ImageHolder.iconSprite.getHeight() - (int) (1.5 * this.normalImages[0].getHeight())) && y <= longSide / 2 - padding / 2) {
                selectedButton = 1;
                activateSelected();
            } else if ((x <= menuY-ImageHolder.iconSprite.getHeight()) && (x >= menuY-ImageHolder.iconSprite.getHeight() - (int) (1.5 * this.normalImages[0].getHeight())) && y > longSide / 2 + padding / 2) {
                selectedButton = 2;
                activateSelected();
            }
            repaintNow();
        }
    }

    protected final void pointerDragged(int x, int y) {
    }
}
