/*
 * Shows help text wrapped to the screen width between the two border bars, scrolling it by itself
 * on screens under 240 pixels tall. Keys and taps open the border links or return to the parent
 * screen. drawHelp calls the static wrapText on every frame and keeps scrollOffset between frames
 * to move the text. The static atan helper uses no screen state.
 */
package Templet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpScreen
{
	private ImageHolder canvas;
	int width,height;
	private int textY,lineIndex,scrollOffset=0;
	private String[] lines;
	/**
	 * In wrapText, each '!' that directly follows a space ends the current line.
	 */
	private String data ="How to use application : !1. Select Start Game to begi n. ! 2. Cut the apple using Bow and Arro w. ! 3. Try All Levels for best score.";
	private Font font =Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);;

	public HelpScreen(ImageHolder canvas) 
	{
		this.canvas=canvas;
		height=canvas.getHeight();
		width=canvas.getWidth();
	}

	//============================ drawHelp() function===========================
	
	final void drawHelp(Graphics g) 
	{
		height=canvas.getHeight();
		width=canvas.getWidth();
		g.setColor(255,255,255);
		lines=wrapText(data, font, width);
		
		if(height<240)
		{
			// textY starts scrollOffset pixels above the top margin, and the clip keeps the drawn
			// lines between the two borders.
			textY=ImageHolder.topBorder.getHeight()+5-scrollOffset;
			for( lineIndex=0;lineIndex<lines.length;lineIndex++)
			{
				g.setFont(font);
				g.setClip(0, ImageHolder.topBorder.getHeight()+5, width, height-2*ImageHolder.topBorder.getHeight()-10);
				g.drawString(lines[lineIndex], 2, textY, 0);
				textY += font.getHeight();
				
				
			}
		   
			// After the loop, textY is just below the last line. While that line still reaches the
			// bottom border, the text moves up 5 pixels per frame. Once it ends more than a line
			// above that border, scrollOffset is reset so the first line starts at the bottom of
			// the clip. With height 220 and a 30-pixel border the reset value is -150, so the text
			// restarts at y 185.
			if(textY+font.getHeight()>height-ImageHolder.topBorder.getHeight())
			{
				scrollOffset+=5;
			}
			
			if(textY+font.getHeight()<height-ImageHolder.topBorder.getHeight())
			{
				scrollOffset=-height+2*(ImageHolder.topBorder.getHeight()+5);
			}
			
			
			g.setClip(0, 0, width, height);
			
		}else
		{
			
			textY=ImageHolder.topBorder.getHeight()+5;
			for( lineIndex=0;lineIndex<lines.length;lineIndex++)
			{
				g.setFont(font);
		
				g.drawString(lines[lineIndex], 2, textY, 0);
				textY += font.getHeight();
				
				
			}
			
		}
		
		g.drawImage(ImageScaler.backImage,width-ImageScaler.backImage.getWidth(),height-ImageScaler.backImage.getHeight(),Graphics.LEFT|Graphics.TOP);
	
		try{
		
			if(ImageHolder.topBorder!=null)
			{
			g.setColor(246, 234, 46);
			g.fillRect(0,ImageHolder.topBorder.getHeight()-ImageHolder.borderOffset, width,2);
			}
			if(ImageHolder.bottomBorder!=null)
			{
			g.setColor(246, 234, 46);
			g.fillRect(0,  height-ImageHolder.bottomBorder.getHeight()-2+ImageHolder.borderOffset,width,2);
			}
		}catch(Exception ex)
		{
			
		}
	
	}
	
	//============================ handleKey() function===========================
	
	protected final void handleKey(int keyCode)
	{
		
		switch (keyCode) 
        {
	        // The select key always opens urlTop, because this screen has no selection state.
	        case -5:
				{
					try {
						
						canvas.midlet.platformRequest(ImageHolder.urlTop);

					} catch (Exception e) {
						System.out.println("Add");
					}
				}
	        	break;
        
            case -6:
            {
     	    	
            }break;
		    case -7:
		    {
		    	 canvas.current = canvas.parent ;
		    
		    	 
		    }break;
		 }
	}
	
	//============================ handlePointer() function===========================
	
	protected final void handlePointer(int px, int py) 
	{
    // A tap in the bottom band outside the back-image corner opens urlBottom, and one in the top
    // band acts like key -5. The corner returns to the parent screen.
    if ( px > 0 && px< width &&( py > height-ImageHolder.topBorder.getHeight() && py < height-ImageScaler.backImage.getHeight() ) || px > 0 && px< width-ImageScaler.backImage.getWidth() &&(py > height-ImageHolder.topBorder.getHeight() && py<height))
    {
     canvas.midlet.iOpenUrl(ImageHolder.urlBottom);
    }

   else if ( px > 0 && px< width &&( py > 0 && py < ImageHolder.topBorder.getHeight()))
    {
     handleKey(-5);
    }
   
    else if(px > width-ImageScaler.backImage.getWidth() && py > height-ImageScaler.backImage.getHeight())
    {
    	canvas.current = canvas.parent ;  
    }
  }

	//==================== wrapText() function ===========================
	
    public static String[] wrapText(String paragraph, Font font, int width) {
    String brk="!";
	String nextChar="";	
    Vector lines=new Vector();
    StringBuffer line=new StringBuffer();
    int start=0;
    int end;
    // With no space, the whole paragraph is one word. An empty paragraph yields an empty array,
    // because its single empty word never fills a line.
    if ((end=paragraph.indexOf(' '))==-1) end=paragraph.length();
    int width_sofar=0;
    int widthofspace=font.stringWidth(" ");
    
        while (end != -1) {
                
        	String word =paragraph.substring(start,end);
        	// The character after the space is read only when more than three characters follow
        	// the space. Otherwise it is taken as no break marker.
        	nextChar="";
        	if(end<paragraph.length()-3)
        	{
        		nextChar =paragraph.substring(end+1,end+2);
        	}
            int wid= font.stringWidth(word);
                width_sofar+=wid;
                if (line.length()>0)
                   width_sofar+=widthofspace;
            // A word that would push the line past width starts a new line, but a word on an empty
            // line is kept even if it is wider. Example: width 100, line at 30, and a word of 80
            // plus a space is over 100, so the line is closed and the word starts the next one.
            if ((line.length()>0 && width_sofar>width) ||nextChar.equalsIgnoreCase(brk))
            {
                if(nextChar.equalsIgnoreCase(brk)){line.append(word);}
            	lines.addElement(line.toString());
                line.setLength(0);
                if(!nextChar.equalsIgnoreCase(brk))
                {
                line.append(word);
                }
                width_sofar=wid;
            }
            else{
                if (line.length()>0)
                line.append(' ');
                
                line.append(word);
                
            }
            if (end==paragraph.length()) break; 
            
      
            // After a marker, start skips both the space and the '!', so '!1.' continues with
            // '1.'. For ' ! 2.' the skip leaves an empty word, which adds nothing.
            if(nextChar.equalsIgnoreCase(brk))
            {
            
            	   start=end+2;  			
            }
            else
            {
            	start=end+1;
            }    	
            
            if ((end=paragraph.indexOf(' ',start))==-1)
                        end=paragraph.length();
          
        }
        if (line.length()>0) lines.addElement(line.toString()); 
       
        String ret[]=new String[lines.size()];
        lines.copyInto(ret);
        return ret;
    }
    
    //==================== arctangent approximation =====================
    
	private static double atanSeries(double x) {
		// Evaluates a ratio of two polynomials in x squared by Horner's scheme and multiplies it
		// by x, so the result is odd in x. Callers pass it only arguments with magnitude below
		// about 0.4142.
		double t = x * x;
		double p = ((((16.15364129822302 * t + 268.42548195503974) * t + 1153.029351540485) * t + 1780.406316433197) * t + 896.7859740366387);
		double q = (((((t + 58.95697050844462) * t + 536.2653740312153) * t + 1666.7838148816338) * t + 2079.33497444541) * t + 896.7859740366387);
		return (p / q) * x;
	}
	private static double atanReduce(double x) {
		// The bounds are tan(pi/8) and tan(3pi/8). Large x uses atan(x) = pi/2 - atan(1/x), and
		// the middle band uses atan(x) = pi/4 + atan((x-1)/(x+1)); both bring the argument below
		// 0.4142 in magnitude.
		if (x < 0.41421356237309503) {
			return atanSeries(x);
		} else if (x > 2.414213562373095) {
			return 1.5707963267948966 - atanSeries(1 / x);
		} else {
			return 0.7853981633974483 + atanSeries((x - 1) / (x + 1));
		}
	}
	public static double atan(double x) {
		// Negative input and zero use atan(-x) = -atan(x), so atanReduce only receives
		// non-negative values.
		if (x > 0) {
			return atanReduce(x);
		} else {
			return -atanReduce(-x);
		}
	}

	public HelpScreen() {}
}
