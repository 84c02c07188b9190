/**
 * English text sets, built on the first call and cached in fields declared by AbstractLanguage, so
 * later calls return the same array.
 */
public final class EnglishPhrases extends AbstractLanguage {
	
	/**
	 * Multi-word entries separate their words with two spaces because CardGame.fitsInWidth breaks
	 * a card that is too wide only at the first double space (or at a slash). For example,
	 * "garbage  disposal" is measured as "garbage" and "disposal", and each part must fit within
	 * cardWidth.
	 */
	public final String[] getKitchenWords() {
		// Null means the list has not been built yet. The first call fills the field, and each
		// later call skips straight to the return.
		if (kitchenWords == null)
		{
			kitchenWords = new String[]{
			"garbage  disposal",
			"dish  rack",
			"tile  floor",
			"apron",
			"stove",
			"oven",
			"pot",
			"glass",
			"cup",
			"kitchen" };
		}
		return kitchenWords;
	}

	public final String[] getKitchenPhrases() {
		if (kitchenPhrases == null)
		{
			// Only the first double space counts as a break point. "Turn  on  the  garbage
			// disposal." is measured as "Turn" and "on  the  garbage  disposal.", and if the
			// second part is wider than a card, chooseCards skips that pair.
			kitchenPhrases = new String[]{
			"Turn  on  the  garbage  disposal.",
			"Turn  off  the  garbage  disposal.",
			"Please  empty  the  dish  rack.",
			"Please  put  the  dishes  in  the  dish  rack.",
			"Please  mop  the  tile  floor.",
			"Please  sweep  the  tile  floor.",
			"Do  you  want  to  wear  an  apron?",
			"Will  you  wash  this  apron?",
			"Turn  off  the  stove.",
			"Cook  this  on  the  stove.",
			"Please  clean  the  oven.",
			"The  oven  is  self-cleaning.",
			"Don't  use  cleansers  in  the  oven." };
		}
		// The cached array itself is returned, so a caller that writes into it changes what every
		// later call returns.
		return kitchenPhrases;
	}

	/**
	 * There are twelve entries. CardGame needs six pairs whose word and description both fit a
	 * card, and if it finds fewer it puts the canvas into invalid mode instead of dealing.
	 */
	public final String[] getBathroomWords() {
		if (bathroomWords == null)
		{
			bathroomWords = new String[]{
			"bathroom",
			"mirror",
			"toilet",
			"toilet  paper",
			"sink",
			"shower",
			"bathtub",
			"wastebasket",
			"cabinets",
			"shower  curtain",
			"comb",
			"brush" };
		}
		return bathroomWords;
	}

	public final String[] getBathroomPhrases() {
		if (bathroomPhrases == null)
		{
			bathroomPhrases = new String[]{
			"Please  clean  this  bathroom.",
			"This  bathroom  is  filthy.",
			"This  mirror  is  filthy.",
			"The  mirror  is  fragile.",
			"Clean  the  mirror  with  glass  cleaner.",
			"The  toilet  is  clogged.",
			"Please  unclog  the  toilet  with  the  plunger.",
			"We  need  more  toilet  paper.",
			"Please  clean  the  sink.",
			"Please  clean  the  shower.",
			"Please  clean  the  bathtub.",
			"Please  empty  the  wastebasket.",
			"Please  dust  the  cabinets.",
			"Please  clean  the  shower  curtain." };
		}
		return bathroomPhrases;
	}

	/**
	 * There are fifteen entries here and eleven in getBedroomPhrases. If the two are dealt
	 * together, pairCount is eleven, so the last four words are never chosen.
	 */
	public final String[] getBedroomWords() {
		if (bedroomWords == null)
		{
			bedroomWords = new String[]{
			"armoire",
			"bed",
			"bed  ruffles",
			"bedroom",
			"bedspread",
			"blanket",
			"chest  of  drawers",
			"closet  door",
			"closet  shelf",
			"comforter",
			"dresser",
		    "sheets",
		    "pillow",
		    "mirror",
		    "clothes"};
		}
		return bedroomWords;
	}

	public final String[] getBedroomPhrases() {
		if (bedroomPhrases == null)
		{
			bedroomPhrases = new String[]{
			"I  am  dusting  the  armoire.",
			"I  am  making  the  bed.",
			"The  bed  ruffles  are  pretty.",
			"I  cleaned  the  bedroom.",
			"I  washed  the  bedspread.",
			"I  washed  the  blanket.",
			"I  am  dusting  the  chest  of  drawers.",
			"I  am  closing  the  closet  door.",
			"I  am  dusting  the  closet  shelf.",
			"Please  fold  the  comforter.",
			"Please  dust  the  dresser." };
		}
		return bedroomPhrases;
	}

	/**
	 * Every entry with a space or slash counts as multi-word in CardGame.arrangeCards, which moves
	 * such cards out of the bottom row.
	 */
	public final String[] getRoomWords() {
		if (roomWords == null)
		{
			// Sixteen entries, one more than getRoomPhrases. Where two arrays of unequal length
			// are dealt together, CardGame uses only the shorter length.
			roomWords = new String[]{
			"door",
			"ac  vent",
			"air  conditioner",
			"artwork",
			"carpet",
			"ceiling",
			"door  frame",
			"drapes",
			"electrical  outlets",
			"extension  cord",
			"fan",
			"floor",
			"furniture",
			"heater",
			"lamp",
			"window" };
		}
		return roomWords;
	}

	/**
	 * Every phrase here contains spaces. As a result, arrangeCards swaps each one that lands in
	 * the bottom row with a single-word card from an earlier slot whenever such a card exists.
	 */
	public final String[] getRoomPhrases() {
		if (roomPhrases == null)
		{
			roomPhrases = new String[]{
			"Shut  the  door.",
			"The  ac  vent  is  dirty.",
			"The  air  conditioner  is  broken.",
			"The  artwork  is  fragile.",
			"The  carpet  needs  vacuuming.",
			"The  ceiling  needs  painting.",
			"The  door  frame  is  wooden.",
			"Open  the  drapes.",
			"Where  are  the  electrical  outlets?",
			"Do  you  have  an  extension  cord?",
			"How  do  I  turn  on  the  fan?",
			"The  floor  is  slippery.",
			"The  furniture  needs  to  be  cleaned  with  furniture  polish.",
			"The  heater  is  broken.",
			"Turn  off  the  lamp." };
		}
		return roomPhrases;
	}
}
