import java.util.Random;

/** A quiz containing words of a given category.
 */
public final class WordQuiz implements Runnable {
	
	/** A reference to the display screen.
	 */
	private TranslationForm screen;
	
	/** A reference back to the {@link MiniMentor} program instance
	 *	that spawned this quiz.
	 */
	private MiniMentor mentor;
	
	/** The current quiz words.
	 */
	private String[] words;
	
	/** The native-language equivalent of the {@link words}
	 *	(if this quiz uses translation mode).
	 */
	private String[] nativeWords;
	
	/** The name of the current category.
	 */
	private String title;
	
	/** One-char flag to indicate mode. Possible values are
	 *	<ul>
	 *	<li>"T" for translation quizzes
	 *	<li>"J" for scrambled word quizzes
	 *	</ul>
	 */
	public String mode;
	
	/** The current word being used in this quiz.
	 */
	public String currentWord;
	
	/** A scrambled version of {@link #currentWord}
	 */
	private StringBuffer scrambled;
	
	/** The current answer expected.
	 */
	public String answer;
	
	/** Text for the screen says if the user enters a wrong answer.
	 */
	private StringBuffer feedback;
	
	/** Tracks whether a word has already been used.
	 */
	private boolean[] used;
	
	/** Random number generator for random word selection.
	 */
	private Random rnd;
	
	/** Number of words playable in this quiz.
	 */
	private int wordCount;
	
	/** Total number of correct answers in this round.
	 */
	private int correctCount;
	
	/** Index of the current word in the {@link words} array.
	 */
	private int currentIndex;
	
	/** Set once every word of the round has been answered correctly.
	 *	A new set of words can only be loaded while this flag is set.
	 */
	public boolean roundComplete = true;
	
	/** Buffer for display label text.
	 */
	private StringBuffer statusBuffer;
	
	/** Used for animation.
	 */
	private Thread thread;
	
	/** Is the practice animation currently active? While set, no
	 *	play-again menu is shown when a round is complete.
	 */
	public boolean active;
	
	/** Construct a new quiz to use the given list of words.
	 *	@param form A reference to a {@link TranslationForm} to use
	 *		as the screen to display the quiz UI.
	 *	@param mentor A reference to the parent {@link MiniMentor}
	 *		program instance.
	 *	@param initWords A list of English words to test.
	 *	@param categoryName The user-visible name of the category this
	 *		quiz represents.
	 *	@param quizMode The quiz mode, see {@link #mode}.
	 */
	public WordQuiz(TranslationForm form, MiniMentor mentor,
			String[] initWords, String categoryName, String quizMode) {
		this.screen = form;
		this.mentor = mentor;
		this.words = initWords;
		this.title = categoryName;
		this.mode = quizMode;
		
		// Indexed by word position, so a word list may hold at most MAX_ITEMS entries.
		used = new boolean[MiniMentor.MAX_ITEMS];
		rnd = new Random(System.currentTimeMillis());
		
		wordCount = initWords.length;
		
		// init must run before pickWord: in "J" mode scramble needs the scrambled buffer, and in
		// "T" mode wordCount must already be clamped.
		init();
		currentWord = pickWord();
		
		feedback = new StringBuffer();
		screen.game = this;
		screen.showPrompt();
		roundComplete = false;
	}
	
	/** Replace the list of quiz words with the given one.
	 *	<p>A set of words can only be loaded if a quiz is not
	 *	currently in progress.
	 */
	public final void setWords(String[] newWords, String activityCode,
			String categoryName) {
		// While a round is in progress, the new words are ignored without notice.
		if (!roundComplete) {
			return;
		}
		words = newWords;
		wordCount = words.length;
		title = categoryName;
		
		restart();
	}
	
	/** Reset the quiz clearing all words and resetting the display.
	 */
	public final void restart() {
		correctCount = 0;
		clearUsed();
		
		init();
		
		currentWord = pickWord();
		roundComplete = false;
		screen.showPrompt();
	}
	
	/** Initialize the quiz.
	 */
	private void init() {
		if (mode.equals("T")) {
			screen.setTitle(title);
			nativeWords = mentor.getCurrentNativeWords();
			// Clamping to the shorter list keeps nativeWords[currentIndex] in range, since
			// pickWord only draws indices below wordCount.
			wordCount = Math.min(nativeWords.length, words.length);
			return;
		}
		screen.setTitle(title);
		if (scrambled == null) {
			scrambled = new StringBuffer("");
		}
	}
	
	/** Check the given answer against the expected {@link #answer}.
	 *	<p>The {@link used} array keeps track of which words
	 *	have already been answered. When all are answered, the
	 *	round is complete.
	 *	@param answer The answer given by the user.
	 *	@return True if answer is correct, false otherwise.
	 */
	public final boolean checkAnswer(String answer) {
		// The answer is refreshed from currentIndex first: the native word in "T" mode, the word
		// itself otherwise.
		updateAnswer();
		String answers[];
		// An empty answer counts as wrong and shows feedback without changing any count.
		if (answer.length() == 0) {
			updateFeedback();
			return false;
		}
		// The parameter hides the field: slot 0 is expected, slot 1 is given and may be rewritten
		// by removeArticle.
		answers = new String[] { this.answer, answer };
		
		// Article removal applies only in "T" mode for categories below IndexMapper.splitIndex.
		if (mode.equals("T") &&
				mentor.getCurrentCategory() < IndexMapper.splitIndex) {
			removeArticle(answers);
		}
		
		if (matches(answers[0], answers[1])) {
			used[currentIndex] = true;
			correctCount++;
			
			if (correctCount == wordCount) {
				roundComplete = true;
				// While the practice animation runs, run restarts the round itself, so no menu is
				// shown.
				if (!active) {
					mentor.displayPlayAgainMenu(screen);
				}
				
				return true;
			}
			
			screen.setTitle(getStatus());
		} else {
			updateFeedback();
			return false;
		}
		
		return true;
	}
	
	/** Determine if a character is punctuation.
	 *	@param chr The character to check.
	 */
	public static final boolean isPunctuation(char chr) {
		final String punct = ".,!'()?_/\u00a1\u00bf";
		final int plen = punct.length();
		for (int j = 0; j < plen; j++) {
			if (chr == punct.charAt(j)) {
				return true;
			}
		}
		return false;
	}
	
	/** Check identity or similarity of two characters.
	 */
	public static final boolean charsMatch(char char1, char char2) {
		if (char1 == char2) {
			return true;
		}
		
		// check similarity by switching the two
		char[] chars = new char[] { char1, char2 };
		
		for (int pass = 0; pass < 2; pass++) {
			switch (chars[0]) {
				case '\u00e0':
				case '\u00e1':
				case '\u00e2':
					if (chars[1] == 'a') {
						return true;
					} else {
						return false;
					}
				case '\u00e8':
				case '\u00e9':
				case '\u00ea':
					if (chars[1] == 'e') {
						return true;
					} else {
						return false;
					}
				case '\u00ec':
				case '\u00ed':
				case '\u00ee':
					if (chars[1] == 'i') {
						return true;
					} else {
						return false;
					}
				case '\u00f2':
				case '\u00f3':
				case '\u00f4':
					if (chars[1] == 'o') {
						return true;
					} else {
						return false;
					}
				case '\u00f9':
				case '\u00fa':
				case '\u00fb':
					if (chars[1] == 'u') {
						return true;
					} else {
						return false;
					}
				case '\u00f1':
					if (chars[1] == 'n') {
						return true;
					} else {
						return false;
					}
			}
			chars[0] = char2; chars[1] = char1;
		}
		return false;
	}
	
	/** Check two strings for similarity.
	 *	<p>The strings match if their characters
	 *	match exactly, or if one is equivalent to the
	 *	other with trailing or all punctuation characters
	 *	removed.
	 *	<p>The strings should be nonnull and nonempty.
	 *	@param str1 The first string.
	 *	@param str2 The second string.
	 *	@return True if matching, false otherwise.
	 */
	public static final boolean matches(String str1, String str2) {
		if (str1.equals(str2)) {
			return true;
		}
		
		// ignore case and allow the user to enter the answer with
		// whitespace on either side
		str1 = str1.toLowerCase();
		if (str1.indexOf("  ", 0) != -1) {
			str1 = collapseDoubleSpaces(str1);
		}
		if (str1.equals((str2 = str2.toLowerCase().trim()))) {
			return true;
		}
		
		// Punctuation is only dropped when lengths differ; equal-length strings are compared as
		// they stand, letter by letter.
		if (str1.length() != str2.length()) {
			// allow the answer to omit trailing punctuation,
			// as in "hello!"
			if (isPunctuation(str1.charAt(str1.length() - 1))) {
				if (str1.substring(0, str1.length() - 1).equals(str2)) {
					return true;
				}
			}
			
			// compare again without any punctuation
			str1 = stripPunctuation(str1);
			str2 = stripPunctuation(str2);
		}
		
		if ((str1.length() != str2.length())) {
			return false;
		}

		int len = str1.length();
		char char1, char2;
		for (int i = 0; i < len; i++) {
			char1 = str1.charAt(i);
			char2 = str2.charAt(i);
			if (char1 != char2 && !charsMatch(char1, char2)) {
				return false;
			}
		}
		return true;
	}
	
	/** Get a version of the given string that's had punctuation
	 *	removed.
	 *	@param str The string to clean.
	 *	@return A clean version of str.
	 */
	public static final String stripPunctuation(String str) {
		final int len = str.length();
		StringBuffer sb = new StringBuffer(len);
		boolean punct;
		
		for (int i = 0; i < len; i++) {
			punct = false;
			// This set must match the one in isPunctuation.
			for (int j = 0; j < ".,!'()?_/\u00a1\u00bf".length(); j++) {
				if (str.charAt(i) == ".,!'()?_/\u00a1\u00bf".charAt(j)) {
					punct = true;
					break;
				}
			}
			if (!punct) {
				sb.append(str.charAt(i));
			}
		}
		
		return sb.toString();
	}
	
	/** Choose a word by random index into the array of words.
	 *	To avoid repetition, words that have already been chosen
	 *	are marked in a parallel boolean array and skipped.
	 */
	public final synchronized String pickWord() {
		// wordCount must be positive, or the modulo throws ArithmeticException, and at least one
		// index below wordCount must be unmarked in used, or this loop never ends; restart clears
		// every mark first.
		int i = Math.abs(rnd.nextInt()) % wordCount;
		
		while (used[i]) {
			i = Math.abs(rnd.nextInt()) % wordCount;
		}
		
		currentIndex = i;
		currentWord = words[i];
		if (mode.equals("J")) {
			scramble();
		}
		return currentWord;
	}
	
	/** Determine whether the round is complete.
	 */
	public final boolean isRoundComplete() {
		if (correctCount == wordCount) {
			return true;
		}
		return false;
	}
	
	/** Get a string with the current word with its letters shuffled.
	 */
	public final String getScrambled() {
		return scrambled.toString();
	}
	
	/** Scramble the current word by choosing letters at random.
	 */
	private synchronized void scramble() {
		if (currentWord.indexOf("  ") != -1) {
			scrambleWords();
			return;
		}
		int i;
		StringBuffer sb = new StringBuffer(currentWord);
		scrambled.delete(0, scrambled.length());
		
		// special cases
		if (currentWord.length() == 1) {
			scrambled.append(currentWord);
			return;
		} else if (currentWord.length() == 2) {
			scrambled.append(currentWord.charAt(1));
			scrambled.append(currentWord.charAt(0));
			return;
		}
		int j = 0;
		
		while (sb.length() > 1) {
			i = Math.abs(rnd.nextInt()) % sb.length();
			// The first letter drawn is never the original first letter; for "cat" it is 'a' or
			// 't'.
			if (j == 0 && i == 0) {
				// don't use first letter if word hasn't started scrambling yet
				continue;
			}
			scrambled.append(sb.charAt(i));
			sb.deleteCharAt(i);
			j++;
		}
		scrambled.append(sb.charAt(0));
	}
	
	/** Special case of scramble() for word groups.
	 */
	private synchronized void scrambleWords() {
		int len = currentWord.length();
		int start = 0, i, j, k = 0, x, l;
		int slot = 0;
		int index = 0;
		
		char[] chars = new char[len];
		boolean[] used = new boolean[len];
		// Two spaces separate the words of a group here; appending "  " gives the last word a
		// closing separator too, so the loop below finds every word.
		String cur = stripPunctuation(new StringBuffer(currentWord)
				.append("  ").toString());
		scrambled.delete(0, scrambled.length());
		
		try {
			// Spaces and punctuation stay where they are; only letters move into the remaining
			// free slots.
			for (k = 0; k < len; k++) {
				if (currentWord.charAt(k) == ' ' || isPunctuation(
						currentWord.charAt(k))) {
					chars[k] = currentWord.charAt(k);
					used[k] = true;
				}
			}
			k = 0;
			i = cur.indexOf("  ", 0);
		
			while (i != -1) {
				x = 0;
				l = currentWord.indexOf("  ", index);
				
				if (i == start || i - start == 1) {
					// word has only one letter
					chars[index] = cur.charAt(start);
					used[index] = true;
				} else if (i - start == 2) {
					// word has only two letters
					
					chars[index] = cur.charAt(start + 1);
					used[index] = true; index++;
					chars[index] = cur.charAt(start);
					used[index] = true;
				} else {
					// Longer words are shuffled into free slots from index onwards, with the first
					// draw never taking letter 0.
					StringBuffer subWord = new StringBuffer(cur.substring(start, i));
					while (subWord.length() > 1) {
						j = Math.abs(rnd.nextInt()) % subWord.length();
						if (x == 0 && j == 0) {
							continue;
						}
						k = index; while (used[k]) { k++; }
						chars[k] = subWord.charAt(j);
						used[k] = true;
						x++;
						subWord.deleteCharAt(j);
					}
					
					// the last letter goes into the first free position
					for (slot = 0; slot < len; slot++) {
						if (!used[slot]) {
							chars[slot] = subWord.charAt(0);
							used[slot] = true;
							break;
						}
					}
				}
				// Skips past the two-space separator; index follows to the matching position in
				// currentWord.
				start = i + 2;
				if (start >= len) { break; }
				i = cur.indexOf("  ", start);
				index = l + 2;
			}
			
			// Reached only without an exception, so after either catch scrambled stays empty.
			scrambled.append(chars);
		} catch (StringIndexOutOfBoundsException e1) {
			System.out.println(new StringBuffer("curWord: ").append(currentWord)
				.append(" chars: ").append(new String(chars)).toString());
			e1.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e2) {
			System.out.println(new StringBuffer("x: ").append(slot).append(" k: ")
				.append(k).toString());
			e2.printStackTrace();
		}
	}
	
	/** Update the {@link answer} field with the appropriate answer.
	 */
	private void updateAnswer() {
		if (mode.equals("T")) {
			answer = nativeWords[currentIndex];
		} else {
			answer = currentWord;
		}
	}
	
	/** Update the error feedback text.
	 */
	private void updateFeedback() {
		feedback.delete(0, feedback.length());
		if (mode.equals("T")) {
			feedback.append(
				new StringBuffer(currentWord).append(" = ").append(answer).toString()
			);
		} else {
			feedback.append(currentWord);
		}
	}
	
	/** Get the feedback text for display to user.
	 */
	public final String getFeedback() {
		return feedback.toString();
	}
	
	/** Reset the {@link used} array indicating which
	 *	words haven't been used in this round yet.
	 */
	private void clearUsed() {
		for (int i = 0; i < MiniMentor.MAX_ITEMS; i++) {
			used[i] = false;
		}
	}
	
	/**
	 * Builds text like "3 OF 10 CORRECT: title" with the localized words, reusing one buffer.
	 */
	public final String getStatus() {
		if (statusBuffer == null) {
			statusBuffer = new StringBuffer(30);
		} else {
			statusBuffer.delete(0, statusBuffer.length());
		}
		statusBuffer.append(correctCount);
		statusBuffer.append(" ");
		statusBuffer.append(Localizer.getMessage("OF"));
		statusBuffer.append(" ");
		statusBuffer.append(wordCount);
		statusBuffer.append(" ");
		statusBuffer.append(Localizer.getMessage("CORRECT"));
		statusBuffer.append(": ");
		statusBuffer.append(title);
		return statusBuffer.toString();
	}
	
	/** Animate the screen to practice quiz answers.
	 *	Practice mode animation alternately enters the first letter
	 *	of the answer and the whole answer, then checks it.
	 */
	public final void run() {
		final Thread local = Thread.currentThread();
		int loop = 0;
		while (thread != null && thread == local) {
			updateAnswer();
			final String word = answer;
			// Even passes type only the first letter, usually a wrong answer that shows feedback;
			// odd passes type the whole answer. Each pass waits about 4 seconds in all.
			if (loop % 2 == 0) {
				// Needs a nonempty answer, or substring throws.
				screen.getAnswerField().setString(
					word.substring(0, 1));
			} else {
				screen.getAnswerField().setString(word);
			}
			loop++;
			
			try {
				Thread.sleep(2400);
			} catch (InterruptedException ignored) {
				;
			}
			if (thread == local) {
				screen.checkAnswer();
			}
			
			try {
				Thread.sleep(1600);
			} catch (InterruptedException ignored) {
				;
			}
			if (correctCount >= wordCount) {
				// all words answered: start a new round
				roundComplete = true;
				restart();
			}
		}
	}
	
	/** Start the quiz. New words are selected as long
	 *	as the quiz is active.
	 */
	public final void start() {
		active = true;
		restart();
		
		// Only one animation thread runs; a second start only restarts the round.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}
	
	public final void setActive(boolean val) {
		active = val;
		if (!val) {
			if (thread != null) {
				// run checks this at the top of its loop and before checkAnswer, so a pass under
				// way checks no answer once stopped.
				thread = null;
			}
			restart();
		}
	}
	
	/** Replace each instance of two spaces in a row with a single space.
	 */
	private static String collapseDoubleSpaces(String source) {
		StringBuffer collapsed = new StringBuffer(source.length());
		int start, index, lastIndex;
		lastIndex = 0;
		start = 0;
		index = source.indexOf("  ", lastIndex);
		
		while (index != -1) {
			// Each "  " keeps one space: "a  b" becomes "a b", while a run of three spaces leaves
			// two.
			collapsed.append(source.substring(start, index + 1));
			start = index + 2;
			index = source.indexOf("  ", start);
		}
		collapsed.append(source.substring(start, source.length()));
		return collapsed.toString();
	}

	/** Remove a leading "the " from the given answer unless the
	 *	expected answer starts with it too.
	 */
	private void removeArticle(String[] answers) {
		String article = "the ";
		// Case-sensitive: only a lowercase "the " is removed, because lowercasing happens later in
		// matches. Expected "dog" with given "the dog" becomes "dog".
		if (answers[1].startsWith(article)) {
			if (answers[0].startsWith(article)) {
				return;
			}
			answers[1] = answers[1].substring(article.length(), answers[1].length());
		}
	}
}
