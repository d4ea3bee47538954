package vnr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

public class HelpTest {

    @Test
    public void helpItemsOpenTheirPagesAndAboutShowsTheSplash() throws Exception {
        // Each opened URL is expected as one line in this file; deleting it first means only this
        // test's lines are counted. If the variable is unset, getenv returns null and new File
        // throws a NullPointerException.
        File record = new File(System.getenv("XDG_OPEN_RECORD"));
        record.delete();
        JFrame frame = Program.start();
        String[] topics = {"building", "running", "activities"};
        String[] pages = {"help/building", "help/running", "activities"};
        Program.onScreen(() -> {
            for (String topic : topics) {
                Program.menu(frame, topic);
            }
        });
        // Polls for up to 100 times 100 ms until the record holds the three lines, since the URLs
        // are recorded outside the event thread.
        for (int tries = 0; tries < 100 && (!record.exists() || Files.readAllLines(record.toPath()).size() < 3); tries++) {
            Thread.sleep(100);
        }
        List<String> urls = Files.readAllLines(record.toPath());
        assertEquals(pages.length, urls.size());
        for (int i = 0; i < pages.length; i++) {
            // The pages are resolved against the working directory, so the test must run from the
            // project root.
            File page = new File(pages[i], "index.html").getAbsoluteFile();
            assertTrue(urls.contains("file://" + page));
            assertTrue(page.isFile());
        }
        Program.onScreen(() -> {
            for (Window w : Window.getWindows()) {
                // Hiding every other window leaves a visible SplashWindow to be explained only by
                // the "about" item.
                w.setVisible(w == frame);
            }
            Program.menu(frame, "about");
            boolean shown = false;
            for (Window w : Window.getWindows()) {
                shown |= w instanceof SplashWindow && w.isVisible();
            }
            assertTrue(shown);
        });
    }
}
