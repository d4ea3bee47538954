/*
 * Saves a one-variable model from a first window with "save as", then calls VnR.main with a
 * language, a country and the file's path. It checks that the new window's title comes from the
 * file and that it shows the saved variable under its name.
 */
package vnr;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import diagram.MyPanel;
import diagram.Node;

import org.junit.Test;

public class StartWithFileTest {

    @Test
    public void aModelFileGivenAtTheStartIsShown() throws Exception {
        JFrame first = Program.start();
        MyPanel panel = ((MyContentPane) first.getContentPane()).getPanel();
        Program.onScreen(() -> {
            Node node = new Node.Real();
            node.setLocation(200, 200);
            panel.getDiagram().addNode(node);
            node.setName("opened");
        });
        // createTempFile makes a new empty file, which the chooser is then pointed at.
        File file = File.createTempFile("model", ".vnr");
        // Queued with invokeLater so the test thread can find the chooser and answer it while the
        // menu step is still running.
        SwingUtilities.invokeLater(() -> Program.menu(first, "save as"));
        JFileChooser chooser = Program.waitFor(JFileChooser.class);
        Program.onScreen(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        Program.onScreen(() -> {
            // The arguments are the language and country, followed by the model file to open.
            VnR.main(new String[] {"en", "GB", file.getPath()});
            JFrame second = null;
            for (Frame f : Frame.getFrames()) {
                // Takes any JFrame other than the first; if there are several, the last one found
                // wins.
                if (f != first && f instanceof JFrame) {
                    second = (JFrame) f;
                }
            }
            assertEquals(VnR.getTitle(file), second.getTitle());
            MyPanel shown = ((MyContentPane) second.getContentPane()).getPanel();
            assertEquals(1, shown.getDiagram().getNumberOfNodes());
            assertEquals("opened", shown.getDiagram().getNode(0).getName());
        });
    }
}
