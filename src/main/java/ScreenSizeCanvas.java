import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScreenSizeCanvas extends Canvas {
    
    public final void paint(Graphics g) {
    }

    public final boolean hasRoomForTwoLines() {
        
       int other = 4;
       Font f = Font.getFont(0, 0, 8);       
        
       // Fits when two small-font lines take at most a quarter of the height plus 3 pixels, so a
       // height of 320 allows 83.
       if ((f.getHeight()*2)  <=
         ((this.getHeight()/ 4) - 1) + other)
            return true;
        else
            return false;
    }
}
