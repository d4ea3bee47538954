/*
 * Runs the application's main method on the Swing event thread, then takes a visible JFrame from
 * all open frames. It checks that frame's title, its four menus in order, that the content pane's
 * toolbar is showing and that drawing starts with the positive node tool.
 */
package vnr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import tools.NodeTool;

public class VnRTest {

    @Test
    public void mainShowsTheWindowWithMenusToolbarAndPositiveTool() throws Exception {
        // invokeAndWait blocks until main has returned on the event thread, so the window exists
        // before the search below.
        SwingUtilities.invokeAndWait(() -> VnR.main(new String[0]));
        JFrame frame = null;
        // When several visible JFrames are open, the last one listed is the one checked.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof JFrame && f.isVisible()) {
                frame = (JFrame) f;
            }
        }
        assertNotNull(frame);
        assertTrue(frame.getTitle().endsWith("[untitled]"));
        JMenuBar bar = frame.getJMenuBar();
        String[] menus = {"file", "settings", "output", "help"};
        assertEquals(menus.length, bar.getMenuCount());
        for (int i = 0; i < menus.length; i++) {
            assertEquals(menus[i], bar.getMenu(i).getText());
        }
        MyContentPane pane = (MyContentPane) frame.getContentPane();
        assertTrue(pane.getToolBar().isShowing());
        assertEquals("positive", Mode.getMode());
        assertTrue(Mode.getTool() instanceof NodeTool.Positive);
    }
}
