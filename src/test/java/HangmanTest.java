/*
 * Plays Hangman in the first word category, reading the engine's fields by reflection to know the
 * target word. One test checks the feedback for empty, non-letter and repeated input, and that a
 * wrong whole word ends the word at zero tries. The other solves every word, alternating between
 * the whole word and single letters, and expects the result form.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.text.Normalizer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Hangman, played in the first word category. */
public class HangmanTest {

    static Object engine() {
        return Phone.get("hangmanEngine");
    }

    static String item(int i) {
        return ((StringItem) ((Form) Phone.screen()).get(i)).getText();
    }

    static void guess(String s) {
        Phone.answer(s, Command.OK);
    }

    @Test
    public void mistakesShowHintsAndOnlyAWrongWordCostsTries() {
        Phone.category(0, 0);
        Phone.select(0);
        String target = (String) Phone.get(engine(), "targetWord");
        // The word's last character is decomposed by NFD and only its base letter is kept, so the
        // guess is a plain letter of the word and must cost no try.
        String letter = Normalizer.normalize(target.substring(target.length() - 1), Normalizer.Form.NFD).substring(0, 1);
        guess(letter);
        assertEquals("10 tries left", Phone.screen().getTitle());
        guess("");
        assertEquals("Enter a letter or word:", item(3));
        guess("7");
        assertEquals("Please enter a letter.", item(3));
        guess(letter);
        assertEquals("You already guessed that letter.", item(3));
        assertEquals(0, Phone.getInt(engine(), "wrongGuesses"));
        assertEquals("10 tries left", Phone.screen().getTitle());
        // a wrong whole word spends every try
        guess("zzzz");
        assertEquals("0 tries left", Phone.screen().getTitle());
        assertEquals("Try again!", Phone.screen().getTicker().getString());
        assertEquals("The word was " + target + ". Press OK for the next word.", item(3));
        Phone.press(Command.OK);
        assertNotEquals(target, Phone.get(engine(), "targetWord"));
    }

    @Test
    public void everyWordSolvedEndsOnTheResultForm() {
        Phone.category(0, 0);
        Phone.select(0);
        int words = ((String[]) Phone.get(engine(), "words")).length;
        for (int w = 0; w < words; w++) {
            String target = (String) Phone.get(engine(), "targetWord");
            // Odd-numbered words are guessed whole. Even ones are guessed with each letter a to z
            // that occurs in the decomposed lower-case word and is not yet in guessedLetters, so
            // no guess repeats.
            if (w % 2 == 1) {
                guess(target);
            } else {
                String plain = Normalizer.normalize(target.toLowerCase(), Normalizer.Form.NFD);
                for (char c = 'a'; c <= 'z'; c++) {
                    if (plain.indexOf(c) != -1 && Phone.get(engine(), "guessedLetters").toString().indexOf(c) == -1) {
                        guess(String.valueOf(c));
                    }
                }
            }
            // Once a word is solved, item 2 of the form shows it in full.
            assertEquals(target, item(2));
            assertTrue(((Boolean) Phone.get(engine(), "wordSolved")).booleanValue());
            Phone.press(Command.OK);
        }
        assertSame(Phone.get("resultForm"), Phone.screen());
        assertEquals("Congratulations!", Phone.screen().getTicker().getString());
    }
}
