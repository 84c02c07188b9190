import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;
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

    /** Where the game list wins a tap, the next tap's way home goes Back instead. */
    @Test
    public void lockedTapsClosedByTheBuyScreenKeepTheMenuWorking() {
        int taps = 0;
        for (int k = 0; k < 60 && taps < 16; k++) {
            Phone.category(0, 2);
            for (int w = 0; w < 20 && Phone.screen() != Phone.get("mainForm"); w++) {
                Phone.sleep(50);
            }
            if (Phone.screen() == Phone.get("mainForm")) {
                Phone.press(Command.OK);
                taps++;
            }
        }
        assertEquals(16, taps);
        Phone.category(0, 0);
        assertSame(Phone.get("gameList"), Phone.screen());
    }
}
