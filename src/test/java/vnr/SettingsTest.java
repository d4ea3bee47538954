/*
 * Starts one window and checks three groups of settings: the formal and informal wordings change
 * toolbar tooltips and names, the speed items set the same delay on the run timer and the player,
 * and levels 1 to 3 change which build tools are on the toolbar.
 */
package vnr;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import menus.MyToolBar;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {

    private static JFrame frame;
    private static MyToolBar toolbar;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = Program.start();
        toolbar = ((MyContentPane) frame.getContentPane()).getToolBar();
    }

    /**
     * Program.find walks components whatever their visibility, so null here means the button is
     * not in the toolbar at all.
     */
    private static AbstractButton button(String command) {
        for (AbstractButton b : Program.find(toolbar, AbstractButton.class)) {
            if (command.equals(b.getActionCommand())) {
                return b;
            }
        }
        return null;
    }

    private static List<String> buildTools() {
        List<String> shown = new ArrayList<String>();
        // Goes through myNames[0] in order, so the result keeps that order and can be compared
        // with the expected lists.
        for (String name : MyToolBar.myNames[0]) {
            if (button(name) != null) {
                shown.add(name);
            }
        }
        return shown;
    }

    @Test
    public void languageChangesTheToolbarWording() throws Exception {
        Program.onScreen(() -> {
            Program.menu(frame, "formal");
            assertEquals("non-negative variable", button("positive").getToolTipText());
            assertEquals("place a first-order relationship", button("rate").getName());
            Program.menu(frame, "informal");
            assertEquals("positive only variable", button("positive").getToolTipText());
            assertEquals("place rate relationship", button("rate").getName());
        });
    }

    @Test
    public void speedSetsTheRunTimer() throws Exception {
        Program.onScreen(() -> {
            // fast, normal and slow map to 250, 500 and 1000 ms, in that order.
            int[] delays = {250, 500, 1000};
            String[] speeds = {"fast", "normal", "slow"};
            for (int i = 0; i < speeds.length; i++) {
                Program.menu(frame, speeds[i]);
                assertEquals(delays[i], toolbar.myTimer.getDelay());
                assertEquals(delays[i], MyToolBar.myPlayer.getDelay());
            }
        });
    }

    @Test
    public void levelsShowMoreBuildTools() throws Exception {
        List<String> one = Arrays.asList("select", "positive", "rate", "value", "inspect", "remove");
        List<String> two = Arrays.asList("select", "positive", "real", "rate", "value", "inspect", "remove");
        Program.onScreen(() -> {
            // Expects level 1 at the start; the other tests in this class change no level.
            assertEquals(one, buildTools());
            Program.menu(frame, "3");
            // At level 3 every name in myNames[0] has a button.
            assertEquals(Arrays.asList(MyToolBar.myNames[0]), buildTools());
            Program.menu(frame, "2");
            assertEquals(two, buildTools());
            Program.menu(frame, "1");
            assertEquals(one, buildTools());
        });
    }
}
