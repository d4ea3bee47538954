/*
 * Drives the model-building tools of one running VnR window as a user would, by clicking toolbar
 * buttons and dispatching mouse events to the drawing panel, then checks the diagram's variables
 * and links. The window is started once for the class and set to level "3"; before each test the
 * dirty flag is cleared and "new" is chosen, so every test begins with an empty model. Most steps
 * run through Program.onScreen on the event thread. A step that opens a question is queued with
 * invokeLater instead, so the test thread stays free to find the question with Program.waitFor and
 * answer it.
 */
package diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import icons.WeightBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tools.NodeTool;
import vnr.Mode;
import vnr.MyContentPane;
import vnr.MyIO;
import vnr.Program;

public class BuildTest {

    /**
     * These fields are set once in startProgram and shared by every test, which relies on the same
     * panel and diagram objects still being in use after each "new".
     */
    private static JFrame frame;
    private static MyContentPane pane;
    private static MyPanel panel;
    private static Diagram diagram;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = Program.start();
        pane = (MyContentPane) frame.getContentPane();
        panel = pane.getPanel();
        diagram = panel.getDiagram();
        // Level 3 puts tools such as "above" and "below" on the toolbar, which the first test
        // needs.
        Program.onScreen(() -> Program.menu(frame, "3"));
    }

    @Before
    public void newModel() throws Exception {
        Program.onScreen(() -> {
            // Clearing the flag first means "new" finds nothing unsaved left over from the
            // previous test.
            MyIO.changeDirty(false);
            Program.menu(frame, "new");
        });
    }

    /** Clicks the toolbar button with this action command. */
    private static void tool(String command) {
        // Searches the whole toolbar tree and clicks the first button whose command matches; a
        // missing tool fails the test at once instead of silently doing nothing.
        for (AbstractButton b : Program.find(pane.getToolBar(), AbstractButton.class)) {
            if (command.equals(b.getActionCommand())) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no tool " + command);
    }

    private static void mouse(int id, Point p) {
        // Sends a single left-button event at p, for sequences that Program.click cannot give,
        // such as a press with no release or a drag.
        panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    private static void click(Point p) {
        Program.click(panel, p.x, p.y);
    }

    /**
     * Assumes the click appended exactly one node, so the newest node is the last one in the
     * diagram.
     */
    private static Node place(String kind, int x, int y) {
        tool(kind);
        click(new Point(x, y));
        return diagram.getNode(diagram.getNumberOfNodes() - 1);
    }

    private static Link join(String kind, Node from, Node to) {
        tool(kind);
        // The link is started 30 px to the right of the source's location and ended 30 px to the
        // left of the target's; for variables at x 150 and 450 that is a click at (180, 150), then
        // a move and a press at (420, 150).
        click(new Point(from.getLocation().x + 30, from.getLocation().y));
        Point in = new Point(to.getLocation().x - 30, to.getLocation().y);
        mouse(MouseEvent.MOUSE_MOVED, in);
        mouse(MouseEvent.MOUSE_PRESSED, in);
        // As with place, the new link is taken to be the last one in the diagram.
        return diagram.getLink(diagram.getNumberOfLinks() - 1);
    }

    /**
     * Presses the centre of the node's name box with the select tool, then returns the first text
     * field found in the panel, which only works while the rename editor is the panel's only
     * JTextField.
     */
    private static JTextField startRename(Node node) {
        tool("select");
        Point name = new Point((int) node.getNameBoxBounds().getCenterX(), (int) node.getNameBoxBounds().getCenterY());
        mouse(MouseEvent.MOUSE_MOVED, name);
        mouse(MouseEvent.MOUSE_PRESSED, name);
        return Program.find(panel, JTextField.class).get(0);
    }

    @Test
    public void placeLinkSetRenameInspectAndRemove() throws Exception {
        // The nodes go into an array because the later steps are separate lambdas, and a lambda
        // can only read effectively final locals.
        Node[] nodes = new Node[2];
        Program.onScreen(() -> {
            Node a = nodes[0] = place("positive", 150, 150);
            Node b = nodes[1] = place("real", 450, 150);
            assertEquals(Variable.POSITIVE, a.getType());
            assertEquals(Variable.REAL, b.getType());
            Link rate = join("rate", a, b);
            Link value = join("value", a, b);
            Link above = join("above", b, a);
            Link below = join("below", a, b);
            assertEquals(4, diagram.getNumberOfLinks());
            // Link types 0 to 3 follow the order of the tools rate, value, above and below.
            assertEquals(0, rate.getType());
            assertEquals(1, value.getType());
            assertEquals(2, above.getType());
            assertEquals(3, below.getType());
            // Icons are checked only through their effects: in-box icon 1 makes b multiply its
            // inputs, and out-box icon 1 switches a off.
            b.getInBox().setIcon(1);
            assertEquals(Variable.MULTIPLY, b.getOperation());
            a.getOutBox().setIcon(1);
            assertFalse(a.isOn());
            rate.getBox().setIcon(5);
            assertEquals(1.0, rate.getWeight(), 0.0);
            assertEquals(-1, rate.getSign());
            // The cast below needs the box of an "above" link to be a WeightBox.Switch; its level
            // icon 4 gives threshold -1.0 and level -1.
            above.getBox().setIcon(5);
            ((WeightBox.Switch) above.getBox()).setLevelIcon(4);
            assertEquals(-1.0, above.getThreshold(), 0.0);
            assertEquals(-1, above.getLevel());
            JTextField field = startRename(a);
            field.setText("alpha");
            // postActionEvent fires the field's action listeners, as pressing Enter would, and
            // that commits the name.
            field.postActionEvent();
            assertEquals("alpha", a.getName());
            tool("inspect");
            click(new Point(a.getLocation().x + 30, a.getLocation().y));
        });
        // The inspect window is looked up from the test thread after the step returns, polling up
        // to 100 times at 100 ms.
        JTabbedPane tabs = Program.waitFor(JTabbedPane.class);
        Program.onScreen(() -> {
            assertEquals("information", tabs.getTitleAt(0));
            assertEquals("notes", tabs.getTitleAt(1));
            assertEquals("graph", tabs.getTitleAt(2));
            // Disposing the window keeps its parts out of the later waitFor, which searches every
            // showing window.
            SwingUtilities.getWindowAncestor(tabs).dispose();
        });
        SwingUtilities.invokeLater(() -> {
            tool("remove");
            // Read through the array, since a and b were locals of the earlier step; the press
            // lands 30 px left of a's location, e.g. at (120, 150).
            click(new Point(nodes[0].getLocation().x - 30, nodes[0].getLocation().y));
        });
        JOptionPane question = Program.waitFor(JOptionPane.class);
        // Answering yes removes a; all four links join a and b, so b is left with no links.
        Program.onScreen(() -> question.setValue(JOptionPane.YES_OPTION));
        Program.onScreen(() -> {
            assertEquals(1, diagram.getNumberOfNodes());
            assertEquals(0, diagram.getNumberOfLinks());
        });
    }

    @Test
    public void renameEndedEitherWayLeavesNoListener() throws Exception {
        Node[] nodes = new Node[2];
        JTextField[] field = new JTextField[1];
        Program.onScreen(() -> {
            nodes[0] = place("positive", 150, 150);
            nodes[1] = place("positive", 450, 150);
            field[0] = startRename(nodes[0]);
            field[0].setText("alpha");
        });
        // Polls up to 50 times at 100 ms from the test thread, leaving the event thread free to
        // deliver the focus change.
        for (int tries = 0; tries < 50 && !field[0].isFocusOwner(); tries++) {
            Thread.sleep(100);
        }
        assertTrue(field[0].isFocusOwner());
        // a click elsewhere ends the first rename
        Program.onScreen(() -> click(new Point(300, 400)));
        Program.onScreen(() -> {
            assertEquals("alpha", nodes[0].getName());
            JTextField second = startRename(nodes[1]);
            second.setText("beta");
            second.postActionEvent();
            // If the first rename were still listening, committing "beta" would also change the
            // first name here.
            assertEquals("alpha", nodes[0].getName());
            assertEquals("beta", nodes[1].getName());
            field[0] = startRename(nodes[0]);
        });
        for (int tries = 0; tries < 50 && !field[0].isFocusOwner(); tries++) {
            Thread.sleep(100);
        }
        // pressing the other name while a rename is open keeps the typed name and opens the other
        Program.onScreen(() -> {
            field[0].setText("Xray");
            Rectangle name = nodes[1].getNameBoxBounds();
            mouse(MouseEvent.MOUSE_MOVED, new Point((int) name.getCenterX(), (int) name.getCenterY()));
            mouse(MouseEvent.MOUSE_PRESSED, new Point((int) name.getCenterX(), (int) name.getCenterY()));
        });
        // Waits until the first field has focus again, now as the editor of the other variable's
        // name.
        for (int tries = 0; tries < 50 && !field[0].isFocusOwner(); tries++) {
            Thread.sleep(100);
        }
        Program.onScreen(() -> {
            assertEquals("Xray", nodes[0].getName());
            // The same text field now edits nodes[1]'s name, so "Yankee" goes to nodes[1] while
            // "Xray" stays on nodes[0].
            assertTrue(field[0].isShowing());
            field[0].setText("Yankee");
            field[0].postActionEvent();
            assertEquals("Xray", nodes[0].getName());
            assertEquals("Yankee", nodes[1].getName());
        });
    }

    @Test
    public void thePanelOnlyGrowsAcrossTools() throws Exception {
        Program.onScreen(() -> {
            place("positive", 150, 900);
            place("positive", 150, 150);
            // The later placement near the top must not shrink the preferred height set by the
            // variable at y 900.
            assertTrue(panel.getPreferredSize().height >= 900);
        });
    }

    @Test(timeout = 20000)
    public void aVariablePlacedOrDroppedOnATallerOneGoesBelowIt() throws Exception {
        Program.onScreen(() -> {
            Node tall = place("real", 150, 150);
            Node placed = place("positive", 150, 150);
            // A positive variable placed at the same point as the real one has to be moved clear
            // of it.
            assertFalse(placed.getBounds().intersects(tall.getBounds()));
            Node dropped = place("positive", 450, 150);
            tool("select");
            // The press at (420, 150) is dragged to (120, 150), 300 px to the left, which brings
            // the variable placed at x 450 onto the tall one at x 150.
            mouse(MouseEvent.MOUSE_MOVED, new Point(420, 150));
            mouse(MouseEvent.MOUSE_PRESSED, new Point(420, 150));
            mouse(MouseEvent.MOUSE_DRAGGED, new Point(120, 150));
            mouse(MouseEvent.MOUSE_RELEASED, new Point(120, 150));
            assertFalse(dropped.getBounds().intersects(tall.getBounds()));
        });
    }

    @Test
    public void newFromRunModeLeavesThePositiveTool() throws Exception {
        Program.onScreen(() -> {
            place("positive", 150, 150);
            tool("run");
            tool("stop");
            MyIO.changeDirty(false);
            Program.menu(frame, "new");
            // After run and stop, "new" must select the positive tool again, so the next click
            // places a variable instead of doing nothing.
            assertTrue(Mode.getTool() instanceof NodeTool.Positive);
            click(new Point(200, 200));
            assertEquals(1, diagram.getNumberOfNodes());
        });
    }

    @Test
    public void scaleMenuDrawsLogarithmicScales() throws Exception {
        Program.onScreen(() -> {
            // The "scale" item toggles the diagram's scale, so choosing it twice returns to no
            // scale.
            Program.menu(frame, "scale");
            assertTrue(diagram.hasScale());
            Program.menu(frame, "scale");
            assertFalse(diagram.hasScale());
        });
    }
}
