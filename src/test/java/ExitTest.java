/*
 * Pressing Exit on the main menu must end the MIDlet, seen as the bridge no longer giving it a
 * context.
 */
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        Phone.home();
        Phone.press(Command.EXIT);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(Phone.start()) == null);
    }
}
