/*
 * Calls the palette's main method on the Swing event thread and passes if any open frame titled
 * DialogDemo is then visible.
 */
package vnr.showthis;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ShowThisPaletteTest {

    @Test
    public void mainOpensTheDialogDemoFrame() throws Exception {
        SwingUtilities.invokeAndWait(() -> ShowThisPalette.main(new String[0]));
        boolean found = false;
        for (Frame f : Frame.getFrames()) {
            found |= "DialogDemo".equals(f.getTitle()) && f.isVisible();
        }
        assertTrue(found);
    }
}
