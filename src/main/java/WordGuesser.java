/*
 * Runs a hangman round on a HangmanForm. A target word from the word array is shown as a mask in
 * which letters are replaced by underscores. Each guess() reads the form's letter field and either
 * reveals matching letters or counts a miss; a wrong whole-word guess sets the misses straight to
 * ten. When the word is solved or the form shows a ticker, the next guess() moves on through
 * resetRound, which steps to the next word in order and rebuilds the mask. start() launches a
 * thread whose run() plays automatically by typing letters from a fixed list into the field and
 * calling guess(); setRunning(false) clears thread so that loop stops.
 */
import java.util.Random;

public final class WordGuesser implements Runnable {
	private HangmanForm screen;
	private MiniMentor mentor;
	public Thread thread;
	private StringBuffer alphabet;
	private StringBuffer guessedLetters;
	private String currentGuess;
	private char currentLetter;
	private StringBuffer maskedWord;
	private StringBuffer triesText;
	private String targetWord;
	private String[] words;
	/**
	 * Misses so far; ten is the limit that guess and run check, and the title shows 10 minus this
	 * value.
	 */
	public int wrongGuesses;
	private boolean wordSolved = false;
	/**
	 * Index of targetWord in words; advanceWord moves it forward and wraps it.
	 */
	private int wordIndex;
	private Random random;
	/**
	 * When this equals words.length, the next guess() outside demo mode opens the play-again menu.
	 */
	private int wordsSolved;
	/**
	 * setWords replaces the list only while this is true.
	 */
	public boolean wordsChanged = false;
	public boolean running = false;

	public WordGuesser(HangmanForm hangmanForm, String[] currentNewWords) {
		screen = hangmanForm;
		mentor = screen.mentor;

		random = new Random(System.currentTimeMillis());
		words = currentNewWords;
		alphabet = new StringBuffer("abcdefghijklmnopqrstuvwxyz");
		guessedLetters = new StringBuffer(26);
		triesText = new StringBuffer(30);
		// Only the first word is random; advanceWord then goes through the list in order from
		// there.
		targetWord = pickRandomWord();
		wrongGuesses = 0;
		wordSolved = false;
		showInstructions();
		prepareRound();
	}

	private void showLetters() {
		screen.getLettersUsedItem().setText(guessedLetters.toString());
	}

	/**
	 * After the current player guesses a letter or word, form style.
	 */
	public final void guess() {
		// A solved word or a visible ticker means the previous word is over, so this call starts
		// the next word instead of reading a guess.
		if (wordSolved || screen.getTicker() != null) {
			wordSolved = false;
			if (wordsSolved == words.length && !mentor.inDemoMode())
				mentor.displayPlayAgainMenu(screen);
			resetRound();
			return;
		} else {
			screen.getHintItem().setText("");
			currentGuess = screen.getLetterField().getString().trim();
			if (currentGuess.length() == 0) {
				screen.getHintItem().setText(Localizer.getMessage("H_ENTER_LETTER"));
				return;
			}
			// Input longer than one character is checked as a whole word; a wrong word sets the
			// misses to ten, so the title shows 0 tries left.
			if (currentGuess.length() > 1) {
				if (WordQuiz.matches(targetWord, currentGuess)) {
					screen.getStatusItem().setText(targetWord);
					screen.showResult(true);
					screen.getHintItem().setText(Localizer.getMessage("H_PRESS_OK"));
					wordSolved = true;
					wordsSolved++;
				} else {
					screen.showResult(false);
					wrongGuesses = 10;
					updateTriesTitle();
					screen.getHintItem().setText(Localizer.getMessage("H_WORD_WAS") + targetWord + ". " + Localizer.getMessage("H_PRESS_OK"));
				}
				return;
			}
			currentLetter = currentGuess.charAt(0);
			currentLetter = Character.toLowerCase(currentLetter);
			// Accepts ASCII letters and characters U+00C0 to U+00FF; anything else is rejected
			// without counting a miss.
			if (!((currentLetter >= 'a' && currentLetter <= 'z') || (currentLetter >= 'A' && currentLetter <= 'Z') || (currentLetter >= '\u00c0' && currentLetter <= '\u00ff'))) {
				screen.getHintItem().setText(Localizer.getMessage("H_INVALID_ENTRY"));
				screen.getLetterField().setString("");
				return;
			}
			// A letter already guessed gives a hint and costs nothing.
			if (addGuessedLetter()) {
				if (!revealLetter())
					wrongGuesses++;
				// The word is solved when the mask equals the target, because buildMask already
				// copied every non-letter character.
				if (targetWord.equals(maskedWord.toString())) {
					screen.showResult(true);
					screen.getHintItem().setText(Localizer.getMessage("H_PRESS_OK"));
					wordSolved = true;
					wordsSolved++;
				} else if (wrongGuesses == 10) {
					screen.showResult(false);
					screen.getHintItem().setText(Localizer.getMessage("H_WORD_WAS") + targetWord + ". " + Localizer.getMessage("H_PRESS_OK"));
				}
				updateTriesTitle();
				screen.getLetterField().setString("");
			} else {
				screen.getHintItem().setText(Localizer.getMessage("H_DUPLICATE_GUESS"));
				screen.getLetterField().setString("");
			}
			return;
		}
		// currentGuess = guessed letter or word
		// targetWord = correct word
	}

	/**
	 * Hangman demo/autoplay thread
	 */

	public final void run() {
		// Letters are tried in this fixed order, starting again at the first letter for each new
		// word.
		String[] demoLetters =
			{ "a", "e", "i", "o", "u", "r", "s", "t", "y", "l", "m", "n", "p", "g", "h", "j", "k", "b", "c", "d", "f", "q", "v", "w", "x", "z" };
		int letterIndex = 0;
		Thread runThread = Thread.currentThread();
		while (thread != null && thread == runThread) {
			letterIndex = 0;
			while (!wordSolved && thread == runThread) {
				// After ten misses the loop waits two short rests, moves to the next word and
				// leaves the inner loop.
				if (wrongGuesses == 10) {
					try {
						Thread.sleep(2 * MiniMentor.SHORT_REST);
						// Rechecked after sleeping so a loop that has been stopped does not change
						// the form.
						if (thread == runThread)
							resetRound();
						break;
					} catch (InterruptedException ex) {
					}
				}
				// Puts the letter into the field so that guess() reads it as if the user had typed
				// it.
				screen.getLetterField().setString(demoLetters[letterIndex++]);
				try {
					Thread.sleep(MiniMentor.SHORT_REST);
				} catch (InterruptedException ex) {
				}
				if (thread == runThread)
					guess();
				try {
					Thread.sleep(MiniMentor.SHORT_REST);
				} catch (InterruptedException ex) {
				}
			}
			// A solved word stays on screen for two short rests before the next word is loaded.
			try {
				Thread.sleep(2 * MiniMentor.SHORT_REST);
			} catch (InterruptedException ex) {
			}
			if (thread == runThread)
				resetRound();
		}
	}

	public final void start() {
		running = true;
		resetRound();
		// A second call reuses the running thread instead of starting another one.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public final void setRunning(boolean run) {
		running = run;
		if (!run) {
			// Clearing thread makes run() leave its loops at the next check.
			if (thread != null) {
				thread = null;
			}
			resetRound();
		}
	}

	private void showInstructions() {
		screen.getHintItem().setText(Localizer.getMessage("H_INSTRUCTIONS"));
	}

	/**
	 * Creates a masked copy of the target word
	 */
	private void buildMask() {
		// Reuses the buffer and refills it with the target before masking.
		if (maskedWord == null)
			maskedWord = new StringBuffer(targetWord);
		else {
			maskedWord.delete(0, maskedWord.length());
			maskedWord.append(targetWord);
		}
		for (int i = 0; i < maskedWord.length(); i++) {
			char letter = maskedWord.charAt(i);
			// Only letters become underscores; for example "ice-cream" is shown as "___-_____".
			if ((letter >= 'a' && letter <= 'z') || (letter >= 'A' && letter <= 'Z') || (letter >= '\u00c0' && letter <= '\u00ff')) {
				maskedWord.setCharAt(i, '_');
			}
		}
	}

	/**
	 * Update the mask with the current letter if it's in the target word.
	 */
	private boolean revealLetter() {
		boolean match = false;
		for (int i = 0; i < maskedWord.length(); i++) {
			// Returns false without redrawing if the mask is longer than the target.
			if (i == targetWord.length()) {
				return false;
			}
			// A letter matches the exact character, its upper-case form, or any character
			// WordQuiz.charsMatch accepts; the target's own character is copied into the mask, so
			// its case and accents are kept.
			if (targetWord.charAt(i) == currentLetter || targetWord.charAt(i) == Character.toUpperCase(currentLetter)
					|| WordQuiz.charsMatch(targetWord.charAt(i), currentLetter)) {
				match = true;
				maskedWord.setCharAt(i, targetWord.charAt(i));
			}
		}
		showMask();
		return match;
	}

	/**
	 * Inserts a copy of the current letter into the set of previously used ones
	 * 
	 * @return false means there was a duplicate
	 */
	private boolean addGuessedLetter() {
		boolean inserted = false;
		int index = 0;
		int guLen = guessedLetters.length();
		// Keeps the letters sorted by char value. For example, with "aet" a guess of 'm' stops at
		// 't' (index 2) and gives "aemt"; a letter already present returns false.
		for (index = 0; index < guLen; index++) {
			if (guessedLetters.charAt(index) == currentLetter) {
				return false;
			}
			if (guessedLetters.charAt(index) > currentLetter) {
				inserted = true;
				break;
			}
		}
		if (inserted) {
			guessedLetters.insert(index, currentLetter);
		} else {
			guessedLetters.append(currentLetter);
		}
		screen.getLettersUsedItem().setText(guessedLetters.toString());
		return true;
	}

	/**
	 * Sets the current round's target words
	 * 
	 * @param newWords
	 * 			String[] - new set of word values
	 */
	public final void setWords(String[] newWords) {
		try {
			// Only acts when wordsChanged was set; it restarts the solved count and loads the next
			// word from the new list.
			if (wordsChanged) {
				words = newWords;
				wordsSolved = 0;
				resetRound();
				wordsChanged = false;
			}
		} catch (ArrayIndexOutOfBoundsException aiob) {
			aiob.printStackTrace();
			return;
		}
	}

	/**
	 * Perform housekeeping before starting the next word
	 */
	private void resetRound() {
		wrongGuesses = 0;
		// The end index is clamped by StringBuffer.delete, so this empties the buffer whatever its
		// length.
		guessedLetters.delete(0, 26);
		wordSolved = false;
		advanceWord();
		prepareRound();
		// Clearing the ticker matters because guess() treats a non-null ticker as the end of the
		// word.
		screen.setTicker(null);
		screen.getHintItem().setText("");
	}

	/**
	 * Advances the iterator index
	 */
	private void advanceWord() {
		wordIndex++;
		// Wraps around; for example, with three words index 2 goes to 0.
		if (wordIndex >= words.length)
			wordIndex = 0;
		targetWord = words[wordIndex];
	}

	/**
	 * Initialize the game board and state
	 */
	private void prepareRound() {
		resetAlphabet();
		showLetters();
		buildMask();
		showMask();
		screen.getLetterField().setString("");
		// Puts the category back as the title, replacing the tries-left text.
		screen.setTitle(screen.mentor.getCurrentCategoryString());
	}

	/**
	 * Keeps the tries left indicator updated
	 */
	private void updateTriesTitle() {
		triesText.delete(0, triesText.length());
		// For example, three misses give "7 " followed by the localised tries-left message.
		triesText.append(10 - wrongGuesses);
		triesText.append(" ");
		triesText.append(Localizer.getMessage("H_NUM_TRIES_LEFT"));
		screen.setTitle(triesText.toString());
	}

	/**
	 * Show the masked target word
	 */
	private void showMask() {
		screen.getStatusItem().setText(maskedWord.toString());
	}

	/**
	 * Picks a random word from the current word list
	 * 
	 * @return String - the next word to guess
	 */
	private String pickRandomWord() {
		try {
			// Math.abs(Integer.MIN_VALUE) is still negative, which gives a negative index; the
			// exception that follows is caught and the first word is used.
			wordIndex = Math.abs(random.nextInt()) % words.length;
			return words[wordIndex];
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			aioobe.printStackTrace();
			return words[0];
		}
	}

	/**
	 * Reset the alphabet stringbuffer
	 */
	private void resetAlphabet() {
		alphabet.delete(0, alphabet.length());
		alphabet.append("abcdefghijklmnopqrstuvwxyz");
	}
}
