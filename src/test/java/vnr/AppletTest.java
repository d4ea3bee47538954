/*
 * Hosts the applet in a plain JFrame, calling init() and start() as a host would, then checks that
 * it has the program's menu bar, places and names a variable with a click, shows the splash, and
 * opens "model in words", whose text must appear in a JDialog.
 */
package vnr;

import static org.junit.Assert.assertTrue;


import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import diagram.MyPanel;
import diagram.Node;
import menus.MyMenuBar;

import org.junit.Test;

public class AppletTest {

    @Test
    public void theAppletRunsInItsHostFrame() throws Exception {
        // An array holds the applet so the lambda can assign it.
        VnR[] applet = new VnR[1];
        Program.onScreen(() -> {
            JFrame host = new JFrame("host");
            applet[0] = new VnR();
            host.add(applet[0]);
            applet[0].init();
            applet[0].start();
            host.pack();
            host.setVisible(true);
            assertTrue(applet[0].getJMenuBar() instanceof MyMenuBar);
            MyPanel panel = ((MyContentPane) applet[0].getContentPane()).getPanel();
            Program.click(panel, 200, 200);
            Node node = panel.getDiagram().getNode(0);
            node.setName("inside");
            Splash.show();
            Program.menu(applet[0], "model in words");
        });
        // Looked up after the step returns, because the dialog's text area may be shown later.
        JTextArea text = Program.waitFor(JTextArea.class);
        Program.onScreen(() -> assertTrue(SwingUtilities.getWindowAncestor(text) instanceof JDialog));
    }
}
