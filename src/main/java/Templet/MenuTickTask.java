/*
 * Timer task for the menu: each run ticks the ImageHolder and fills a missing tile or side image
 * with ImageScaler's scaled image and a link. Every 25th run it also refreshes the images.
 */
package Templet;

import java.util.TimerTask;

final class MenuTickTask extends TimerTask {

    private ImageHolder menu;
    private int tickCount = 1;

    public MenuTickTask(ImageHolder menu) {
        this.menu = menu;
    }
    

    public final void run() 
    {
        menu.tick();
        if(ImageHolder.tileImage==null)
        {
            ImageHolder.tileImage= ImageScaler.scaledImage;
           ImageHolder.clickUrl = "http://www.studio.example/";
        }
        if(ImageHolder.sideImage==null)
        {
            ImageHolder.sideImage= ImageScaler.scaledImage;
           ImageHolder.sideUrl = "http://www.studio.example/";
        }
        // tickCount starts at 1 and returns to 1 after a refresh, so refreshes fall on runs 25,
        // 50, 75 and so on.
        if (tickCount % 25 == 0) 
        {
            menu.refreshImages();            
            tickCount = 0;
        }
        tickCount++;
    }
}
