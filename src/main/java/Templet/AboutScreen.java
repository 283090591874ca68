/*
 * Draws an about page with a privacy-policy link on an ImageHolder canvas, and moves a selection
 * among three targets: 0 for the top border link, 1 for the privacy page and optionCount+1 for the
 * bottom border link. drawAbout reads the canvas size on every frame and marks the current target
 * with a yellow two-pixel bar. handleKey and handlePointer change selected, open the matching
 * address through the canvas's midlet, or go back by setting canvas.current to canvas.parent.
 * handlePointer sets selected first and then calls handleKey with the select key, so taps and keys
 * take one path.
 */
package Templet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen 
{

	private ImageHolder canvas;
	int width,height;
	/**
	 * Index 0 allows the top link and index 1 the bottom link. The constructor turns them into
	 * minIndex and maxIndex, so changing them after construction has no effect.
	 */
	private boolean[] enabled={true,true};
	int selected = 1;
	private int optionCount = 1, minIndex, maxIndex;
	Font font =Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);;
	
	public AboutScreen(ImageHolder canvas)
	{
		this.canvas=canvas;
		height=canvas.getHeight();
		width=canvas.getWidth();		
		
		// With both flags true and optionCount 1 the range is 0..2, so selected, which starts at
		// 1, begins on the privacy entry.
		if (enabled[0]) {
			minIndex = 0;
		} else {
			minIndex = 1;
		}
		if (enabled[1]) {
			maxIndex = (optionCount + 1);
		} else {
			maxIndex = optionCount;
		}

	}
	
	final void drawAbout(Graphics g) 
	{
		height=canvas.getHeight();
		width=canvas.getWidth();
		g.setColor(255,255,255);
		g.setFont(font);
        // Rows step down by font height plus one below the top border. With a 30-pixel border, a
        // 12-pixel font and borderOffset 15, the first row is at y 32 and the second at 46.
        g.drawString("Granny", width/2, ImageHolder.topBorder.getHeight()+5+ font.getHeight()-ImageHolder.borderOffset,Graphics.HCENTER|Graphics.TOP);
        g.drawString("Killer",width/2, ImageHolder.topBorder.getHeight()+5+ 2*(font.getHeight()+1)-ImageHolder.borderOffset,Graphics.HCENTER|Graphics.TOP);
        g.drawString("Version: 1.0.0",width/2, ImageHolder.topBorder.getHeight()+5+ 3*(font.getHeight()+1)-ImageHolder.borderOffset,Graphics.HCENTER|Graphics.TOP);
        g.drawString("Developed By:",width/2, ImageHolder.topBorder.getHeight()+5+ 4*(font.getHeight()+1)-ImageHolder.borderOffset,Graphics.HCENTER|Graphics.TOP);
        g.drawString("Example Studio",width/2, ImageHolder.topBorder.getHeight()+5+ 5*(font.getHeight()+1)-ImageHolder.borderOffset,Graphics.HCENTER|Graphics.TOP);		
        g.setColor(255,255,255);
		g.drawString("Read Privacy policy", width/2, height-ImageHolder.topBorder.getHeight()-(font.getHeight()+5), Graphics.HCENTER|Graphics.TOP);
		g.drawImage(ImageScaler.backImage,width-ImageScaler.backImage.getWidth(),height-ImageScaler.backImage.getHeight(),Graphics.LEFT|Graphics.TOP);
		
		try{
		
			// Selection 0 underlines the top border and optionCount+1 the bottom border. Any other
			// value, which in range can only be 1, underlines the privacy text.
			if(ImageHolder.topBorder!=null&&selected==0)
			{
			g.setColor(246, 234, 46);
			g.fillRect(0,ImageHolder.topBorder.getHeight()-ImageHolder.borderOffset, width,2);
			}else if(ImageHolder.bottomBorder!=null&&selected==optionCount+1)
			{
			g.setColor(246, 234, 46);
			g.fillRect(0,  height-ImageHolder.topBorder.getHeight()-2+ImageHolder.borderOffset,width,2);
			}else{
				g.setColor(246, 234, 46);
				g.fillRect(width/2-font.stringWidth("Read Privacy policy")/2, height-ImageHolder.topBorder.getHeight()-5,font.stringWidth("Read Privacy policy"),2);
			}
		}catch(Exception ex)
		{
			
		}
		
	}
	
	protected final void handleKey(int keyCode) 
	{
		switch (keyCode) 
        {
            case -1:
            {
            	// Up wraps from minIndex to maxIndex: 0 goes to -1, which becomes 2.
            	selected--;
		    		if(selected < minIndex)
		    		{
		    			selected=maxIndex;
		    		}
            	
            } break;
             
            case -2:
            {
            	// Down wraps past maxIndex back to minIndex, so 2 becomes 0.
            	selected++;
		    		if(selected > maxIndex)
		    		{
		    			selected=minIndex;
		    		}
            } 
		    break;
		    
		    
		    
		    case -5:
		    {
		   
		    	// Selection 0 opens urlTop and optionCount+1 opens urlBottom.
		    	if(selected==0)
		    		
				{
					try {
						
						canvas.midlet.platformRequest(ImageHolder.urlTop);

					} catch (Exception e) {
						System.out.println("Add");
					}
				}else if(selected==1)
				{
					try {
						
						canvas.midlet.platformRequest("http://www.studio.example/privacy-policy.html");

					} catch (Exception e) {
						System.out.println("Add");
					}
				}
				
				else if(selected==optionCount+1)
				{
					try {
						
						canvas.midlet.platformRequest(ImageHolder.urlBottom);

					} catch (Exception e) {
						System.out.println("Add");
					}
				}
		    }
            break;
         
		    
		    case -6:
            {
            }break;
		    
		    case -7:
		    {
		    	 // Going back keeps selected for the next visit to this screen.
		    	 canvas.current = canvas.parent ;  
		    }break;
		    
		    
		 }
	}
	
	protected final void handlePointer(int px, int py) 
	{
    // A tap on the bottom strip, the privacy text or the top strip selects it and fires it; the
    // back corner goes back.
    if ( px > 0 && px< width &&( py > height-ImageHolder.topBorder.getHeight() && py < height-ImageScaler.backImage.getHeight() ) || px > 0 && px< width-ImageScaler.backImage.getWidth() &&(py > height-ImageHolder.topBorder.getHeight() && py<height))
    {
     selected=optionCount+1;
     handleKey(-5);
    }else if ( py >=height-ImageHolder.topBorder.getHeight()-(font.getHeight()+5) && py < height-ImageHolder.topBorder.getHeight())
    {
     // This band, just above the bottom strip and font height plus five tall, is where drawAbout
     // puts the privacy text. It has no x limit.
     selected=1;
     handleKey(-5);
    }
   else if ( px > 0 && px< width &&( py > 0 && py < ImageHolder.topBorder.getHeight()))
    {
     selected=0;
     handleKey(-5);
    }
   
    else if(px > width-ImageScaler.backImage.getWidth() && py > height-ImageScaler.backImage.getHeight())
    {
    	canvas.current = canvas.parent ;   
    }
  
  }
}
