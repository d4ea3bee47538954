/*
 * Swing content pane that switches between three views: the default layout (a toolbar on the left,
 * a scrolled drawing panel above a status bar), a Graph, and a ShowThis view. Each switch removes
 * all children, adds the new view, and then revalidates and repaints so Swing lays out and redraws
 * the change. The BorderLayout set in the constructor survives removeAll, so a view added without
 * a constraint fills the center.
 */
package vnr;

import diagram.MyPanel;

import graph.Graph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import language.I18n;

import menus.MyStatusBar;
import menus.MyToolBar;

import vnr.showthis.ShowThis;

public final class MyContentPane extends JPanel implements ActionListener {

  /**
   * Static, so the wording choice is shared by every pane; because it starts false, a first
   * request for informal wording does nothing.
   */
  private static boolean isFormalLanguage = false;

  private MyPanel myPanel = new MyPanel();
  private JScrollPane myScroll = new JScrollPane(myPanel);

  private MyStatusBar myStatus = new MyStatusBar();
  private MyToolBar myTool = new MyToolBar(this);

  private Graph myGraph;
  private ShowThis myShowThis;

  /**
   * Initializes an instance of MyContentPane containing a MyPanel in a JScrollPane, a MyStatusBar, and a MyToolBar, placed left of the JScrollPane.
   */
  public MyContentPane() {
    // The status bar receives the panel's mouse clicks and movements.
    myPanel.addMouseListener(myStatus);
    myPanel.addMouseMotionListener(myStatus);

    myScroll.setPreferredSize(new Dimension(850, 600));
    myScroll.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
    myScroll.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, Color.gray));

    myTool.setLevel(1);

    Box box = Box.createVerticalBox();
    box.add(myScroll);
    box.add(myStatus);

    setLayout(new BorderLayout());

    add(myTool, BorderLayout.WEST);
    add(box, BorderLayout.CENTER);
  }

  /**
   * @return MyPanel
   */
  public MyPanel getPanel() {
    return myPanel;
  }

  /**
   * @return MyStatusBar
   */
  public MyStatusBar getStatusBar() {
    return myStatus;
  }

  /**
   * @return MyToolBar
   */
  public MyToolBar getToolBar() {
    return myTool;
  }

  /**
   * Changes language for formal and informal GUI.
   * @param formal whether the formal language is used
   */
  public void changeLanguage(boolean formal) {

    // Skipping an unchanged choice avoids reloading translations and refreshing the toolbar again.
    if (formal == isFormalLanguage) {
      return;
    }

    if (formal) {
      // The I18n object is not kept; the toolbar text is refreshed afterwards so its labels follow
      // the chosen variant.
      new I18n("language.MyResources", "en", "GB", "FORMAL");
    }
    else {
      new I18n("language.MyResources", "en", "GB", "INFORMAL");
    }
    myTool.updateText();
    isFormalLanguage = formal;
  }

  public void graph() {
    removeAll();
    myGraph = new Graph(this);
    myGraph.init();
    add(myGraph);
    revalidate();
    repaint();
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    ((Graphics2D) g).setRenderingHints(new RenderingHints(
                      RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
  }

  /**
   * 
   * @param e unused
   */
  public void actionPerformed(ActionEvent e) {
    removeAll();
    
    // The same scroll pane and status bar are re-added in a new box, so the drawing panel keeps
    // its content across view switches.
    Box box = Box.createVerticalBox();
    box.add(myScroll);
    box.add(myStatus);
    add(myTool, BorderLayout.WEST);
    add(box, BorderLayout.CENTER);
    
    Mode.setMode("run");
    revalidate();
    repaint();
  }

  public void showThis() {
    removeAll();
    myShowThis = ShowThis.getInstance(this);
    add(myShowThis);
    revalidate();
    repaint();
  }

  public void resetToolbar() {
    getToolBar().reset();
  }
}
