import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JToggleButton;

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
            assertTrue(pane.getPanel().isShowing());
            Program.click(pane.getPanel(), 200, 200);
            assertEquals(1, pane.getPanel().getDiagram().getNumberOfNodes());
        });
    }
}
