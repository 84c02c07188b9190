import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** Free categories open their games; a locked one shows the buy screen, and stays locked. */
public class CategoriesTest {

    static final String BUY = "This is the free version. Buy MiniMentor to open every category.";

    /** The buy screen is put up by a worker thread that races the game list. */
    static void waitForBuyScreen() {
        Form main = (Form) Phone.get("mainForm");
        Phone.waitFor("the buy screen", () -> main.getTicker() != null && BUY.equals(main.getTicker().getString()));
        assertEquals("Lexora.example", main.getTitle());
    }

    @Test
    public void freeCategoriesOpenTheirGamesLockedOnesTheBuyScreen() {
        Phone.category(0, 6);
        List games = (List) Phone.screen();
        assertEquals("Select a game|Back|Hangman|Multiple choice|Translation|Unscramble|Display words|Memory game|",
                Phone.text(games));
        Phone.category(1, 3);
        assertEquals(5, ((List) Phone.screen()).size());
        Phone.category(0, 2);
        waitForBuyScreen();
    }
}
