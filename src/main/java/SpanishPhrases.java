/**
 * Spanish text sets, built on the first call and cached in fields declared by AbstractLanguage, so
 * later calls return the same array.
 */
public final class SpanishPhrases extends AbstractLanguage {
	
	/**
	 * The last four entries use a single space, so fitsInWidth cannot split them and each must fit
	 * the card width whole. The two-space entries may break once, at their first double space.
	 */
	public final String[] getKitchenWords() {
		if (kitchenWords == null)
		{
			// "la  trituradora  de  comida" breaks into "la" and "trituradora  de  comida", so
			// this entry is usable only if "trituradora  de  comida" fits within cardWidth on its
			// own.
			kitchenWords = new String[]{
			"la  trituradora  de  comida",
			"el  escurridor",
			"el  vitro  piso",
			"el  delantal",
			"la  estufa",
			"el  horno",
			"la olla",
			"el vaso",
			"la taza",
			"la cocina" };
		}
		// Later calls return this same cached array, so any change a caller makes to its elements
		// lasts for the life of this object.
		return kitchenWords;
	}

	/**
	 * There are thirteen phrases here against ten kitchen words. If the two are dealt together,
	 * pairCount is ten and phrases past index nine are never chosen.
	 */
	public final String[] getKitchenPhrases() {
		if (kitchenPhrases == null)
		{
			// A leading "¿" is measured as part of the first segment, because fitsInWidth passes
			// that whole substring to font.stringWidth.
			kitchenPhrases = new String[]{
			"Prenda  la  trituradora  de  comida.",
			"Apague  la  trituradora  de  comida.",
			"Por  favor  guarde  los  platos  que  están  en  el  escurridor.",
			"Por  favor  ponga  los  platos  en  el  escurridor.",
			"Por  favor  trapee  el  vitro  piso.",
			"Por  favor  barra  el  vitro  piso.",
			"¿Quiere  usted  poner  un  delantal?",
			"¿Lavará  usted  este  delantal?",
			"Apague  la  estufa.",
			"Cocine  esto  en  la  estufa.",
			"Por  favor  limpie  el  horno.",
			"El  horno  es  autolimpiador.",
			"No  usan  productos  de  limpieza  en  el  horno." };
		}
		return kitchenPhrases;
	}

	public final String[] getBathroomWords() {
		if (bathroomWords == null)
		{
			// "el peine" and "el cepillo" contain only one space. arrangeCards still treats them
			// as multi-word, since it checks for any space, but fitsInWidth treats each as one
			// unbroken line.
			bathroomWords = new String[]{
			"el  cuarto  de  baño",
			"el  espejo",
			"el  inodoro",
			"el  papel  higiénico",
			"el  lavabo",
			"la  ducha",
			"la  bañera",
			"la  papelera",
			"los  gabinetes",
			"la  cortina  del  baño",
			"el peine",
			"el cepillo" };
		}
		return bathroomWords;
	}

	/**
	 * There are fourteen entries. When chooseCards cannot find six pairs that fit, the constructor
	 * and reset skip dealing and put the canvas into invalid mode.
	 */
	public final String[] getBathroomPhrases() {
		if (bathroomPhrases == null)
		{
			bathroomPhrases = new String[]{
			"Por  favor  limpie  este  cuarto  de  baño.",
			"Este  cuarto  de  baño  está  asqueroso.",
			"Este  espejo  está  asqueroso.",
			"El  espejo  es  frágil.",
			"Limpie  el  espejo  con  el  limpiador  de  cristal.",
			"El  inodoro  está  obstruido.",
			"Por  favor  destape  el  inodoro  con  el  destapador.",
			"Necesitamos  más  papel  higiénico.",
			"Por  favor  limpie  el  lavabo.",
			"Por  favor  limpie  la  ducha.",
			"Por  favor  limpie  la  bañera.",
			"Por  favor  vacíe  la  papelera.",
			"Por  favor  quite  el  polvo  de  los  gabinetes.",
			"Por  favor  limpie  la  cortina  del  baño." };
		}
		return bathroomPhrases;
	}

	public final String[] getBedroomWords() {
		if (bedroomWords == null)
		{
			// There are fifteen entries against eleven bedroom phrases, so if the two are dealt
			// together only the first eleven indices are candidates for the six pairs.
			bedroomWords = new String[]{
			"el  ropero",
			"la  cama",
			"el  olan",
			"la  habitación",
			"el  cubrecama",
			"la  manta",
			"la  cajonera",
			"la  puerta  del  armario",
			"la  repisa  del  armario",
			"el  endredon",
			"el  vestidor",
			"las sábanas",
		    "la almohada",
		    "el espejo",
		    "la ropa" };
		}
		return bedroomWords;
	}

	/**
	 * "Quito  el  polvo  del  estante  del  armario." breaks into "Quito" and "el  polvo  del
	 * estante  del  armario.", and that second part must fit a card whole.
	 */
	public final String[] getBedroomPhrases() {
		if (bedroomPhrases == null)
		{
			bedroomPhrases = new String[]{
			"Quito  el  polvo  del  ropero.",
			"Estoy  tendiendo  la  cama.",
			"El  olan  de  la  cama  es  bonito.",
			"Limpié  la  habitación.",
			"Lavé  el  cubrecama.",
			"Lavé  la  manta.",
			"Quito  el  polvo  de  la  cajonera.",
			"Cierro  la  puerta  del  armario.",
			"Quito  el  polvo  del  estante  del  armario.",
			"Por  favor  pliegue  el  edredon.",
			"Por  favor  quite  el  polvo  del  tocador." };
		}
		return bedroomPhrases;
	}

	public final String[] getRoomWords() {
		if (roomWords == null)
		{
			// Sixteen entries, one more than getRoomPhrases. If two arrays of unequal length
			// are dealt together, CardGame uses only the shorter length.
			roomWords = new String[]{
			"la  puerta",
			"ac  ventilador",
			"el  aire  acondicionado",
			"las  obras  de  arte",
			"la  alfombra",
			"el  techo",
			"el  marco  de  la  puerta",
			"las  cortinas",
			"los  contactos  de  luz",
			"la  extensión  de  luz",
			"el  abanico",
			"el  piso",
			"los  muebles",
			"el  calentador",
			"la  lámpara",
			"la ventana" };
		}
		return roomWords;
	}

	/**
	 * Every phrase here contains spaces, so arrangeCards moves any of these cards out of the
	 * bottom row when an earlier slot holds a card without a space or slash.
	 */
	public final String[] getRoomPhrases() {
		if (roomPhrases == null)
		{
			roomPhrases = new String[]{
			"Cierre  la  puerta.",
			"La  ventilación  del  aire  acondicionado  está  sucia.",
			"El  aire  acondicionador  está  roto.",
			"Las  obras  de  arte  son  frágiles.",
			"Se  necesita  pasar  la  aspiradora  por  la  alfombra.",
			"Se  necesita  pintar  el  techo.",
			"El  marco  de  la  puerta  es  de  madera.",
			"Abra  las  cortinas.",
			"¿Dónde  están  los  contactos  de  luz?",
			"¿Tiene  usted  una  extensión  de  luz?",
			"¿Cómo  prendo  el  abanico?",
			"El  piso  está  resbaladizo.",
			"Los  muebles  necesitan  ser  limpiados  con  cera  de  muebles.",
			"El  calentador  está  roto.",
			"Apague  la  lámpara." };
		}
		// The cached array is returned, so every later call receives this same object.
		return roomPhrases;
	}
}
