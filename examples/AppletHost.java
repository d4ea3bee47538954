/*
 * Does an applet host's part for VnR, since no applet host is served any more: puts the applet in
 * a frame and calls init() and start(). From the project root, after a build:
 *     java -cp target/classes examples/AppletHost.java
 */
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import vnr.VnR;

public class AppletHost {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("VnR");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            VnR applet = new VnR();
            frame.add(applet);
            // The applet goes into the frame first, then init() and start() run in the order an
            // applet host calls them; pack() follows so the size covers what they set up.
            applet.init();
            applet.start();
            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
