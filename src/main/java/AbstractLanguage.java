/*
* Super class for the specific languages that will be implemented
*
*/
public abstract class AbstractLanguage
{    
  public String[] categoryTitles;
  public String[] nativeWords;
  public String[] hints;
  public String[] newWords;  
  public String[] keyboardLabels;
  public String[] hangmanStages;
  public String[] congratsMessages;
  public String[] tryAgainMessages;
     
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
   * Returns an array of the category titles for the language
   * @return an array of the category titles for the language
   */
  public abstract String[] getCategoryTitles();  
  
  /** 
   * Returns an array of the native words for the language
   * @return an array of the native words for the language  
   */  
  public abstract String[] getNativeWords();
  
  /** 
   * Returns an array of the equivalent new words for the language
   * @return an array of the new words for the language.  This array should be
   * the same length as the array returned by getNativeWords().
   */    
  public abstract String[] getNewWords();
  
  /** 
   * Returns an array of the hints for the words in the language
   * @return an array of the hints for the language.  This array should be
   * the same length as the array returned by getNativeWords().
   */    
  public abstract String[] getHints();
  
  /** 
   * Returns an array of the congratulation words for the language
   * @return An array of the congratz words for the language.
   */    
  public abstract String[] getCongratsMessages();
  
  /** 
   * Returns an array of the 'try again' words for the language
   * @return an array of the try again words for the language.
   */    
  public abstract String[] getTryAgainMessages();
  
  /** 
   * Returns an array of the Hangman stage words for the language
   * @return An array of the hangman stage words for the language.
   */    
  public abstract String[] getHangmanStages();
  
  /** 
   * Returns an array of the keyboard label words for the language
   * @return An array of the keyboard label words for the language.
   */    
  public abstract String[] getKeyboardLabels();   
  
}
