package language;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Holds the resource bundle of the language in use; constructing one makes it current.
 */
public class I18n{
    /**
     * Static, so get() reads the bundle of the I18n constructed last; calling get() before any is
     * constructed throws NullPointerException.
     */
    private static ResourceBundle ourBundle;

    public I18n(){
        this("language.MyResources","en","GB","INFORMAL");
    }

    public I18n(String A_baseName,String A_language,String A_country,String A_variant){
        ourBundle=ResourceBundle.getBundle(A_baseName,new Locale(A_language,A_country,A_variant));
    }

    public static String get(String A_key){
        return ourBundle.getString(A_key);
    }
}
