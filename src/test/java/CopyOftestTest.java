import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JToggleButton;

import diagram.MyPanel;

import org.junit.Test;

import vnr.MyContentPane;
import vnr.Program;

public class CopyOftestTest {

    @Test
    public void showsTheDrawingButtonsAndPlacesAVariable() throws Exception {
        Program.onScreen(() -> {
            CopyOftest.main(new String[0]);
            JFrame frame = null;
            for (Frame f : Frame.getFrames()) {
                if ("Hello".equals(f.getTitle())) {
                    frame = (JFrame) f;
                }
            }
            MyContentPane pane = (MyContentPane) frame.getContentPane();
            boolean drawing = false;
            for (JToggleButton b : Program.find(pane, JToggleButton.class)) {
                drawing |= "circle".equals(b.getActionCommand());
            }
            assertTrue(drawing);
            MyPanel panel = pane.getPanel();
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, 200, 200, 0, false));
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 200, 200, 1, false, MouseEvent.BUTTON1));
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, 200, 200, 1, false, MouseEvent.BUTTON1));
            assertEquals(1, pane.getPanel().getDiagram().getNumberOfNodes());
        });
    }
}
