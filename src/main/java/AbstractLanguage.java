/*
* Super class for the specific languages that will be implemented
*
*/
public abstract class AbstractLanguage
{    
  public String[] kitchenWords;
  public String[] bathroomWords;
  public String[] roomWords;
  public String[] bedroomWords;  
  public String[] roomPhrases;
  public String[] bedroomPhrases;
  public String[] kitchenPhrases;
  public String[] bathroomPhrases;
     
  /**
   * Each language instance is created once, when this class loads, and forCode returns that same
   * shared instance on every call.
   */
  private static final SpanishPhrases spanish = new SpanishPhrases();
  private static final EnglishPhrases english = new EnglishPhrases();
     
  /**
   * Matches "es_MX" or "en_US" exactly and case-sensitively. Any other code logs to stderr and
   * falls back to English. A null code throws NullPointerException.
   */
  public static final AbstractLanguage forCode(String languageCode) 
  {
      if (languageCode.equals("es_MX")) { 
          return spanish;
      }
      else if (languageCode.equals("en_US")) { 
          return english;
      }
      else {
          System.err.println("Invalid language for AbstractLanguage.");
      }
      return english;
  }
  
  /** 
   * Returns an array of the kitchen words for the language
   * @return an array of the kitchen words for the language. The other language's array
   * holds the equivalents at the same indexes.
   */
  public abstract String[] getKitchenWords();
  
  /** 
   * Returns an array of the kitchen phrases for the language
   * @return an array of the kitchen phrases for the language
   */
  public abstract String[] getKitchenPhrases();
  
  /** 
   * Returns an array of the bathroom words for the language
   * @return an array of the bathroom words for the language
   */
  public abstract String[] getBathroomWords();
  
  /** 
   * Returns an array of the bathroom phrases for the language
   * @return an array of the bathroom phrases for the language
   */
  public abstract String[] getBathroomPhrases();
  
  /** 
   * Returns an array of the bedroom words for the language
   * @return an array of the bedroom words for the language
   */
  public abstract String[] getBedroomWords();
  
  /** 
   * Returns an array of the bedroom phrases for the language
   * @return an array of the bedroom phrases for the language
   */
  public abstract String[] getBedroomPhrases();
  
  /** 
   * Returns an array of the room words for the language
   * @return an array of the room words for the language
   */
  public abstract String[] getRoomWords();
  
  /** 
   * Returns an array of the room phrases for the language
   * @return an array of the room phrases for the language
   */
  public abstract String[] getRoomPhrases();
  
}
