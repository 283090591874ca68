/*
 * Shows a loading screen while an AdService fetches an image and a link, then either displays that
 * image with commands or moves on. startLoading must be called first: it stores the midlet, starts
 * the fetch with this canvas as listener and starts a 500 ms tick timer. onDataLoaded and
 * finishLoading both stop that timer. Without an image, both go to the menu when skipping is
 * allowed and stop the midlet otherwise.
 */
package Templet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdService;

public final class LoadingCanvas extends Canvas implements AdListener, CommandListener {

    /**
     * Static, so one service is shared by all instances, and each startLoading replaces it.
     */
    private static AdService adService;
    private Timer timer;
    private String[] loadingMessages;
    /**
     * Picks which loading message paint shows; startLoading resets it.
     */
    int tickCounter = 0;
    private int canvasWidth = getWidth();
    private int canvasHeight = getHeight();
    private Image splashImage = null;
    private String clickUrl;
    private Font font;
    /**
     * true leads to the menu and a Skip command; false leads to stopping the midlet and an Exit
     * command.
     */
    boolean skipAllowed = true;
    ApplicationMidlet midlet;
    private Command clickCommand;
    private Command skipCommand;
    private Command exitCommand;

    /**
     * Stores the new size for paint without requesting a repaint.
     */
    public final void sizeChanged(int width, int height)
  {  
      this.canvasHeight = height;
      this.canvasWidth = width;      
  }

    public LoadingCanvas() { 
    this.loadingMessages = new String[]{"Loading Data.", "Loading Data..", "Loading Data..."};
    font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    public final void startLoading(ApplicationMidlet midlet, boolean skipAllowed) 
    {
        tickCounter= 0;
        this.midlet = midlet;
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        this.skipAllowed = skipAllowed;
        adService = new AdService(this.midlet, "YOUR_APP_ID" + "_" + "other", canvasWidth, canvasHeight, this, "other", "true");
        adService.startAdFetch();
        // The null check keeps a second startLoading from adding another timer while one is still
        // running.
        if (this.timer == null)
        {
            this.timer = new Timer();
            this.timer.schedule(new LoadingTickTask(this), 500, 500);
        }
    }

    protected final void paint(Graphics g) 
    {
        // Both strings are fixed, so this test is always false and the screen is black with white
        // text.
        if ("other".equals("ovi")) 
        {
            g.setColor(255,255,255);
        } else {
            g.setColor(0);
        }
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        g.setFont(this.font);
        if ("other".equals("ovi")) {
            g.setColor(0);
        } else {
            g.setColor(0xffffff);
        }
        int normalY = (canvasHeight / 2);                
        if (splashImage != null)
        {
            g.drawImage(splashImage, canvasWidth/2, canvasHeight / 2, Graphics.HCENTER|Graphics.VCENTER);
        } else {
            // Without an image, the message cycles with tickCounter; for example 4 % 3 = 1 shows
            // "Loading Data..".
            g.drawString(loadingMessages[tickCounter % loadingMessages.length], canvasWidth / 2, normalY, Graphics.HCENTER | Graphics.TOP);
        }
    }

    final void cancelTimer() 
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    public final void onDataLoaded(Vector adData) 
    {
        // Element 0 is cast to Image and element 1 to String; a null image takes the fallback
        // branch below.
        splashImage = (Image) adData.elementAt(0);
        clickUrl = (String) adData.elementAt(1);
        if (splashImage!=null) 
        {            
        repaint();           
        this.serviceRepaints();
        clickCommand = new Command("Click", Command.OK, 1);
        skipCommand = new Command("Skip", Command.CANCEL, 2);
        exitCommand = new Command("Exit", Command.EXIT, 3);
            
            try
            {
                this.removeCommand(clickCommand);
                this.removeCommand(skipCommand);
                this.removeCommand(exitCommand);
            } catch (Exception e)
            {
            }
            // Click is always offered; the second command depends on skipAllowed.
            if (skipAllowed)  
            {
               this.addCommand(clickCommand);
               this.addCommand(skipCommand);
            }
            else
            {
                this.addCommand(clickCommand);
                this.addCommand(exitCommand);
            }
            this.setCommandListener(this);                   
        } else
        {
            if (skipAllowed)  
            {midlet.StartMenuScreen();} else {midlet.midpStop();}               
        }
        cancelTimer();
    }

    public final void finishLoading() 
    {        
        
        if (skipAllowed)        
        {midlet.StartMenuScreen();} else {midlet.midpStop();} 
            cancelTimer();
    }
    
    public final void commandAction(Command c, Displayable d)
    {
        // Click opens the link and leaves this screen showing, while Skip and Exit leave it; only
        // ConnectionNotFoundException from platformRequest is caught.
        if (c == clickCommand)
        {
            try 
            {
                midlet.platformRequest(this.clickUrl);
            } catch (ConnectionNotFoundException ex) 
            {                
                ex.printStackTrace();
            }
        }
        if (c == skipCommand)
        {
           this.midlet.StartMenuScreen();
        }
        if (c == exitCommand)
        {
            this.midlet.midpStop();            
        }
    }
}
