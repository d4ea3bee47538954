package diagram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.MouseInputListener;

import vnr.Mode;
import vnr.MyIO;

/**
 *
 * The panel which draws the variables and links.
 *
 */
public final class MyPanel extends JPanel implements Observer, MouseInputListener, MouseWheelListener {

  /**
   * The diagram holds a reference back to this panel.
   */
  private Diagram myDiagram = new Diagram(this);
    /* the text field for variable properties and names (name = label) */
  private JTextField myField = new JTextField();



  public Diagram getDiagram() {

    return myDiagram;
  }


  public MyPanel() {

    // No layout manager, so the edit field keeps the bounds set in addText.
    setLayout(null);
    setBackground(Color.white);
    setName(new String());
    addMouseListener(this);
    addMouseMotionListener(this);
    addMouseWheelListener(this);
    myField.setHorizontalAlignment(JTextField.CENTER);
    // Fails with NullPointerException unless a MyCursor has been built before this panel.
    myField.setCursor(MyCursor.get(MyCursor.WRITE));
  }


  @Override
  protected void paintComponent(Graphics g) {

    // Clears the background before the diagram and tool draw.
    super.paintComponent(g);
    ((Graphics2D) g).setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
    myDiagram.draw(g);
    Mode.getTool().draw(g); // the current tool draws on top of the diagram

  }


  public void addDragBox(final Node node) {

    // getBounds returns a copy, so adding the box to it leaves the panel's size unchanged.
    getBounds().add(node.getDescriptionBoxBounds());
  }


  public void addText(final Node node, final boolean isName) {

    Insets insets = getInsets();
    Rectangle rect = node.getNameBoxBounds();
    // Name box bounds are offset by the border insets to place the field in panel coordinates.
    myField.setBounds(rect.x + insets.left, rect.y + insets.top, rect.width, rect.height);
    // A rename still open ends with its own text before the field is refilled.
    for (ActionListener open : myField.getActionListeners()) {
      open.actionPerformed(null);
    }
    // Setting text before the listeners are attached keeps it from reaching the node early.
    myField.setText(node.getName()); // call before listener added
    // One listener ends the rename on Enter or on leaving the field, and takes itself off the
    // field both ways, so no earlier rename acts again. Leaving counts only once this rename's
    // field has had focus, so a late focus-lost of the rename before it is not taken as leaving.
    class Rename implements FocusListener, ActionListener {
      private boolean focused;
      public void focusGained(FocusEvent e) {
        focused = true;
      }
      public void focusLost(FocusEvent e) {
        if (focused) actionPerformed(null);
      }
      public void actionPerformed(ActionEvent e) {
        String text = myField.getText();
        node.setName(text);
        myField.removeFocusListener(this);
        myField.removeActionListener(this);
        removeText();
        MyIO.changeDirty(true);
      }
    }
    Rename rename = new Rename();
    myField.addFocusListener(rename);
    myField.addActionListener(rename);
    add(myField);
    revalidate();
    repaint();
    myField.requestFocusInWindow();

    // Selecting all lets typing replace the old name at once.
    myField.selectAll();
  }


  public void removeText() {

    remove(myField);
    revalidate();
    repaint();
  }


  /**
   * Any change notice from an observed object marks the document as changed.
   */
  public void update(Observable o, Object arg) { // from node, link or desc.
    repaint();
    MyIO.changeDirty(true);
  }


  public void mouseEntered(MouseEvent e) {
  }


  public void mouseClicked(MouseEvent e) {
  }


  public void mousePressed(MouseEvent e) { // tasks done are within mode

    // In select mode a popup is tried first; the tool still receives the press afterwards.
    if(Mode.getMode().equals("select") &&
       Mode.getTool().popup(true)) {

      repaint();
    }
    if(Mode.getTool().press()) {

      repaint();
    }
  }


  public void mouseMoved(MouseEvent e) {

    if(Mode.getTool().move(new Point(e.getX(), e.getY()))) {
      repaint();
    }
  }


  public void mouseDragged(MouseEvent e) {

    if(Mode.getTool().drag(new Point(e.getX(), e.getY()))) {
      repaint();
    }
  }


  public void mouseReleased(MouseEvent e) {

    if(Mode.getTool().release()) {
      repaint();
    }
  }


  public void mouseExited(MouseEvent e) {
  }


  public void mouseWheelMoved(MouseWheelEvent e){

    // Passes the scroll amount in units; the tool decides whether a repaint is needed.
    if(Mode.getTool().wheel(e.getUnitsToScroll())) {
      repaint();
    }
  }
}
