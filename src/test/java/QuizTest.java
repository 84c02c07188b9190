/*
 * Plays the multiple-choice, translation and unscramble quizzes of the first word category to the
 * result form, and checks the display-words list. Each quiz's current answer is read from its
 * fields: expected() indexes nativeWords by currentIndex. sorted() lets an unscrambled prompt be
 * checked as a permutation of its word.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Multiple choice, translation, unscramble and display words in the first word category. */
public class QuizTest {

    /**
     * Number of words in the first word category, which is also the score shown on a full round.
     */
    static final int WORDS = 12;

    static StringItem result() {
        return (StringItem) ((Form) Phone.screen()).get(2);
    }

    static String expected(Object quiz) {
        return ((String[]) Phone.get(quiz, "nativeWords"))[Phone.getInt(quiz, "currentIndex")];
    }

    static char[] sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return c;
    }

    static void assertResultForm() {
        assertSame(Phone.get("resultForm"), Phone.screen());
        assertEquals("Congratulations!", Phone.screen().getTicker().getString());
    }

    @Test
    public void multipleChoiceScoresInTheTitleToTheResultForm() {
        Phone.category(0, 0);
        Phone.select(1);
        Object quiz = Phone.get("multipleChoice");
        Displayable list = Phone.screen();
        // Row r holds slot r - 1, so this picks a wrong slot. With correctSlot 2 it picks row 4
        // (slot 3); with correctSlot 3 it picks row 1 (slot 0).
        Phone.select((Phone.getInt(quiz, "correctSlot") + 1) % 4 + 1);
        assertEquals("0 OF 12 CORRECT", list.getTitle());
        for (int k = 1; k <= WORDS; k++) {
            Phone.select(Phone.getInt(quiz, "correctSlot") + 1);
            assertEquals(k + " OF 12 CORRECT", list.getTitle());
        }
        assertResultForm();
    }

    @Test
    public void translationToTheResultForm() {
        Phone.category(0, 0);
        Phone.select(2);
        Object quiz = Phone.get("translationActivity");
        String feedback = Phone.get(quiz, "currentWord") + " = " + expected(quiz);
        Phone.answer("xyz", Command.SCREEN);
        assertEquals("INCORRECT", result().getLabel());
        assertEquals(feedback, result().getText());
        // a word category drops "the " from the answer
        Phone.answer("the " + expected(quiz), Command.SCREEN);
        assertEquals("CORRECT", result().getLabel());
        for (int k = 1; k < WORDS; k++) {
            // Native words can hold double spaces, as in the bathroom pair; typing them with
            // single spaces must still count as correct.
            Phone.answer(expected(quiz).replaceAll("  ", " "), Command.SCREEN);
        }
        assertResultForm();
        // a phrase category keeps it
        Phone.category(1, 0);
        Phone.select(2);
        Phone.answer("the " + expected(quiz), Command.SCREEN);
        assertEquals("INCORRECT", result().getLabel());
    }

    @Test
    public void unscrambleToTheResultForm() {
        Phone.category(0, 0);
        Phone.select(3);
        Object quiz = Phone.get("jumbleActivity");
        for (int k = 0; k < WORDS; k++) {
            String word = (String) Phone.get(quiz, "currentWord");
            String prompt = Phone.field().getLabel();
            assertNotEquals(word, prompt);
            // The prompt must differ from the word yet hold the same letters, compared as sorted
            // characters.
            assertEquals(word + " / " + prompt, new String(sorted(word)), new String(sorted(prompt)));
            Phone.answer(word, Command.SCREEN);
        }
        assertResultForm();
    }

    @Test
    public void displayWordsShowsEveryPair() {
        Phone.category(0, 0);
        Phone.select(4);
        List list = (List) Phone.screen();
        assertEquals(WORDS, list.size());
        // Each row shows a pair as word = native word, with the native spacing kept.
        assertEquals("bathroom = el  cuarto  de  ba\u00f1o", list.getString(0));
        assertEquals("brush = el cepillo", list.getString(WORDS - 1));
    }
}
