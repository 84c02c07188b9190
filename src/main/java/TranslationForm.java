import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class TranslationForm
	extends Form
	implements CommandListener, ItemStateListener {
	private Command backCommand;
	private Command okCommand;
	private StringItem instructionItem;
	private TextField answerField;
	/**
	 * Instance initializers run after super(title) and before the constructor body, so these
	 * getters create the items in this order before they are appended.
	 */
	private Item[] items =
		{ getInstructionItem(), getAnswerField(), getResultItem()};
	public MiniMentor mentor;
	public WordQuiz game;
	private StringItem resultItem;

	/**
	 * Creates a new instance of TranslationForm.
	* @param title screen title
	 */
	public TranslationForm(String title) {
		super(title);
		int numItems = items.length;
		for (int i = 0; i < numItems; i++)
			append(items[i]);
		addCommand(getBackCommand());
		addCommand(getOkCommand());
		setCommandListener(this);
		setItemStateListener(this);
	}

	/**
	 * Clears the result box whenever the answer field changes.
	 */
	public final void itemStateChanged(Item item) {
		// Editing the answer clears the previous result so it cannot be read as the verdict on the
		// new text.
		if (item == answerField) {
			resultItem.setLabel("");
			resultItem.setText("");
		}
	}

	/** 
	 * Returns an initiliazed instance of the instructionItem component.
	 * @return the initialized component instance
	 */
	private StringItem getInstructionItem() {
		if (instructionItem == null) {
			instructionItem =
				new StringItem(
					Localizer.getMessage("TRANSLATION_INSTR"),
					null);
		}
		return instructionItem;
	}

	/** 
	 * Returns an initiliazed instance of the answerField component.
	 * @return the initialized component instance
	 */
	public final TextField getAnswerField() {
		if (answerField == null) {
			// Answers are limited to 120 characters of any input.
			answerField = new TextField(null, "", 120, TextField.ANY);
		}
		return answerField;
	}

	/** 
	 * Returns an initiliazed instance of the resultItem component.
	 * @return the initialized component instance
	 */
	private StringItem getResultItem() {
		if (resultItem == null) {
			resultItem = new StringItem("", "");
		}
		return resultItem;
	}

	/** 
	 * Returns an initiliazed instance of the okCommand component.
	 * @return the initialized component instance
	 */
	private Command getOkCommand() {
		if (okCommand == null) {
			okCommand = new Command(Localizer.getMessage("OK"), Command.SCREEN, 1);
		}
		return okCommand;
	}

	/** 
	 * Returns an initiliazed instance of the backCommand component.
	 * @return the initialized component instance
	 */
	private Command getBackCommand() {
		if (backCommand == null) {
			// Back has priority 3 and OK priority 1 in the command order.
			backCommand = new Command(Localizer.getMessage("BACK"), Command.BACK, 3);
		}
		return backCommand;
	}

	/** 
	 * Performs the action assigned to a command.
	 * @param command the Command that was invoked
	 * @param displayable the Displayable on which the event has occurred
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			checkAnswer();
		} else if (command == backCommand) {
			if (game.active) {
				game.setActive(false);
			}
			mentor.displayPreviousScreen();
		}
	}

	/**
	 * Continue the foreign language/game
	 */
	public final void checkAnswer() {
		if (game.checkAnswer(getAnswerField().getString())) {
			resultItem.setLabel(Localizer.getMessage("CORRECT"));
			resultItem.setText("");
		} else {
			resultItem.setLabel(Localizer.getMessage("INCORRECT"));
			resultItem.setText(game.getFeedback());
		}

		// The next word is asked only while the round is incomplete; its prompt goes in the answer
		// field's label.
		if (!game.isRoundComplete()) {
			game.pickWord();
			// Mode "J" shows the scrambled word as the prompt instead of the word itself.
			if (game.mode == "J") {
				answerField.setLabel(game.getScrambled());
			} else {
				answerField.setLabel(game.currentWord);
			}
			// The typed answer is kept while the game is active.
			if (!game.active)
				answerField.setString("");

		}
	}

	/**
	 * Prepare foreign language trainer/game to ask the user a question
	 */
	public final void showPrompt() {
		getAnswerField().setString("");
		getResultItem().setText("");
		resultItem.setLabel("");

		if (game.mode == "J") {
			getInstructionItem().setLabel(Localizer.getMessage("UNSCRAMBLE_INSTR"));
			getAnswerField().setLabel(game.getScrambled());
		} else {
			getInstructionItem().setLabel(Localizer.getMessage("TRANSLATION_INSTR"));
			getAnswerField().setLabel(game.currentWord);
		}
	}
}
