/*
 * Builds the hangman screen: a letter entry field, a letters-used line, a status line and a hint
 * line, plus Back and OK commands that the form handles itself. OK hands the guess to the hangman
 * engine reached through the public mentor field. Back stops that engine if it is running, then
 * returns to the previous screen. The mentor field has to be set before either command fires or
 * showResult is called, since all three go through it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class HangmanForm extends Form implements CommandListener {
    
           private final static String   digits    = "10";
    
          //initialize items array
          private Item[] items = {getLetterField(), getLettersUsedItem(), getStatusItem(), getHintItem()};
    
           public  MiniMentor            mentor; 
    
        private Command               backCommand;       
        private StringItem            lettersUsedItem;
        private TextField             letterField;
        private Command               okCommand;   
        private StringItem            hintItem;
        private StringItem            statusItem;                    
        
        public HangmanForm (String title) {
                                                  
            super(title);            
            
            // append the items to the form           
            
            for (int i = 0; i < items.length; i++) {
                // Items are appended in array order, so the letter field comes first and the hint
                // line last.
                this.append(items[i]);
            }
                    
            this.addCommand(getBackCommand());
            this.addCommand(getOkCommand());        
            this.setCommandListener(this);
        }
    
        private Command getBackCommand() {            
            if (backCommand == null) {                
                // Priority 3 ranks Back below OK, which has priority 1, when the device orders the
                // commands.
                backCommand = new Command (Localizer.getMessage("BACK"), Command.BACK, 3);                
            }
            return backCommand;
        }
        
        public final StringItem getLettersUsedItem() {
            if (lettersUsedItem == null) {            
                lettersUsedItem = new StringItem (Localizer.getMessage("H_LETTERS_USED"), "");
            }
            return lettersUsedItem;
        }
        
        public final TextField getLetterField() {            
            if (letterField == null) {                
                // The field starts with a single space, accepts any characters and holds at most
                // 120 of them.
                letterField = new TextField (Localizer.getMessage("H_ENTER_LETTER"), " ", 120, TextField.ANY);               
            }
            return letterField;
        }
        
        private Command getOkCommand() {
            if (okCommand == null) {                
                okCommand = new Command (Localizer.getMessage("OK"), Command.OK, 1);
            }
            return okCommand;
        }
        
        public final StringItem getHintItem() {
            if (hintItem == null) {                           
                hintItem = new StringItem ("", "");
            }
            return hintItem;
        }
    
        public final StringItem getStatusItem() {
            if (statusItem == null) {            
                statusItem = new StringItem ("", "");
            }
            return statusItem;
            
        }    
            
        /**
         * Comparing by reference works because each command is created once by its getter and
         * reused.
         */
        public final void commandAction (Command c, Displayable s) {            
            if (c == backCommand) {
                // stop the hangman engine                
                if (mentor.get_hangmanEngine().running)
                    mentor.get_hangmanEngine().setRunning (false);                
                mentor.displayPreviousScreen();
            } 
            else if (c == okCommand) {              
                //process the hangman guess
                mentor.get_hangmanEngine().guess();
            }
        }
            
        public final void showResult (boolean win) {
            
            // The mentor supplies the ticker; only its text differs between a win and a loss.
            this.setTicker(mentor.get_tickerCongrats());                                
            if (win) 
                this.getTicker().setString(Localizer.getMessage("CONGRATS"));
            else              
                this.getTicker().setString(Localizer.getMessage("TRY_AGAIN"));
        }
}
