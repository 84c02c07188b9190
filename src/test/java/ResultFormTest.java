/*
 * Wins multiple-choice rounds and then takes each result-form choice in turn. Choices 0 to 4 must
 * lead to the quiz again, the game list, the word categories, the phrase categories and the main
 * menu.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Test;

/** The result form's five choices, each after a multiple-choice round won. */
public class ResultFormTest {

    static void win() {
        Object quiz = Phone.get("multipleChoice");
        // Taps the correct slot until the quiz list is gone, with a cap of 60 taps so a quiz that
        // never ends fails the assertion instead of looping.
        for (int k = 0; k < 60 && Phone.screen() == Phone.get("multipleChoiceList"); k++) {
            Phone.select(Phone.getInt(quiz, "correctSlot") + 1);
        }
        QuizTest.assertResultForm();
    }

    @Test
    public void eachChoiceLeadsToItsScreen() {
        Phone.category(0, 0);
        Phone.select(1);
        win();
        Phone.choose(0);
        assertSame(Phone.get("multipleChoiceList"), Phone.screen());
        win();
        Phone.choose(1);
        assertSame(Phone.get("gameList"), Phone.screen());
        Phone.select(1);
        win();
        Phone.choose(2);
        assertSame(Phone.get("wordCategoryList"), Phone.screen());
        Phone.select(1);
        Phone.select(1);
        win();
        Phone.choose(3);
        assertSame(Phone.get("phraseCategoryList"), Phone.screen());
        Phone.select(0);
        Phone.select(1);
        win();
        Phone.choose(4);
        assertTrue(Phone.isMainMenu(Phone.screen()));
    }

    @Test
    public void roundsLeftThroughTheMainMenuKeepItWorking() {
        for (int i = 0; i < 7; i++) {
            Phone.category(0, 0);
            Phone.select(1);
            win();
            Phone.choose(4);
        }
        Phone.select(0);
        assertSame(Phone.get("wordCategoryList"), Phone.screen());
        Phone.select(0);
        Phone.select(1);
        win();
        Phone.choose(2);
        // Back from the word categories, reached through the result form, must return to the
        // result form.
        Phone.press(Command.BACK);
        assertSame(Phone.get("resultForm"), Phone.screen());
    }
}
