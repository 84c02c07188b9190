/*
 * Sorted by method name, the splash test runs first while the splash still shows. The remaining
 * tests walk the main menu, Back history and Help, and pause and resume the MIDlet as
 * MicroEmulator runs it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Start (run first, while the splash shows), main menu, Help and pause/resume, through the MIDlet as MicroEmulator runs it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @Test
    public void aSplashThenMainMenu() {
        Phone.start();
        Form splash = (Form) Phone.screen();
        assertEquals("MiniMentor", splash.getTitle());
        String text = Phone.text(splash);
        assertTrue(text, text.contains("Version|1.5|") && text.contains("Lexora"));
        Phone.press(Command.OK);
        List menu = (List) Phone.screen();
        // The greedy pattern drops everything up to the last OK| command label, leaving only the
        // menu rows.
        assertEquals("Words|Phrases|Demo|", Phone.text(menu).replaceFirst("^.*OK\\|", ""));
        Phone.select(1);
        assertSame(Phone.get("phraseCategoryList"), Phone.screen());
        // home() returns the main menu list, so selecting row 0 and pressing OK must open the word
        // categories, just as selecting the row does.
        Phone.home().setSelectedIndex(0, true);
        Phone.press(Command.OK);
        assertSame(Phone.get("wordCategoryList"), Phone.screen());
        assertEquals(14, ((List) Phone.screen()).size());
        Phone.home();
        Phone.select(2);
        assertSame(Phone.get("gameList"), Phone.screen());
    }

    @Test
    public void backWalksTheHistoryToTheMainMenu() {
        Phone.category(0, 0);
        Phone.select(3);
        // Each Back undoes one step: unscramble, then the game list, then the word categories.
        Phone.press(Command.BACK);
        assertSame(Phone.get("gameList"), Phone.screen());
        Phone.press(Command.BACK);
        assertSame(Phone.get("wordCategoryList"), Phone.screen());
        Phone.press(Command.BACK);
        assertTrue(Phone.isMainMenu(Phone.screen()));
    }

    @Test
    public void helpThenBack() {
        Phone.home();
        Phone.press(Command.HELP);
        String text = Phone.text(Phone.screen());
        assertTrue(text, text.contains("How to play|") && text.contains("Free version|"));
        Phone.press(Command.BACK);
        assertTrue(Phone.isMainMenu(Phone.screen()));
    }

    @Test
    public void resumeShowsTheSameScreen() throws Exception {
        Phone.category(0, 0);
        Displayable games = Phone.screen();
        // Pausing and starting through the MIDlet access must leave the same game list object
        // current.
        MIDletBridge.getMIDletAccess(Phone.start()).pauseApp();
        MIDletBridge.getMIDletAccess(Phone.start()).startApp();
        assertSame(games, Phone.screen());
    }
}
