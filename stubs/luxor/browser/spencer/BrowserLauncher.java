/*
 * Stand-in for the Luxor toolkit's browser launcher, which no package
 * registry serves: it opens the URL with the desktop's browser, or with
 * "xdg-open" where the desktop cannot browse.
 */
package luxor.browser.spencer;

import java.awt.Desktop;
import java.net.URI;

public class BrowserLauncher{
    public static void showDocument(String url){
        try{
            if(Desktop.isDesktopSupported()&&Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
                Desktop.getDesktop().browse(new URI(url));
            }
            else{
                new ProcessBuilder("xdg-open",url).start();
            }
        }
        catch(Exception e){
            System.err.println("cannot open "+url+": "+e);
        }
    }
}
