/*
 * Shows the current category's words as lines of "native word = new word" in a list titled by the
 * category, with a Back command returning to the previous screen. refresh rebuilds the lines from
 * the mentor's current word arrays and clears needsRefresh, which the constructor sets true.
 * newWords must be at least as long as nativeWords, since both are read at the same index.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class WordListScreen extends List implements CommandListener {
    
           private             Command                                      backCommand;
           public              boolean                                      needsRefresh;
           private             MiniMentor                                   mentor;           
           
           private             String[]                                     newWords,
                                                                            nativeWords;
           private             StringBuffer                                 lineBuffer; 
           
           public WordListScreen (String title, MiniMentor ui) {
            
                super (title, List.IMPLICIT);
                
                mentor = ui;
                
                this.addCommand(getBackCommand());
                this.setCommandListener(this);                
                
                needsRefresh = true;            
                
                lineBuffer = new StringBuffer (300);
           }

           private Command getBackCommand() {
                if (backCommand == null)           
                     backCommand = new Command (Localizer.getMessage("BACK"), Command.BACK, 3);
                return backCommand;
           }
           
            public final void commandAction (Command c, Displayable s) {
                if (c == backCommand) mentor.displayPreviousScreen();
            }
    
            public final void refresh() {   
                
                this.setTitle (mentor.getCurrentCategoryString());
                
                nativeWords = mentor.getCurrentNativeWords();
                newWords = mentor.getCurrentNewWords();
                
                int i, wlIdx = 0,
                    wordCount = nativeWords.length;
                    
                int listSize = this.size();
                    
                // Existing entries are overwritten in place first, up to the shorter of the list
                // size and the word count.
                for (i = 0; (i < listSize) && (i < wordCount); i++) {
                    lineBuffer.delete(0, lineBuffer.length());
                    lineBuffer = new StringBuffer (nativeWords[i]+" = "+newWords[i]);
                    this.set (i, lineBuffer.toString(), null);                    
                }
                
                // The list is then trimmed or extended to the word count: with five entries and
                // three words, entries 0 to 2 are set and index 3 is deleted twice; with seven
                // words, entries 5 and 6 are appended.
                if (i < listSize) {
                    // Deleting at the same index wlIdx works because each delete shifts the later
                    // entries down by one.
                    for (wlIdx = i; i < listSize; i++)
                        this.delete(wlIdx); 
                }
                else if (i < wordCount) {
                   for (; i < wordCount; i++) {
                     lineBuffer.delete(0, lineBuffer.length());
                     lineBuffer = new StringBuffer (nativeWords[i]+" = "+newWords[i]);           
                     this.append (lineBuffer.toString(), null);
                   }
                }                                
                
                // Selection returns to the first line after every refresh.
                this.setSelectedIndex (0, true);
                
                needsRefresh = false;
            }

}
