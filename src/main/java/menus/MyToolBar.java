/*
 * Builds the vertical tool bar of a diagram editor, which switches between a build panel of
 * placement tools and a run panel that steps the diagram over time and replays its recorded
 * history. The constructor loads icons, then makeBoxes fills static tables of panels, groups and
 * buttons indexed by the group constants. The tool bar holds the mode radio panel at index 0 and
 * the current mode panel at index 1. Each toggle and radio button sends its command to
 * actionPerformed, which first passes it to Mode.setMode, then swaps panels, enables buttons and
 * starts or stops the run timer. The inner MyPlayer owns a second timer and a slider that restore
 * history entries, and setLevel adds or removes buttons by fixed positions in the boxes.
 */
package menus;

import diagram.MyCursor;

import icons.ResourceAnchor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import language.I18n;

import vnr.Mode;
import vnr.MyContentPane;
import vnr.showthis.ShowThis;

public final class MyToolBar extends JToolBar implements ActionListener {

    // Main groups of buttons (and radio options)
	static final int BUILD = 0;
	public static final int RUN = 1;
	public static final int RADIO = 2;
	/**
	 * PLAYER is past the end of myPanels, myGroups and myColours, which hold three entries each,
	 * so it only indexes the name, tip, description, icon and button tables; its pause button
	 * lives in the run panel.
	 */
	public static final int PLAYER = 3;

    // Build buttons (and radio options)
	private static final int SELECT = 0;
	private static final int POSITIVE = 1;
	private static final int REAL = 2;
	private static final int RATE = 3;
	private static final int VALUE = 4;
	private static final int ABOVE = 5;
	private static final int BELOW = 6;
	private static final int INSPECT = 7;
	private static final int REMOVE = 8;

    // Run mode buttons
    public static final int PLAY = 0;
    public static final int STOP = 1;
    public static final int SAVED = 2;
    public static final int ZERO = 3;
    public static final int REVIEW = 4;

    // Player buttons
    public static final int PAUSE = 0;
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    /**
     * SLIDER indexes only myDescriptions, whose player row has one more entry than the other
     * player rows; the slider has no icon or toggle.
     */
    public static final int SLIDER = 5;

    // Gui data
	private static final JPanel[] myPanels = new JPanel[3];	// Contains the buttons for each section
	/**
	 * One group per panel, so selecting a toggle in a panel clears the others in it.
	 */
	private static final ButtonGroup[] myGroups = new ButtonGroup[myPanels.length];
	/**
	 * Backgrounds of the build, run and radio panels in that order; entry 2 is also the background
	 * of every image toggle.
	 */
	private static final Color[] myColours = { new Color(8, 192, 255),
					    new Color(176, 176, 255),
					    new Color(240, 240, 240) };
	/**
	 * Rows follow BUILD, RUN, RADIO, PLAYER; each name is the button's action command and, outside
	 * the radio row, its icon file name.
	 */
	public static final String[][] myNames = { {"select", "positive", "real", "rate", "value", "above", "below", "inspect", "remove"},
                                            {"play", "stop", "saved", "zero", "review"},
                                            {"build", "run"},
                                            {"pause", "up", "down", "left", "right"}};
	public static final String[][] myTips = { {"select", "positive only variable", "any value variable", "rate link", "value link", "on above switch", "on below switch", "inspect", "remove"},
                                            {"run", "stop", "reset to save", "reset to zero", "review the run"},
                                            {"build", "run"},
                                            {"pause", "back", "forward", "back", "forward"} };
	/**
	 * Set as component names through I18n; the player row has a sixth entry for the slider.
	 */
	public static final String[][] myDescriptions = { {"select", "place positive only variable", "place any value variable", "place rate relationship", "place value relationship", "place on above switch relationship", "place on below switch relationship", "inspect variable or relationship", "remove variable or relationship"},
                                            {"run at set speed", "stop run or review", "reset to last saved state", "reset all variables to zero", "review the run"},
                                            {"build", "run"},
                                            {"pause the review", "back", "forward", "back", "forward", "drag the slider to review"} };
	/**
	 * The radio row is empty because the mode buttons are text radio buttons; loadImages fills the
	 * other rows by name.
	 */
	public static final ImageIcon[][] myIcons = { new ImageIcon[myNames[0].length],
                                            new ImageIcon[myNames[1].length],
                                            new ImageIcon[0],
                                            new ImageIcon[myNames[3].length]};
	/**
	 * The player row holds only the pause toggle; the up and down player buttons are plain
	 * JButtons kept inside MyPlayer.
	 */
	private static final JToggleButton[][] myButtons = { new JToggleButton[myNames[0].length],
                                            new JToggleButton[myNames[1].length],
                                            new JToggleButton[myNames[2].length],
                                            new JToggleButton[1]};
    /**
     * Static and reassigned in makeBoxes, so it refers to the player of the most recently built
     * tool bar.
     */
    public static MyPlayer myPlayer;

    /**
     * Spacer used when setLevel restores the real-variable button going from level 1 to level 3.
     */
    private static final Dimension SPACING = new Dimension(0, 10);
    /**
     * Height in pixels of the vertical struts placed before each button and after the last one.
     */
    private static final int HEIGHT = 10;

    private MyContentPane myPane;	    // The panel that contains our diagram
    /**
     * Each tick computes one step of length DT; its delay is changed through setDelay.
     */
    public Timer myTimer;		    // Controls updates to diagram

    /**
     * Set to 0 only when run mode is entered, so play after stop continues from the current time.
     */
    private double myTimeStamp;     // Used by timer for monitoring duration of run
	
	// Time step and timer delays for updates to diagram
    public static final double DT = 0.1;
	/**
	 * Delays are in milliseconds, as Swing Timer uses them; at NORMAL_SPEED one model time unit
	 * takes ten ticks, or five seconds.
	 */
	public static final int NORMAL_SPEED = 500;
	public static final int FAST_SPEED = 250;
	public static final int SLOW_SPEED = 1000;

    // Level of toolbar display
    private int myLevel = 3;

    /**
     * Reassigned for each panel in makeBoxes; after the loop it refers to the box of the radio
     * panel, the last one built.
     */
    private Box runBox;

    /**
     * Replays the recorded history: its timer moves a vertical slider and each slider change
     * restores that history entry on the diagram. It is created inside makeBoxes, so myPane and
     * the player icons must already be set.
     */
    public class MyPlayer extends Box implements ActionListener, ChangeListener {
        private int myDelay = NORMAL_SPEED;
        /**
         * Separate from myTimer; its ticks carry no action command, so actionPerformed treats each
         * one as a step forward.
         */
        private Timer timer = new Timer(myDelay, this);
        /**
         * Minimum, maximum and value start at 0; reset sets the maximum to the last history index.
         */
        private JSlider sd = new JSlider(JSlider.VERTICAL, 0, 0, 0);
        private JButton up, down;
        public MyPlayer() {
            super(BoxLayout.PAGE_AXIS);
            sd.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            sd.setBackground(myColours[RUN]);
            // Inverted so entry 0 sits at the top beside the up (back) button and later entries
            // lie toward the down (forward) button.
            sd.setInverted(true);
            sd.setOpaque(false);
            sd.setAlignmentX(Component.CENTER_ALIGNMENT);
            sd.setCursor(MyCursor.get(MyCursor.REVIEW));
            sd.setName(I18n.get(myDescriptions[PLAYER][SLIDER]));
            sd.addMouseListener(myPane.getStatusBar());
            sd.addChangeListener(this);
            // The order of adds stacks up button, slider and down button from top to bottom.
            up = addPlayerButton(this, myIcons[PLAYER][UP], myNames[PLAYER][UP], myTips[PLAYER][UP], myDescriptions[PLAYER][UP]);
            add(sd);
            down = addPlayerButton(this, myIcons[PLAYER][DOWN], myNames[PLAYER][DOWN], myTips[PLAYER][DOWN], myDescriptions[PLAYER][DOWN]);
        }

        /**
         * The base delay from which speed changes are counted; the timer switches to it at once.
         */
        public void setDelay(int delay) {
            myDelay = delay;
            timer.setDelay(myDelay);
            // the review starts again from the new base delay, so both speed buttons can be used
            up.setEnabled(true);
            down.setEnabled(true);
        }
        public void setMaximum(int val) {
            sd.setMaximum(val);
        }
        public void start() {
            timer.start();
        }
        public void stop() {
            timer.stop();
        }
        /**
         * Starts a fresh review at entry 0 with the maximum at the last entry and the base delay;
         * moving the value to 0 fires stateChanged, which restores that entry.
         */
        public void reset() {
            up.setEnabled(true);
            down.setEnabled(true);
            sd.setMaximum(myPane.getPanel().getDiagram().getHistory().size() - 1);
            sd.setValue(0);
            timer.setDelay(myDelay);
        }
        /**
         * During replay, up and down change speed, not position, and the delay can move one step
         * either side of the base. With base 500, up gives 1000 and disables up; down then returns
         * to 500 and re-enables up; another down gives 250 and disables down. When paused, they
         * step one entry back or forward.
         */
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            if ("up".equals(command)) {
                if(timer.isRunning()) {
                    int delay = timer.getDelay();
                    if(delay == myDelay) {
                        up.setEnabled(false);
                    } else {
                        down.setEnabled(true);
                    }
                    // Doubling the delay halves the replay speed.
                    delay *= 2;
                    timer.setDelay(delay);
                } else {
                    sd.setValue(sd.getValue() - 1);
                }
            } else if ("down".equals(command)) {
                if(timer.isRunning()) {
                    int delay = timer.getDelay();
                    if(delay == myDelay) {
                        down.setEnabled(false);
                    } else {
                        up.setEnabled(true);
                    }
                    delay /= 2;
                    timer.setDelay(delay);
                } else {
                    sd.setValue(sd.getValue() + 1);
                }
            } else {
                // Timer ticks land here; past the last entry the slider model holds the value at
                // its maximum, so no further change events fire.
                sd.setValue(sd.getValue() + 1);
            }
        }
        /**
         * Fires for every value change, from ticks, step buttons or dragging; the value is used
         * directly as a history index.
         */
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider)e.getSource();
            myPane.getPanel().getDiagram().restore(source.getValue());
        }
        /**
         * The base delay, not the timer's current delay, which may be doubled or halved.
         */
        public int getDelay() {
            return myDelay;
        }
    }
    
    /**
     * Keeps the run and the replay at one base speed; SLOW_SPEED, for example, makes each run step
     * and each replay step take a second.
     */
    public void setDelay(int delay) {
        myTimer.setDelay(delay);
        myPlayer.setDelay(delay);
    }
    
    // Level is 1, 2 or 3; each higher level shows more build and run buttons
    public void setLevel(int level) {
        assert level > 0 && level < 4;
        // Buttons move by fixed positions in boxes that makeBoxes fills as strut, button, strut,
        // button, ending with a strut and glue. At level 3 the build box has 20 children, with
        // real at 5, above at 11 and below at 13.
        if (1 == level) {
            if (2 == myLevel) {
                JPanel panel = myPanels[BUILD];
                assert panel.getComponentCount() == 1;
                Box box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 16;
                // Removes the strut at 4, then the real button, which has shifted into 4.
                box.remove(4);
                box.remove(4);
                box.revalidate();
                box.repaint();
            } else if (3 == myLevel) {
                JPanel panel = myPanels[BUILD];
                assert panel.getComponentCount() == 1;
                Box box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 20;
                box.remove(4);
                box.remove(4);
                // With the real pair gone, above has shifted from 11 to 9; four removals at 9 take
                // above, its strut, below and its strut, leaving 14.
                box.remove(9);
                box.remove(9);
                box.remove(9);
                box.remove(9);
                box.revalidate();
                box.repaint();
                panel = myPanels[RUN];
                assert panel.getComponentCount() == 1;
                box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 16;
                // Review sits at 9 in the 16-child run box: two removals at 8 take its strut and
                // it, then three at 9 take the player, a strut and pause, leaving 11.
                box.remove(8);
                box.remove(8);
                box.remove(9);
                box.remove(9);
                box.remove(9);
                box.revalidate();
                box.repaint();
            }
        } else if (2 == level) {
            if (1 == myLevel) {
                JPanel panel = myPanels[BUILD];
                assert panel.getComponentCount() == 1;
                Box box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 14;
                // Reinserts a strut and the real button at their level-3 positions, giving 16.
                box.add(Box.createVerticalStrut(HEIGHT), 4);
                box.add(myButtons[BUILD][REAL], 5);
                box.revalidate();
                box.repaint();
            } else if (3 == myLevel) {
                JPanel panel = myPanels[BUILD];
                assert panel.getComponentCount() == 1;
                Box box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 20;
                // Takes the strut before above, above, the strut before below and below; level 2
                // keeps the real button.
                box.remove(10);
                box.remove(10);
                box.remove(10);
                box.remove(10);
                box.revalidate();
                box.repaint();
                panel = myPanels[RUN];
                assert panel.getComponentCount() == 1;
                box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 16;
                box.remove(8);
                box.remove(8);
                box.remove(9);
                box.remove(9);
                box.remove(9);
                box.revalidate();
                box.repaint();
            }
        } else if (3 == level) {
            if (1 == myLevel) {
                JPanel panel = myPanels[BUILD];
                assert panel.getComponentCount() == 1;
                Box box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 14;
                // Rebuilds the level-3 order: real at 5, then above at 11 and below at 13, each
                // after a spacer, giving 20.
                box.add(Box.createRigidArea(SPACING), 4);
                box.add(myButtons[BUILD][REAL], 5);
                box.add(Box.createVerticalStrut(HEIGHT), 10);
                box.add(myButtons[BUILD][ABOVE], 11);
                box.add(Box.createVerticalStrut(HEIGHT), 12);
                box.add(myButtons[BUILD][BELOW], 13);
                box.revalidate();
                box.repaint();
                panel = myPanels[RUN];
                assert panel.getComponentCount() == 1;
                box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 11;
                // Restores the run box from 11 to 16 children: review at 9, the player at 11
                // before the remaining strut, then a strut and pause at 12 and 13.
                box.add(Box.createVerticalStrut(HEIGHT), 8);
                box.add(myButtons[RUN][REVIEW], 9);
                box.add(myPlayer, 11);
                box.add(Box.createVerticalStrut(HEIGHT), 12);
                box.add(myButtons[PLAYER][PAUSE], 13);
                box.revalidate();
                box.repaint();
            } else if (2 == myLevel) {
                JPanel panel = myPanels[BUILD];
                assert panel.getComponentCount() == 1;
                Box box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 16;
                box.add(Box.createVerticalStrut(HEIGHT), 10);
                box.add(myButtons[BUILD][ABOVE], 11);
                box.add(Box.createVerticalStrut(HEIGHT), 12);
                box.add(myButtons[BUILD][BELOW], 13);
                box.revalidate();
                box.repaint();
                panel = myPanels[RUN];
                assert panel.getComponentCount() == 1;
                box = (Box)panel.getComponent(0);
                assert box.getComponentCount() == 11;
                box.add(Box.createVerticalStrut(HEIGHT), 8);
                box.add(myButtons[RUN][REVIEW], 9);
                box.add(myPlayer, 11);
                box.add(Box.createVerticalStrut(HEIGHT), 12);
                box.add(myButtons[PLAYER][PAUSE], 13);
                box.revalidate();
                box.repaint();
            }
        }
        // Stored only after the boxes change, so asking for the current level matches no inner
        // branch and changes nothing.
        myLevel = level;
    }

    // Update text in the tool bar
	public void updateText() {
		// Only tooltips and component names of the stored buttons change; the player row holds
		// just pause, so MyPlayer's buttons and slider are not visited, and button labels stay as
		// created.
		for (int i = 0; i < myButtons.length; i++)
			for (int j = 0; j < myButtons[i].length; j++) {
				myButtons[i][j].setToolTipText(I18n.get(myTips[i][j]));
				myButtons[i][j].setName(I18n.get(myDescriptions[i][j]));
			}
		
	}

    // Update buttons based on number of variables
    public void updateButtons(int nvars)
    {
        // Links need nodes: with no variables, run and every tool except positive and real are
        // disabled, while value and switch links need two. For example, nvars 1 enables select,
        // rate, inspect, remove and run, but leaves value, above and below disabled.
        if (nvars > 0) {
            myButtons[RADIO][RUN].setEnabled(true);
            myButtons[BUILD][SELECT].setEnabled(true);
            myButtons[BUILD][RATE].setEnabled(true);
            myButtons[BUILD][INSPECT].setEnabled(true);
            myButtons[BUILD][REMOVE].setEnabled(true);
		    // doClick fires actionPerformed, so the mode becomes select too; it follows the
		    // enabling because a disabled button ignores doClick.
		    myButtons[BUILD][SELECT].doClick();
        } else {
            myButtons[RADIO][RUN].setEnabled(false);
            myButtons[BUILD][SELECT].setEnabled(false);
            myButtons[BUILD][RATE].setEnabled(false);
            myButtons[BUILD][INSPECT].setEnabled(false);
            myButtons[BUILD][REMOVE].setEnabled(false);
		    myButtons[BUILD][POSITIVE].doClick();  // Select positive variable for empty diagram
        }
        if (nvars > 1) {
		    myButtons[BUILD][VALUE].setEnabled(true);
            myButtons[BUILD][ABOVE].setEnabled(true);
            myButtons[BUILD][BELOW].setEnabled(true);
        } else {
            myButtons[BUILD][VALUE].setEnabled(false);
            myButtons[BUILD][ABOVE].setEnabled(false);
            myButtons[BUILD][BELOW].setEnabled(false);
        }
    }

	/**
	 * Each command, the pause toggle's included, goes to Mode.setMode first, so the mode follows
	 * the last button clicked.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
        Mode.setMode(command);

		if ("build".equals(command)) {
            // Enter build mode - replace the run panel
            assert getComponentCount() == 2;
            // Index 0 holds the radio panel, so removing index 1 drops whichever mode panel is
            // showing.
            remove(1);

            // Update toolbar for build mode
            add(myPanels[BUILD]);
            revalidate();
            repaint();

            // Update mode-dependent buttons
            myButtons[RADIO][BUILD].setEnabled(false);
            myButtons[RADIO][RUN].setEnabled(true);
            // Clicking STOP here stops the run timer and hides the review player before the build
            // tools are used again; updateButtons then clicks select, or the positive variable on
            // an empty diagram.
            myButtons[RUN][STOP].doClick();
            // Runs last, so its click sets the final mode to select or positive after the stop
            // click set it to stop.
            updateButtons(myPane.getPanel().getDiagram().getNumberOfNodes());
 		} else if ("run".equals(command)) {
            // Enter run mode - replace the build panel
            assert getComponentCount() == 2;
            remove(1);

            // Update tool bar for run mode
            add(myPanels[RUN]);
            revalidate();
            repaint();

            // Reset time stamp
            myTimeStamp = 0.0;
            
            // Reset all variables in diagram
            myPane.getPanel().getDiagram().reset();
            // Called after reset and before the play click, so it sees the reset values.
            myPane.getPanel().getDiagram().log();

            // Update mode-dependent buttons
            myButtons[RADIO][BUILD].setEnabled(true);
            myButtons[RADIO][RUN].setEnabled(false);
            // Entering run mode starts the simulation at once: the play branch saves the diagram
            // and starts myTimer.
            myButtons[RUN][PLAY].doClick();
            // The depict-this player goes back to the first step of the new history.
            if (ShowThis.getInstance() != null) ShowThis.getInstance().resetPlot();
		} else if ("play".equals(command)) {
            // While the timer runs, stop is the only run-panel button left enabled.
            myButtons[RUN][PLAY].setEnabled(false);
            myButtons[RUN][STOP].setEnabled(true);
            myButtons[RUN][SAVED].setEnabled(false);
            myButtons[RUN][ZERO].setEnabled(false);
            myButtons[RUN][REVIEW].setEnabled(false);
		    myPane.getPanel().getDiagram().save();
            myTimer.start();
		} else if ("stop".equals(command)) {
            // These menus are disabled again by reset after its build clicks.
            MyMenuBar.depictThisMenu.setEnabled(true);
            MyMenuBar.graphMenu.setEnabled(true);
            myButtons[RUN][PLAY].setEnabled(true);
            myButtons[RUN][STOP].setEnabled(false);
            myButtons[RUN][SAVED].setEnabled(true);
            myButtons[RUN][ZERO].setEnabled(true);
            myButtons[RUN][REVIEW].setEnabled(true);
            // Both timers stop, so stop ends a live run as well as a replay; a hidden player makes
            // the next review start from entry 0.
            myTimer.stop();
            myPlayer.stop();
            myPlayer.setVisible(false);
            myButtons[PLAYER][PAUSE].setVisible(false);
        } else if ("pause".equals(command)) {
            // Only the replay timer halts; the player stays visible at its entry and review stays
            // enabled to resume it.
            myButtons[RUN][PLAY].setEnabled(false);
            myButtons[RUN][STOP].setEnabled(true);
            myButtons[RUN][SAVED].setEnabled(false);
            myButtons[RUN][ZERO].setEnabled(false);
            myButtons[RUN][REVIEW].setEnabled(true);
            myPlayer.stop();
        } else if ("saved".equals(command)) {
            // Selecting STOP in the same group clears the saved toggle; setSelected fires no
            // action, so this does not reach actionPerformed.
            myButtons[RUN][STOP].setSelected(true);
		    myPane.getPanel().getDiagram().restore(0);
		} else if ("zero".equals(command)) {
            // Same selection step as saved, then the diagram is reset with 0.0.
            myButtons[RUN][STOP].setSelected(true);
		    myPane.getPanel().getDiagram().reset(0.0);
		} else if ("review".equals(command)) {
            myButtons[RUN][PLAY].setEnabled(false);
            myButtons[RUN][STOP].setEnabled(true);
            myButtons[RUN][SAVED].setEnabled(false);
            myButtons[RUN][ZERO].setEnabled(false);
            myButtons[RUN][REVIEW].setEnabled(false);
            JPanel panel = myPanels[RUN];
            Box box = (Box)panel.getComponent(0);
            // Container.add first takes the player out of its parent, so at level 3 it returns to
            // index 11; at levels 1 and 2 the box has 11 children and it is appended after the
            // glue.
            box.add(myPlayer,11);
            // A visible player means a paused review, which resumes where it was; a hidden one
            // starts over at entry 0 with the base delay.
            if (!myPlayer.isVisible()) {
                myPlayer.reset();
                myPlayer.setVisible(true);
            }
            myButtons[PLAYER][PAUSE].setVisible(true);
            myPlayer.start();
            repaint();
        }
	}

    /**
     * Valid for BUILD, RUN and RADIO only; PLAYER is past the end of the array.
     */
    public static Color getColour(int index)
    {
        return myColours[index];
    }

	/**
	 * Each icon comes from the class-path root of ResourceAnchor's loader as
	 * images/buttons/<name>.gif, for example images/buttons/play.gif; the empty radio row loads
	 * nothing.
	 */
	private void loadImages() {
		// Acquire the resource anchor for this package
		ClassLoader cl = ResourceAnchor.class.getClassLoader();
		
		// Load the required images from the image directory
		for (int i = 0; i < myIcons.length; i++)
			for (int j = 0; j < myIcons[i].length; j++)
				myIcons[i][j] = new ImageIcon(cl.getResource("images/buttons/" + myNames[i][j] + ".gif"));
	}

    // Create boxes to put in panels for styling buttons
    private void makeBoxes() {
		// Rebuilds the static tables; it needs loadImages done for the icons and myPane set,
		// because each button registers the status bar.
		for (int i = 0; i < myPanels.length; i++) {
            // Create panel to contain button box
			myPanels[i] = new JPanel();
			myPanels[i].setLayout(new BoxLayout(myPanels[i], BoxLayout.LINE_AXIS));
			myPanels[i].setBackground(myColours[i]);
			myGroups[i] = new ButtonGroup();

            runBox = Box.createVerticalBox();
            runBox.setAlignmentX(Component.CENTER_ALIGNMENT);
            // Image panels get a strut before each button and after the last, then glue: nine
            // build buttons give 20 children.
            if (RADIO != i) {
				for (int j = 0; j < myNames[i].length; j++) {
                    runBox.add(Box.createVerticalStrut(HEIGHT));
                    myButtons[i][j] = addButton(runBox, myGroups[i], myIcons[i][j], myColours[2], myNames[i][j], myTips[i][j], myDescriptions[i][j]);
				}
                runBox.add(Box.createVerticalStrut(HEIGHT));
                // The run panel also gets the hidden replay player and the pause toggle, for 16
                // children.
                if (RUN == i) {
                    myPlayer = new MyPlayer();
                    myPlayer.setVisible(false);
                    runBox.add(myPlayer);
                    runBox.add(Box.createVerticalStrut(HEIGHT));
                    // Stored in the player row of myButtons, but it joins the run panel's group.
                    myButtons[PLAYER][PAUSE] = addButton(runBox, myGroups[i], myIcons[PLAYER][PAUSE], myColours[2], myNames[PLAYER][PAUSE], myTips[PLAYER][PAUSE], myDescriptions[PLAYER][PAUSE]);
                    myButtons[PLAYER][PAUSE].setVisible(false);
                    runBox.add(Box.createVerticalStrut(HEIGHT));
                }
                runBox.add(Box.createVerticalGlue());
            } else {
                // Add a border around radio mode change buttons
                Border inside = BorderFactory.createLineBorder(myColours[i], 5);
                // One-pixel grey rule along the bottom, outside a five-pixel band in the panel
                // colour.
                Border outside = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray);
                myPanels[i].setBorder(BorderFactory.createCompoundBorder(outside, inside));
                // Each radio label takes the colour of the panel it switches to; build starts
                // selected.
                myButtons[i][BUILD] = addRadioButton(runBox, myGroups[i], myColours[BUILD],
                        myColours[i], myNames[i][BUILD], myTips[i][BUILD], true);
                myButtons[i][RUN] = addRadioButton(runBox, myGroups[i], myColours[RUN],
                        myColours[i], myNames[i][RUN], myTips[i][RUN], false);
            }
			myPanels[i].add(runBox);
		}
	}

	/**
	 * The status bar gets action events from radio buttons, while addButton feeds it mouse events.
	 */
	private JToggleButton addRadioButton(Box box, ButtonGroup group, Color foreground, Color background, String name, String tip, boolean selected) {
		JToggleButton b = new JRadioButton(I18n.get(name));
		b.setForeground(foreground);
		b.setBackground(background);
		b.setActionCommand(name);
		b.addActionListener(this);
        b.addActionListener(myPane.getStatusBar());
		b.setToolTipText(I18n.get(tip));
		b.setCursor(MyCursor.get(MyCursor.CHOOSE));
		b.setSelected(selected);
		group.add(b);
		box.add(b);
		return b;
	}

	private JToggleButton addButton(Box box, ButtonGroup group, ImageIcon imageIcon, Color background, String name, String tip, String description) {
		JToggleButton b = new JToggleButton(imageIcon);
		b.setMargin(new Insets(0, 0, 0, 0));
		b.setAlignmentX(Component.CENTER_ALIGNMENT);
		b.setBackground(background);
		b.setActionCommand(name);
		b.addActionListener(this);
		b.addMouseListener(myPane.getStatusBar());
		b.setToolTipText(I18n.get(tip));
		b.setName(I18n.get(description));
		b.setCursor(MyCursor.get(MyCursor.CHOOSE));
		group.add(b);
		box.add(b);
		return b;
	}

	/**
	 * These buttons report to the MyPlayer, not the tool bar, so their commands never reach
	 * Mode.setMode.
	 */
	private JButton addPlayerButton(MyPlayer player, ImageIcon imageIcon, String name, String tip, String description) {
		JButton b = new JButton(imageIcon);
		b.setMargin(new Insets(0, 0, 0, 0));
		b.setAlignmentX(Component.CENTER_ALIGNMENT);
		b.setBackground(myColours[RUN]);
		b.setActionCommand(name);
		b.addActionListener(player);
		b.addMouseListener(myPane.getStatusBar());
		b.setToolTipText(I18n.get(tip));
		b.setName(I18n.get(description));
		b.setCursor(MyCursor.get(MyCursor.REVIEW));
		player.add(b);
		return b;
	}
	
	/**
	 * Creates a tool bar to add to the supplied component.
	 * 
	 */
	public MyToolBar(MyContentPane pane) {
        // Set first, because loadImages and makeBoxes create components that use the pane's status
        // bar.
        myPane = pane;
		// Each tick computes at the current time, then advances it; the fourth tick computes at
		// about 0.3 and leaves about 0.4, subject to floating rounding.
		myTimer = new Timer(NORMAL_SPEED, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myPane.getPanel().getDiagram().compute(myTimeStamp, DT);	
				myTimeStamp += DT;
			}
		});
		
		setOrientation(VERTICAL);
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setFloatable(false);
		
		loadImages();
        makeBoxes();
		
		// The radio panel at 0 and the build panel at 1 form the two-child layout that
		// actionPerformed swaps at index 1.
		add(myPanels[RADIO]);
		add(myPanels[BUILD]);
		// setSelected fires no action, so no mode is set here; run stays disabled until
		// updateButtons sees a variable.
		myButtons[RADIO][BUILD].setSelected(true);
        myButtons[RADIO][BUILD].setEnabled(false);
        myButtons[RADIO][RUN].setEnabled(false);
        myButtons[BUILD][POSITIVE].setSelected(true);
        myButtons[BUILD][POSITIVE].setEnabled(true);
        myButtons[BUILD][REAL].setEnabled(true);
        myButtons[RUN][STOP].setSelected(true);
        myButtons[RUN][STOP].setEnabled(true);
        myButtons[RUN][PLAY].setEnabled(true);
	}

    public void reset()
    {
        // The build branch clicks stop, which enables the depict-this and graph menus, so they are
        // disabled only after the clicks.
        myButtons[RADIO][BUILD].doClick();
        myButtons[RADIO][BUILD].doClick();
        MyMenuBar.depictThisMenu.setEnabled(false);
        MyMenuBar.graphMenu.setEnabled(false);
    }
}
