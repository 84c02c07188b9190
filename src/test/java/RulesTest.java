/*
 * Tests the app's classes directly, without the emulator: answer matching, which kind of category
 * Settings holds, how IndexMapper maps category rows to word sets, where nextQuestion places its
 * answer, and how Localizer reads bundle lines.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules the games rest on, without the host. */
public class RulesTest {

    @Test
    public void answersMatchDespiteCaseSpacesPunctuationAndAccents() {
        assertTrue(WordQuiz.matches("Bathroom", " bathroom "));
        assertTrue(WordQuiz.matches("el  cuarto  de  ba\u00f1o", "el cuarto de bano"));
        assertTrue(WordQuiz.matches("Turn  off  the  stove.", "turn off the stove"));
        assertTrue(WordQuiz.matches("Don't  use  cleansers  in  the  oven.", "dont use cleansers in the oven"));
        assertFalse(WordQuiz.matches("el  espejo", "el espeja"));
        // Runs of spaces collapse, but a space inside a word is not ignored.
        assertFalse(WordQuiz.matches("bathroom", "bath room"));
        assertTrue(WordQuiz.charsMatch('e', '\u00e9'));
        // Accents are ignored only when the base letters agree, so é matches e but á does not.
        assertFalse(WordQuiz.charsMatch('\u00e1', 'e'));
    }

    @Test
    public void settingsHoldOneKindOfCategory() {
        Settings s = new Settings();
        assertEquals(0, s.getCategory());
        s.setPCategory(3);
        // A phrase category reads back shifted by IndexMapper.offset, and a word category replaces
        // it; a negative phrase category resets both kinds to 0.
        assertEquals(3 + IndexMapper.offset, s.getCategory());
        s.setWCategory(5);
        assertEquals(5, s.getCategory());
        s.setPCategory(-1);
        assertEquals(0, s.getCategory());
        assertEquals(0, s.getWCategory());
    }

    @Test
    public void indexMapperOpensTheFreeRowsAlone() throws Exception {
        IndexMapper.init();
        Set<Integer> free = new HashSet<>(Arrays.asList(0, 1, 3, 6));
        Set<Integer> sets = new HashSet<>();
        Set<Object> labels = new HashSet<>();
        for (int row = 0; row < 14; row++) {
            int word = IndexMapper.map(row);
            int phrase = IndexMapper.map(row + IndexMapper.offset);
            // Only rows 0, 1, 3 and 6 map to sets 0 to 3; each phrase row maps to its word row's
            // set plus offset, and getLabel<row> returns W and that set, 14 labels in all.
            assertEquals("row " + row, free.contains(row), word >= 0 && word <= 3);
            assertEquals("row " + row, word + IndexMapper.offset, phrase);
            sets.add(word);
            Object label = IndexMapper.class.getMethod("getLabel" + row).invoke(null);
            assertEquals("W" + word, label);
            labels.add(label);
        }
        assertEquals(14, labels.size());
        assertTrue(sets.containsAll(Arrays.asList(0, 1, 2, 3)));
    }

    @Test
    public void nextQuestionPutsItsAnswerInCorrectSlot() {
        String[] q = { "q0", "q1", "q2", "q3", "q4", "q5" };
        String[] a = { "a0", "a1", "a2", "a3", "a4", "a5" };
        MultipleChoiceQuiz quiz = new MultipleChoiceQuiz(q, a, null);
        String[] slots = new String[4];
        for (int n = 0; n < 20; n++) {
            String question = quiz.nextQuestion(slots);
            assertEquals("a" + question.substring(1), slots[quiz.correctSlot]);
            // Over twenty draws from six pairs, the asked word's answer sits at correctSlot and
            // the four slots hold distinct answers.
            assertEquals(4, new HashSet<>(Arrays.asList(slots)).size());
        }
    }

    @Test
    public void bundlesLoadFromTheClasspathAndCrlfLinesContinue() throws Exception {
        assertEquals("OK", Localizer.getMessage("OK"));
        Method load = Localizer.class.getDeclaredMethod("loadProperties", InputStream.class);
        load.setAccessible(true);
        // The backslash before CRLF continues k1 onto the next line with its leading spaces
        // dropped, so k1 is "one two" and no key two exists.
        load.invoke(null, new ByteArrayInputStream("k1=one \\\r\n   two\r\nk2=x\r\n".getBytes("ISO-8859-1")));
        assertEquals("one two", Localizer.getMessage("k1"));
        assertEquals("error in localization", Localizer.getMessage("two"));
    }
}
