/*
 * Opens a help page in a browser, building a file URL under the working directory and choosing a
 * launcher by operating-system name.
 */
package vnr;

import java.io.IOException;

import luxor.browser.albert.BrowserLauncher;

final public class HelpSystem {
	static public void openTopic(String htmlFile) {
		// htmlFile goes straight after user.dir, so it needs a leading separator to form a valid
		// path.
		String urlString =
			"file://"
				+ System.getProperties().getProperty("user.dir")
				+ htmlFile
				+ System.getProperties().getProperty("file.separator")
				+ "index.html";
		if (isMacPlatform()) {
			try {
				BrowserLauncher.openURL(urlString);
			} catch (IOException ie) {
				String eMessage= "IOException: " + ie.getMessage();
				System.err.println(eMessage);
			}
		} else {
			luxor.browser.spencer.BrowserLauncher.showDocument(urlString);
		}
	}

	private static boolean isMacPlatform() {
		String osName= System.getProperty("os.name").toLowerCase();
		return osName.startsWith("mac");
	}

}
