/*
 * Runs a card matching game on a canvas. It builds a CardGame from the mentor's current native and
 * new word lists, paints the cards according to screenMode, and passes number, star and pound key
 * presses to the game. A thread started in showNotify runs the loop in run(). After a player
 * guess, that loop checks for a win and lets the computer reveal its turn; in demo mode it drives
 * the computer's own turns through playRound, revealComputerTurn and continueRound. screenMode is
 * shared by paint, key handling and the loop: drawCards and the invalid-answer screen set it to 5
 * after drawing, and a later paint then draws nothing until another step changes it. hideNotify
 * clears thread so the loop exits.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CardCanvas extends Canvas implements CommandListener, Runnable {
    // flag set true when a selection is made
	public volatile boolean guessPending = false;
	private MiniMentor mentor;
	private CardGame game;
	private Tile[] cards;
	private Display display;
	/**
	 * The loop in run() continues only while this field still refers to the thread running it, so
	 * replacing it in showNotify or clearing it in hideNotify makes the older loop stop at its
	 * next check.
	 */
	private volatile Thread thread;
	private boolean computerLeading = false;
	private static Font cardFont;
	public Font font;
	private int fontHeight;
	public Command backCommand;
	public Command lastCardsCommand;
	/**
	 * Makes the first repaint and callSerially in run() happen once per canvas, although
	 * showNotify starts a new thread every time the canvas is shown.
	 */
	public boolean firstRun = true;
	private Tile currentCard;
	private StringBuffer scoreText;
    // number of wins for the current player and the computer;
	// index 0 = player, index 1 = computer
	public int[] scores;
	private int rounds;
	private int ties;
	// current screen
    // -1 = all cards, 1 = selected cards, 2 = back of all cards,
	// 5 = already drawn, 6 = invalid answer message
	private int screenMode;
	/**
	 * restartGame resets the game only while this is true, and then clears it.
	 */
	public boolean exitRequested;
	private int cardWidth;
	private int cardHeight;
	private int halfCardWidth;
	private int halfCardHeight;
	
	/* Load and configure MIDlet, set up the first screen.
	 */
	public CardCanvas(MiniMentor mentor) {
		try {
			this.mentor = mentor;
			display = Display.getDisplay(this.mentor);
			cardFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			font = cardFont;
			fontHeight = font.getHeight();
			// CardGame receives the canvas size so it can place the cards; the card size is then
			// read back from it rather than computed here.
			game = new CardGame(this, mentor.getCurrentNativeWords(), mentor.getCurrentNewWords(), getWidth(), getHeight());
			cardWidth = game.cardWidth;
			cardHeight = game.cardHeight;
			// Half sizes are the offset from a card's top-left corner to its centre, where the
			// card text is anchored.
			halfCardWidth = cardWidth / 2;
			halfCardHeight = cardHeight / 2;
			updateScoreText(game.attempts);
			// One score slot per entry in game.attempts; recordRound uses slots 0 and 1.
			scores = new int[game.attempts.length];
			if (screenMode != 6)
				screenMode = -1;
			lastCardsCommand = new Command(Localizer.getMessage("SHOW_LAST_CARDS"), Command.SCREEN, 2);
			addCommand(lastCardsCommand);
			backCommand = new Command(Localizer.getMessage("BACK"), Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Draw the current screen.
	 */
	public final void paint(Graphics g) {
		g.setFont(font);
		try {
			switch (screenMode) {
				case -1 :
					// Caches game.cards in the field that drawCards iterates, so modes 1 and 2
					// rely on mode -1 having been painted first.
					cards = game.cards;
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, getWidth(), getHeight());
					g.setColor(0x000000);
					for (int i = 0; i < cards.length; i++) {
						// drawRect covers one pixel more than fillRect in each direction, so the
						// right and bottom edges of the outline stay visible after the fill.
						g.drawRect(cards[i].positionX, cards[i].positionY, cardWidth, cardHeight);
						g.setColor(0xF0F8FF);
						g.fillRect(cards[i].positionX, cards[i].positionY, cardWidth, cardHeight);
						g.setColor(0x000000);
						g.drawString(cards[i].displayText, cards[i].positionX + halfCardWidth, cards[i].positionY + halfCardHeight, Graphics.HCENTER | Graphics.BASELINE);
					}
					g.drawLine(0, 1, getWidth(), 1);
					break;
				// Modes 1 and 2 draw the same way; what differs is the card state the game set
				// before the repaint.
				case 1 :
					drawCards(g);
					break;
				case 2 :
					drawCards(g);
					break;
				case 6 : // invalid answer screen
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, getWidth(), getHeight());
					g.setColor(0xFF00FF);
					String inval = Localizer.getMessage("M_INVALID");
					//put word/line together
					int py = 3;
					int lastSpacePos=0;
					// Wraps the message two words per line. For example, with "one two three four
					// five" the first pass finds spaces at 3 and 7 and draws "one two ", the
					// second pass finds 13 and 18 and draws "three four ", and then no space
					// remains after 19, so the loop ends and the tail "five" is drawn below.
					for (int spacePos = inval.indexOf(" ", 0); spacePos != -1; spacePos = inval.indexOf(" ", lastSpacePos)) {
						// each line runs up to the second space after its start
						int lineEnd = inval.indexOf(" ", spacePos + 1);
						//hit the end of the text, 
						if(lineEnd == -1){
							lineEnd = inval.length();
						}
						// The Math.min call keeps the length inside the string when lineEnd was
						// set to the string length.
						g.drawSubstring(inval, lastSpacePos, Math.min(lineEnd + 1, inval.length()) - lastSpacePos, getWidth()/2, py, Graphics.TOP | Graphics.HCENTER);
						py += fontHeight;
						// The text ended on this line, so lastSpacePos is moved to the end, which
						// stops the tail draw below from repeating it.
						if(lineEnd == inval.length()){
							System.out.println("end/line len : " + lineEnd);
							lastSpacePos = lineEnd;
							break;
						}
						lastSpacePos = lineEnd+1;
					}
					// Draws the single word left over when the loop ran out of spaces.
					if(lastSpacePos < inval.length()){
						g.drawSubstring(inval,lastSpacePos, inval.length()-lastSpacePos, getWidth()/2, py, Graphics.TOP | Graphics.HCENTER);
					}
					// Switching to 5 shows the message only once; later paints draw nothing until
					// setInvalidMode or another step changes the mode.
					screenMode = 5;
					break;
				default :
					break;
			}
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
	}

	/* Start this card matching puzzle and set up the screen.
	 */
	public final void showNotify() {
		// A new thread is started on each show; any earlier loop ends because thread no longer
		// refers to it.
		thread = new Thread(this);
		thread.start();
		// Keeps the invalid-answer screen if setInvalidMode selected it before the canvas was
		// shown.
		if (screenMode != 6)
			screenMode = -1;
		repaint();
	}

	/* Stop this card matching puzzle so the Thread dies.
	 */
	public final void hideNotify() {
		thread = null;
	}

	/* Handle user input through the number keys.  
	 */
	public final void keyPressed(int key) {
		// ignore input when waiting for a timed card reveal
		if (game.isAwaitingMatch()) {
			return;
		}
		// The raw key code goes to selectCard; exactly twelve keys (0 to 9, star and pound) are
		// accepted, and any other key is ignored.
		synchronized (game) {
			switch (key) {
				case KEY_NUM0 :
				case KEY_NUM1 :
				case KEY_NUM2 :
				case KEY_NUM3 :
				case KEY_NUM4 :
				case KEY_NUM5 :
				case KEY_NUM6 :
				case KEY_NUM7 :
				case KEY_NUM8 :
				case KEY_NUM9 :
				case KEY_STAR :
				case KEY_POUND :
					// Set before selectCard so the run loop treats this press as a player guess.
					guessPending = true;
					game.selectCard(key);
					screenMode = 1;
					repaint();
					break;
				default :
					break;
			}
		}
	}

	public final void commandAction(Command command, Displayable screen) {
		if (command == lastCardsCommand) {
			showLastCards();
		} else if (command == backCommand) {

			// In demo mode, leaving marks the game so that the next restartGame call reloads it.
			if(mentor.inDemoMode()){
				exitRequested = true;
			}
			
			mentor.displayPreviousScreen();
		}
	}

	/* Game loop.  In Demo mode, the computer plays both sides.
	 */
	public final void run() {
		Thread runThread = Thread.currentThread();
		// Each callSerially(this) makes run() execute once more on the event thread after pending
		// repaints; there, firstRun is false and runThread differs from thread, so that call
		// returns at once.
		if (firstRun) {
			firstRun = false;
			repaint();
			display.callSerially(this);
		}
		while (runThread == thread) {
			try {
				if (guessPending) {
					// A won game waits two seconds, counts the round, records the winner and opens
					// the play-again menu.
					if (game.isWon()) {
						pause(2000);
						rounds++;
						guessPending = false;
						recordRound();
						exitRequested = true;
						mentor.displayPlayAgainMenu(this);
					}
					// After a player guess, a pending computer turn is shown step by step before
					// the pair is checked.
					if (game.isAwaitingMatch()) {
						revealComputerTurn();
					}
					if (game.pendingPresses == 2) {
						continueRound();
					}
				} else if (mentor.inDemoMode()) {
					// The demo plays only while isFinished() is true: a won game is scored and
					// restarted, a pending match is revealed, and otherwise the computer picks a
					// new pair.
					if (game.isFinished()) {
						if (game.isWon()) {
							pause(2000);
							rounds++;
							guessPending = false;
							recordRound();
							// start a new round
							game.restart();
							screenMode = -1;
							repaint();
							display.callSerially(this);
								continue;
						}
						if (game.isAwaitingMatch()) {
							revealComputerTurn();
							if (game.pendingPresses == 2) {
								continueRound();
							}
								continue;
						}
						playRound();
						if (game.pendingPresses == 2) {
							continueRound();
						}
						continue;
					}

					// Outside that state, demo mode shows the invalid-answer message, which paint
					// draws once before moving to mode 5.
					if(screenMode != 5){
							screenMode = 6;
					}
					
					repaint();
					display.callSerially(this);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* Draw selected cards face up
	 */
	private synchronized void drawCards(Graphics g) {
		String str;
		int markerPos;
		int slashPos;
		for (int i = 0; i < cards.length; i++) {
			currentCard = cards[i];
			// Cards still showing their default face are drawn as in mode -1, with a single
			// centred line.
			if (currentCard.showingDefault) {
				g.setColor(0xF0F8FF);
				g.fillRect(currentCard.positionX, currentCard.positionY, cardWidth, cardHeight);
				g.setColor(0x000000);
				g.drawString(currentCard.displayText, currentCard.positionX + halfCardWidth, currentCard.positionY + halfCardHeight, Graphics.HCENTER | Graphics.BASELINE);
			} else {
				// Selection 0 and selection 1 get their own fill colours; any other value uses the
				// default colour.
				if (currentCard.selection == 0){
					g.setColor(0xFFFF99);
				}
                else if (currentCard.selection == 1){
					g.setColor(0xccffcc);
                }
				else{
					g.setColor(0xF0F8FF);
                }
				g.fillRect(currentCard.positionX, currentCard.positionY, cardWidth, cardHeight);
				g.setColor(0x000000);
                
                //see if we can fit two lines and try to break into lines
                 str = currentCard.displayText;
                 markerPos = str.indexOf("  ",0);
                 slashPos = str.indexOf('/',0);
                 //prefer a slash to a double space
                 if((slashPos!=-1))
                 {
                 	markerPos = slashPos;
                 }

                 // One line is used when there is no break marker, or when two lines need more
                 // than cardHeight + 4 pixels; for example, with fontHeight 12 a card height of 20
                 // allows two lines (24 is not greater than 24), but a card height of 19 does not.
                 if((markerPos==-1) || 2 * fontHeight > (cardHeight + 4))
                 {
                 	g.drawString(currentCard.displayText,currentCard.positionX + halfCardWidth, currentCard.positionY + halfCardHeight,
 				 Graphics.BASELINE|Graphics.HCENTER);
                 }
                 else
                 {
                 	if(slashPos != -1)
                 	{
 				 	// The first part is anchored at its bottom and the second at its top on the
 				 	// same centre point, so they sit just above and just below the middle.
 				 	g.drawString(str.substring(0,markerPos),currentCard.positionX + halfCardWidth, currentCard.positionY + halfCardHeight,
 				 Graphics.BOTTOM|Graphics.HCENTER);
 				 	// The second part starts at the slash, so "abc/def" draws as "abc" over
 				 	// "/def".
 				 	g.drawString(str.substring(markerPos,str.length()),currentCard.positionX + halfCardWidth, currentCard.positionY + halfCardHeight,
 				 Graphics.TOP|Graphics.HCENTER);
                 	}
                 	else
                 	{
                 	//clear double space by skipping over
 				 	g.drawString(str.substring(0,markerPos),currentCard.positionX + halfCardWidth, currentCard.positionY + halfCardHeight,
 				 Graphics.BOTTOM|Graphics.HCENTER);
 				 	// Skips both spaces of the double-space marker.
 				 	g.drawString(str.substring(markerPos+2,str.length()),currentCard.positionX + halfCardWidth, currentCard.positionY + halfCardHeight,
 				 Graphics.TOP|Graphics.HCENTER);
                 	}
                 }
                 
            }
        }
		g.drawLine(0, 1, getWidth(), 1);
		// Setting mode 5 after drawing means a repaint without a new mode leaves the screen alone.
		display.callSerially(this);
		screenMode = 5;
    }
    
	public final void restartGame() {
		if (exitRequested) {
			game.reset(mentor.getCurrentNativeWords(), mentor.getCurrentNewWords());
			guessPending = false;
			// While the invalid-answer screen is selected, the mode and score text are left
			// unchanged.
			if (screenMode != 6) {
				screenMode = -1;
				updateScoreText(game.attempts);
			}
			exitRequested = false;
		}
	}

	private void showLastCards() {
		// Reveals cards only when a guess is pending, pendingPresses is 0 or 2, the current card
		// is not selected, and no computer reveal is pending.
		if (guessPending
			&& (game.pendingPresses == 2 || game.pendingPresses == 0)
			&& !game.getCurrentCard().isSelected()
			&& !game.isAwaitingMatch()) {
			game.showSelectedCards();
			screenMode = 2;
			repaint();
			// Forces the face-up frame to be drawn before the two-second sleep, which blocks the
			// thread that delivered the command.
			serviceRepaints();
			try {
				Thread.sleep(2000);
			} catch (InterruptedException ex) {
			}
			game.hideSelectedCards();
			screenMode = 2;
			repaint();
		}
	}

	public final void updateScoreText(int[] scores) {
		if (scoreText == null) {
			scoreText = new StringBuffer(30);
		} else {
			scoreText.delete(0, scoreText.length());
		}
		for (int i = 0; i < scores.length; i++) {
			// The second entry is labelled as the computer only while game.ready is true;
			// otherwise every entry gets the player label. For example, attempts {3, 1} with ready
			// set gives the player label = 3, then the computer label = 1.
			if (i == 1 && game.ready)
				scoreText.append(Localizer.getMessage("COMPUTER"));
			else
				scoreText.append(Localizer.getMessage("PLAYER"));
			scoreText.append(" = ");
			scoreText.append(scores[i]);
			scoreText.append(" ");
		}
		serviceRepaints();
	}

	private void pause(int ms) {
		try {
			// An interruption is ignored, so the pause can end early.
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
		}
	}

	public final boolean isComputerTurn() {
		return game.ready;
	}

	public final void recordRound() {
		// The side with more attempts wins the round. For example, attempts {2, 4} adds one to
		// scores[1]. Equal counts add to ties and leave computerLeading as it was.
		if (game.attempts[1] > game.attempts[0]) {
			scores[1]++;
			computerLeading = true;
		} else if (game.attempts[1] < game.attempts[0]) {
			scores[0]++;
			computerLeading = false;
		} else {
			ties++;
		}
	}

	public final boolean isComputerLeading(){
		return computerLeading;
	}
	
	private void revealComputerTurn() {
		// The two cards are turned with a short rest between them, then left visible for two
		// seconds before the match check.
		pause(MiniMentor.SHORT_REST);
		game.moveToNextCard();
		screenMode = 1;
		repaint();
		pause(MiniMentor.SHORT_REST);
		game.moveToPairedCard();
		screenMode = 1;
		repaint();
		pause(2000);
		// A match only refreshes the score text; a miss turns both cards back and redraws in mode
		// 2.
		if (game.checkMatch()) {
			updateScoreText(game.attempts);
		} else {
			game.hideSelectedCards();
			screenMode = 2;
			repaint();
		}
	}

	private void continueRound() {
		// No pause is needed on a match; a miss stays visible for two seconds before the cards are
		// hidden.
		if (game.checkMatch()) {
			updateScoreText(game.attempts);
		} else {
			pause(2000);
			game.hideSelectedCards();
			screenMode = 2;
			repaint();
		}
	}

	private void playRound() {
		pause(MiniMentor.SHORT_REST);
		// Same sequence as revealComputerTurn, but the computer chooses among the cards still
		// available.
		game.moveToNextAvailableCard();
		screenMode = 1;
		repaint();
		pause(MiniMentor.SHORT_REST);
		game.moveToAvailablePair();
		screenMode = 1;
		repaint();
		pause(2000);
		if (game.checkMatch()) {
			updateScoreText(game.attempts);
		} else {
			game.hideSelectedCards();
			screenMode = 2;
			repaint();
		}
	}

	public final void setInvalidMode(boolean invalid) {
		// Only sets the mode; the change appears at the next paint.
		if (invalid) {
			screenMode = 6;
		} else {
			screenMode = -1;
		}
	}
	
}
