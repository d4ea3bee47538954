/*
 * Exercises the depiction view (ShowThis and its ShowThisFigure) for a model with one variable, P,
 * which has a rate link to itself. Shapes placed on the figure are checked to follow P's recorded
 * history. The static fields are filled once in runAndOpenTheView and shared by every test, so
 * each test rebuilds the history with run. Interactive steps click toolbar buttons and press the
 * figure from queued event-thread tasks. The test thread then looks up the palette or question
 * with Program.waitFor and answers it.
 */
package vnr.showthis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import diagram.Diagram;
import diagram.Link;
import diagram.Node;
import menus.MyToolBar;

import org.junit.BeforeClass;
import org.junit.Test;

import vnr.Model;
import vnr.MyContentPane;
import vnr.Program;

public class DepictThisTest {

    /**
     * Shared by every test, so later tests see the node, history and shapes that earlier tests
     * leave behind.
     */
    private static JFrame frame;
    private static MyContentPane pane;
    private static Diagram diagram;
    private static ShowThisFigure figure;
    private static Node p;

    /** A growing variable P run for ten steps, then the view opened from the output menu. */
    @BeforeClass
    public static void runAndOpenTheView() throws Exception {
        frame = Program.start();
        pane = (MyContentPane) frame.getContentPane();
        diagram = pane.getPanel().getDiagram();
        Program.onScreen(() -> {
            p = new Node.Positive();
            p.setLocation(100, 100);
            diagram.addNode(p);
            p.setName("P");
            // The self-referencing rate link is what makes P rise over the steps; the checks below
            // rely on every step being larger than the one before.
            diagram.addLink(new Link.Rate(p, p));
            // The toolbar's run and stop commands start and end a run before the view is opened
            // from the output menu.
            pane.getToolBar().actionPerformed(new ActionEvent(pane, 0, "run"));
            pane.getToolBar().actionPerformed(new ActionEvent(pane, 0, "stop"));
            Program.menu(frame, "depict this");
            figure = ShowThis.getInstance().figure;
            // Matches the 800 by 500 image that shapes paints into.
            figure.setSize(800, 500);
        });
    }

    /** A history of the saved state and this many steps of P growing from 1. */
    private static void run(int steps) {
        // Setting P back to 1 before reset, log and save makes every history start from the same
        // state, whatever earlier tests changed.
        p.setValue(1.0);
        diagram.reset();
        diagram.log();
        diagram.save();
        for (int step = 0; step < steps; step++) {
            // Each step is given its start time, step times DT, and the step length DT, so the
            // loop covers times 0 to (steps-1)*DT.
            diagram.compute(step * MyToolBar.DT, MyToolBar.DT);
        }
        // The open view then rebuilds its plot from the history just made.
        ShowThis.getInstance().resetPlot();
    }

    private static List<BaseShape> shapes() {
        List<BaseShape> list = new ArrayList<BaseShape>();
        for (Iterator i = figure.getShapes(); i.hasNext();) {
            list.add((BaseShape) i.next());
        }
        // Painting every shape into an off-screen image after collecting them means an error while
        // drawing fails the calling test.
        figure.paint(new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB).getGraphics());
        return list;
    }

    private static void command(String name) {
        // Clicks the first button in the view's toolbar whose action command matches the name.
        for (AbstractButton b : Program.find(ShowThis.getInstance().toolbar, AbstractButton.class)) {
            if (name.equals(b.getActionCommand())) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    /** Presses on the figure later, since a palette or question it opens waits for an answer. */
    private static void pressLater(Point p) {
        SwingUtilities.invokeLater(() -> Program.click(figure, p.x, p.y));
    }

    /** Picks a measure in the open palette, if given, and applies it; returns its size name. */
    private static String apply(String measure) throws Exception {
        // The combo box that is found tells which window is the open palette.
        JComboBox combo = Program.waitFor(JComboBox.class);
        Window palette = SwingUtilities.getWindowAncestor(combo);
        // A one-element array lets the lambda pass the size name back out.
        String[] size = new String[1];
        Program.onScreen(() -> {
            List<JComboBox> combos = Program.find(palette, JComboBox.class);
            // A null measure keeps the palette's current choice, as when inspecting an existing
            // shape.
            if (measure != null) {
                for (int i = 0; i < combo.getItemCount(); i++) {
                    if (measure.equals(combo.getItemAt(i).toString())) {
                        combo.setSelectedIndex(i);
                    }
                }
            }
            // The last combo box in the palette is read as the size, before apply is pressed.
            size[0] = combos.get(combos.size() - 1).getSelectedItem().toString();
            for (JButton button : Program.find(palette, JButton.class)) {
                if ("apply".equals(button.getText())) {
                    button.doClick();
                }
            }
        });
        return size[0];
    }

    private static Point inside(BaseShape shape) {
        // The centre of the shape's body bounds, so a press there lands on that shape.
        return new Point((int) shape.body.getCenterX(), (int) shape.body.getCenterY());
    }

    @Test
    public void placeFollowInspectAndRemoveShapes() throws Exception {
        // The order of these kinds fixes the indexes used below, so index 5 is the circle.
        String[] kinds = {"lineArrow", "thinArrow", "thickArrow", "line", "fatLine", "circle", "square"};
        Program.onScreen(() -> run(10));
        for (int i = 0; i < kinds.length; i++) {
            Program.onScreen(() -> {});
            String kind = kinds[i];
            SwingUtilities.invokeLater(() -> command(kind));
            // Presses are 60 pixels apart, at y = 40, 100, up to 400, so no press lands on a shape
            // already placed.
            pressLater(new Point(100, 40 + 60 * i));
            // Only the circle gets the measure P; the other shapes keep the palette's default.
            apply(i == 5 ? "P" : null);
        }
        Program.onScreen(() -> assertEquals(kinds.length, shapes().size()));
        BaseShape circle = shapes().get(5);
        Program.onScreen(() -> {
            assertEquals("P", circle.getMeasure());
            List<Integer> lengths = new ArrayList<Integer>();
            // Moving the slider through steps 0 to 10 records the circle's length at each step; it
            // must rise every step and be 150 at step 10.
            for (int step = 0; step <= 10; step++) {
                figure.player.slider.setValue(step);
                lengths.add(circle.length);
            }
            for (int step = 1; step <= 10; step++) {
                assertTrue(lengths.toString(), lengths.get(step) > lengths.get(step - 1));
            }
            assertEquals(150, (int) lengths.get(10));
        });
        // inspect opens the palette with the shape's settings; apply keeps one shape
        SwingUtilities.invokeLater(() -> command("showThisInspecting"));
        pressLater(inside(circle));
        // The size name reported for the circle is "the middle".
        assertEquals("the middle", apply(null));
        Program.onScreen(() -> assertEquals(kinds.length, shapes().size()));
        // remove takes it away after the question
        SwingUtilities.invokeLater(() -> command("showThisRemoving"));
        pressLater(inside(circle));
        JOptionPane question = Program.waitFor(JOptionPane.class);
        // Setting the option pane's value to YES answers the question as if that button had been
        // pressed.
        Program.onScreen(() -> question.setValue(JOptionPane.YES_OPTION));
        Program.onScreen(() -> {
            assertEquals(kinds.length - 1, shapes().size());
            assertTrue(!shapes().contains(circle));
        });
    }

    @Test
    public void aNewRunAfterTheViewWasSteppedToItsEndTakesItsSteps() throws Exception {
        double[] before = new double[1];
        // This shape is added directly rather than through the palette, and it is removed at the
        // end.
        CircleShape circle = new CircleShape(new Point(40, 40));
        Program.onScreen(() -> {
            run(10);
            circle.setMeasure("P");
            figure.addShape(circle);
            // The case under test is a view stepped to its last step and then left with the back
            // button, after which a new run must still take steps.
            figure.player.slider.setValue(10);
            ShowThis.getInstance().backButton.doClick();
            // P's value after leaving the view is the baseline that the new run must exceed.
            before[0] = p.getValue();
            pane.getToolBar().actionPerformed(new ActionEvent(pane, 0, "run"));
        });
        // The run goes on for 1.2 seconds before it is stopped.
        Thread.sleep(1200);
        Program.onScreen(() -> {
            pane.getToolBar().actionPerformed(new ActionEvent(pane, 0, "stop"));
            assertTrue(diagram.getHistory().size() > 1);
            assertTrue(p.getValue() > before[0]);
            Program.menu(frame, "depict this");
            // The reopened slider has one position for each history entry, so its maximum is the
            // size minus one.
            assertEquals(diagram.getHistory().size() - 1, figure.player.slider.getMaximum());
            figure.removeShape(circle);
        });
    }

    @Test
    public void aVariableAddedSinceTheRunKeepsItsValueWhileTheRunIsDepicted() throws Exception {
        Node c = new Node.Positive();
        Program.onScreen(() -> {
            run(10);
            ShowThis.getInstance().backButton.doClick();
            c.setLocation(300, 100);
            // c is added only after run(10) has recorded the history.
            diagram.addNode(c);
            c.setValue(0.5);
            Program.menu(frame, "depict this");
            figure.player.slider.setValue(10);
            // At step 10, P must show exactly the value recorded in the history's model at index
            // 10.
            assertEquals(((Model) diagram.getHistory().get(10)).y[0], p.getValue(), 0.0);
            // The depicted run leaves c at the 0.5 it was given afterwards.
            assertEquals(0.5, c.getValue(), 0.0);
            ShowThis.getInstance().backButton.doClick();
            diagram.removeNode(c);
        });
    }

    @Test
    public void timeShapesReachTheirMaximumSizeAtTheLastStep() throws Exception {
        Program.onScreen(() -> {
            SquareShape square = new SquareShape(new Point(0, 0));
            run(300);
            // With 300 steps, time 300 gives the full length 150 and time 150 gives half of it,
            // 75.
            square.setTimeValue(300);
            assertEquals(150, square.length);
            square.setTimeValue(150);
            assertEquals(75, square.length);
            // With an empty run, time 0 still gives the full length 150.
            run(0);
            square.setTimeValue(0);
            assertEquals(150, square.length);
        });
    }

    @Test
    public void aSizeReadFromAFileKeepsItsName() {
        CircleShape circle = new CircleShape(new Point(40, 40));
        circle.setMaxSize(BaseShape.HUGE);
        // A shape written out with toVector and read back with fromVector must keep the name of
        // its HUGE size.
        assertEquals(BaseShape.HUGE, BaseShape.fromVector(circle.toVector()).getMaxSizeName());
    }

    @Test
    public void aPointBeyondTheLastGridLineKeepsItsPlace() throws Exception {
        Program.onScreen(() -> {
            // A point 5 pixels inside the bottom-right corner lies past the last grid line and
            // must come back unchanged.
            Point near = new Point(figure.getWidth() - 5, figure.getHeight() - 5);
            assertEquals(near, figure.snapToGrid(near));
            // The point (44, 55) snaps down to 40 on x and up to 60 on y.
            assertEquals(new Point(40, 60), figure.snapToGrid(new Point(44, 55)));
        });
    }
}
