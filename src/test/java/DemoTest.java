/*
 * Drives each game's demo mode from the main menu's Demo row, waits until the demo has visibly
 * played, then presses Back and expects the game list. The demo() helper does the navigation and
 * the Back check. Each test passes a game row and a condition read from the MIDlet's fields, and
 * some then check that nothing moves afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Each game plays itself in the demo; Back stops it, and the next screen keeps still. */
public class DemoTest {

    /**
     * The main menu's row 2 is Demo, so the second select picks a game row on the game list;
     * waitFor polls the condition every 50 ms for up to 20 seconds.
     */
    static void demo(int game, String what, BooleanSupplier played) {
        Phone.home();
        Phone.select(2);
        Phone.select(game);
        Phone.waitFor(what, played);
        Phone.press(Command.BACK);
        assertSame(Phone.get("gameList"), Phone.screen());
    }

    static String title(String form) {
        return ((Displayable) Phone.get(form)).getTitle();
    }

    @Test
    public void hangmanPlaysItselfAndBackLeavesThePlayersHangmanAlone() {
        // Back comes while the demo has typed its next letter and not yet guessed it
        demo(0, "a letter guessed and the next typed", () -> ((StringItem) ((Form) Phone.get("hangmanForm")).get(1)).getText().length() > 0
                && Phone.field().getString().length() > 0);
        // After Back, a fresh Hangman from the first word category must keep the same screen text
        // for four seconds, so the stopped demo no longer types into the player's game.
        Phone.category(0, 0);
        Phone.select(0);
        String before = Phone.text(Phone.screen());
        Phone.sleep(4000);
        assertEquals(before, Phone.text(Phone.screen()));
    }

    @Test
    public void multipleChoicePlaysItselfAndBackStaysOnTheGameList() {
        demo(1, "an answer picked", () -> ((List) Phone.get("multipleChoiceList")).getSelectedIndex() > 0);
        // The game list must still be the very same screen four seconds after Back.
        Displayable games = Phone.screen();
        Phone.sleep(4000);
        assertSame(games, Phone.screen());
    }

    @Test
    public void translationAndUnscrambleAdvanceWithNoInput() {
        demo(2, "a translation", () -> title("translationForm").startsWith("1 OF 12 CORRECT"));
        demo(3, "an unscrambled word", () -> title("jumbleForm").startsWith("1 OF 12 CORRECT"));
    }

    @Test
    public void memoryGamePlaysItself() {
        demo(5, "a pair matched", () -> Phone.getInt(Phone.get(Phone.get("memoryGame"), "game"), "matchedPairs") > 0);
    }
}
