/*
 * Plays one memory-game round with phone keys against the computer, reading the card objects by
 * reflection. The player first misses on purpose so the computer takes a turn. Then the player
 * matches every pair still open, and the result form must show a score of 0 or 1 for each side.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Memory game: a round played by keys against the computer, to the result form. */
public class MemoryGameTest {

    /**
     * Key i of this string chooses card i, so the twelve cards map to keys 1 to 9, *, 0 and #.
     */
    static final String KEYS = "123456789*0#";

    static int pairIndex(Object[] cards, int i) {
        return Phone.getInt(cards[i], "pairIndex");
    }

    static boolean matched(Object[] cards, int i) {
        // A card counts as matched once its selection field is no longer -1.
        return Phone.getInt(cards[i], "selection") != -1;
    }

    static boolean allHidden(Object[] cards) {
        for (int i = 0; i < cards.length; i++) {
            if (!matched(cards, i) && !((Boolean) Phone.get(cards[i], "showingDefault")).booleanValue()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void roundWonByKeysAgainstTheComputer() {
        Phone.category(0, 0);
        Phone.select(5);
        Object canvas = Phone.get("memoryGame");
        Phone.waitFor("the cards", () -> Phone.screen() == canvas);
        Object game = Phone.get(canvas, "game");
        Object[] cards = (Object[]) Phone.get(game, "cards");

        // a miss hands the turn to the computer, which plays and hands it back
        int other = 1;
        // Finds the first card whose pairIndex differs from card 0's, so key 1 followed by that
        // card's key is a miss.
        while (pairIndex(cards, other) == pairIndex(cards, 0)) {
            other++;
        }
        Phone.key('1');
        Phone.key('1');
        assertEquals("a card cannot pair with itself", 1, Phone.getInt(game, "pendingPresses"));
        Phone.key(KEYS.charAt(other));
        Phone.waitFor("the computer's turn", () -> Phone.getInt(game, "selectionIndex") == 1);
        // The computer's turn can be slow, hence the 90-second limit; it ends when the turn is
        // back and every unmatched card shows its default face.
        Phone.waitFor("the turn back", () -> Phone.getInt(game, "selectionIndex") == 0
                && allHidden(cards), 90000);

        // the player matches every pair left
        for (int i = 0; i < 12; i++) {
            for (int j = i + 1; j < 12; j++) {
                if (!matched(cards, i) && pairIndex(cards, i) == pairIndex(cards, j)) {
                    final int a = i;
                    Phone.key(KEYS.charAt(i));
                    Phone.key(KEYS.charAt(j));
                    Phone.waitFor("a pair", () -> matched(cards, a));
                }
            }
        }
        Phone.waitFor("the result form", () -> Phone.screen() == Phone.get("resultForm"));
        String text = Phone.text(Phone.screen());
        assertTrue(text, text.matches("(?s).*\\|Memory game\\|Games won\\|null\\|Player1=[01] Computer=[01] \\|.*"));
    }
}
