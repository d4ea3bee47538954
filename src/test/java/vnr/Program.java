package vnr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as a user does and finds its parts.
 */
public final class Program {

    static {
        // MouseEvent's class set-up asks the toolkit for its lock: doing it here, on the test's
        // thread before any window shows, keeps it from deadlocking with the toolkit's thread
        // when a click is first made on the event thread.
        new MouseEvent(new java.awt.Label(), MouseEvent.MOUSE_MOVED, 0, 0, 0, 0, 0, false);
    }

    /**
     * Unlike Runnable, a Step may throw checked exceptions.
     */
    public interface Step {
        void run() throws Exception;
    }

    /** Runs VnR.main with the given arguments and returns its window. */
    public static JFrame start(String... args) throws Exception {
        // VnR.main has run to its end on the event thread before the search. The first visible
        // JFrame is returned.
        onScreen(() -> VnR.main(args));
        for (Frame f : Frame.getFrames()) {
            if (f instanceof JFrame && f.isVisible()) {
                return (JFrame) f;
            }
        }
        throw new AssertionError("no window");
    }

    /** Runs a step on the event thread, passing on what it throws. */
    public static void onScreen(Step step) throws Exception {
        // An array, because the lambda cannot assign a local variable.
        Throwable[] thrown = new Throwable[1];
        // invokeAndWait throws if it is called on the event thread, so onScreen must never be
        // nested inside a step.
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        // Step.run throws only Exception or unchecked types, so anything that is not an Error
        // casts to Exception.
        if (thrown[0] instanceof Error) {
            throw (Error) thrown[0];
        }
        if (thrown[0] != null) {
            throw (Exception) thrown[0];
        }
    }

    /** Moves to a point of a component, presses and releases there, as a click reaches it. */
    public static void click(Component c, int x, int y) {
        int[] ids = {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED};
        for (int id : ids) {
            // Sends a move with no button, then a press and a release with BUTTON1 at the same
            // point, each delivered at once. No MOUSE_CLICKED is sent.
            int button = id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
            c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, button));
        }
    }

    /** Clicks the menu item with this action command, as a user picks it. */
    public static void menu(RootPaneContainer window, String command) {
        JMenuBar bar = window.getRootPane().getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenuItem item = item(bar.getMenu(i), command);
            if (item != null) {
                // The first match in menu bar order is the one clicked.
                item.doClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + command);
    }

    private static JMenuItem item(JMenu menu, String command) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                // Submenus are searched depth-first, and a submenu never matches itself. getItem
                // gives null for separators, which the null check skips.
                item = item((JMenu) item, command);
            }
            if (item != null && command.equals(item.getActionCommand())) {
                return item;
            }
        }
        return null;
    }

    /** Waits for a shown window holding a component of this type, as a dialog opened later. */
    public static <T> T waitFor(Class<T> type) throws Exception {
        // Polls up to 100 × 100 ms = 10 s and must run off the event thread, or the awaited window
        // cannot show.
        for (int tries = 0; tries < 100; tries++) {
            for (Window w : Window.getWindows()) {
                // Hidden windows are skipped, so disposed dialogs that are still listed do not
                // match.
                List<T> found = w.isShowing() ? find(w, type) : new ArrayList<T>();
                if (!found.isEmpty()) {
                    return found.get(0);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Every component of a type below a container. */
    public static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Depth-first, in component order; the root itself is never included.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }
}
