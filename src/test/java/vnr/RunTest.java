/*
 * Builds small models directly through Diagram, drives them with toolbar commands and compute, and
 * compares values with exact results. It also checks the saved, zero and review commands,
 * averaging over switch inputs, the "model in words" text and the variable lists of the graph. One
 * window is started for the class, and before each test the pane goes back to the model view and
 * the diagram is emptied.
 */
package vnr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import diagram.Diagram;
import diagram.Link;
import diagram.Node;
import graph.GraphFigure;
import menus.MyToolBar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class RunTest {

    private static JFrame frame;
    private static MyContentPane pane;
    private static Diagram diagram;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = Program.start();
        pane = (MyContentPane) frame.getContentPane();
        diagram = pane.getPanel().getDiagram();
    }

    @Before
    public void emptyModel() throws Exception {
        Program.onScreen(() -> {
            pane.actionPerformed(null); // back to the model, as from the graph
            // Emptying the diagram keeps nodes from an earlier test out of the values and lists
            // checked here.
            diagram.removeAll();
        });
    }

    private Node add(Node node, int x, int y) {
        // The location is set before the node joins the diagram.
        node.setLocation(x, y);
        diagram.addNode(node);
        return node;
    }

    private void command(String name) {
        // Calls the toolbar's listener directly with the command, so it works whether or not a
        // button for it is shown at the current level.
        pane.getToolBar().actionPerformed(new ActionEvent(pane, 0, name));
    }

    /** P = 1; a value link P -> S and a negative rate link S -> S give S = e^-t. */
    @Test
    public void runFollowsTheExactSolutionAndResetsAndReviews() throws Exception {
        Program.onScreen(() -> {
            Node p = add(new Node.Positive(), 100, 100);
            Node s = add(new Node.Real(), 300, 100);
            p.setValue(1.0);
            diagram.addLink(new Link.Value(p, s));
            Link rate = new Link.Rate(s, s);
            rate.setSign(-1);
            diagram.addLink(rate);
            command("run");
            command("stop");
            for (int step = 1; step <= 10; step++) {
                // Each call advances from time (step - 1)·DT by one DT, so after k calls S should
                // equal e^(-k·DT) to within 1e-5.
                diagram.compute((step - 1) * MyToolBar.DT, MyToolBar.DT);
                assertEquals(Math.exp(-step * MyToolBar.DT), s.getValue(), 1e-5);
            }
            command("saved");
            assertEquals(2.0, s.getValue(), 1e-9);
            assertEquals(1.0, p.getValue(), 1e-9);
            command("zero");
            assertEquals(0.0, s.getValue(), 0.0);
            assertEquals(0.0, p.getValue(), 0.0);
            command("review");
            command("pause");
            // Both "down" steps go straight to the player's listener, with no button involved.
            MyToolBar.myPlayer.actionPerformed(new ActionEvent(pane, 0, "down"));
            MyToolBar.myPlayer.actionPerformed(new ActionEvent(pane, 0, "down"));
            assertEquals(Math.exp(-0.2), s.getValue(), 1e-5);
        });
    }

    /** An averaging variable whose only triggered switch input is P takes P's half. */
    @Test
    public void averageOfUntriggeredSwitchIsANumber() throws Exception {
        Program.onScreen(() -> {
            Node p = add(new Node.Positive(), 100, 100);
            Node q = add(new Node.Positive(), 100, 300);
            Node s = add(new Node.Positive(), 300, 100);
            p.setValue(2.0);
            q.setValue(0.5);
            diagram.addLink(new Link.Switch(p, s, 2));
            diagram.addLink(new Link.Switch(q, s, 2));
            // Operation 4 is the averaging one; the expected 1.0 is half of P's 2.0, and it must
            // be a number rather than NaN.
            s.setOperation(4);
            diagram.compute(0.0, MyToolBar.DT);
            assertEquals(1.0, s.getValue(), 1e-9);
        });
    }

    @Test
    public void modelInWordsAndGraphShowTheModel() throws Exception {
        Program.onScreen(() -> {
            Node p = add(new Node.Positive(), 100, 100);
            Node s = add(new Node.Positive(), 300, 100);
            p.setName("P");
            s.setName("S");
            diagram.addLink(new Link.Rate(p, s));
            diagram.addLink(new Link.Value(p, s));
            diagram.addLink(new Link.Switch(p, s, 2));
            Program.menu(frame, "model in words");
        });
        // A second onScreen step runs after anything the menu click queued on the event thread, by
        // which time the dialog can be found.
        Program.onScreen(() -> {
            String text = null;
            for (java.awt.Window w : frame.getOwnedWindows()) {
                if (w instanceof JDialog && w.isVisible()) {
                    text = Program.find(((JDialog) w).getContentPane(), JTextArea.class).get(0).getText();
                }
            }
            // The text uses the platform's line separator, so the expected string is built with
            // it.
            String nl = System.getProperty("line.separator");
            assertEquals("S" + nl
                    + "+ P contributes to the rate at which S changes" + nl
                    + "+ P contributes to the value of S" + nl
                    + "+ P switches on above a low value, then passes on the value to S" + nl
                    + "the 3 inputs are added" + nl, text);
            command("run");
            command("stop");
            // One computed step gives the graph values to show.
            diagram.compute(0.0, MyToolBar.DT);
            pane.graph();
            List<JComboBox> combos = Program.find(pane, JComboBox.class);
            // The first list starts with "no plot", then lists the variables in the order they
            // were added; the second list preselects S.
            assertEquals("no plot", combos.get(0).getItemAt(0).toString());
            assertEquals("P", combos.get(0).getItemAt(1).toString());
            assertEquals("S", combos.get(0).getItemAt(2).toString());
            assertEquals("S", combos.get(1).getSelectedItem().toString());
            // an entry past the model's variables is skipped, as when its values are found
            GraphFigure figure = Program.find(pane, GraphFigure.class).get(0);
            figure.setSize(400, 300);
            // With two variables in the model, the entry 9 points past them, and painting must not
            // fail on it.
            figure.setSelected(new int[] {1, 9, 0, 0});
            figure.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).getGraphics());
        });
    }

    /** A model built after a variable was removed leaves the graph of the run its own names. */
    @Test
    public void graphAfterAVariableIsRemovedShowsTheRunsNames() throws Exception {
        Program.onScreen(() -> {
            Node p = add(new Node.Positive(), 100, 100);
            Node s = add(new Node.Positive(), 300, 100);
            Node t = add(new Node.Positive(), 500, 100);
            p.setName("P");
            s.setName("S");
            t.setName("T");
            diagram.addLink(new Link.Rate(p, s));
            command("run");
            command("stop");
            diagram.compute(0.0, MyToolBar.DT);
            command("build");
            diagram.removeNode(t);
            // The model is rebuilt after T is removed, while the graph still belongs to the
            // earlier run.
            diagram.getModel();
            pane.graph();
            List<JComboBox> combos = Program.find(pane, JComboBox.class);
            // The run had three variables, so "no plot" plus P, S and T gives 4 entries, with T
            // still last.
            assertEquals(4, combos.get(0).getItemCount());
            assertEquals("T", combos.get(0).getItemAt(3).toString());
        });
    }
}
