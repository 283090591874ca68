/*
 * While GameScreen.ready is set, repaints the GameScreen and then rebuilds both side sprites from
 * the tile image, as SpriteRebuildTask does for the game-over screen.
 */
package Templet;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class SpriteReloadTask extends TimerTask 
{

    private GameScreen target;

    public SpriteReloadTask(GameScreen target) {
        this.target = target;
    }
    public final void run() 
    {    
        if(GameScreen.ready)
        {
             target.repaintNow();
             // Reached through the instance, but these are the same static sprites that
             // SpriteRebuildTask replaces.
             target.leftSprite = new Sprite(ImageHolder.tileImage, ImageHolder.tileImage.getWidth(), ImageHolder.tileImage.getHeight());
             target.rightSprite = new Sprite(ImageHolder.tileImage, ImageHolder.tileImage.getWidth(), ImageHolder.tileImage.getHeight());
        }        
    }
}
