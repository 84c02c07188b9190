import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Static holder of localized text, read from two properties resources into one table and looked up
 * by resource name.
 */
public final class Localizer {
  
            private static String       uiBundlePath = "/UI_en_US.properties";
            private static String       wordsBundlePath = "/WORDS_en_US.properties";
    /**
     * Stays null until a bundle load succeeds; getMessage treats null as the signal to call
     * initialize.
     */
    private static Hashtable    messages;
    /** Set when the last line read ended at \r, so that readLine skips the \n of a CRLF pair. */
    private static boolean      afterCR;

    
            /**
	 * Obtain messages bundle from resources and initialize class variables. 
         * Return a boolean indicating success or failure. 
         * getMessage invokes this method on first use; calling it again 
         * reloads the bundles. If false is returned, no locale-dependent text 
         * should be displayed.
         */
        public static final boolean initialize() {
                
                InputStream istrUI = null;                                        
                InputStream istrWords = null;
                
                // A class of this program anchors getResourceAsStream; a core class would search
                // only its own module.
                Class c = null;
                                
                // make sure we have properties file for appropriate locale 
                
                wordsBundlePath = "/HOUSEKEEP_en_US.properties";
                
                // load properties
                
                c = Localizer.class;
                // The paths begin with '/', so they resolve from the classpath root, not from the
                // anchor class's package.
                try {
                        istrUI = c.getResourceAsStream(uiBundlePath);
                        istrWords = c.getResourceAsStream(wordsBundlePath);

                        // be sure we were able to load the bundle

                        if ( (istrUI == null)  ||
                              (istrWords == null) ) {                             
                            
                            // Both bundles are required. If either is absent, nothing is read and
                            // messages keeps its previous value, which is null on first use, so
                            // the next getMessage tries again.
                            System.out.println(" no messages bundle was found - initialization failed");                                                         
                            
                            // notify the user that localization is not available

                            getArgument("Error when initializing localization support, reason: {0}",                                                     
                                               new Object[] { "No messages found" });
                            
                            return false;                            
                        }
                        else {

                            // initialize hash structure

                            messages = new Hashtable();
                            
                            // The UI bundle is read first, so for a key present in both bundles
                            // the value from the words bundle wins.
                            loadProperties(istrUI);                        
                            loadProperties(istrWords);                                                       
                            
                            return true;
                        }
                }
                catch (Exception e) {

                    // notify the user that localization is not available

                    getArgument("Error when initializing localization support, reason: {0}",                                             
                                               new Object[] { e.getMessage() });                                                       
                    // Dropping the pairs already read makes the next getMessage try again.
                    messages = null;
                    return false;
                }
                finally {
                        try {
                                if (istrUI != null) istrUI.close();
                                if (istrWords != null) istrWords.close();
                        }
                        catch (IOException e) { }
                }
        }               

        /**
	 * Lookup a translatable piece of text in the localized properties. Return 
         * a specially formatted string if resource can't be found.
	 * @param resourceName the resource identifier of a piece of translatable 
         * text.
         */
        public static final String getMessage(String resourceName) {

                return getMessage(resourceName, null);
        }

        /**
	 * Lookup a translatable piece of text in the localized properties. 
         * Return a specially formatted string if resource can't be found.
	 * @param resourceName the resource identifier of the translatable text.
         * @param arguments currently not used.
         */
        public static final String getMessage(String resourceName, Object[] arguments) {

                String returnStr = null;

                // The fixed error text is returned instead of null, so callers can always display
                // the result.
                if ( (messages == null) &&
                        (!initialize()) ) {

                        return "error in localization";
                }
                
                // A missing key returns the same text as a failed load, so the two cases look
                // alike to callers.
                if ((returnStr = (String) messages.get(resourceName)) == null)  {
                        return "error in localization";
                }
                
                // The caller gets a new String, not the instance held in the table.
                return (new String(returnStr));
        }
        
        /**
	 * This is a critical section; lock object when its state is being changed. 
         * Load InputStream messages and place name,value pairs into hash table. 
         * Expect a localized properties file which adheres to properties-file 
         * conventions for encoding and escape sequences.
         */
        private static synchronized void loadProperties(InputStream istr) throws IOException {
                                
                // A logical line is: leading whitespace, then the key up to the first unescaped
                // '=', ':' or whitespace, then whitespace, one optional '=' or ':', more
                // whitespace, and the value up to the end. For example, "  greeting = Hi" gives
                // key "greeting" and value "Hi".
                int    limit, keyStart, keyLen, valueStart;
                char   c;
                String key, value, name;
                
                InputStreamReader strReader = new InputStreamReader(istr, "ISO-8859-1");
                          
                // readLine ends a line at \r, \n or a CRLF pair.
                while ( (name = readLine(strReader)) != null ) {
                        
                        // skip lines with no name

                        if ( name.length() > 0 ) {

                                // skip whitespace to find the first non-blank character

                                limit = name.length();
                                // keyLen first counts leading whitespace and later becomes the end
                                // index of the key.
                                keyLen = 0;
                                while ( (keyLen < limit) &&
                                                " \t\r\n\f".indexOf(name.charAt(keyLen)) != -1 ){

                                        ++keyLen;
                                }

                                // if all blank or first significant character is a comment char, ignore

                                if   ( (keyLen == limit)     || 
                                                (c = name.charAt(keyLen)) ==  '#'   || 
                                                (c == '!') ) {

                                        // A comment line starts with '#' or '!' after any leading
                                        // whitespace.
                                        continue;
                                }

                                // handle continued lines

                                while (isLineContinued(name)) {

                                        // get next line

                                        if ( (key = readLine(strReader)) == null) {

                                                // A continuation on the last line of the stream
                                                // joins with an empty string, so only its trailing
                                                // backslash is dropped.
                                                key = "";
                                        }

                                        // limit still holds this line's length, so this drops the
                                        // continuation backslash; the next line loses its leading
                                        // whitespace before the join. For example, "a=one \"
                                        // followed by "   two" gives "a=one two".
                                        value = name.substring(0, limit - 1);

                                        valueStart = 0;
                                        while ( (valueStart < key.length()) &&
                                                        " \t\r\n\f".indexOf(key.charAt(valueStart)) != -1) {

                                                ++valueStart;
                                        }

                                        key = key.substring(valueStart, key.length());
                                        name = new String(value + key);

                                        // update line length

                                        limit = name.length();                                    
                                }       

                                // find separation between name and property

                                keyStart = keyLen;

                                // An escaped character is skipped together with its backslash, so
                                // "a\:b=c" keeps "a\:b" as the raw key.
                                while (keyLen < limit) {

                                        c = name.charAt(keyLen);

                                        // when advanced past backslash, go one more

                                        if (c == '\\') {

                                                keyLen++;
                                        }

                                        // if character is a delimiter break from loop

                                        else if   ("=: \t\r\n\f".indexOf(c) != -1) {

                                                break;
                                        } 
                                        keyLen++;
                                }

                                // skip white space in front of separator characters

                                valueStart = keyLen;
                                // Whitespace between the key and the separator is skipped.
                                while (valueStart < limit) {                                                                                
                                        if (" \t\r\n\f".indexOf(name.charAt(valueStart)) == -1) {                                                                                        
                                                break;
                                        } 
                                        valueStart++;
                                }

                                // consume character which separates name from value

                                if ( (valueStart < limit) &&
                                                "=:".indexOf(name.charAt(valueStart)) != -1) {

                                        // Only one separator is consumed, so "k==v" gives the
                                        // value "=v".
                                        valueStart++;
                                }

                                // ignore more spaces

                                while (valueStart < limit) {

                                        if (" \t\r\n\f".indexOf(name.charAt(valueStart)) == -1){

                                            break;
                                        } 
                                        valueStart++;
                                }

                                // The key still holds its escapes here. Unescaping after the split
                                // keeps an escaped delimiter from ending the key.
                                key = name.substring(keyStart, keyLen);

                                // keyLen == limit means no delimiter was found, so the whole line
                                // is the key and the value is empty.
                                if (keyLen < limit) {
                                        value = name.substring(valueStart, limit);
                                }
                                else {
                                        value = "";
                                }

                                // process properties-style escape sequences

                                key = unescape(key);
                                value = unescape(value);        

                                // put pair in hash

                                messages.put(key, value);
                        }
                }
        }
            
        /**
         * Returns the characters up to the next \r or \n, without the terminator. Returns null
         * only when the stream is exhausted and nothing was read. The \n of a CRLF pair is skipped.
         */
        private static String readLine(InputStreamReader reader) throws IOException {
            
            int val;
            StringBuffer stb = new StringBuffer("");
                
            while ( (val = reader.read()) != -1 ) {
                
                    if ( ((char)val == '\n') && afterCR ) {
                        afterCR = false;
                        continue;
                    }
                    afterCR = ((char)val == '\r');

                    // terminate line at carriage return or new-line
                
                    if ( ((char)val == '\r') || ((char)val == '\n') ) {              
                        return stb.toString();
                    }
                    stb.append((char)val);
            }
                                
            // at end of stream, return a last unterminated line if there is one
            
              if (stb.length() > 0) {
                  return stb.toString();                  
              }           
              
              return null;                      
        }     

        /**
	 * Check whether the line continues on the next one, i.e. ends with an 
         * odd number of backslashes. 
         */
        private static boolean isLineContinued(String line) {
                
                // A line ending in two backslashes is not continued, while one ending in three is.
                int slashCount = 0;
                int index = line.length() - 1;
                
                // backward pass counting slashes
                
                while ( (index >= 0) &&
                        (line.charAt(index--) == '\\') ) {
                        
                        slashCount++;
                }
                
                // even numbered slash count doesn't represent continuation
                
                if (slashCount % 2 == 1) {
                        return true;
                }
        return false;
        }                        


        private static String unescape(String str) {
                
                int    ndx = 0;                
                char   c;
                int    nch;
                
                int   limit = str.length();      
                
                StringBuffer outBuffer = new StringBuffer(limit);
                
                // process escape sequences
                
                while (ndx < limit ) {
                        
                        c = str.charAt(ndx++);
                        
                        if (c != '\\') {
                                
                                outBuffer.append(c);
                        } 
                        else {
                              
                                c = str.charAt(ndx++);
                              
                                if (c == 'u') {
                                        
                                        // decode four hex digits
                                        
                                        nch = 0;
                                        
                                        for (int iDig = 0; iDig < 4; iDig++) {
                                                
                                                c = str.charAt(ndx++);                                                
                                                
                                                switch (c) {
                                                        case '0': case '1': case '2': case '3': case '4':
                                                        case '5': case '6': case '7': case '8': case '9':
                                                                // Each digit shifts the total left 4 bits, so "00e9"
                                                                // gives 0xE9 = 233.
                                                                nch = (nch << 4) + c - '0';                                                                
                                                                break;
                                                        case 'a': case 'b': case 'c':
                                                        case 'd': case 'e': case 'f':
                                                                nch = (nch << 4) + 10 + c - 'a';                                                                
                                                                break;
                                                        case 'A': case 'B': case 'C':
                                                        case 'D': case 'E': case 'F':
                                                                nch = (nch << 4) + 10 + c - 'A'; 
                                                                break;
                                                        default:
                                                                return "error in localization";
                                                }
                                        }                                         
                                        outBuffer.append((char) nch);
                                }
                                else {
                                        // translate control-character escapes
                                        
                                        if      (c ==  't')  c =  '\t';
                                        else if (c ==  'r')  c = '\r';                                        
                                        else if (c ==  'n') c = '\n';
                                        else if (c ==  'f') c = '\f';                                                                        
                                        
                                        // any other escaped character is kept without its backslash
                                        
                                        outBuffer.append(c);
                                }                                
                        }     
                }     
            return (outBuffer.toString());            
        }     
        
     
    /**
     * Return the argument at the index given by key, or an error string 
     * if there is no such argument.
     */
    private static String getArgument(String key, Object[] vals) {
            
        // A key that is not a decimal integer returns the error text through
        // NumberFormatException. A null array, an out-of-range index or a null element also return
        // the error text.
        try {
            int indx = Integer.parseInt(key);
            if ( (vals ==null)              ||             
                 (indx < 0)               || 
                 (indx >= vals.length)    ||
                 (vals[indx] == null) ) {
            
              return ("error in localization");               
            }
            return (vals[indx]).toString();
        }     
        catch (NumberFormatException e) {
            
            return ("error in localization");   
        }            
    }
}
