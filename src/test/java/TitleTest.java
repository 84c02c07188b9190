/*
 * Opening Hangman in word row 6 and display words in phrase row 1 must title each screen with its
 * category's name.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TitleTest {

    @Test
    public void gameTitlesNameTheChosenCategory() {
        Phone.category(0, 6);
        Phone.select(0);
        assertEquals("Kitchen", Phone.screen().getTitle());
        Phone.category(1, 1);
        Phone.select(4);
        assertEquals("Bedroom", Phone.screen().getTitle());
    }
}
