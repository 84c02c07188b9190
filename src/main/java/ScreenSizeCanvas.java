/*
 * Measures the screen to tell whether two lines of the small system font fit in a quarter of its
 * height.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScreenSizeCanvas extends Canvas {
    
    public final void paint(Graphics g) {
    }

    public final boolean hasRoomForTwoLines() {
        
       Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);       
        
       // For example, height 100 gives 100/4 + 3 = 28, which fits a font 14 high.
       if ((f.getHeight()*2)  <=
         (this.getHeight()/ 4) + 3)
            return true;
        else
            return false;
    }
}
