import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** Back from a demo stops it: the screen the player goes to stays and keeps still. */
public class DemoStopTest {

    static void demo(int game) {
        Phone.home();
        Phone.select(2);
        Phone.select(game);
        Phone.sleep(1000);
        Phone.press(Command.BACK);
    }

    @Test
    public void backFromDemoHangmanLeavesThePlayersHangmanAlone() {
        demo(0);
        Phone.sleep(1000);
        Phone.category(0, 0);
        Phone.select(0);
        String before = Phone.text(Phone.screen());
        Phone.sleep(4000);
        assertEquals(before, Phone.text(Phone.screen()));
    }

    @Test
    public void backFromDemoMultipleChoiceStaysOnTheGameList() {
        demo(1);
        Displayable games = Phone.screen();
        assertSame(Phone.get("gameList"), games);
        Phone.sleep(4000);
        assertSame(games, Phone.screen());
    }
}
