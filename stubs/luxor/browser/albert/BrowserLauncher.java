/*
 * Stand-in for the Luxor toolkit's Mac browser launcher, which no package
 * registry serves: it hands the URL to the system's "open" command.
 */
package luxor.browser.albert;

import java.io.IOException;

public class BrowserLauncher{
    public static void openURL(String url) throws IOException{
        new ProcessBuilder("open",url).start();
    }
}
