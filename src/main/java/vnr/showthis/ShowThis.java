/*
 * Builds the panel that hosts the figure: a tinted left column with the tool bar and a back
 * button, and in the centre a scrolling graph area above a status bar. One instance is kept in a
 * static field set by the constructor; getInstance creates and initialises it on first use and
 * rebuilds the plot from the diagram's history on every call. init must run before resetPlot,
 * which works through the figure that init creates. The static setValue lets other code push a
 * node's value to the figure's shapes without holding the panel.
 */
package vnr.showthis;

import diagram.MyCursor;
import diagram.Node;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import language.I18n;

import menus.MyStatusBar;

import vnr.MyContentPane;

public final class ShowThis extends JPanel {
  private JPanel graph = new JPanel();
  public ShowThisFigure figure;
  public MyContentPane myPane;
  private JPanel panel;
  private JScrollPane myScroll = new JScrollPane(graph);
  private MyStatusBar myStatus = new MyStatusBar();
  public ShowThisToolBar toolbar;
  public JButton backButton;
  public ShowThis(MyContentPane pane) {
    myPane = pane;
    panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
    toolbar = new ShowThisToolBar(pane, panel);
    panel.add(toolbar);
    panel.add(Box.createHorizontalStrut(10));
    backButton = new JButton(I18n.get("back"));
    backButton.setToolTipText(I18n.get("to model"));
    backButton.setAlignmentX(Component.CENTER_ALIGNMENT);
    // A maximum width of Short.MAX_VALUE lets the page-axis box layout widen the button to the
    // column's width.
    backButton.setMaximumSize(new Dimension(Short.MAX_VALUE, 0));
    backButton.setCursor(MyCursor.get(MyCursor.CHOOSE));
    backButton.addActionListener(myPane);
    panel.add(backButton);
    myScroll.setPreferredSize(new Dimension(850, 600));
    myScroll.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
    myScroll.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, Color.gray));
    Border inside = BorderFactory.createLineBorder(Color.lightGray, 1);
    Border outside = BorderFactory.createLineBorder(Color.white, 10);
    graph.setBorder(BorderFactory.createCompoundBorder(outside, inside));
    graph.setLayout(new BorderLayout());
    panel.setBackground(new Color(176, 176, 255));
    toolbar.setBackground(new Color(176, 176, 255));
    myStatus.setBackground(new Color(176, 176, 255));
    // The background tint is only set when MyCursor.platform is MAC.
    if (MyCursor.platform == MyCursor.MAC) {
      backButton.setBackground(new Color(176, 176, 255));
    }
    setLayout(new BorderLayout());
    add(panel, BorderLayout.WEST);
    Box box = Box.createVerticalBox();
    box.add(myScroll);
    box.add(myStatus);
    add(box, BorderLayout.CENTER);
    // Set here as well as in getInstance, so any constructed panel becomes the one that setValue
    // and getInstance() reach.
    instance = this;
  }

  public void init(MyContentPane myContentPane) {
    // The history comes from the pane given to the constructor, while the figure gets the pane
    // passed here; getInstance passes the same pane to both.
    Vector history = myPane.getPanel().getDiagram().getHistory();
    ShowThisPlot plot = new ShowThisPlot(history);
    figure = new ShowThisFigure(plot, myContentPane);
    graph.add(figure, BorderLayout.CENTER);
    // Adding the player to graph moves it out of the figure, where the figure's constructor had
    // placed it, since a Swing component has only one parent.
    ShowThisFigure.MyPlayer player = figure.player;
    graph.add(player, BorderLayout.NORTH);
    toolbar.setFigure(figure);
  }

  private Object toObject(final String item) {
    return new Object() {
      @Override
      public String toString() {
        return item;
      }
    };
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    ( (Graphics2D) g).setRenderingHints(
        new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON));
  }

  /**
   * Does nothing before the first panel is constructed.
   */
  public static void setValue(Node node) {
    if (instance == null) {
      return; //an error situation
    }
    instance.setNodeValue(node);
  }

  private void setNodeValue(Node node) {
    if (figure != null) {
      figure.setNodeValue(node);
    }
  }

  private static ShowThis instance = null;
  public static ShowThis getInstance(MyContentPane myContentPane) {
    if (instance == null) {
      instance = new ShowThis(myContentPane);
      instance.init(myContentPane);
    }
    // Runs on every call, so reopening the view picks up the diagram's current history and puts
    // the player slider back to step 0.
    instance.resetPlot();
    return instance;
  }

  /**
   * Returns null until the first panel is constructed.
   */
  public static ShowThis getInstance() {
    return instance; /* only to be used when instance absolutely exists */
  }

  public void resetPlot(){
    Vector history = myPane.getPanel().getDiagram().getHistory();
    ShowThisPlot plot = new ShowThisPlot(history);
    figure.setPlot(plot);
  }


  /**
   * Returns the content pane passed to the constructor, not the left column panel.
   */
  public Component getPanel() {
    return myPane;
  }
}
