/*
 * Runs a MIDP language-practice app. It builds its screens on first use and sends every command
 * through one listener. It loads matching native and new-language word or phrase arrays for the
 * saved category and hands them to several game screens. Control runs from a start form to a main
 * menu, then to a word or phrase category list (sometimes a tense form), then to a game list, a
 * game and a result form that offers a replay or other menus. Forward moves push the screen being
 * left onto a fixed-size history stack that Back pops. Settings must exist before any word loading
 * or choice saving, and changing category or tense flags already-built games as stale.
 */
import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * Serves as the MIDlet and as the command listener for every screen it creates; its Runnable side
 * is the body that workerThread runs.
 */
public class MiniMentor extends MIDlet implements CommandListener,
        Runnable {
    public static final String USER_CHOICE_RS_NAME = "userChoices";
    public static final int SHORT_REST = 800;
    /**
     * Created by startApp on the first start; every method that reads locales, categories or
     * choices dereferences it, so none of them may run earlier.
     */
    private Settings settings;
    /**
     * Screen saved by pauseApp (or picked by run) and put back by startApp on resume; when null,
     * resume shows the main menu instead.
     */
    private Displayable lastScreen = null;
    public static int MAX_ITEMS = 60;
    /**
     * Capacity of screenHistory; each push raises historyDepth by one.
     */
    public static final int MAX_SCREENS = 30;
    /**
     * Created on demand by getMemoryGame; displayPlayAgainMenu compares its incoming screen to
     * this reference to decide whether to show memory-game scores.
     */
    public CardCanvas memoryGame;
    /**
     * loadWords always fills this and newWords together, from the same category getter on each
     * language.
     */
    private String nativeWords[];
    private String newWords[];
    private MultipleChoiceQuiz multipleChoice;
    /**
     * Four-slot buffer shared by all multiple-choice questions: nextQuestion fills it and
     * fillMultipleChoice copies it into list rows 1 to 4.
     */
    private String choiceWords[];
    /**
     * This and resultText are appended to the result form the first time memory-game scores
     * appear, and after that are only relabelled or cleared.
     */
    private StringItem resultLabel;
    private StringItem resultText;
    private WordGuesser hangmanEngine;
    private HangmanForm hangmanForm;
    private WordListScreen displayWordsList;
    private WordQuiz translationActivity;
    private WordQuiz jumbleActivity;
    private TranslationForm translationForm;
    private TranslationForm jumbleForm;
    /**
     * Back stack. Entries below historyDepth are screens left by forward moves, and the top is
     * screenHistory[historyDepth - 1]. Push sites skip the push when the top already equals the
     * screen being left, so repeated calls don't stack duplicates.
     */
    private Displayable[] screenHistory = new Displayable[MAX_SCREENS];
    private int historyDepth;
    /**
     * Set only by the main menu's third entry; loadWords then forces the default category, and the
     * game list starts each word game at once.
     */
    private boolean demoMode;
    public AbstractLanguage nativeLanguage;
    public AbstractLanguage newLanguage;

    /**
     * Main-choice code for demo; it equals main-menu index 2 plus one, the same offset
     * saveMainChoice uses.
     */
    public static final int DEMO = 3;

    /**
     * Measures the display once with a throwaway canvas. The width feeds smallScreen, and a screen
     * with no room for two lines keeps the memory game off the game list for the whole run.
     */
    public MiniMentor() {
        screenSizeCanvas = new ScreenSizeCanvas();
        screenWidth = screenSizeCanvas.getWidth();
        if (!screenSizeCanvas.hasRoomForTwoLines()) {
            memoryGameEnabled = false;
        }
        // Only the width and the flag are kept, so the canvas reference is dropped.
        screenSizeCanvas = null;
        // Runs before startApp builds any screen that reads IndexMapper labels or mappings.
        IndexMapper.init();
    }

    /**
     * Example: a width of 120 returns true, and a width of 128 returns false.
     */
    public boolean smallScreen() {
        if (screenWidth < 128) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolved once from the saved locale and then cached; it reads settings, so it can't run
     * before createSettings.
     */
    public AbstractLanguage getLangNative() {
        if (nativeLanguage == null) {
            nativeLanguage = AbstractLanguage.forCode(settings
                    .getEnglishLocale());
        }
        return nativeLanguage;
    }

    /**
     * Same lazy caching as getLangNative, from the other saved locale.
     */
    public AbstractLanguage getLangNew() {
        if (newLanguage == null) {
            newLanguage = AbstractLanguage.forCode(settings
                    .getSpanishLocale());
        }
        return newLanguage;
    }

    /**
     * Main-choice codes as saveMainChoice stores them: main-menu index 0 becomes 1 and index 1
     * becomes 2; getCurrentCategoryString switches on these.
     */
    public static final int WORD_CATEGORY = 1;
    public static final int PHRASE_CATEGORY = 2;
    /**
     * Lifecycle state: -1 before the first startApp, 1 while active, 0 after pauseApp; only the -1
     * case creates settings and shows the start form.
     */
    private int appState = -1;

    /**
     * Built on first use with the current arrays, so the first call loads the words if they are
     * not loaded yet.
     */
    public final MultipleChoiceQuiz getMultipleChoice() {
        if (multipleChoice == null) {
            multipleChoice = 
              new MultipleChoiceQuiz(getCurrentNewWords(), getCurrentNativeWords(), this);
        }
        return multipleChoice;
    }

    private void showMainForm() {
        // Creating the ticker here, before any result is shown, lets getResultForm and
        // displayPlayAgainMenu use congratsTicker directly.
        congratsTicker = new Ticker(Localizer.getMessage("CONGRATS"));
        Display.getDisplay(this).setCurrent(getMainForm());
    }

    /**
     * Dispatches on the source screen first and then on the command; List.SELECT_COMMAND arrives
     * when the user picks an item in an IMPLICIT list.
     */
    public void commandAction(Command c, Displayable s) {


        if (s == helpForm) {
            if (c == helpBackCommand) {
                Display.getDisplay(this)
                        .setCurrent(getMainMenuList());
            }
        } else if (s == multipleChoiceList) {
            // Clears the quiz's running flag before popping back to the previous screen.
            if (c == multipleChoiceBackCommand) {
                if (getMultipleChoice().running) {
                    getMultipleChoice().setRunning(false);
                }
                displayPreviousScreen();
            } else if (c == List.SELECT_COMMAND) {
                // Row 0 holds the question, so picking it does nothing; rows 1 to 4 are answers,
                // and updateMultipleChoice scores each of them.
                switch (getMultipleChoiceList().getSelectedIndex()) {
                case 0:
                    break;
                case 1:
                    updateMultipleChoice(true);
                    break;
                case 2:
                    updateMultipleChoice(true);
                    break;
                case 3:
                    updateMultipleChoice(true);
                    break;
                case 4:
                    updateMultipleChoice(true);
                    break;
                }
            }
        } else if (s == resultForm) {
            if (c == resultOkCommand) {
                // Blanks the ticker before the next screen; displayPlayAgainMenu sets its text
                // again for the next result.
                get_tickerCongrats().setString("");
                handlePlayAgainChoice();
            }
        } else if (s == gameList) {
            if (c == gameBackCommand) {
                displayPreviousScreen();
            } else if (c == List.SELECT_COMMAND) {
                // Indexes follow the order in getGameList. saveGameChoice stores the index first,
                // so launchSelectedGame can later replay the same game from the result form.
                switch (getGameList().getSelectedIndex()) {
                case 0:
                    saveGameChoice();

                    startHangman();
                    // In demo mode the game's own start is called right away; the word display and
                    // the memory game have no such step.
                    if (inDemoMode()) {
                        hangmanEngine.start();
                    }
                    break;
                case 1:
                    saveGameChoice();

                    showMultipleChoice();
                    if (inDemoMode()) {
                        getMultipleChoice().start();
                    }
                    break;
                case 2:
                    saveGameChoice();

                    switchScreen(get_translationForm());
                    if (inDemoMode()) {
                        translationActivity.start();
                    }
                    break;
                case 3:
                    saveGameChoice();

                    switchScreen(get_jumbleForm());
                    if (inDemoMode()) {
                        jumbleActivity.start();
                    }
                    break;
                case 4:
                    saveGameChoice();

                    startDisplayWords();
                    break;
                case 5:
                    saveGameChoice();

                    startMemoryGame();
                    break;
                }
            }
        } else if (s == mainMenuList) {
            // Clears the display, runs destroyApp's cleanup, and only then tells the platform that
            // the MIDlet has ended.
            if (c == exitCommand) {
                Display.getDisplay(this).setCurrent(null);
                destroyApp(true);
                notifyDestroyed();
            } else if (c == helpCommand) {
                Display.getDisplay(this).setCurrent(getHelpForm());
            } else if (c == mainMenuOkCommand) {
                // OK takes the same paths as picking an item, through handleMainMenuChoice.
                handleMainMenuChoice();
            } else if (c == List.SELECT_COMMAND) {
                switch (getMainMenuList().getSelectedIndex()) {

                case 0:
                    // Choosing words or phrases leaves demo mode, so loadWords goes back to using
                    // the saved category.
                    demoMode = false;
                    switchScreen(getWordCategoryList());
                    break;
                case 1:
                    demoMode = false;
                    switchScreen(getPhraseCategoryList());
                    break;
                case 2:
                    // Demo skips the category lists: loadWords forces the default category and the
                    // game list is shown directly.
                    demoMode = true;
                    loadWords();
                    displayActivityScreen();
                    break;

                }
            }
        } else if (s == phraseCategoryList) {
            if (c == phraseBackCommand) {
                displayPreviousScreen();
            } else if (c == List.SELECT_COMMAND) {
                // Every phrase category takes the same path; startPhrase reads the selected index
                // itself and decides whether the tense form comes next.
                switch (getPhraseCategoryList().getSelectedIndex()) {
                case 0:
                    startPhrase();
                    break;
                case 1:
                    startPhrase();
                    break;
                case 2:
                    startPhrase();
                    break;
                case 3:
                    startPhrase();
                    break;
                case 4:
                    startPhrase();
                    break;
                case 5:
                    startPhrase();
                    break;
                case 6:
                    startPhrase();
                    break;
                case 7:
                    startPhrase();
                    break;
                case 8:
                    startPhrase();
                    break;
                case 9:
                    startPhrase();
                    break;
                case 10:
                    startPhrase();
                    break;
                case 11:
                    startPhrase();
                    break;
                case 12:
                    startPhrase();
                    break;

                case 13:
                    startPhrase();
                    break;

                }
            }
        } else if (s == tenseForm) {
            if (c == tenseBackCommand) {
                displayPreviousScreen();
            } else if (c == tenseOkCommand) {
                // The tense is saved, and the games marked stale if it changed, before the words
                // are loaded and the game list is shown.
                applyTenseSelection();
                loadWords();
                displayActivityScreen();
            }
        } else if (s == wordCategoryList) {

            if (c == wordCategoryBackCommand) {
                displayPreviousScreen();

            } else if (c == List.SELECT_COMMAND) {
                // Each category calls startWord. For index 13, the last one, the tense form then
                // replaces the game list that startWord has just shown.
                switch (getWordCategoryList().getSelectedIndex()) {
                case 0:
                    startWord();
                    break;
                case 1:
                    startWord();
                    break;
                case 2:
                    startWord();
                    break;
                case 3:
                    startWord();
                    break;
                case 4:
                    startWord();
                    break;
                case 5:
                    startWord();
                    break;
                case 6:
                    startWord();
                    break;
                case 7:
                    startWord();
                    break;
                case 8:
                    startWord();
                    break;
                case 9:
                    startWord();
                    break;
                case 10:
                    startWord();
                    break;
                case 11:
                    startWord();
                    break;
                case 12:
                    startWord();
                    break;
                case 13:
                    startWord();
                    Display.getDisplay(this)
                            .setCurrent(getTenseForm());
                    break;
                }
            }
        } else if (s == mainForm) {
            if (c == mainOkCommand) {
                // Nothing below the main menu can be reached again by Back.
                historyDepth = 0;
                Display.getDisplay(this).setCurrent(getMainMenuList());
            }
        }
    }


    /**
     * Returns an initiliazed instance of tenseForm component.
     * @return the initialized component instance
     */
    private Form getTenseForm() {
        // Holds only the tense choice; OK applies it, and Back pops the history.
        if (tenseForm == null) {
            tenseForm = new Form(null, new Item[] { getTenseChoice() });
            tenseForm.addCommand(getTenseBackCommand());
            tenseForm.addCommand(getTenseOkCommand());
            tenseForm.setCommandListener(this);
        }
        return tenseForm;
    }


    /**
     * Returns an initiliazed instance of tenseChoice component.
     * @return the initialized component instance
     */
    private ChoiceGroup getTenseChoice() {
        if (tenseChoice == null) {
            tenseChoice = new ChoiceGroup(Localizer
                    .getMessage("SELECT_VERB_TENSE"), ChoiceGroup.EXCLUSIVE);
            tenseChoice.append(Localizer.getMessage("PAST"), null);
            tenseChoice.append(Localizer.getMessage("PRESENT"), null);
            tenseChoice.append(Localizer.getMessage("FUTURE"), null);
            // Present, index 1, starts selected, so a form left untouched hands index 1 to
            // applyTenseSelection.
            tenseChoice.setSelectedFlags(new boolean[] { false, true, false });
        }
        return tenseChoice;
    }


    /**
     * Returns an initiliazed instance of tenseBackCommand component.
     * @return the initialized component instance
     */
    private Command getTenseBackCommand() {
        if (tenseBackCommand == null) {
            tenseBackCommand = new Command(Localizer.getMessage("BACK"),
                    Command.BACK, 3);
        }
        return tenseBackCommand;
    }


    /**
     * Returns an initiliazed instance of tenseOkCommand component.
     * @return the initialized component instance
     */
    private Command getTenseOkCommand() {
        if (tenseOkCommand == null) {
            tenseOkCommand = new Command("Ok", Command.OK, 1);
        }
        return tenseOkCommand;
    }


    /**
     * Returns an initiliazed instance of gameList component.
     * @return the initialized component instance
     */
    private List getGameList() {
        if (gameList == null) {
            // Six entries whose order is the activity index that saveGameChoice stores: 0 hangman,
            // 1 multiple choice, 2 translation, 3 unscramble, 4 word display, 5 memory game.
            gameList = new List(Localizer.getMessage("SELECT_GAME"),
                    List.IMPLICIT, new String[] { Localizer.getMessage("HANGMAN"),
                            Localizer.getMessage("MULTIPLE_CHOICE"),
                            Localizer.getMessage("TRANSLATION"),
                            Localizer.getMessage("UNSCRAMBLE"),
                            Localizer.getMessage("DISPLAY_WORDS"),
                            Localizer.getMessage("MEMORY_GAME")},
                    new Image[] { null, null, null, null, null, null });
            gameList.addCommand(getGameBackCommand());
            gameList.setCommandListener(this);
            // No flag is true; for an IMPLICIT list MIDP then selects the first element.
            gameList.setSelectedFlags(new boolean[] { false, false, false,
                    false, false, false });
        }
        return gameList;
    }


    /**
     * Returns an initiliazed instance of gameBackCommand component.
     * @return the initialized component instance
     */
    private Command getGameBackCommand() {
        if (gameBackCommand == null) {
            gameBackCommand = new Command(Localizer.getMessage("BACK"),
                    Command.BACK, 1);
        }
        return gameBackCommand;
    }


    /**
     * Returns an initiliazed instance of wordCategoryList component.
     * @return the initialized component instance
     */
    private List getWordCategoryList() {
        if (wordCategoryList == null) {
            // Fourteen labels, indexes 0 to 13, taken from IndexMapper and then localized;
            // saveWordCategory stores the selected index, and index 13 leads on to the tense form.
            wordCategoryList = new List(Localizer
                    .getMessage("SELECT_WORD_CATEGORY"), List.IMPLICIT, new String[] {
                    Localizer.getMessage(IndexMapper.getLabel0()),
                    Localizer.getMessage(IndexMapper.getLabel1()),
                    Localizer.getMessage(IndexMapper.getLabel2()),
                    Localizer.getMessage(IndexMapper.getLabel3()),
                    Localizer.getMessage(IndexMapper.getLabel4()),
                    Localizer.getMessage(IndexMapper.getLabel5()),
                    Localizer.getMessage(IndexMapper.getLabel6()),
                    Localizer.getMessage(IndexMapper.getLabel7()),
                    Localizer.getMessage(IndexMapper.getLabel8()),
                    Localizer.getMessage(IndexMapper.getLabel9()),
                    Localizer.getMessage(IndexMapper.getLabel10()),
                    Localizer.getMessage(IndexMapper.getLabel11()),
                    Localizer.getMessage(IndexMapper.getLabel12()),
                    Localizer.getMessage(IndexMapper.getLabel13())},
                    new Image[] { null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null});
            wordCategoryList.addCommand(getWordCategoryBackCommand());
            wordCategoryList.setCommandListener(this);
            wordCategoryList.setSelectedFlags(new boolean[] { false, false,
                    false, false, false, false, false, false, false, false,
                    false, false, false, false });
        }
        return wordCategoryList;
    }


    /**
     * Returns an initiliazed instance of wordCategoryBackCommand component.
     * @return the initialized component instance
     */
    private Command getWordCategoryBackCommand() {
        if (wordCategoryBackCommand == null) {
            wordCategoryBackCommand = new Command(Localizer
                    .getMessage("BACK"), Command.BACK, 2);
        }
        return wordCategoryBackCommand;
    }


    /**
     * Returns an initiliazed instance of mainMenuList component.
     * @return the initialized component instance
     */
    private List getMainMenuList() {
        if (mainMenuList == null) {
            // Three entries: index 0 words, 1 phrases, 2 demo; saveMainChoice stores the index
            // plus one.
            mainMenuList = new List(Localizer
                    .getMessage("MAIN_MENU_TITLE"), List.IMPLICIT,
                    new String[] { Localizer.getMessage("WORDS"),
                            Localizer.getMessage("PHRASES"),
                            Localizer.getMessage("DEMO")},
                    new Image[] {null, null, null});
            // commandAction handles Exit, Help and OK in its main-menu branch.
            mainMenuList.addCommand(getExitCommand());
            mainMenuList.addCommand(getHelpCommand());
            mainMenuList.addCommand(getMainMenuOkCommand());
            mainMenuList.setCommandListener(this);
            mainMenuList.setSelectedFlags(new boolean[] { false, false, false });
        }
        return mainMenuList;
    }


    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    private Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand;
    }


    /**
     * Returns an initiliazed instance of resultForm component.
     * @return the initialized component instance
     */
    private Form getResultForm() {
        if (resultForm == null) {
            // The play-again choice comes first and the score line second; displayPlayAgainMenu
            // later appends resultLabel and resultText below them.
            resultForm = new Form(null, new Item[] { getPlayAgainChoice(),
                    getScoreItem() });
            resultForm.addCommand(getResultOkCommand());
            resultForm.setCommandListener(this);
            // Uses congratsTicker as it stands; showMainForm sets it at startup, so it is present
            // by the time any result is shown.
            resultForm.setTicker(congratsTicker);

        }
        return resultForm;
    }


    /**
     * Returns an initiliazed instance of playAgainChoice component.
     * @return the initialized component instance
     */
    private ChoiceGroup getPlayAgainChoice() {
        if (playAgainChoice == null) {
            playAgainChoice = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
            playAgainChoice.append(Localizer.getMessage("PLAY_AGAIN"), null); //0
            playAgainChoice.append(Localizer.getMessage("SELECT_DIFFERENT_GAME"), null);//1
            playAgainChoice.append(Localizer.getMessage("SELECT_WORD_CATEGORY"), null);//2
            playAgainChoice.append(Localizer.getMessage("SELECT_PHRASE_CATEGORY"), null);//3
            playAgainChoice.append(Localizer.getMessage("MAIN_MENU"), null);//4
            // Play again starts selected, so pressing OK without changing the choice replays the
            // last game.
            playAgainChoice
                    .setSelectedFlags(new boolean[] { true, false, false, false, false });
        }
        return playAgainChoice;
    }


    /**
     * Returns an initiliazed instance of resultOkCommand component.
     * @return the initialized component instance
     */
    private Command getResultOkCommand() {
        if (resultOkCommand == null) {
            resultOkCommand = new Command("Ok", Command.OK, 1);
        }
        return resultOkCommand;
    }


    /**
     * Returns an initiliazed instance of phraseCategoryList component.
     * @return the initialized component instance
     */
    private List getPhraseCategoryList() {
        if (phraseCategoryList == null) {
            // Same fourteen labels as the word list, but here the first entry starts selected;
            // startPhrase sends the last entry on to the tense form.
            phraseCategoryList = new List(Localizer
                    .getMessage("SELECT_PHRASE_CATEGORY"), List.IMPLICIT,
                    new String[] { Localizer.getMessage(IndexMapper.getLabel0()),
                    Localizer.getMessage(IndexMapper.getLabel1()),
                    Localizer.getMessage(IndexMapper.getLabel2()),
                    Localizer.getMessage(IndexMapper.getLabel3()),
                    Localizer.getMessage(IndexMapper.getLabel4()),
                    Localizer.getMessage(IndexMapper.getLabel5()),
                    Localizer.getMessage(IndexMapper.getLabel6()),
                    Localizer.getMessage(IndexMapper.getLabel7()),
                    Localizer.getMessage(IndexMapper.getLabel8()),
                    Localizer.getMessage(IndexMapper.getLabel9()),
                    Localizer.getMessage(IndexMapper.getLabel10()),
                    Localizer.getMessage(IndexMapper.getLabel11()),
                    Localizer.getMessage(IndexMapper.getLabel12()),
                    Localizer.getMessage(IndexMapper.getLabel13())

                    }, new Image[] { null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null });
            phraseCategoryList.addCommand(getPhraseBackCommand());
            phraseCategoryList.setCommandListener(this);
            phraseCategoryList.setSelectedFlags(new boolean[] { true, false,
                    false, false, false, false, false, false, false, false,
                    false, false, false, false });
        }
        return phraseCategoryList;
    }


    /**
     * Returns an initiliazed instance of phraseBackCommand component.
     * @return the initialized component instance
     */
    private Command getPhraseBackCommand() {
        if (phraseBackCommand == null) {
            phraseBackCommand = new Command(Localizer
                    .getMessage("BACK"), Command.BACK, 1);
        }
        return phraseBackCommand;
    }

    public Image starImage;

    private Image getStarImage() {
        // Loaded once. If loading fails the field stays null and the next call tries again, and
        // List.set accepts a null image.
        if (starImage == null) {
            try {
                starImage = Image.createImage("/icons/star.png");
            } catch (IOException e) {

            }
        }
        return starImage;
    }

    public StringItem scoreItem;

    private StringItem getScoreItem() {
        if (scoreItem == null) {
            scoreItem = new StringItem("", null);
        }
        return scoreItem;
    }

    /**
     * Returns an initiliazed instance of multipleChoiceList component.
     * @return the initialized component instance
     */
    private List getMultipleChoiceList() {
        if (multipleChoiceList == null) {
            // Placeholder rows only. fillMultipleChoice overwrites row 0 with the question and
            // rows 1 to 4 with the choices, so the row count has to stay at one plus the length of
            // choiceWords.
            multipleChoiceList = new List(null, List.IMPLICIT, new String[] {
                    "List Element", "List Element", "List Element",
                    "List Element", "List Element"}, new Image[] { null, null, null,
                            null, null });
            multipleChoiceList.addCommand(getMultipleChoiceBackCommand());
            multipleChoiceList.setCommandListener(this);
            multipleChoiceList
                    .setSelectedFlags(new boolean[] { true, false, false, false, false });
        }
        return multipleChoiceList;
    }


    /**
     * Returns an initiliazed instance of multipleChoiceBackCommand component.
     * @return the initialized component instance
     */
    private Command getMultipleChoiceBackCommand() {
        if (multipleChoiceBackCommand == null) {
            multipleChoiceBackCommand = new Command(Localizer
                    .getMessage("BACK"), Command.BACK, 1);
        }
        return multipleChoiceBackCommand;
    }


    /**
     * Returns an initiliazed instance of mainForm component.
     * @return the initialized component instance
     */
    private Form getMainForm() {
        if (mainForm == null) {
            // Start form shown by startApp; its OK empties the history and opens the main menu.
            mainForm = new Form("MiniMentor", new Item[] { getDirectionsItem(),
                    getCopyrightItem(), getVersionItem() });
            mainForm.addCommand(getMainFormOkCommand());
            mainForm.setCommandListener(this);
        }
        return mainForm;
    }


    /**
     * Returns an initiliazed instance of mainOkCommand component.
     * @return the initialized component instance
     */
    private Command getMainFormOkCommand() {
        if (mainOkCommand == null) {
            mainOkCommand = new Command(Localizer
                    .getMessage("OK"), Command.OK, 1);
            // Creating this command also loads the word arrays. It is first reached from
            // showMainForm in startApp, after createSettings, so settings is set by then.
            getCurrentNativeWords();
        }
        return mainOkCommand;
    }


    /**
     * Returns an initiliazed instance of copyrightItem component.
     * @return the initialized component instance
     */
    private StringItem getCopyrightItem() {
        if (copyrightItem == null) {
            copyrightItem = new StringItem("", " \u00A9 2006 Lexora ");
        }
        return copyrightItem;
    }


    /**
     * Returns an initiliazed instance of directionsItem component.
     * @return the initialized component instance
     */
    private StringItem getDirectionsItem() {
        if (directionsItem == null) {
            directionsItem = new StringItem(Localizer
                    .getMessage("DIRECTIONS"), Localizer.getMessage("DIR"));
        }
        return directionsItem;
    }


    /**
     * Returns an initiliazed instance of versionItem component.
     * @return the initialized component instance
     */
    private StringItem getVersionItem() {
        if (versionItem == null) {
            versionItem = new StringItem(Localizer
                    .getMessage("VERSION_LABEL"), "1.5");
        }
        return versionItem;
    }


    /**
     * Returns an initiliazed instance of helpCommand component.
     * @return the initialized component instance
     */
    private Command getHelpCommand() {
        if (helpCommand == null) {
            helpCommand = new Command(Localizer
                    .getMessage("HELP"), Command.HELP, 1);
        }
        return helpCommand;
    }


    /**
     * Returns an initiliazed instance of helpForm component.
     * @return the initialized component instance
     */
    private Form getHelpForm() {
        if (helpForm == null) {
            // The field is assigned before getHelpBackCommand runs, so the nested getHelpForm call
            // made by appendHelpLabel returns this form instead of building another one.
            helpForm = new Form(Localizer
                    .getMessage("HELP"), new Item[] { getHelpTextItem() });
            helpForm.addCommand(getHelpBackCommand());
            helpForm.setCommandListener(this);
        }
        return helpForm;
    }


    /**
     * Returns an initiliazed instance of helpTextItem component.
     * @return the initialized component instance
     */
    private StringItem getHelpTextItem() {
        if (helpTextItem == null) {
            helpTextItem = new StringItem(Localizer
                    .getMessage("HELP_LABEL"), Localizer
                    .getMessage("HELP_TEXT"));
        }
        return helpTextItem;
    }


    /**
     * Returns an initiliazed instance of helpBackCommand component.
     * @return the initialized component instance
     */
    private Command getHelpBackCommand() {
        if (helpBackCommand == null) {
            helpBackCommand = new Command(Localizer
                    .getMessage("BACK"), Command.BACK, 1);
            // Runs only when the command is first created, so the extra label is appended to the
            // help form exactly once.
            appendHelpLabel();
        }
        return helpBackCommand;
    }

    private Command getMainMenuOkCommand() {
        if (mainMenuOkCommand == null) {
            mainMenuOkCommand = new Command(Localizer.getMessage("OK"),
                    Command.OK, 1);
        }
        return mainMenuOkCommand;
    }


    public void startApp() {
        try {
            // A first start creates settings and shows the start form; a resume restores the
            // screen saved by pauseApp, or the main menu if none was saved.
            if (appState == -1) {
                createSettings();
                showMainForm();
                appState = 1;
            } else {
                appState = 1;
                if (lastScreen != null) {
                    Display.getDisplay(this).setCurrent(lastScreen);
                } else {
                    Display.getDisplay(this)
                            .setCurrent(getMainMenuList());
                }
            }
        } catch (NullPointerException npe) {
            // A null dereference during start or resume is printed, and the MIDlet carries on with
            // whatever screen is current.
            npe.printStackTrace();
        }
    }

    public void pauseApp() {
        // Remembered so that startApp can show it again on resume.
        lastScreen = Display.getDisplay(this).getCurrent();

        appState = 0;
        // Only the reference is dropped; setting it to null does not stop a thread that is already
        // running.
        if (workerThread != null) {
            workerThread = null;
        }
    }

    public void destroyApp(boolean unconditional) {

        if (workerThread != null) {
            workerThread = null;
        }
    }

    public final void loadWords() {
        int wc = settings.getCategory();
        // Demo ignores the saved category. It forces the default category, marks the games stale
        // when that differs, selects it in the word list and records main choice 3 (DEMO), so
        // titles and replays match the demo.
        if (inDemoMode()) {
            if (wc != Settings.defaultWCategory.intValue()) {
                markGamesStale();
            }
            wc = Settings.defaultWCategory;
            getWordCategoryList().setSelectedIndex(wc, true);
            settings.setWCategory(wc);
            getMainMenuList().setSelectedIndex(2, true);
            settings.setMainChoice(3);
        }
        // IndexMapper.map turns the category into the code switched on below: 0 to 3 pick word
        // arrays and 30 to 33 pick phrase arrays.
        int index = IndexMapper.map(wc);

        switch (index) {

        case 0:
            nativeWords = getLangNative().getKitchenWords();
            newWords = getLangNew().getKitchenWords();
            break;

        case 1:
            nativeWords = getLangNative().getBathroomWords();
            newWords = getLangNew().getBathroomWords();
            break;

        case 2:
            nativeWords = getLangNative().getBedroomWords();
            newWords = getLangNew().getBedroomWords();
            break;

        case 3:
            nativeWords = getLangNative().getRoomWords();
            newWords = getLangNew().getRoomWords();
            break;

        case 30:
            nativeWords = getLangNative().getKitchenPhrases();
            newWords = getLangNew().getKitchenPhrases();
            break;

        case 31:
            nativeWords = getLangNative().getBathroomPhrases();
            newWords = getLangNew().getBathroomPhrases();
            break;

        case 32:
            nativeWords = getLangNative().getBedroomPhrases();
            newWords = getLangNew().getBedroomPhrases();
            break;

        case 33:
            nativeWords = getLangNative().getRoomPhrases();
            newWords = getLangNew().getRoomPhrases();
            break;

        default:
            // unmapped category: reset the choice and start the worker thread
            settings.setMainChoice(Settings.defaultWCategory);
            if (workerThread == null) {
                workerThread = new Thread(this);
                workerThread.start();
            }
            if (workerThread != null) {
                workerThread = null;
            }
            // Any unmapped code still leaves both arrays non-null, using the first word set.
            nativeWords = getLangNative().getKitchenWords();
            newWords = getLangNew().getKitchenWords();

            break;
        }

    }


    /**
     * Compares the saved tense with the chosen one; only a real change marks the games stale, so
     * confirming the same tense keeps their progress.
     */
    private void applyTenseSelection() {
        int lastChoice = settings.getVerbTense();
        if (lastChoice != getTenseChoice().getSelectedIndex()) {
            markGamesStale();
            settings.setVerbTense(getTenseChoice().getSelectedIndex());
        }
    }

    /**
     * Public screen and command fields that their getters build on first use; commandAction
     * compares sources and commands to them by identity, so each one is created once and then
     * reused.
     */
    public Form tenseForm;
    public ChoiceGroup tenseChoice;
    public Command tenseBackCommand;
    public Command tenseOkCommand;
    public List gameList;
    public Command gameBackCommand;
    public List wordCategoryList;
    public Command wordCategoryBackCommand;
    public List mainMenuList;
    public Command exitCommand;
    public Form resultForm;
    public ChoiceGroup playAgainChoice;
    public Command resultOkCommand;
    public List phraseCategoryList;
    public Command phraseBackCommand;
    public List multipleChoiceList;
    public Command multipleChoiceBackCommand;
    public Ticker congratsTicker;
    public Form mainForm;
    public Command mainOkCommand;
    public StringItem copyrightItem;
    public StringItem directionsItem;
    public StringItem versionItem;
    public Command helpCommand;
    public Form helpForm;
    public StringItem helpTextItem;
    public Command helpBackCommand;
    public Command mainMenuOkCommand;
    /**
     * Cleared by the constructor when the screen is too short for two lines; updateActivityMenu
     * then keeps the memory game off the game list.
     */
    private boolean memoryGameEnabled = true;
    private ScreenSizeCanvas screenSizeCanvas;

    private void createSettings() {
        settings = new Settings();
    }

    /**
     * Stores the game-list index that launchSelectedGame reads back to replay the game.
     */
    private void saveGameChoice() {
        settings.setActivity(getGameList().getSelectedIndex());
    }

    /**
     * Started only from the default branch of loadWords, to run this class's run method; pauseApp,
     * destroyApp and displayPreviousScreen only drop the reference.
     */
    public Thread workerThread;


    /**
     * Because the return sits in finally, any exception from loadWords, not only
     * IllegalArgumentException, is discarded, and the current array is returned even if it is
     * still null.
     */
    public String[] getCurrentNewWords() {
        try {
            if (newWords == null || newWords.length == 0) {
                loadWords();
            }
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } finally {
            return newWords;
        }
    }


    public String[] getCurrentNativeWords() {
        // Loads both arrays when the native one is missing or empty; unlike getCurrentNewWords,
        // any exception from loadWords reaches the caller.
        if (nativeWords == null || nativeWords.length == 0) {
            loadWords();
        }
        return nativeWords;
    }

    private String[] getChoiceWords() {
        // Allocated once and reused, so a question's choices stay valid only until the next
        // nextQuestion call.
        if (choiceWords == null) {
            choiceWords = new String[4];
        }

        return choiceWords;
    }


    /**
     * Scores the selected row, then either shows the next question or, once enough answers are
     * right, ends the round; with newQuery false only the score is updated.
     */
    public void updateMultipleChoice(boolean newQuery) {
        List l = getMultipleChoiceList();
        // Rows are offset by one because row 0 holds the question; for example, with correctSlot 2
        // the right answer is row 3.
        if ((getMultipleChoice().correctSlot + 1) == l.getSelectedIndex()) {
            getMultipleChoice().markAnswered();
        }
        l.setTitle(getMultipleChoice().getScoreText());
        // Clears the chosen row and reselects row 0, so the next pick starts from the question
        // row.
        l.setSelectedIndex(l.getSelectedIndex(), false);
        l.setSelectedIndex(0, true);

        // A round ends when the correct count reaches the number of native words; for example,
        // with 12 words the twelfth correct answer ends it.
        if (getMultipleChoice().correctCount >= getCurrentNativeWords().length) {
            //we got it all correct
            multipleChoice.acceptingNewData = true;
            // While the quiz is still running, only the data flag is set and the result form is
            // not shown.
            if (!getMultipleChoice().running) {
                displayPlayAgainMenu(l);
            }
        } else {
            if (newQuery) {
                // Fills rows 0 to 4 with the next question and shows the list again.
                fillMultipleChoice();
            }
        }
    }


    /**
     * Replays the game that saveGameChoice stored; it is reached from the result form's play-again
     * option.
     */
    private void launchSelectedGame() {
        // Pushes the screen being left unless it is already on top of the history; the same check
        // guards every forward move in this class.
        if (historyDepth == 0
                || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                        .getDisplay(this).getCurrent())) {
            screenHistory[historyDepth++] = Display.getDisplay(this)
                    .getCurrent();
        }
        int activityIndx = settings.getActivity();
        switch (activityIndx) {
        case 0:
            startHangman();
            break;
        case 1:
            showMultipleChoice();
            break;
        case 2:
            switchScreen(get_translationForm());
            break;
        case 3:
            switchScreen(get_jumbleForm());
            break;
        case 4:
            startDisplayWords();
            break;
        case 5:
            // A saved word category of -1 replays multiple choice instead of the memory game.
            if (settings.getWCategory() == -1) {
                showMultipleChoice();
            } else {
                // Sets exitRequested on the canvas before startMemoryGame, as markGamesStale does.
                getMemoryGame().exitRequested = true;
                startMemoryGame();
            }
            break;
        default:
            // An unknown saved index falls back to hangman.
            startHangman();
        }
    }


    private void showMultipleChoice() {
        if (historyDepth == 0
                || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                        .getDisplay(this).getCurrent())) {
            screenHistory[historyDepth++] = Display.getDisplay(this)
                    .getCurrent();
        }

        // The list is shown first; fillMultipleChoice sets it current again once its rows have
        // changed.
        Display.getDisplay(this).setCurrent(getMultipleChoiceList());

        // Only a new or stale quiz is reloaded; otherwise the list keeps its current question and
        // score.
        if (getMultipleChoice().acceptingNewData) {
            refreshMultipleChoice();
            fillMultipleChoice();
        }
    }


    /**
     * Does nothing until the quiz exists; after that it swaps in the current arrays and resets the
     * title from the score text back to the game name.
     */
    private void refreshMultipleChoice() {
        if (multipleChoice != null) {
            multipleChoice.setData(getCurrentNewWords(), getCurrentNativeWords());
            getMultipleChoiceList().setTitle(Localizer.getMessage("MULTIPLE_CHOICE"));
        }
    }


    private void fillMultipleChoice() {
        try {
            List l = getMultipleChoiceList();
            String[] choiceWords = getChoiceWords();
            // nextQuestion returns the question and also fills choiceWords, so it has to run
            // before the loop reads the buffer.
            l.set(0, getMultipleChoice().nextQuestion(choiceWords), null);
            for (int i = 0; i < choiceWords.length; i++) {
                l.set(i + 1, choiceWords[i], getStarImage());
            }
            Display.getDisplay(this).setCurrent(
                    getMultipleChoiceList());
        } catch (IndexOutOfBoundsException iob) {
            iob.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }


    private void startMemoryGame() {
        try {
            if (historyDepth == 0
                    || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                            .getDisplay(this).getCurrent())) {
                screenHistory[historyDepth++] = Display.getDisplay(this)
                        .getCurrent();
            }

            // A canvas that has already been played is flagged and restarted before it is shown; a
            // canvas still on its first run is shown as it is.
            if ((memoryGame != null) && (!memoryGame.firstRun)) {
                memoryGame.exitRequested = true;
                memoryGame.restartGame();
            }
            Display.getDisplay(this).setCurrent(getMemoryGame());
        } catch (NullPointerException np) {
            System.out.println("npe in start Memory game");
            np.printStackTrace();
        }
    }


    private CardCanvas getMemoryGame() {
        if (memoryGame == null) {
            memoryGame = new CardCanvas(this);
        }
        return memoryGame;
    }


    /**
     * Works like displayActivityScreen but does not update whether the memory-game entry is
     * listed.
     */
    public void displayActivityList() {
        if (historyDepth == 0
                || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                        .getDisplay(this).getCurrent())) {
            screenHistory[historyDepth++] = Display.getDisplay(this)
                    .getCurrent();
        }
        Display.getDisplay(this).setCurrent(getGameList());
    }


    private int screenWidth;

    private StringItem freeLabel;

    /**
     * Shows the result form after a game. It pushes the screen it is given, not whatever the
     * display reports as current, then fills in memory-game scores or clears them.
     */
    public void displayPlayAgainMenu(Displayable screen) {

        if (historyDepth == 0
                || (historyDepth >= 1 && screenHistory[historyDepth - 1] != screen)) {
            screenHistory[historyDepth++] = screen;
        }

        // Identity check: only the memory game's canvas gets the score tally.
        if (screen == memoryGame) {
            Form f = getResultForm();

            // One score per player, read directly from the canvas.
            int[] scores = ((CardCanvas) screen).scores;

            if (resultLabel == null) {
                resultLabel = new StringItem(
                        Localizer.getMessage("MEMORY_GAME"),
                        Localizer.getMessage("GAMES_WON"));
                // Appended only once; later results reuse the same items, so the form doesn't
                // grow.
                f.append(resultLabel);
            } else {
                resultLabel.setLabel(Localizer.getMessage("MEMORY_GAME"));
                resultLabel.setText(Localizer.getMessage("GAMES_WON"));
            }
            StringBuffer tally = new StringBuffer(30);
            for (int i = 0; i < scores.length; i++) {
                // The second slot is labelled as the computer when isComputerTurn is true.
                // Example: with scores {3, 1} the text is the PLAYER message, 1, =3, a space, the
                // COMPUTER message, =1 and a space; otherwise the second part reads PLAYER, 2, =1.
                if (i == 1 && getMemoryGame().isComputerTurn()) {
                    tally.append(Localizer.getMessage("COMPUTER"));
                } else {
                    tally.append(Localizer.getMessage("PLAYER"));
                    tally.append(i + 1);
                }
                tally.append("=");
                tally.append(scores[i]);
                tally.append(" ");
            }
            if (resultText == null) {
                resultText = new StringItem(null, tally.toString());
                f.append(resultText);
            } else {
                resultText.setLabel("");
                resultText.setText(tally.toString());
            }
            // This uses the congratsTicker field directly. showMainForm sets it at startup,
            // and the result form already shows this same ticker.
            if (!getMemoryGame().isComputerLeading()) {
                congratsTicker.setString(Localizer.getMessage("CONGRATS"));
            } else {
                congratsTicker.setString(Localizer.getMessage("TRY_AGAIN"));
            }
        } else {
            // Other games blank the memory-game lines if they were ever added, so an old tally is
            // not shown.
            if (resultLabel != null) {
                resultLabel.setLabel("");
                resultLabel.setText("");
            }
            if (resultText != null) {
                resultText.setText("");
            }
            congratsTicker.setString(Localizer.getMessage("CONGRATS"));
        }
        Display.getDisplay(this).setCurrent(getResultForm());
    }


    private void handlePlayAgainChoice() {
        // The result form has no Back, so the screens below it can't be reached again.
        historyDepth = 0;
        // With historyDepth just reset this condition is always true, so the current screen
        // becomes the only history entry.
        if (historyDepth == 0
                || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                        .getDisplay(this).getCurrent())) {
            screenHistory[historyDepth++] = Display.getDisplay(this)
                    .getCurrent();
        }
        // Indexes follow getPlayAgainChoice: 0 replay, 1 game list, 2 word categories, 3 phrase
        // categories, 4 main menu; any other index also goes to the main menu.
        switch (getPlayAgainChoice().getSelectedIndex()) {
        case 0:
            launchSelectedGame();
            break;
        case 1:
            Display.getDisplay(this)
                    .setCurrent(getGameList());
            break;
        case 2:
            Display.getDisplay(this)
                    .setCurrent(getWordCategoryList());
            break;
        case 3:
            Display.getDisplay(this).setCurrent(getPhraseCategoryList());
            break;
        case 4:
            Display.getDisplay(this).setCurrent(getMainMenuList());
            break;
        default:
            Display.getDisplay(this).setCurrent(getMainMenuList());
        }
    }


    public boolean inDemoMode() {
        return demoMode;
    }

    /**
     * Built on first use with the hangman form and the current new-language words; startHangman
     * passes in fresh words on later calls.
     */
    public WordGuesser get_hangmanEngine() {
        if (hangmanEngine == null) {
            hangmanEngine = new WordGuesser(get_hangmanForm(),
                    getCurrentNewWords());
        }
        return hangmanEngine;
    }

    private void saveWordCategory() {
        settings.setWCategory(getWordCategoryList().getSelectedIndex());
    }

    private void savePhraseCategory() {
        settings.setPCategory(getPhraseCategoryList().getSelectedIndex());
    }

    /**
     * Stores the main-menu index plus one, so words are 1 and phrases 2, matching WORD_CATEGORY
     * and PHRASE_CATEGORY; demo's 3 is written by loadWords.
     */
    private void saveMainChoice() {
        settings.setMainChoice(getMainMenuList().getSelectedIndex() + 1);
    }


    public void startDisplayWords() {
        if (historyDepth == 0
                || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                        .getDisplay(this).getCurrent())) {
            screenHistory[historyDepth++] = Display.getDisplay(this)
                    .getCurrent();
        }

        // The word list is rebuilt only after markGamesStale has flagged it.
        if (get_displayWordsList().needsRefresh) {
            get_displayWordsList().refresh();
        }
        Display.getDisplay(this).setCurrent(get_displayWordsList());
    }


    private void startHangman() {
        try {

            if (historyDepth == 0
                    || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                            .getDisplay(this).getCurrent())) {
                screenHistory[historyDepth++] = Display.getDisplay(this)
                        .getCurrent();
            }

            // A first call builds the engine, whose form takes the category title when created;
            // later calls pass in the current words and retitle the form, since the category may
            // have changed.
            if (hangmanEngine == null) {
                hangmanEngine = get_hangmanEngine();
            } else {
                hangmanEngine.setWords(getCurrentNewWords());
                get_hangmanForm().setTitle(getCurrentCategoryString());
            }

            Display.getDisplay(this).setCurrent(get_hangmanForm());

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException aob) {
            aob.printStackTrace();
        }
    }

    /**
     * Wrong-guess count taken from the engine, which is built first if needed.
     */
    public int get_tries() {
        return get_hangmanEngine().wrongGuesses;
    }

    public HangmanForm get_hangmanForm() {
        if (hangmanForm == null) {
            hangmanForm = new HangmanForm(getCurrentCategoryString());
            // Gives the form a back-reference to this MIDlet.
            hangmanForm.mentor = this;
        }
        return hangmanForm;
    }


    public WordListScreen get_displayWordsList() {
        if (displayWordsList == null) {
            displayWordsList = new WordListScreen(getCurrentCategoryString(), this);
        }
        return displayWordsList;
    }

    public int getCurrentMainChoiceIndx() {
        return settings.getMainChoice();
    }

    public String getCurrentActivityString() {
        return settings.getActivityCode();
    }

    public int getCurrentCategory() {
        return settings.getCategory();
    }

    /**
     * Title text for game screens: the selected entry of the list that matches the saved main
     * choice; demo and any other code use the default word category's label.
     */
    public String getCurrentCategoryString() {
        switch (getCurrentMainChoiceIndx()) {
        case WORD_CATEGORY:
            return getWordCategoryList().getString(
                    getWordCategoryList().getSelectedIndex());
        case PHRASE_CATEGORY:
            return getPhraseCategoryList().getString(
                    getPhraseCategoryList().getSelectedIndex());
        case DEMO:
            return getWordCategoryList().getString(Settings.defaultWCategory);
        default:
            return getWordCategoryList().getString(Settings.defaultWCategory);
        }
    }


    public void displayActivityScreen() {
        if (historyDepth == 0
                || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                        .getDisplay(this).getCurrent())) {
            screenHistory[historyDepth++] = Display.getDisplay(this)
                    .getCurrent();
        }
        // Adjusts the memory-game entry before the list is shown.
        updateActivityMenu();
        Display.getDisplay(this).setCurrent(getGameList());
    }


    /**
     * Example: with memoryGameEnabled true and a category below IndexMapper.tailLength, a list cut
     * down to five entries gets MEMORY_GAME back at index 5; otherwise a six-entry list loses
     * index 5. The list starts with six entries, so the append only restores an entry that was
     * removed.
     */
    private void updateActivityMenu() {
        //check to see if memory game should be added
        int slot = settings.getCategory();
        if (slot < IndexMapper.tailLength && memoryGameEnabled) {
            if (getGameList().size() < 6) {
                getGameList()
                        .append(Localizer.getMessage("MEMORY_GAME"), null);
            }
        } else {
            if (getGameList().size() == 6) {
                getGameList().delete(5);
            }
        }
    }


    private void startPhrase() {
        // This pushes history itself before saving and loading; the later push in
        // displayActivityScreen then finds the same screen on top and skips.
        if (historyDepth == 0
                || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                        .getDisplay(this).getCurrent())) {
            screenHistory[historyDepth++] = Display.getDisplay(this)
                    .getCurrent();
        }

        //if there was a phrase category change
        //then mark data stale and save new category
        if (settings.getPCategory() != phraseCategoryList.getSelectedIndex()) {
            markGamesStale();
            savePhraseCategory();
        }
        // saveMainChoice reads the main-menu selection, which is still phrases here, so it stores
        // 2.
        saveMainChoice();
        loadWords();
        // The last phrase category, index 13 of 14, needs a tense, so the tense form comes before
        // the game list.
        if (getPhraseCategoryList().getSelectedIndex() + 1 == getPhraseCategoryList().size()) {
            Display.getDisplay(this).setCurrent(getTenseForm());
        } else {
            displayActivityScreen();
        }
    }


    private void startWord() {
        try {
            //check to see if the word category changed
            //and if so, mark all the games as needing new data
            if (settings.getWCategory() != wordCategoryList.getSelectedIndex()) {
                markGamesStale();
                saveWordCategory();
            }
            // Stored on every call, even when the category is unchanged, so the main choice always
            // matches the list the user came from.
            saveMainChoice();

            loadWords();
            displayActivityScreen();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
    }


    /**
     * Flags only the games already built; the null checks keep it from building any.
     * showMultipleChoice checks the multiple-choice flag before reloading, and startDisplayWords
     * checks the word list's flag.
     */
    private void markGamesStale() {
        if (hangmanEngine != null) {
            get_hangmanEngine().wordsChanged = true;
        }
        if (multipleChoice != null) {
            getMultipleChoice().acceptingNewData = true;
        }
        if (translationActivity != null) {
            translationActivity.roundComplete = true;
        }
        if (jumbleActivity != null) {
            jumbleActivity.roundComplete = true;
        }
        if (displayWordsList != null) {
            get_displayWordsList().needsRefresh = true;
        }
        if (memoryGame != null) {
            getMemoryGame().exitRequested = true;
        }

    }


    /**
     * Pushes the screen being left, then shows the one asked for. It matches by identity, so it
     * knows only the two word-quiz forms and the two category lists; any other screen leads to the
     * main menu.
     */
    public void switchScreen(Displayable screen) {
        try {
            if (historyDepth == 0
                    || (historyDepth >= 1 && screenHistory[historyDepth - 1] != Display
                            .getDisplay(this).getCurrent())) {
                screenHistory[historyDepth++] = Display.getDisplay(this)
                        .getCurrent();
            }

            // The word-quiz forms go through showTranslation and showJumble, so their quiz gets
            // the current words before the form is shown.
            if (screen == translationForm) {
                showTranslation();
            } else if (screen == jumbleForm) {
                showJumble();
            } else if (screen == wordCategoryList) {
                Display.getDisplay(this).setCurrent(getWordCategoryList());
            } else if (screen == phraseCategoryList) {
                Display.getDisplay(this).setCurrent(getPhraseCategoryList());
            } else {
                Display.getDisplay(this).setCurrent(getMainMenuList());
            }
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
    }


    public TranslationForm get_translationForm() {
        try {
            if (translationForm == null) {
                // Translation and unscramble use separate TranslationForm instances; each one
                // points back to this MIDlet through mentor.
                translationForm = new TranslationForm("");
                translationForm.mentor = this;
            }

        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return translationForm;
    }


    public TranslationForm get_jumbleForm() {
        try {
            if (jumbleForm == null) {
                jumbleForm = new TranslationForm("");
                jumbleForm.mentor = this;
            }

        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return jumbleForm;
    }


    private void showTranslation() {
        try {
            if (translationActivity == null) {

                // The first build passes mode T; later calls reuse the quiz and pass it the saved
                // activity code with the current words and category.
                translationActivity = new WordQuiz(get_translationForm(), this,
                        getCurrentNewWords(), getCurrentCategoryString(),
                        "T");

            } else {
                translationActivity.setWords(getCurrentNewWords(),
                        getCurrentActivityString(), getCurrentCategoryString());
            }
            Display.getDisplay(this)
                    .setCurrent(get_translationForm());
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
    }


    private void showJumble() {
        try {
            if (jumbleActivity == null) {
                // Same scheme as showTranslation, with mode J and its own form.
                jumbleActivity = new WordQuiz(get_jumbleForm(), this,
                        getCurrentNewWords(), getCurrentCategoryString(),
                        "J");
            } else {
                jumbleActivity.setWords(getCurrentNewWords(),
                        getCurrentActivityString(), getCurrentCategoryString());
            }
            Display.getDisplay(this).setCurrent(get_jumbleForm());
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
    }


    public void displayPreviousScreen() {
        if (workerThread != null) {
            workerThread = null;
        }
        // Pops and shows the last pushed screen; an empty history shows the main menu. Example:
        // main menu, then word categories, then game list pushes two entries, so two Backs return
        // to the main menu.
        if (historyDepth > 0) {
            historyDepth--;
            Display.getDisplay(this).setCurrent(
                    screenHistory[historyDepth]);
        } else {
            Display.getDisplay(this)
                    .setCurrent(getMainMenuList());
        }
    }

    public Ticker get_tickerCongrats() {
        if (congratsTicker == null) {
            // Built on first use if showMainForm has not already created the ticker.
            congratsTicker = new Ticker(Localizer.getMessage("CONGRATS"));
        }
        return congratsTicker;
    }


    public Displayable getMainMenu() {
        return getMainMenuList();
    }


    /**
     * Moves the list cursor to the given row without scoring it; updateMultipleChoice does the
     * scoring.
     */
    public void setMCAnswer(int selection) {
        List l = getMultipleChoiceList();
        l.setSelectedIndex(l.getSelectedIndex(), false);
        l.setSelectedIndex(selection, true);
    }


    /**
     * Body of workerThread: picks which category list resume should restore, swaps the start
     * form's contents for the BUY and HELP_FREELABEL messages under a fixed title, and shows the
     * start form.
     */
    public void run() {
        // If the word category list is on top of the history, that list is saved as lastScreen;
        // otherwise the phrase list is.
        if ((historyDepth >= 1 && screenHistory[historyDepth - 1] == getWordCategoryList())) {
            lastScreen = getWordCategoryList();
        } else {
            lastScreen = getPhraseCategoryList();
        }
        get_tickerCongrats().setString(Localizer.getMessage("BUY"));
        getCopyrightItem().setText(
                "Visit lexora.example \n" + "\u00A9 2006 Lexora");
        ((Screen) getMainForm()).setTitle("Lexora.example");
        getDirectionsItem().setLabel("");
        getDirectionsItem().setText("");
        getVersionItem().setLabel("");
        getVersionItem().setText("");
        ((Screen) getMainForm()).setTicker(get_tickerCongrats());
        if (lastScreen != null) {
            getCopyrightItem().setText(Localizer.getMessage("HELP_FREELABEL"));
            Display.getDisplay(this).setCurrent(getMainForm());
        } else {
            Display.getDisplay(this).setCurrent(getPhraseCategoryList());
        }
    }

    private StringItem getFreeLabelItem() {
        if (freeLabel == null) {
            freeLabel = new StringItem(Localizer.getMessage("HELP_FREELABEL"),
                    Localizer.getMessage("BUY"));
            return freeLabel;
        }
        return freeLabel;
    }

    /**
     * Called once, from getHelpBackCommand when that command is first created.
     */
    private void appendHelpLabel() {
        getHelpForm().append(getFreeLabelItem());
    }

    /**
     * Same three cases as picking an item in the main menu; any other index does nothing.
     */
    private void handleMainMenuChoice() {
        switch (getMainMenuList().getSelectedIndex()) {
        case 0:
            demoMode = false;
            switchScreen(getWordCategoryList());
            break;
        case 1:
            demoMode = false;
            switchScreen(getPhraseCategoryList());
            break;
        case 2:
            demoMode = true;
            loadWords();
            displayActivityScreen();
            break;
        }
    }

}
