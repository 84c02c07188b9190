import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Hashtable;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** The last phrase row asks for a verb tense; being locked, it ends on the buy screen. */
public class TenseTest {

    @Test
    public void lastRowAsksForATense() {
        Phone.category(1, 13);
        Form tense = (Form) Phone.get("tenseForm");
        assertEquals("null|Ok|Back|Select a verb tense|Past|Present|Future|", Phone.text(tense));
        ((ChoiceGroup) tense.get(0)).setSelectedIndex(0, true);
        Phone.press(tense, Command.OK);
        CategoriesTest.waitForBuyScreen();
        assertEquals(Integer.valueOf(0), ((Hashtable) Phone.get(Phone.get("settings"), "settings")).get("verbTense"));
        Phone.sleep(1000); // the reload's worker thread has done too

        Phone.category(1, 13);
        Phone.sleep(1000);
        Phone.press(tense, Command.BACK);
        assertSame(Phone.get("phraseCategoryList"), Phone.screen());
    }
}
