import java.util.Hashtable;

/**
 * Holds the user's menu choices in a Hashtable keyed by name. Getters fall back to a default when
 * a key is missing, but the word and phrase category getters fall back to -1.
 */
public final class Settings {
	public static final Integer ZERO = new Integer(0);
	public static final Integer ONE = new Integer(1);
	
	public static String englishLocale = "en_US";
	public static String spanishLocale = "es_MX";

	/**
	 * Indexed by the activity setting. getActivityCode returns "T" for any activity of 6 or more.
	 */
	private static final String[] ACTIVITY_CODES = {"HA", "MC", "T", "J", "DW", "ME"};

	// Default values
	public static final Integer defaultMainChoice = ONE;
	public static final Integer defaultWCategory = ZERO;
	public static final Integer defaultVerbTense = ONE;
	public static final Integer defaultActivity = ONE;

	/**
	 * Marks a word or phrase category that is not chosen. At most one of the two holds a real
	 * value.
	 */
	public static final Integer UNSET = new Integer(-1);

	// Instance variable
	private Hashtable settings;

	public Settings() {
		settings = new Hashtable(5);

		// Initialize settings with their default values
		settings.put("mainChoice", defaultMainChoice);
		settings.put("verbTense", defaultVerbTense);
		settings.put("wCategory", defaultWCategory);
		// Starts unset because the word category already holds its default.
		settings.put("pCategory", UNSET);
		settings.put("activity", defaultActivity);
	}

	// --- Getters (public) ---

	/** Access the main choice setting.
	 * @return the currently saved setting.
	 */
	public final int getMainChoice() {
		int result;
		if (settings.containsKey("mainChoice")) {
			result = ((Integer) settings.get("mainChoice")).intValue();
		} else {
			result = defaultMainChoice.intValue();
		}
		return result;
	}

	/**
	 * Access the verb tense setting.
	 * 
	 * @return the saved verb tense settings.
	 */
	public final int getVerbTense() {
		int result;
		if (settings.containsKey("verbTense")) {
			result = ((Integer) settings.get("verbTense")).intValue();
		} else {
			result = defaultVerbTense.intValue();
		}
		return result;
	}

	/**
	 * Access the word category setting.
	 * @return the saved word category setting, or -1 for none chosen.
	 */
	public final int getWCategory() {
		int result;
		if (settings.containsKey("wCategory")) {
			result = ((Integer) settings.get("wCategory")).intValue();
		} else {
			result = -1;
		}
		return result;
	}

	/**
	 * Access the phrase category setting.
	 * 
	 * @return the saved phrase category setting, or -1 if none.
	 */
	public final int getPCategory() {
		int result;
		if (settings.containsKey("pCategory")) {
			result = ((Integer) settings.get("pCategory")).intValue();
		} else {
			result = -1;
		}
		return result;
	}

	/**
	 * Returns one index for both kinds of category. A word category is returned as stored, and a
	 * phrase category is shifted up by IndexMapper.offset. If both are unset, it restores the
	 * default word category and returns 0.
	 */
	public final int getCategory() {
		// check for word category first
		int result = getWCategory();
		if (result != -1) {
			return result;
		}
		// no word category; get phrase category
		result = getPCategory();
		if (result == -1) {
			System.out.println("Error -- both word and phrase categories are unset!");
			// This also stores UNSET for the phrase category.
			setWCategory(defaultWCategory);
			result = defaultWCategory.intValue();
		} else {
			result = result + IndexMapper.offset;
		}
		return result;
	}

	/**
	 * Access the current activity setting.
	 * 
	 * @return the currently saved setting for the activity.
	 */
	public final int getActivity() {
		int result;
		if (settings.containsKey("activity")) {
			result = ((Integer) settings.get("activity")).intValue();
		} else {
			result = defaultActivity.intValue();
		}
		return result;
	}

	/**
	 * Access the current language setting.
	 * 
	 * @return the currently saved language setting.
	 */
	public final String getEnglishLocale() {
		return englishLocale;
	}

	public final String getSpanishLocale() {
		return spanishLocale;
	}

	public final String getActivityCode() {
		// With the default activity 1 this yields "MC".
		return (getActivity() < ACTIVITY_CODES.length)? ACTIVITY_CODES[getActivity()]: "T";
	}

	// --- Mutators (public) ---
	/**
	 * Mutator for the main choice selection.
	 * 
	 * @param choice
	 *            the selection to save for main choice
	 */
	public final void setMainChoice(int choice) {
		// A choice of 3 is stored as 1.
		if (choice == 3) {
			choice = 1;
		}
		settings.put("mainChoice", new Integer(choice));
	}

	/**
	 * Mutator for the verb tense setting.
	 * 
	 * @param tense
	 *            the selection to save.
	 */
	public final void setVerbTense(int tense) {
		settings.put("verbTense", new Integer(tense));
	}

	/**
	 * Mutator for the word category setting.
	 * 
	 * @param category
	 *            the selection to save for the word category.
	 */
	public final void setWCategory(int category) {
		settings.put("wCategory", new Integer(category));
		// Clearing the phrase category keeps only one kind set, which getCategory relies on.
		settings.put("pCategory", UNSET);
	}

	/**
	 * Mutator for the phrase category setting.
	 * 
	 * @param category
	 *            the selection to save for the current phrase category.
	 */
	public final void setPCategory(int category) {
		settings.put("pCategory", new Integer(category));
		settings.put("wCategory", UNSET);
	}

	/**
	 * Mutator for the word category setting.
	 * 
	 * @param category
	 *            the selection to save for the current word category.
	 */
	public final void setWCategory(Integer category) {
		// Hashtable rejects a null value, so category must not be null.
		settings.put("wCategory", category);
		settings.put("pCategory", UNSET);
	}

	/**
	 * Mutator for the activity setting.
	 * 
	 * @param activity
	 *            the selection to save for the current activity.
	 */
	public final void setActivity(int activity) {
		settings.put("activity", new Integer(activity));
	}

}
