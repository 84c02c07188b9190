import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

/**
 * Memory game of twelve cards on a 3-by-4 grid: six words and their six descriptions. Each grid
 * slot is flipped by one phone key.
 */
public final class CardGame
{
    // Instance variables
    private CardCanvas canvas;
    // instance variables
    public Tile[] cards;
    private String[] words;
    private String[] descriptions;
    // indices of elems to be used from words and descriptions
    private int[] selectedIndexes;
    /**
     * Labels are in grid order, row by row. mapKeyToIndex maps the same keys to the same indexes.
     */
    private String[] keyLabels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
    public Random random;
    // index of the current card card being examined
    private int current = 0;
    // index of the previous card
    private int previous = 0;
    // how many cards have been flipped in the current turn
    public int pendingPresses = 0;
    // number of score slots the selection index cycles through
    private int maxAttempts = 2;
    // index into attempts array to keep track of number of tries for current set
    private int selectionIndex = 0;
    // how many word/description pairs are available
    private int pairCount;

    public int width;
    public int height;
    public int cardWidth;
    public int cardHeight;
    // how big a gap is put between cards in the grid
    public int padding;
    // whether or not a particular grid slot has already been assigned a key
    public boolean[] slotUsed;

    // how many pairs have been matched so far
    public int matchedPairs;
    public boolean ready = true;
    /**
     * attempts[i] counts pairs matched while selectionIndex was i. A miss moves on to the next
     * slot.
     */
    public int[] attempts;

    /**
     * Counts Tile objects created, which happens only on the first deal, so isFinished turns true
     * once all twelve exist.
     */
    private int createdCards = 0; // number of card objects created so far

    public CardGame(CardCanvas parent, String[] words, String[] descriptions, int width, int height)
    {
        canvas = parent;
        // retrieve the words and descriptions that make up the game
        this.words = words;
        this.descriptions = descriptions;
        // how many word/description pairs will this game use?
        pairCount = Math.min(words.length, descriptions.length);
        // calculate the allowable dimensions for the tiles
        this.width = width;
        this.height = height;
        padding = 1;
        // Three columns and four rows, each less the padding. A 176 by 208 canvas gives 57 by 51
        // cards.
        cardWidth = this.width / 3 - padding;
        cardHeight = this.height / 4 - padding;
        maxAttempts = 2;
        attempts = new int[maxAttempts];
        // seed the random number generator with the current time
        random = new Random(System.currentTimeMillis());
        // this array holds the 12 cards
        cards = new Tile[12];
        // holds the indices of the pairs to be used for the game
        selectedIndexes = new int[6];
        // this boleans show which grid slots have already been assigned keys
        slotUsed = new boolean[12];
        resetMatches();
        if (chooseCards())
        {
            dealCards(false);
            arrangeCards();
            layoutGrid();
            canvas.setInvalidMode(false);
        } else {
        	canvas.setInvalidMode(true);
        }
    }

    public final void reset(String[] words, String[] descriptions)
    {
        this.words = words;
        this.descriptions = descriptions;
        pairCount = Math.min(words.length, descriptions.length);
        // Slots must be cleared before dealing, because dealCards keeps drawing random slots until
        // it finds a free one.
        for (int i = 0; i < 12; i++) {
            slotUsed[i] = false;
        }
        resetMatches();
        if (chooseCards()) {
	        dealCards(true);
            // Arrange before layout: layoutGrid places cards by array index, so swaps made
            // afterwards would not move them on screen.
            arrangeCards();
	        layoutGrid();
	        // Reused tiles keep their earlier state, so hide them and zero the scores before the
	        // score text is refreshed.
	        hideAllCards();
	        resetState();
	        canvas.updateScoreText(attempts);
        	canvas.setInvalidMode(false);
        } else {
        	canvas.setInvalidMode(true);
        }
    }

	public final boolean isFinished() {
		if (createdCards == 12) {
			return true;
		} else
			return false;
	}

    private void resetMatches()
    {
        // re-initialize the selections to -1
        for (int i = 0; i < 6; i++)
        {
            selectedIndexes[i] = -1;
        }
    }

    // returns true if a word/description fits in the card width, either whole
    // or split around a forward slash or a double space
    private boolean fitsInWidth(String word, Font font)
    {
        int slash;
        int space;
        if (font.stringWidth(word) <= cardWidth)
        {
            return true;
        }
        if ((slash = word.indexOf("/", 0)) == -1)
        {
            // Only a double space counts as a break point; a single space does not.
            if ((space = word.indexOf("  ", 0)) == -1)
            {
                return false;
            }
            // check that both halves around the space fit
            if ((font.stringWidth(word.substring(0, space)) > cardWidth) || (font.stringWidth(word.substring(space+2, word.length()))) > cardWidth)
            {
                return false;
            }
            return true;
        }
        // The second half starts at the slash and so includes it. The space split drops both
        // spaces instead.
        if ((font.stringWidth(word.substring(0, slash)) > cardWidth) || (font.stringWidth(word.substring(slash, word.length()))) > cardWidth)
        {
            return false;
        }
        return true;
    }

	// Choose six word/description pairs to be used during the game
	private synchronized boolean chooseCards() {
		// Scans from a random start, wrapping to 0 at pairCount, and keeps the first six pairs
		// whose word and description both fit. With pairCount 10 and start 7 it tries 7, 8, 9, 0
		// and on to 6. It returns false when fewer than six fit.
		int wordIndex = 0;
		// True only on the first pass, so the start index is not taken for a full cycle.
		boolean firstPass = true;
		int firstWordIndex = 0;
		int index = 0;
		boolean unique = true;
		int j = 0;
		int i = selectedIndexes.length;
		Font textFont = canvas.font;
		try {

			// choose a random index into the table of words
			j = java.lang.Math.abs(random.nextInt()) % pairCount;
			firstWordIndex = j;

			while (index < i && wordIndex < pairCount) {
				// advance this counter AFTER each iteration
				wordIndex++;

				if (!firstPass) {
					if (firstWordIndex == j) {
						// we have cycled through each word and are back to the first
						// random index
						unique = false;
						break;
					}
					if (j == pairCount) {
						j = 0;
					}
				}
				firstPass = false;

				// Is the next word-description pair small enough to use for
				// this game?
				if (fitsInWidth(words[j], textFont)) {
					if (fitsInWidth(descriptions[j], textFont)) {
						// at this point, we have found a unique pair of words
						// that
						// fit within the cards
						selectedIndexes[index] = j;
						index++;
						// advance to the next word-description pair
						j++;
					} else {
						// the description is too big; try again
						j++;
					}
				} else {
					// this word is too big; try again
					j++;
				}
			}

			if (index < i) {
				// something wrong happened; we couldn't find enough words
				unique = false;
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
		} finally {
			if (index < i) {
				return false;
			} else {
				return unique;
			}
		}
	}

    // Create the twelve card objects
    private synchronized void dealCards(boolean restart)
    {
        // Word cards take random free slots, and descriptions then fill the six remaining slots in
        // ascending order. Both tiles of a pair get the same selected index.
        int j;
        int k = 0;
        // randomly assign a slot to the word card
        boolean slotFound = false;
			try {

				// generate six words
				for (int i = 0; i < 6; i++) {
					// pick a grid slot that is not already taken
					j = java.lang.Math.abs(this.random.nextInt()) % 12;
					// Ends only when a free slot is drawn. Since slotUsed is cleared before each
					// deal and at most six slots are taken here, one always exists.
					while (!slotFound) {
						// this grid position is free
						if (!slotUsed[j]) {
							slotFound = true;
						} else {
							// pick another position
							j = java.lang.Math.abs(this.random.nextInt()) % 12;
						}
					}
					// reset the slot illegal condition flag
					slotFound = false;
					slotUsed[j] = true;

					// Existing tiles are reinitialized, so createdCards grows only on the first
					// deal.
					if (cards[j] != null) {
						cards[j]
								.reinitialize(words[selectedIndexes[i]],
										selectedIndexes[i]);
					} else {
						cards[j] = new Tile(words[selectedIndexes[i]], this, j, selectedIndexes[i]);
						createdCards += 1;
					}
				}

				// generate six descriptions
				j = 0;
				while (k < selectedIndexes.length) {
					if (!slotUsed[j]) {
						// this grid position isn't used; put the next description
						// in it
						slotUsed[j] = true;
						if (cards[j] != null) {
							cards[j].reinitialize(descriptions[selectedIndexes[k]],
									selectedIndexes[k]);
						} else {
							cards[j] = new Tile(descriptions[selectedIndexes[k]], this,
									j, selectedIndexes[k]);
							createdCards += 1;
						}
						k++;
					}
					j++;
				}

				for (int i = 0; i < 12; i++) {
					// Key labels go by array index here. arrangeCards later keeps them with the
					// grid position when it swaps cards.
					cards[i].setDefaultText(keyLabels[i]);
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
	}

    // moves cards whose text contains a space or slash out of the last row,
    // swapping each with a single-word card from an earlier slot; the key
    // label and slot index stay with the grid position.
    private void arrangeCards()
    {
        // Only the last row, indexes 9 to 11, is checked. A card there whose text holds a space or
        // slash swaps with the next single-word card above, searching on from the last one used.
        // If none is left, the card stays.
        int endIndex = 0;
        int startIndex = 0;
        int candidateIndex = 0;
        int j = cards.length - 3;
        while (j < cards.length)
        {
            // Math.max of the two searches is -1 only when neither character is present.
            if (Math.max(cards[j].alternateText.indexOf(' ', 0), cards[j].alternateText.indexOf('/', 0)) != -1)
            {
                candidateIndex = startIndex;
                while (candidateIndex < cards.length - 3)
                {
                    // card with only one word
                    if (Math.max(cards[candidateIndex].alternateText.indexOf(' ', 0), cards[candidateIndex].alternateText.indexOf('/', 0)) == -1)
                    {
                        String text = cards[j].defaultText;
                        endIndex = cards[j].slot;
                        Tile temp = cards[j];
                        startIndex = cards[candidateIndex].slot;
                        String text2 = cards[candidateIndex].defaultText;
                        cards[j] = cards[candidateIndex];
                        cards[j].setDefaultText(text);
                        cards[j].slot = endIndex;
                        cards[candidateIndex] = temp;
                        cards[candidateIndex].slot = startIndex;
                        cards[candidateIndex].setDefaultText(text2);
                        startIndex = candidateIndex + 1;
                        break;
                    }

                    candidateIndex++;
                }

            }
            j++;
        }
    }

    // registers the user's selection, and keeps a
    // count of all chosen cards.
    public final void selectCard(int keyPressed)
    {
        if (mapKeyToIndex(keyPressed))
        {
            pendingPresses++;
            cards[current].showAlternate();
        }
    }

    // once two cards have been flipped, checks them and returns true
    // if they match.
    public final boolean checkMatch()
    {
        boolean matchFound = false;
        // Fewer than two flips leaves the turn open, and either way the count returns to 0. A
        // match keeps the same selection slot, while a miss rotates it.
        if (pendingPresses == 2)
        {
            if (isMatch())
            {
                // denote the matched cards
                cards[previous].setSelection(selectionIndex);
                cards[current].setSelection(selectionIndex);
                matchedPairs++;
				matchFound = true;
				// increment the number of found pairs
				attempts[selectionIndex]++;
            } else {
				// not a match; advance the index and get ready for another
				// selection
				advanceSelection();
			}
			pendingPresses = 0;
        }
        return matchFound;
    }

    // called by selectCard(), this function keeps tracks of what cards
    // have been flipped
    private boolean mapKeyToIndex(int keyPressed)
    {
        int index = 0;
        switch (keyPressed)
        {
            case Canvas.KEY_NUM1:
                index = 0;
                break;

            case Canvas.KEY_NUM2:
                index = 1;
                break;

            case Canvas.KEY_NUM3:
                index = 2;
                break;

            case Canvas.KEY_NUM4:
                index = 3;
                break;

            case Canvas.KEY_NUM5:
                index = 4;
                break;

            case Canvas.KEY_NUM6:
                index = 5;
                break;

            case Canvas.KEY_NUM7:
                index = 6;
                break;

            case Canvas.KEY_NUM8:
                index = 7;
                break;

            case Canvas.KEY_NUM9:
                index = 8;
                break;

            case Canvas.KEY_STAR:
                index = 9;
                break;

            case Canvas.KEY_NUM0:
                index = 10;
                break;

            case Canvas.KEY_POUND:
                index = 11;
                break;

            default:
                return false;
        // not a relevant key event
        }

        // ignore repeated key presses
        if ((index == current) && (pendingPresses == 1))
        {
            // Pressing the turn's first card again is ignored, so a card cannot pair with itself.
            return false;
        }

        if (!cards[index].isSelected())
        {
            previous = current;
            current = index;
            return true;
        }
        return false;
    }

    // returns true when a pair of letters/words match
    private boolean isMatch()
    {
        // check if the inedfied word pair match
        if (cards[current].pairIndex == cards[previous].pairIndex)
        {
            return true;
        }
        return false;
    }

    // rotate the index used to track the number of times the user has selected
    // a pair of cards
    private void advanceSelection()
    {
        selectionIndex++;
        // With maxAttempts 2 the slot goes 0, 1, 0, 1.
        if (selectionIndex == maxAttempts)
        {
            selectionIndex = 0;
        }
    }

    // Assign explicit positions for all of the cards based
    // upon the dimensions of the parent canvas
    private void layoutGrid()
    {
        // Cards are placed by array index, three per row. With cardWidth 57 and padding 1, a row's
        // x values are 1, 59 and 117.
        int x = padding;
        int y = padding;
        int slot = 0;
        for (int i = 0; i < 12; i++)
        {
            cards[i].setPosition(x, y);
            // are we at the end of the row?
            if (++slot == 3)
            {
                // do a carriage return
                slot = 0;
                x = padding;
                y += cardHeight + padding;
            } else {
				// advance to the next card position
				x += cardWidth + padding;
			}
        }
    }

    // check if the user has finished the game
    public final boolean isWon()
    {
        if (matchedPairs == 6)
        {
            return true;
        } else
            return false;
    }

    // public accessor for most recently touched card
    public final Tile getCurrentCard()
    {
        return cards[current];
    }

    // sets both selected cards to their associated labels
    public final synchronized void hideSelectedCards()
    {
        cards[current].showDefault();
        cards[previous].showDefault();
    }
    public final synchronized void showSelectedCards()
    {
        cards[current].showAlternate();
        cards[previous].showAlternate();
    }

    // true when the selection index is on the second slot and ready is set
    public final boolean isAwaitingMatch()
    {
        if ((selectionIndex == 1) && ready)
        {
            return true;
        }
        return false;
    }

	// uses an algorithm to determine whether or not to advance the selection
	// index to the next card that has not been acted upon, ot to randomly
	// choose
	// the new card in order to find a matching pair.
	public final void moveToNextCard() {
		boolean shouldChooseUnselected = false;
		previous = current;
		// Keeps the current card as the first flip when slot 1 trails slot 0 and the card is
		// unmatched. Otherwise it draws a random unmatched card.
		if ((attempts[1] < attempts[0]) && !cards[current].isSelected()) {
			shouldChooseUnselected = true;
		}
		if (!shouldChooseUnselected) {
			selectAvailableCard();
		}
		pendingPresses = 1;
		cards[current].showAlternate();
	}

	// this algorithm determines whether or not to advance the matching index,
	// or to randomly select the next pair.
	public final void moveToPairedCard() {
		boolean matchFound = false;
		previous = current;
		// When slot 1 trails slot 0, the previous card's partner is found by equal delay.
		if (attempts[1] < attempts[0]) {
			for (int i = 0; i < 12; i++) {
				if (i != previous) {
					if (cards[previous].pairIndex == cards[i].pairIndex) {
						matchFound = true;
						current = i;
						break;
					}
				}
			}
		}
		if (!matchFound) {
			selectOtherAvailableCard();
		}
		// Set to 2 so the next checkMatch evaluates this pair.
		pendingPresses = 2;
		cards[current].showAlternate();
	}

    // these member functions pick a card automatically, depending on the
    // scores so far
    public final void moveToNextAvailableCard()
    {
        boolean shouldChooseRandom = false;
        previous = current;
        // This is the reverse of moveToNextCard: the current card is kept when slot 0 does not
        // lead slot 1.
        if ((attempts[0] <= attempts[1]) && !cards[current].isSelected())
        {
            shouldChooseRandom = true;
        }
        if (!shouldChooseRandom)
        {
            selectAvailableCard();
        }
        pendingPresses = 1;
        cards[current].showAlternate();
    }

	public final void moveToAvailablePair() {
		boolean matchFound = false;
		previous = current;
		// Here the partner search skips matched cards.
		if ((attempts[0] == 0) || (attempts[0] <= attempts[1])) {
			for (int i = 0; i < 12; i++) {
				if (!cards[i].isSelected()) {
					if (i != previous) {
						if (cards[previous].pairIndex == cards[i].pairIndex) {
							matchFound = true;
							current = i;
							break;
						}
					}
				}
			}
		}
		if (!matchFound) {
			selectOtherAvailableCard();
		}
		pendingPresses = 2;
		cards[current].showAlternate();
	}

    // randomly find a card that has not been selected
    private boolean selectAvailableCard()
    {
        boolean result = false;
        int randomIndex = 0;
        // With at most one pair left, the scan is linear and returns false if nothing is
        // unmatched. The random loop ends only once it draws an unmatched card.
        if (6 - matchedPairs <= 1)
        {
            // do a linear search for the card
            for (int i = 0; i < 12; i++)
            {
                if (!cards[i].isSelected())
                {
                    current = i;
                    result = true;
                    return result;
                }
            }
            return result;
        }
        while (!result)
        {
            // choose an index into the cards array
            randomIndex = java.lang.Math.abs(random.nextInt()) % 12;
            if (!cards[randomIndex].isSelected())
            {
                // this card was not selected earlier; we have a new current card
                current = randomIndex;
                result = true;
            }
        }
        return result;
    }

    // finds an unselected card other than the previous one
    private boolean selectOtherAvailableCard()
    {
        boolean result = false;
        int randomIndex = 0;
        if (6 - matchedPairs <= 1)
        {
            // do a linear search for the card
            for (int i = 0; i < 12; i++)
            {
                if ((i != previous) && (!cards[i].isSelected()))
                {
                    current = i;
                    result = true;
                    return result;
                }
            }
            return result;
        }
        while (!result)
        {
            // choose an index into the cards array
            randomIndex = java.lang.Math.abs(random.nextInt()) % 12;
            if ((randomIndex != previous) && (!cards[randomIndex].isSelected()))
            {
                // this card was not selected earlier; we have a new current card
                current = randomIndex;
                result = true;
            }
        }
        return result;
    }

    // set all cards to their hidden state
    public final void restart()
    {
        hideAllCards();
        resetState();
    }

    private void hideAllCards()
    {
        for (int i = 0; i < 12; i++)
        {
            cards[i].showDefault();
        }
    }

    // Reset instance variables
    private void resetState()
    {
        selectionIndex = 0;
        matchedPairs = 0;
        current = 0;
        previous = 0;
        pendingPresses = 0;
        int i = 0;
        while (i < attempts.length)
        {
            attempts[i] = 0;
            i++;
        }
    }
}
