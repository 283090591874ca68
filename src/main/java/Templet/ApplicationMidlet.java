/*
 * Builds every screen once, at construction, and switches between them with Display.setCurrent. It
 * keeps itself in a static field so that other classes can reach the midlet.
 */
package Templet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ApplicationMidlet extends MIDlet 
{
	private LoadingCanvas loadingCanvas;
	private ImageScaler scaler;
	private ImageHolder menuScreen;
	private GameScreen gameScreen;
	private GameOverCanvas resultScreen;
	public static ApplicationMidlet applicationMidlet;
	
	public ApplicationMidlet()
	{
		// Set before the screens are built, so applicationMidlet is non-null during their
		// constructors and in startApp.
		applicationMidlet = this;
		
		loadingCanvas = new LoadingCanvas();
		
		scaler=new ImageScaler(this);
	
		menuScreen = new ImageHolder(this);
		
		// GameScreen's constructor reads static images of ImageHolder and ImageScaler, so it is
		// built after the scaler and the menu screen. The result screen is then given the finished
		// game screen.
		gameScreen = new GameScreen(this);
		
		resultScreen = new GameOverCanvas(this,gameScreen);
	}
	
    protected void destroyApp(boolean unconditional){}
    
	public void StartMenuScreen()
	{
		Display.getDisplay(this).setCurrent(menuScreen);
	}
	
	public void StartGameScreen()
	{
		
		
		// Each start of play resets the level, the score and the target images before the canvas
		// is shown.
		gameScreen.resetGame();
		Display.getDisplay(this).setCurrent(gameScreen);
	}
	
	public void StartResultScreen()
	{
		
		Display.getDisplay(this).setCurrent(resultScreen);
	}
	
	public void iOpenUrl(String iUrl)
	{
			System.out.println("oepn URL"+ iUrl);
			try {
				
				platformRequest(iUrl);

			} catch (Exception e) {
	
			}

	}
	
	 public void midpStop()
	 {
	      destroyApp(true);
	      notifyDestroyed();
	  }
	
    protected void pauseApp(){}
    
    protected final void showScaler()
	{
		Display.getDisplay(this).setCurrent(scaler);
	}
	
    
	public void constructorMainApp()
	{
		
	 
	}
	
    public void startApp()
    {  
    	// Loading starts before the canvas is made current, on the first start only: a resume
    	// after a pause keeps the screen that was shown.
    	if (Display.getDisplay(this).getCurrent() == null)
    	{
    	loadingCanvas.startLoading(applicationMidlet,true);
        Display.getDisplay(this).setCurrent(loadingCanvas);
    	}
        
    }

}
