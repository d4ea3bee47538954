/*
 * Provides the drawing surface for the view: a grid or a supplied background image, with the
 * placed shapes painted on top in list order, plus a player bar that steps through the diagram's
 * recorded history. Mouse events go to the current Mode tool, whose boolean result decides whether
 * to repaint. Moving the player slider restores the diagram to that step and sends the step number
 * to shapes named "time", while setNodeValue sends node values to shapes bound to that node's
 * name. A static starting list seeds the shapes of each new figure.
 */
package vnr.showthis;

import diagram.MyCursor;
import diagram.Node;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputListener;

import language.I18n;

import menus.MyToolBar;

import vnr.Mode;
import vnr.MyContentPane;

public class ShowThisFigure extends JPanel implements MouseInputListener,
    MouseWheelListener {

  /**
   * Shared by all figures; its entries are copied into each new figure's own list at construction,
   * so later additions here do not reach an existing figure.
   */
  static Vector startingList = new Vector();
  /* used to redraw the image when Show This is opened after having been closed */
  public static final Color[] COLOURS = new Color[] {
      Color.blue,
      Color.green,
      Color.red,
      Color.pink};

  /**
   * Spacing in pixels of the drawn grid lines and of the positions snapToGrid rounds to.
   */
  private static final int GRID_WIDTH = 20;
  ShowThisPlot plot;
  /**
   * Paint order is list order, so shapes added later are drawn over earlier ones; isShape searches
   * in the same order.
   */
  private Vector shapes = new Vector();
  private MyToolBar parentToolbar;
  private MyContentPane myPane;
  public MyPlayer player;

  public ShowThisFigure(ShowThisPlot newPlot, MyContentPane myContentPane) {
    plot = newPlot;
    parentToolbar = myContentPane.getToolBar();
    myPane = myContentPane;
    setBackground(new Color(255, 255, 221));
    setToolTipText("");
    addMouseListener(this);
    addMouseMotionListener(this);
    addMouseWheelListener(this);
    player = new MyPlayer();
    player.setVisible(true);
    // The figure keeps JPanel's default flow layout, which ignores the NORTH constraint.
    add(player, BorderLayout.NORTH);
    if (startingList.size() > 0) {
      shapes.addAll(startingList);
    }
  }

  public void addShape(BaseShape shape) {
    Point location = shape.getLocation();
    // Snapping uses the figure's current size, so a shape added before layout keeps its position.
    Point newLocation = snapToGrid(location);
    shape.setLocation(newLocation);
    // a shape applied again from its palette is already held
    if (!shapes.contains(shape)) {
      shapes.add(shape);
    }
  }

  /**
   * Rounds each coordinate to the nearest grid line inside the panel, ties going to the higher
   * line, and returns a copy. With width 200, x 33 lies between 20 and 40; 7 is not greater than
   * 13, so x becomes 40, while x 29 gives 11 > 9 and becomes 20, and x 30 gives 10 = 10 and
   * becomes 40. Negative coordinates match no interval and are kept.
   */
  public Point snapToGrid(Point location) {
    Point returnPoint = new Point(location);
    int width = getWidth();
    int height = getHeight();
    int widthSeperation = GRID_WIDTH;
    int widthCounter, count, lastWidth, heightCounter, lastHeight;
    count = 0;
    lastWidth = 0;
    for (widthCounter = 0; widthCounter < width;
         widthCounter += widthSeperation) {
      // Points at or beyond the last grid line inside the panel match no interval and keep
      // their place, as do points before the panel is laid out with zero size.
      if ( (widthCounter > location.x) && (lastWidth <= location.x)) {
		if (widthCounter - location.x > location.x - lastWidth) {
          returnPoint.x = lastWidth;
        }
        else {
          returnPoint.x = widthCounter;
        }
      }
      count++;
      lastWidth = widthCounter;
    }
    count = 0;
    lastHeight = 0;
    for (heightCounter = 0; heightCounter < height;
         heightCounter += widthSeperation) {
      // The vertical pass applies the same rule to y over the panel height.
      if ( (heightCounter > location.y) && (lastHeight <= location.y)) {
        if (heightCounter - location.y > location.y - lastHeight) {
          returnPoint.y = lastHeight;
        }
        else {
          returnPoint.y = heightCounter;
        }
      }
      count++;
      lastHeight = heightCounter;
    }
    return returnPoint;
  }

  private Object toObject(final String item) {
    return new Object() {
      @Override
      public String toString() {
        return item;
      }
    };
  }

  private Image image; /* used to colour the background */
  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // A background image, when set, is stretched over the whole panel and replaces the grid.
    if (image != null) {
      g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
    }
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHints(
        new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON));
    // The caller's colour and stroke are saved here and restored after the shapes draw, since each
    // shape draws on this same Graphics.
    Color color = g.getColor();
    Stroke stroke = g2.getStroke();
    Color darkLine = new Color(236, 229, 213);
    Color lightLine = new Color(251, 245, 232);
    if (image == null) {
      int width = getWidth();
      int height = getHeight();
      int widthSeperation = GRID_WIDTH;
      int widthCounter, count, heightCounter;
      count = 0;
      for (widthCounter = 0; widthCounter < width;
           widthCounter += widthSeperation) {
        // Every fifth line, starting at 0, uses the darker colour, so with spacing 20 the dark
        // lines fall at 0, 100, 200 and so on.
        if (count % 5 == 0) {
          g2.setColor(darkLine);
        }
        else {
          g2.setColor(lightLine);
        }
        g2.drawLine(widthCounter, 0, widthCounter, height);
        count++;
      }
      count = 0;
      for (heightCounter = 0; heightCounter < height;
           heightCounter += widthSeperation) {
        if (count % 5 == 0) {
          g2.setColor(darkLine);
        }
        else {
          g2.setColor(lightLine);
        }
        g2.drawLine(0, heightCounter, width, heightCounter);
        count++;
      }
    }

    Iterator iter = shapes.iterator();
    while (iter.hasNext()) {
      BaseShape elem = (BaseShape) iter.next();
      elem.draw(g);
    }
    g2.setStroke(stroke);
    g.setColor(color);
  }

  public void mouseEntered(MouseEvent e) {}

  public void mouseClicked(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {
    // In select mode the tool first gets popup(true), then in every mode a press call; each
    // repaints only if the tool returns true.
    if (Mode.getMode().equals("select")) {
	  if (Mode.getTool().popup(true)) {
        repaint();
      }
	}
	  if (Mode.getTool().press()) {
      repaint();
    }
	}

  public void mouseMoved(MouseEvent e) {
    // Coordinates are passed in the figure's own pixel space, without snapping.
    if (Mode.getTool().move(new Point(e.getX(), e.getY()))){
      repaint();
    }
  }

  public void mouseDragged(MouseEvent e) {
    if (Mode.getTool().drag(new Point(e.getX(), e.getY()))) {
      repaint();
    }
  }

  public void mouseReleased(MouseEvent e) {
    if (Mode.getTool().release()) {
      repaint();
    }
  }

  public void mouseExited(MouseEvent e){}

  public void mouseWheelMoved(MouseWheelEvent e) {
    if (Mode.getTool().wheel(e.getUnitsToScroll())) {
      repaint();
    }
  }

  public void setNodeValue(Node node) {
    Iterator iter = shapes.iterator();
    while (iter.hasNext()) {
      BaseShape elem = (BaseShape) iter.next();
      // Every shape matching the node's name is updated, not only the first.
      if (elem.isNodeName(node.getName())) {
        elem.setValue(node);
      }
    }
  }

  public void setTimeValue() {
    Iterator iter = shapes.iterator();
    while (iter.hasNext()) {
      BaseShape elem = (BaseShape) iter.next();
      if (elem.isNodeName("time")) {
        // Each shape named "time" receives the slider's current step number.
        elem.setTimeValue(player.slider.getValue());
      }
    }
  }

  /**
   * Lays out the left button, history slider and right button in a row. The slider runs from step
   * 0 to the last history index, and start and stop act on the tool bar's timer rather than one of
   * its own.
   */
  public class MyPlayer extends Box implements ActionListener, ChangeListener {
    /**
     * Baseline delay that the speed buttons compare the running timer's delay against.
     */
    private int myDelay = MyToolBar.NORMAL_SPEED;
    private Timer timer;
    /**
     * Starts with range 0..0 until reset sets the maximum from the history size.
     */
    JSlider slider = new JSlider(JSlider.HORIZONTAL, 0, 0, 0);
    private JButton left;
    private JButton right;
    public MyPlayer() {
      super(BoxLayout.LINE_AXIS);
      slider.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      slider.setBackground(MyToolBar.getColour(MyToolBar.RUN));
      slider.setInverted(false);
      slider.setOpaque(false);
      slider.setAlignmentX(Component.CENTER_ALIGNMENT);
      slider.setCursor(MyCursor.get(MyCursor.REVIEW));
      slider.setName(I18n.get(MyToolBar.myDescriptions[MyToolBar.PLAYER][MyToolBar.SLIDER]));
      slider.addMouseListener(myPane.getStatusBar());
      slider.addChangeListener(this);
      left = addPlayerButton(this,
                             MyToolBar.myIcons[MyToolBar.PLAYER][MyToolBar.LEFT],
                             MyToolBar.myNames[MyToolBar.PLAYER][MyToolBar.LEFT],
                             MyToolBar.myTips[MyToolBar.PLAYER][MyToolBar.LEFT],
                             MyToolBar.myDescriptions[MyToolBar.PLAYER][MyToolBar.LEFT]);
      add(slider);
      right = addPlayerButton(this,
                              MyToolBar.myIcons[MyToolBar.PLAYER][MyToolBar.RIGHT],
                              MyToolBar.myNames[MyToolBar.PLAYER][MyToolBar.RIGHT],
                              MyToolBar.myTips[MyToolBar.PLAYER][MyToolBar.RIGHT],
                              MyToolBar.myDescriptions[MyToolBar.PLAYER][MyToolBar.RIGHT]);
      myDelay = MyToolBar.myPlayer.getDelay();
      timer = myPane.getToolBar().myTimer;
      // reset runs after both buttons exist because it enables them.
      reset();
    }

    public void setDelay(int delay) {
      myDelay = delay;
    }

    public void setMaximum(int val) {
      slider.setMaximum(val);
    }

    public void start() {
      timer.start();
    }

    public void stop() {
      timer.stop();
    }

    public void reset() {
      left.setEnabled(true);
      right.setEnabled(true);
      // With 5 recorded steps the slider spans 0 to 4; changes this makes to the slider's model
      // also reach stateChanged, which restores that step.
      slider.setMaximum(myPane.getPanel().getDiagram().getHistory().size() - 1);
      slider.setValue(0);
    }

    /**
     * Either move one step, or change delay between steps
     */
    public void actionPerformed(ActionEvent e) {
      // While the timer runs, the buttons change speed instead of stepping: left doubles the delay
      // and right halves it. Pressing one at the baseline disables it; otherwise the other is
      // re-enabled. With a baseline of 100, left at 100 disables left and sets 200, right at 200
      // re-enables left and sets 100, and right again disables right and sets 50.
      String command = e.getActionCommand();
      if ("left".equals(command)) {
        if (timer.isRunning()) {
          int delay = timer.getDelay();
          if (delay == myDelay) {
            left.setEnabled(false);
          }
          else {
            right.setEnabled(true);
          }
          delay = 2 * delay;
          timer.setDelay(delay);
        }
        else {
          // When stopped, each button moves one step; JSlider keeps its value within range, so
          // stepping past either end has no effect.
          slider.setValue(slider.getValue() - 1);
        }
      }
      else if ("right".equals(command)) {
        if (timer.isRunning()) {
          int delay = timer.getDelay();
          if (delay == myDelay) {
            right.setEnabled(false);
          }
          else {
            left.setEnabled(true);
          }
          delay = delay / 2;
          timer.setDelay(delay);
        }
        else {
          slider.setValue(slider.getValue() + 1);
        }
      }
      else {
        // Any other action command moves one step forward.
        slider.setValue(slider.getValue() + 1);
      }
      // When the value changed, stateChanged has already updated the time shapes, so this repeats
      // that update; at an end it resends the current step.
      setTimeValue();
    }

    /**
     * Restores the diagram to the step chosen on the slider and updates
     * the time shapes.
     */
    public void stateChanged(ChangeEvent e) {
      JSlider source = (JSlider)e.getSource();
      // The slider value is used directly as the history index to restore.
      myPane.getPanel().getDiagram().restore(source.getValue());
      setTimeValue();
    }
  }

  /**
   * The action command is the button's name from the tool bar tables, which actionPerformed
   * compares with "left" and "right". The figure's background is read here, after the constructor
   * has set it, so the buttons match the figure's fill.
   */
  private JButton addPlayerButton(MyPlayer player, ImageIcon imageIcon,
		  String name, String tip, String description) {
    JButton button = new JButton(imageIcon);
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setAlignmentX (Component.CENTER_ALIGNMENT);
    button.setBackground(getBackground());
    button.setActionCommand(name);
    button.addActionListener(player);
	button.addMouseListener(myPane.getStatusBar());
    button.setToolTipText(I18n.get(tip));
    button.setName(I18n.get(description));
    button.setCursor(MyCursor.get(MyCursor.REVIEW));
    player.add(button);
    return button;
  }

  public void removeShape(BaseShape baseShape) {
    shapes.remove(baseShape);
  }

  /**
   * Returns the first shape in list order whose contains accepts the point, which under overlap is
   * the one painted beneath the rest, or null if none does.
   */
  public BaseShape isShape(Point myLoc) {
    Iterator iter = shapes.iterator();
    while (iter.hasNext()) {
      BaseShape elem = (BaseShape) iter.next();
      if (elem.contains(myLoc)) {
        return elem;
      }
	}
    return null;
  }


  public void setPlot(ShowThisPlot newPlot) {
    plot = newPlot;
    player.reset();
  }

  /**
   * Passing null brings the grid back on the next paint.
   */
  public void setImage(Image newImage) {
    image = newImage;
    repaint();
  }
  /**
   * The iterator runs over the live list, so adding or removing shapes while it is in use makes it
   * fail on the next step.
   */
  public Iterator getShapes() {
    return shapes.iterator();
  }
  /**
   * Clears only this figure's shapes and image; the static starting list keeps its entries for
   * figures created later.
   */
  public void removeAllShapes() {
    shapes.removeAllElements();
    image = null;
  }

  public static void addToStartingList(BaseShape shape) {
    startingList.add(shape);
  }

  /**
   * Returns the shared list itself, so changes made through it reach every figure created
   * afterwards.
   */
  public static Vector getStartingList() {
    return startingList;
  }
}
