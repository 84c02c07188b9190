import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs MiniMentor in MicroEmulator's headless host, once per JVM, and acts on it as
 * a user does: the screen shown, its commands by type, list rows, text fields and phone keys.
 */
public final class Phone {

    public static final String NO_TEXT = "error in localization";

    private static MIDlet midlet;

    public static synchronized MIDlet start() {
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "MiniMentor" });
            midlet = MIDletBridge.getCurrentMIDlet();
            waitFor("the splash form", () -> screen() instanceof Form);
        }
        return midlet;
    }

    /** Waits until the host's event queue has shown what was set current. */
    public static void settle() {
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(start()).callSerially(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(start()).getDisplayAccess();
    }

    /** The screen shown, checked for texts that did not come from the bundles. */
    public static Displayable screen() {
        settle();
        Displayable d = Display.getDisplay(start()).getCurrent();
        String text = text(d);
        assertFalse(text, text.indexOf(NO_TEXT) != -1);
        return d;
    }

    /** Every text the screen shows: title, ticker, commands, rows and items. */
    public static String text(Displayable d) {
        StringBuffer sb = new StringBuffer();
        if (d == null) {
            return "";
        }
        sb.append(d.getTitle()).append('|');
        if (d.getTicker() != null) {
            sb.append(d.getTicker().getString()).append('|');
        }
        for (Object c : commands(d)) {
            sb.append(((Command) c).getLabel()).append('|');
        }
        if (d instanceof List) {
            for (int i = 0; i < ((List) d).size(); i++) {
                sb.append(((List) d).getString(i)).append('|');
            }
        }
        if (d instanceof Form) {
            Form f = (Form) d;
            for (int i = 0; i < f.size(); i++) {
                Item item = f.get(i);
                sb.append(item.getLabel()).append('|');
                if (item instanceof StringItem) {
                    sb.append(((StringItem) item).getText()).append('|');
                } else if (item instanceof TextField) {
                    sb.append(((TextField) item).getString()).append('|');
                } else if (item instanceof ChoiceGroup) {
                    for (int j = 0; j < ((ChoiceGroup) item).size(); j++) {
                        sb.append(((ChoiceGroup) item).getString(j)).append('|');
                    }
                }
            }
        }
        return sb.toString();
    }

    public static Vector commands(Displayable d) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector) m.invoke(d);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Fires the current screen's command of the given type (Command.OK, BACK, SCREEN, ...). */
    public static void press(int type) {
        press(screen(), type);
    }

    /** Fires a command of a screen that a worker thread may have covered since it showed. */
    public static void press(Displayable d, int type) {
        for (Object c : commands(d)) {
            if (((Command) c).getCommandType() == type) {
                display().commandAction((Command) c, d);
                return;
            }
        }
        fail("no command of type " + type + " on " + text(d));
    }

    /** Picks a row of the list shown, as the select key does. */
    public static void select(int row) {
        List l = (List) screen();
        l.setSelectedIndex(row, true);
        display().commandAction(List.SELECT_COMMAND, l);
    }

    /** Picks a row of the form's first choice group, then OK. */
    public static void choose(int row) {
        Form f = (Form) screen();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i) instanceof ChoiceGroup) {
                ((ChoiceGroup) f.get(i)).setSelectedIndex(row, true);
                press(Command.OK);
                return;
            }
        }
        fail("no choice on " + text(f));
    }

    /** Types into the form's text field, then presses its OK. */
    public static void answer(String s, int okType) {
        field().setString(s);
        press(okType);
    }

    public static TextField field() {
        Form f = (Form) screen();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i) instanceof TextField) {
                return (TextField) f.get(i);
            }
        }
        throw new AssertionError("no text field on " + text(f));
    }

    public static void key(char c) {
        display().keyPressed(c);
        display().keyReleased(c);
        settle();
    }

    /** Goes back to the main menu through the screens' own commands. */
    public static List home() {
        for (int i = 0; i < 40 && !isMainMenu(screen()); i++) {
            Displayable d = screen();
            if (d == get("resultForm")) {
                choose(4);
            } else {
                press(d, d == get("mainForm") ? Command.OK : Command.BACK);
            }
        }
        assertTrue(isMainMenu(screen()));
        return (List) screen();
    }

    public static boolean isMainMenu(Displayable d) {
        return d == get("mainMenuList");
    }

    /** From the main menu: Words (0) or Phrases (1), then a category row. */
    public static void category(int menuRow, int row) {
        home();
        select(menuRow);
        select(row);
    }

    /** A field of the MIDlet, or of an object of its classes. */
    public static Object get(String name) {
        return get(start(), name);
    }

    public static Object get(Object o, String name) {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the super class
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static int getInt(Object o, String name) {
        return ((Integer) get(o, name)).intValue();
    }

    public static void waitFor(String what, BooleanSupplier ok) {
        waitFor(what, ok, 20000);
    }

    public static void waitFor(String what, BooleanSupplier ok, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what + "; screen: "
                        + text(Display.getDisplay(start()).getCurrent()));
            }
            sleep(50);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
