/*
 * Runs CopyOftest's main on the event thread, finds the frame it opens under the title "Hello",
 * and checks three things on its content pane: a toggle button with the action command "circle" is
 * present, the drawing panel sits inside the centre of the pane's BorderLayout, and a click on
 * that panel places one variable.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vnr.MyContentPane;
import vnr.Program;

public class CopyOftestTest {

    @Test
    public void showsTheDrawingButtonsAndPlacesAVariable() throws Exception {
        Program.onScreen(() -> {
            CopyOftest.main(new String[0]);
            // Stays null when no frame is titled "Hello", so the next use fails with a
            // NullPointerException; if several frames share the title, the last one in getFrames
            // wins.
            JFrame frame = null;
            for (Frame f : Frame.getFrames()) {
                if ("Hello".equals(f.getTitle())) {
                    frame = (JFrame) f;
                }
            }
            MyContentPane pane = (MyContentPane) frame.getContentPane();
            boolean drawing = false;
            for (JToggleButton b : Program.find(pane, JToggleButton.class)) {
                // The |= keeps the flag once any button matches, so one "circle" button anywhere
                // in the pane is enough.
                drawing |= "circle".equals(b.getActionCommand());
            }
            assertTrue(drawing);
            // the canvas keeps the centre of the pane, beside the drawing buttons
            Component centre = ((BorderLayout) pane.getLayout()).getLayoutComponent(BorderLayout.CENTER);
            assertTrue(SwingUtilities.isDescendingFrom(pane.getPanel(), centre));
            Program.click(pane.getPanel(), 200, 200);
            // The count of 1 holds only if the diagram was empty before the click at (200, 200).
            assertEquals(1, pane.getPanel().getDiagram().getNumberOfNodes());
        });
    }
}
