/**
 * Holds one card's two texts and whether it is turned: displayText mirrors defaultText while
 * showingDefault is true and alternateText after showAlternate. A selection of -1 means
 * unselected; setSelection with any other value shows the alternate text, and showDefault puts the
 * default back and clears the selection. The constructor leaves defaultText and displayText null
 * until setDefaultText is called, and reinitialize swaps in new text and a pair index while
 * keeping slot, position and default text.
 */
public final class Tile {
    
    public int      selection;
    public String   alternateText;
    public boolean  showingDefault;
    public String   defaultText;
    public String   displayText;
    
    public int      slot;
    public int      pairIndex;
    public int      positionX;
    public int      positionY;
    
    public Tile (String str, CardGame cg, int slt, int pair) {
        
        alternateText = str;
        showingDefault = true;
        selection = -1;
        
        slot = slt;
        pairIndex = pair;        
    }
    
    public final void reinitialize (String str, int pair) {
        
        alternateText = str;
        showingDefault = true;
        selection = -1;
        
        displayText = defaultText;
        
        pairIndex = pair;
    }    
    
    public final boolean isSelected() {
        if (selection != -1)
            return true;
        else
            return false;
    }        
    
    public final void setSelection (int i) {
        
        selection = i;        
        if (selection != -1)
            showAlternate();
        else
            showDefault();        
    }
    
    public final void setDefaultText (String s) {
        
        defaultText = s;
                
        displayText = defaultText;        
    }        
    
    public final void showDefault() {
        
        displayText = defaultText;
        showingDefault = true;
        selection = -1;
    }
    
    public final void showAlternate() {
        
        displayText = alternateText;
        showingDefault = false;
    }    
    
    public final void setPosition(int x, int y) {
        
        positionX = x;
        positionY = y;
    }
}
