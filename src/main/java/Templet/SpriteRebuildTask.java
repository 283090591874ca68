/*
 * Timer task, run each second by GameOverCanvas, that repaints that canvas and then replaces
 * GameScreen's static side sprites with single-frame sprites built from the tile image.
 */
package Templet;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class SpriteRebuildTask extends TimerTask 
{

    private GameOverCanvas target;

    public SpriteRebuildTask(GameOverCanvas target) {
        this.target = target;
    }
    
    public final void run() 
    { 
        // The repaint comes first, so a new tile image appears in the next run's paint.
        target.repaintNow();
        GameScreen.leftSprite = new Sprite(ImageHolder.tileImage, ImageHolder.tileImage.getWidth(), ImageHolder.tileImage.getHeight());
        GameScreen.rightSprite = new Sprite(ImageHolder.tileImage, ImageHolder.tileImage.getWidth(), ImageHolder.tileImage.getHeight());                   
    }
}
