/*
 * Draws text with a bitmap font: each character is looked up in glyphChars, and its index is used
 * as the frame of a sprite cut into 6x8 cells from /res/Text.png. drawText places glyphs 6 pixels
 * apart. They run left to right, or, for a rotated transform, x and y are swapped so the text runs
 * down the screen.
 */
package Templet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer {
    private Sprite glyphSprite;
    /**
     * Static, so every new TextRenderer reloads the shared font image.
     */
    private static Image fontImage;
    // characters in the order of their frames in the font image
    private String glyphChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'"; 
    private int textX;
    private int textY;
    public TextRenderer()
    {
        try
        {
            fontImage = Image.createImage("/res/Text.png");
        } catch (Exception e)
        {
        }
        glyphSprite = new Sprite(fontImage, 6, 8);
    }

    public final void drawText(Graphics g, String text, int drawX, int drawY, int setX, int setY, int transform)
    {                
        int textLength = text.length();
        // fixed anchoring: 5 centres the text horizontally, 6 moves it down by half a glyph
        int xMode = 5, yMode = 6;        
        if (xMode == 3)
        {
            textX = drawX;
        } else if (xMode == 4)
        {
            textX = drawX - (textLength * 6);
        } else if (xMode == 5)
        {
            // Example: "Back" has 4 characters, 24 pixels wide, so textX = drawX - 12.
            textX = drawX - (textLength * 6) / 2;
        }

        if (yMode == 1)
        {
            textY = drawY;
        } else if (yMode == 2)
        {
            textY = drawY + 8;
        } else if (yMode == 6)
        {
            textY = drawY + 4;
        }
        for (int charIndex = 0; charIndex < text.length(); charIndex++)
        {
            // Every drawn character must appear in glyphChars, because its position there is the
            // frame number.
            int i = glyphChars.indexOf(text.charAt(charIndex));
            if (transform == Sprite.TRANS_NONE)
            {
                // The reference pixel is placed before setTransform, which keeps the reference
                // pixel where it is, so the rotation does not move it.
                glyphSprite.setRefPixelPosition(textX + charIndex * 6, textY);
            } else
            {
                glyphSprite.setRefPixelPosition(textY, textX + charIndex * 6);
            }
            glyphSprite.setFrame(i);
            glyphSprite.setTransform(transform);
            glyphSprite.paint(g);
        }
    }
}
