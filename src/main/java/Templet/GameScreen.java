/*
 * Runs the game canvas. paint layers the background, ground, arrow, shooter, target and
 * scoreboard, then draws the two link bars at the screen edges, their yellow highlight and a
 * back-to-menu corner. A single index, selected, drives both keys and taps: 0 and aimCount+1 are
 * link bars opened with platformRequest, and 1..aimCount are aim positions handed to the shooter.
 * Layout values such as shortSide, unit and ImageHolder.borderOffset are computed in the
 * constructor and again in sizeChanged. A Timer started once runs SpriteReloadTask, and loadAssets
 * prepares the target and then sets ready.
 */
package Templet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Arrow;
import unnamed.Background;
import unnamed.Score;
import unnamed.ScoreBoard;
import unnamed.Shooter;
import unnamed.Target;

public final class GameScreen extends Canvas 
{
	private Timer timer;
	private Shooter shooter;
	private Target target;
	private Arrow arrow;
	private Background background;
	private Score score;
	private ScoreBoard scoreBoard;
    public  int height ,shortSide,width,longSide;
    /**
     * Index 0 enables selection 0 (urlTop), index 1 enables selection aimCount+1 (urlBottom).
     * With both true, selected runs 0..31.
     */
    private boolean sideEnabled[] = { true, true };
    private int aimCount = 30;
    /**
     * Starts at aimCount, the last aim position. Its range is minSelect..maxSelect, set at the end
     * of the constructor.
     */
    private   int  selected = 30;
    private int minSelect,maxSelect;
    
    public ApplicationMidlet midlet;
    
    public static boolean inputEnabled  = true;
	public static boolean ready = true;
	public Image cornerImage;
	
	public static int unit, spare1, spare2, spare3, spare4, spare5, spare6;
    public static Sprite leftSprite,rightSprite, backSprite;
	/**
	 * One frame of the arrow sheet and of the target sheet, written by Arrow.loadImages and
	 * Target.loadImages.
	 */
	public static int arrowWidth, arrowHeight, targetWidth, targetHeight;
	
	public int  targetColumns = 4,  targetRows = 5 , cellSize = 30,  spacing = 4,  flightTicks = 60,  bufferSize = 12, tickRate = 10,  arrowColumns = 10,  arrowRows = 6 ;
	   
    public final void sizeChanged(int iWidth, int iHeight)
	{
		setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		
		 // A square screen matches neither branch, so shortSide and longSide keep their earlier
		 // values; in the constructor those start as height and width.
		 if (height < width) {
				shortSide = height;
				longSide = width;
			
			} else if (height > width) {
				shortSide = width;
				longSide = height;
				
			}
		 
		// On screens whose short side is at most 240, the border images are pulled 15 pixels off
		// the edge, and every border position below uses that offset.
		if(shortSide<=240)
	    	 ImageHolder.borderOffset=15;
	     else
			 ImageHolder.borderOffset=0;
		 
		// unit is about a fifth of the short side: a short side of 240 gives 50.
		unit = (int) (0.20833333333333337D * shortSide);
		// Positions are recomputed before the shooter and arrow frames are reset, then a blocking
		// repaint follows.
		target.setupPositions();
		
		shooter.reset();
		Arrow.resetFrame();
		repaintNow();
	}
    
	 private Timer addTimer() {
		// Only the first call creates and schedules the timer. The task first runs after 1000 ms
		// and then every 10 ms.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new SpriteReloadTask(this), 1000, 10);
		}
		return timer;
	}

	public GameScreen(ApplicationMidlet iMidlet)
    {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		
    	height = getHeight();
    	shortSide=getHeight();
    	width = getWidth();
    	longSide=getWidth();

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
		 
		this.midlet = iMidlet;
		if(shortSide<=240)
		     ImageHolder.borderOffset=15;
		  else
			 ImageHolder.borderOffset=0;
		 unit = (int) (0.20833333333333337D * shortSide);
		score = new Score(this);
		background = new Background(this);
		shooter = new Shooter(this);
		target = new Target(this);
		arrow = new Arrow(this);
		scoreBoard = new ScoreBoard(this);
		// The lines below dereference ImageHolder.topBorder and ImageScaler.backImage, so both
		// must be non-null before this screen is built.
		addTimer();
		leftSprite = new Sprite(ImageHolder.topBorder, ImageHolder.topBorder.getWidth(), ImageHolder.topBorder.getHeight());
		rightSprite = new Sprite(ImageHolder.topBorder, ImageHolder.topBorder.getWidth(), ImageHolder.topBorder.getHeight());
		
		// cornerImage is scaled to the back image's own size. It is used both by the back sprite
		// and by the corner hit tests in pointerReleased.
		cornerImage = ImageScaler.scale(ImageScaler.backImage,ImageScaler.backImage.getWidth(),ImageScaler.backImage.getHeight());
		backSprite = new Sprite(cornerImage, cornerImage.getWidth(), cornerImage.getHeight());
		background.loadImages();
		 shooter.loadImages();
		 arrow.loadImages();
		 Score.saveValues();
		 
		// With both sides enabled, minSelect is 0 and maxSelect is 31.
		if(sideEnabled[0])
		{
			minSelect=0;
		}else
		{
			minSelect=1;
		}
		
		if(sideEnabled[1])
		{
			maxSelect=aimCount+1;
		}else
		{
			maxSelect=aimCount;
		}
		
    }
    
	public final void loadAssets()
	{
		background.loadBackAssets();
		target.loadImages();
		target.setupPositions();
		shooter.reset();
		Arrow.resetFrame();
		ready = true;
	}
    
 
    public final void paint(Graphics g) 
    {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, width, height);
		
		background.paint(g);
		background.paintGround(g);
		arrow.paint(g);
		shooter.paint(g);
		target.paint(g);
		scoreBoard.paint(g);
		
		 
		try{
			
			 // Each highlight reaches two pixels further toward the centre than its bar and is
			 // drawn before the sprites, which leaves a thin yellow edge on the inner side. In
			 // portrait the rectangle's width and height swap because the bars are rotated.
			 if (height > width) 
			 {
					
				g.setColor(246, 234, 46);
				if(selected==0&&(sideEnabled[0]))
				{
					g.fillRect(shortSide - ImageHolder.bottomBorder.getHeight()+ImageHolder.borderOffset - 2, 0, ImageHolder.topBorder.getHeight(), ImageHolder.topBorder.getWidth());//<--- top accents
				}
				if(selected==aimCount+1&&(sideEnabled[1]))
				{
					g.fillRect(0-ImageHolder.borderOffset, 0, ImageHolder.bottomBorder.getHeight() + 2, ImageHolder.bottomBorder.getWidth());//<--- bottom accents
				}
					
			}else {
				
				g.setColor(246, 234, 46);
				if(selected==0&&(sideEnabled[0]))
				{
					g.fillRect(0, 0-ImageHolder.borderOffset, ImageHolder.topBorder.getWidth(), ImageHolder.topBorder.getHeight() + 2); // <--- top accent
				}
				if(selected==aimCount+1&&(sideEnabled[1]))
				{
					g.fillRect(0, shortSide - ImageHolder.bottomBorder.getHeight()+ImageHolder.borderOffset - 2, ImageHolder.bottomBorder.getWidth(), ImageHolder.bottomBorder.getHeight()); // <--- bottom accent
				}
					
			}
			
			
		   // leftSprite belongs to the aimCount+1 link, at the bottom edge in landscape and the
		   // left edge in portrait. rightSprite, below, is the 0 link at the top or right edge.
		   if(sideEnabled[1]){
				
			    leftSprite.setFrame(0);
				if (height > width) {
					
					leftSprite.setTransform(Sprite.TRANS_ROT90);
					leftSprite.setPosition(0 - ImageHolder.borderOffset, 0);
				}

				else {
					
					leftSprite.setTransform(Sprite.TRANS_NONE);
					leftSprite.setPosition(0, shortSide - ImageHolder.bottomBorder.getHeight()+ImageHolder.borderOffset);
				}
				
				leftSprite.paint(g);
			}
		  if(sideEnabled[0]){
			
			  
				rightSprite.setFrame(0);

				if (height > width) {
					
					rightSprite.setTransform(Sprite.TRANS_ROT90);
					rightSprite.setPosition(shortSide - ImageHolder.bottomBorder.getHeight()+ImageHolder.borderOffset, 0);
				}

				else {
					rightSprite.setTransform(Sprite.TRANS_NONE);
					rightSprite.setPosition(0, 0-ImageHolder.borderOffset);
				}
				
				rightSprite.paint(g);
			}
		}
		 catch(Exception ex)
		 {
			
		 }
		   // The back corner shows only while ImageScaler.state is 0. In portrait the rotated
		   // image sits bottom-right using swapped dimensions, and in landscape it sits top-right;
		   // both match the hit tests in pointerReleased.
		   if(ImageScaler.state==0)
			{
		   
		    	backSprite.setFrame(0);

				if (height > width) {
					
					backSprite.setTransform(Sprite.TRANS_ROT90);
					backSprite.setPosition(width -cornerImage.getHeight(), height -cornerImage.getWidth());
				}

				else {
					
					backSprite.setTransform(Sprite.TRANS_NONE);
					backSprite.setPosition(width -cornerImage.getWidth(),0);
				}
				
				backSprite.paint(g);
			}	
		 
    }
    

  public final void repaintNow() {
	repaint();
	serviceRepaints();
}

    protected final void keyPressed(int keyCode) {
		if (inputEnabled) {
			switch (keyCode) {
	
			case -5:
				activateItem();
				break;
	 
			case -7:
				
				midlet.StartMenuScreen();
				break;
	 
			case -3:
				// Keys -3 and -4 pass selected-1, the zero-based aim position, to the shooter.
				shooter.stepForward(selected - 1);
				break;
	 
			case -4:
				shooter.stepBack(selected - 1);
				break;
	 
			case -2:
			
				selected++;
				// The aim frame follows only on 1..aimCount. Stepping past maxSelect wraps to
				// minSelect without a shooter call.
				if(selected>0 && selected<=aimCount )
				{
				shooter.setFrameFromOffset(selected-1);
				}
				if(selected > maxSelect)
				{
					selected=minSelect;
				}
				break;
	 
			case -1:// up
				
				// From 1 the selection moves to the top link 0 with no shooter call. From 0 it
				// drops to -1 and wraps to maxSelect, e.g. 31.
				selected--;
				if(selected>0 && selected<=aimCount )
				{
					shooter.setFrameFromIndex(selected-1);
				}
				
				if(selected < minSelect)
				{
					selected=maxSelect;
				}
				
				break;
			}
		}
		// Repaints after every key, even while inputEnabled is false.
		repaintNow();
	}
    
    private void activateItem()
   	{
   		// Opening a link puts the selection back on aim position 1. Any failure from
   		// platformRequest is ignored.
   		if(selected==0)
   		{
   			selected=1;
   			try{
   			midlet.platformRequest(ImageHolder.urlTop);
   			}catch (Exception e) {
			}
   		}else if(selected==aimCount+1)
   		{
   			selected=1;
   			try{
   			midlet.platformRequest(ImageHolder.urlBottom);
   			}catch (Exception e) {
   			}
   		}else
   		{
   		// On an aim position the shooter is given selected itself and then fires.
   		shooter.setAngleIndex(selected);
   		shooter.fire();
   		}
   	}
    
    public final void resetGame() {
		Score.resetLevel();
		ScoreBoard.resetScore();
		target.releaseImages();
		background.groundImage = null;
		background.groundSprite = null;
		// Points restart at 2.0 and are pushed to the score.
		Score.points = 2.0;
		score.addPoints(Score.points);
	}
  	
  	public final void goToMenu() {
		midlet.StartMenuScreen();
	}
  	
  	protected final void pointerPressed(int x, int y) {
		if (inputEnabled) {
			shooter.onTouchPressed(x, y);
		}
	}

	protected final void pointerReleased(int x, int y) {
		if (inputEnabled) {
			
			// Landscape: the top strip selects 0 and the bottom strip selects aimCount+1.
			// Portrait: the left strip selects aimCount+1 and the right strip selects 0,
			// matching the rotated bars. The shooter still receives the release in every case.
			if(this.width > this.height)
			{
				
				// In landscape the top strip is y below the border height minus borderOffset,
				// which is its visible part. With a 40-pixel border and offset 15 that is y < 25,
				// and the bottom strip starts at height - 25. The corner is tested first, so a tap
				// there goes to the menu and not to the top link.
				if(x > width - cornerImage.getWidth() && y<=cornerImage.getHeight() )
				{
				midlet.StartMenuScreen();
				}else if(y < ImageHolder.topBorder.getHeight()-ImageHolder.borderOffset)
				{
					selected=0;
					activateItem();
				}else if(y >= height-ImageHolder.topBorder.getHeight()+ImageHolder.borderOffset)
				{
					selected=aimCount+1;
					activateItem();
				}
			shooter.onTouchReleased(x, y);
			repaintNow();
			}
			else{		
				// Portrait tests the rotated corner at the bottom-right using its swapped size,
				// and tests x in place of y for the side strips.
				if(x > width - cornerImage.getHeight() && y>=height-cornerImage.getWidth() )
				{
				midlet.StartMenuScreen();
				}else if(x < ImageHolder.topBorder.getHeight()-ImageHolder.borderOffset)
				{
					selected=aimCount+1;
					activateItem();
				}else if(x >= width-ImageHolder.topBorder.getHeight()+ImageHolder.borderOffset)
				{
					selected=0;
					activateItem();
				}
		
			shooter.onTouchReleased(x, y);
			repaintNow();
			}
		}
	}

	protected final void pointerDragged(int x, int y) {
		if (inputEnabled) {
			shooter.onTouchDragged(x, y);
		}
	}
}
