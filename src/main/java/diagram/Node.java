/*
 * Abstract base for a diagram quantity: it positions and draws the in box, out box, meter, name
 * box and description box around one location. It forwards value, name, operation and on/off state
 * to a Variable supplied by each subclass. Positive and Real supply that Variable, a Meter and a
 * vertical offset for the description box, and set start values in their constructors. The input
 * and output lists hold attached links; the input count limits which operation is allowed, and the
 * on/off and moving flags spread to the links. toVector and fromVector turn a node into a list of
 * up to seven values and back for saving.
 */
package diagram;

import icons.JointBox;
import icons.MyIconShop;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Observer;
import java.util.Vector;

import language.I18n;

import maths.Magnitude;

import vnr.showthis.ShowThis;

/**
 * This abstract class is the node logic. */

public abstract class Node implements Variable {

  /**
   * Separator between the localized base name and the counter in default names.
   */
  private static final String BS = " ";


  /**
   * Shared by Positive and Real, so numbering runs across both kinds: a Positive then a Real get
   * suffixes 1 and 2. It is never reset, and nodes built by fromVector still advance it before
   * setName replaces their default name.
   */
  private static int ourCount = 0;

  /**
   * Start value for new nodes; TOP bounds Positive to 0 through 3 and Real to -3 through 3.
   */
  private static final double VALUE = 2.0;
  private static final String NAME = "quantity";
  private static final String DESCRIPTION = "unit";

  /**
   * State value 1 means on, matching the checks in setState and getState.
   */
  private static final int STATE = 1; // on
  private static final double TOP = 3.0;
  // choosing an odd h will shift the x coords for the values 1,2,4...
  private static final int R = 30; // radius of non-design
  private static final int G = 20; // gap above non-design
  /**
   * Offsets from the node location: setLocation puts the in box R to the left and the out box R to
   * the right, and the name box H above.
   */
  private static final int H = 70; // height of non-design

  /**
   * Mutable and returned directly by getLocation, so callers see later moves through the same
   * object.
   */
  private Point myLoc = new Point();


  private JointBox myInBox = new JointBox(this, true);
  private JointBox myOutBox = new JointBox(this, false);
  private TextBox myNameBox;
  private TextBox myDescriptionBox;
  private boolean isThisMoving;
  /**
   * Entries are added as Relationship and read back as Link in changeMoving and changeOn, so each
   * must be both; getInputs and getOutputs hand out these same lists.
   */
  private Vector myInputs = new Vector();
  private Vector myOutputs = new Vector();


  /**
   * The name box starts with name, while the description box starts with empty text.
   */
  protected Node(String name, String description) {

    myNameBox = new TextBox(name);
    myDescriptionBox = new TextBox("");
  }


  protected JointBox getInBox() {

    return myInBox;
  }


  protected JointBox getOutBox() {

    return myOutBox;
  }


  /**
   * Connection points for links: the left edge of the in box and the right edge of the out box,
   * both at that box's vertical centre.
   */
  public Point getIn() {

    return new Point(myInBox.getMinX(), myInBox.getCenterY());
  }


  public Point getOut() {

    return new Point(myOutBox.getMaxX(), myOutBox.getCenterY());
  }


  public Rectangle getNameBoxBounds() {

    return myNameBox.getBounds();
  }


  public Rectangle getDescriptionBoxBounds() {

    return myDescriptionBox.getBounds();
  }


  public Vector getInputs() {

    return myInputs;
  }


  public Vector getOutputs() {

    return myOutputs;
  }


  public void addInput(Relationship rel) {

    myInputs.add(rel);
      /* two inputs are by default added (combined) */
    if(2 == myInputs.size()) {
      // Fires only when the count reaches exactly two, so a third input keeps whatever operation
      // was chosen; it must follow the add, because setOperation rejects any operation but 1 below
      // two inputs.
      setOperation(2);
    }
  }


  public void addOutput(Relationship rel) {

    myOutputs.add(rel);
  }


  public void removeInput(Relationship rel) {

    myInputs.remove(rel);
      /* 1 connection is by default pass on */
    if(1 == myInputs.size()) {
      // Dropping from two inputs to one restores operation 1, the only one setOperation accepts
      // then; removing the last input leaves the operation unchanged.
      setOperation(1);
    }
  }


  public void removeOutput(Relationship rel) {

    myOutputs.remove(rel);
  }


  public void addObserver(Observer o) {

    myInBox.addObserver(o);
    myOutBox.addObserver(o);
  }


  public void maybeShowPopup(Component c, Point p) {

    if(inBoxContains(p) &&
      (myInputs.size() > 1)) {

      // The in box menu is offered only with more than one input; a press on the in box of a node
      // with 0 or 1 input shows no menu.
      myInBox.showPopup(c, p);
    } else if(outBoxContains(p)) {
      myOutBox.showPopup(c, p);
    }
  }


  public boolean contains(int x, int y) {

    // The name box and the meter are left out of this hit test, unlike getBounds, which covers all
    // five parts.
    if( myInBox.contains(x, y)          ||
        myOutBox.contains(x, y)         ||
        myDescriptionBox.contains(x, y)) {

      return true;
    }
    return false;
  }


  public boolean inBoxContains(Point p) {

    return myInBox.contains(p.x, p.y);
  }


  public boolean outBoxContains(Point p) {

    return myOutBox.contains(p.x, p.y);
  }


  public boolean nameBoxContains(Point p) {

    return myNameBox.contains(p.x, p.y);
  }


  public boolean descriptionBoxContains(Point p) {

    return myDescriptionBox.contains(p.x, p.y);
  }


  public boolean meterContains(Point p) {

    return getMeter().contains(p.x, p.y);
  }


  public Point getLocation() {

    return myLoc;
  }


  public void setLocation(int x, int y) {

    myLoc.setLocation(x, y);

    // Example: at (100, 200) the in box goes to x 70, the out box to x 130 and the name box to y
    // 130; the description box goes to y 222 for Positive (MIN -20) and 272 for Real (MIN -70).
    myInBox.setLocation(x - R, y);
    myOutBox.setLocation(x + R, y);
    getMeter().setLocation(x, y);
    myNameBox.setLocation(x, y - H);
    myDescriptionBox.setLocation(x, y - getMin() + 2);
  /* An extra area below the line that also counts as part of the description
   * box. */
    Rectangle extension = new Rectangle(x - 15, y, 50, 20);
    // The rectangle spans x 85 to 135 and y 200 to 220 for a node at (100, 200).
    myDescriptionBox.addRectangle(extension);
  }


  public void changeMoving(boolean moving) {

    // The flag is also handed to every attached link, in and out, and draw uses it to grey the
    // node's line while it moves.
    isThisMoving = moving;
    for(int i = 0; i < myInputs.size(); i++) {

      ((Link) myInputs.get(i)).changeMoving(moving);
    }
    for(int i = 0; i < myOutputs.size(); i++) {

      ((Link) myOutputs.get(i)).changeMoving(moving);
    }
  }


  public void changeSetting(boolean setting) {

    getMeter().changeSetting(setting);
  }


  public void changeAddingIn(boolean adding) {

    myInBox.changeAdding(adding);
  }


  public void changeAddingOut(boolean adding) {

    myOutBox.changeAdding(adding);
  }


    public void draw(Graphics g, boolean hasScale) {

      // Boxes and meter are drawn first, then the texts, and the line from the in box's right edge
      // to the out box's left edge comes last, at the node's own y.
      myInBox.draw(g, isThisMoving);
      myOutBox.draw(g, isThisMoving);
      getMeter().draw(g, isThisMoving, hasScale);
      myNameBox.draw(g, isThisMoving);
      myDescriptionBox.draw(g, isThisMoving);
      ((Graphics2D) g).setStroke(new BasicStroke(1.2F));
      g.setColor(isThisMoving ? Color.lightGray : Color.black);
      g.drawLine(myInBox.getMaxX(), myLoc.y, myOutBox.getMinX(), myLoc.y);
    }


  public Vector toVector() {

    // Slots: location, type plus 1, operation, inverted on flag, squashed value, name, notes.
    Vector v = new Vector(7);
    v.add(myLoc);
    v.add(new Integer(getType() + 1));

    int operation = getOperation();
    // Operation 1 is saved as 0, and getOperation(Vector) turns 0 back into 1.
    v.add(new Integer((1 == operation ? 0 : operation)));
    // Saved as true when the node is off; fromVector inverts it again.
    v.add(new Boolean(!isOn()));
    v.add(new Double(Magnitude.toSquashed(getValue())));
    v.add(getName());
    v.add(getNotes());
    return v;
  }


  public static Node fromVector(Vector v) {

    assert 6 == v.size() || 7 == v.size();
    Node node = null;
    Point loc = (Point) v.get(0);
    // The saved type is one more than getType, so 1 makes a Positive, 2 a Real, and anything else
    // throws.
    int type = ((Integer) v.get(1)).intValue() - 1; // reverse
    switch(type) {

      case 0:
        node = new Positive();
        break;

      case 1:
        node = new Real();
        break;

      default:
        String msg = I18n.get("undefined type");
        msg = msg.concat(": " + type);
        throw new RuntimeException(msg);
    }
    // Location goes first so every box is placed before name and value update them. The operation
    // is not read here; getOperation(Vector) returns it separately, and setOperation accepts a
    // value other than 1 only once the node has two inputs.
    node.setLocation(loc.x, loc.y);
    boolean isOn = !((Boolean) v.get(3)).booleanValue();
    node.changeOn(isOn);
    // The file holds the squashed form from toVector, so it is turned back to linear before
    // setValue.
    double value = Magnitude.toLinear(((Double) v.get(4)).doubleValue());
    node.setValue(value);
    String name = (String) v.get(5);
    node.setName(name);
    // Notes are optional, so lists of six values still load and leave the notes untouched.
    if(7 == v.size()) {

      String notes = (String) v.get(6);
      node.setNotes(notes);
    }
    return node;
  }


/* Used only for nodes: loads operation from v. */

 public static int getOperation(Vector v) {

    assert 7 == v.size() || 8 == v.size();
    int operation = ((Integer) v.get(2)).intValue();
    // Reads slot 2 and maps the stored 0 back to operation 1.
    return operation == 0 ? 1 : operation;
  }


  public void setMeter(int height) {

    // The meter turns the bar height into a value and the variable copies it; unlike setValue,
    // ShowThis is not told.
    getMeter().setValueRectDif(height);
    getVariable().setValue(getMeter().getValue());
  }


  public void incMeter(int delta) { // files do not store like this

    // Same as setMeter, but the meter moves by delta instead of to an absolute height.
    getMeter().setValueRectInc(delta);
    getVariable().setValue(getMeter().getValue());
  }


  protected abstract Variable getVariable();


  public abstract Meter getMeter();


  protected abstract int getMin();


  // all the following are variable methods


  public int getType() {

    return getVariable().getType();
  }


  public String getName() {

    return getVariable().getName();
  }


  public String getNotes() {

    return getVariable().getNotes();
  }


  public double getValue() {

    return getVariable().getValue();
  }


  public double getPrimitive() {

    return getVariable().getPrimitive();
  }


  public int getOperation() {

    return getVariable().getOperation();
  }


  public int getState() {

    int state = getVariable().getState();

    // Checks that the out box icon agrees with the variable; changeOn updates both together, and
    // the constructors set state 1 beside the PASS icon to keep this true.
    assert MyIconShop.isOn(myOutBox.getIndex()) == (1 == state);

    return state;
  }


  public boolean isOn() {

    boolean on = getVariable().isOn();

    assert MyIconShop.isOn(myOutBox.getIndex()) == on;

    return on;
  }


  public double getTop() {

    return getVariable().getTop();
  }


  public double getBottom() {

    return getVariable().getBottom();
  }


  public void setName(String name) {

    myNameBox.setText(name);
    getVariable().setName(name);
  }


  public void setNotes(String notes) {

    getVariable().setNotes(notes);
  }


/* Also sets in meter and node so can be called from Show This */

  public void setValue(double value) {

    // Order is meter, then ShowThis, then variable.
    getMeter().setValue(value); //  setting local first allows a single cascade
    ShowThis.setValue(this);
    getVariable().setValue(value);
  }


  public void setPrimitive(double primitive) {

    getVariable().setPrimitive(primitive);
  }


  public void setOperation(int operation) {

    // Checked before the icon changes, so a rejected operation leaves icon and variable untouched;
    // operation 1 is accepted with any number of inputs.
    if(myInputs.size() < 2  && operation != 1) {

      String msg = I18n.get("at least two inputs needed");
      msg = msg.concat(": " + operation);
      throw new IllegalArgumentException(msg);
    }
    int index;
    switch(operation) {

      case ADD:
        index = MyIconShop.PLUS;
        break;

      case MULTIPLY:
        index = MyIconShop.TIMES;
        break;

      case AVERAGE:
        index = MyIconShop.AVERAGE;
        break;

      case 1:
        // Operation 1 passes a single input on and is shown with the arrow icon.
        index = MyIconShop.ARROW;
        break;

      default:
        String msg = I18n.get("operation not defined");
        msg = msg.concat(": " + operation);
        throw new IllegalArgumentException(msg);
    }
    myInBox.setIcon(index);
    getVariable().setOperation(operation);
  }


  public void setState(int state) {

    changeOn(1 == state);
  }


/* Sets variable, icon and cascades signal downstream */

  public void changeOn(boolean on) {

    // Icon PASS marks on and icon STOP off, matching the checks in getState and isOn.
    myOutBox.setIcon(on ? MyIconShop.PASS : MyIconShop.STOP);
    getVariable().changeOn(on);

    // Each outgoing link is marked moving while the node is off and unmarked when it is on.
    for(int i = 0; i < myOutputs.size(); i++) {
      Link link = (Link) myOutputs.get(i);
      link.changeMoving(!on);
    }
  }


  public void setTop(double value) {

    getVariable().setTop(value);
  }


  public void setBottom(double value) {

    getVariable().setBottom(value);
  }


/**
 * The non-design nodes. */

  public static final class Positive extends Node {

    /**
     * getMin returns -G, so the description box sits 22 pixels below the line.
     */
    private static final int MIN = - G;
    private Variable myVariable = new Variable.Positive();

    private Meter myMeter;


    public Positive() {

      // The counter is incremented in the super call and read again on the next line, so the name
      // box and the variable get the same number.
      super(I18n.get(NAME) + BS + (++ourCount), I18n.get(DESCRIPTION));

      myVariable.setName(I18n.get(NAME) + BS + ourCount);
      myMeter = new Meter.Positive();
      myMeter.setValue(VALUE);
      myVariable.setValue(VALUE);
      getInBox().setIcon(MyIconShop.ARROW);
      myVariable.setOperation(1);
      // State and icon are set directly rather than through changeOn; state 1 beside the PASS icon
      // satisfies the check in getState.
      myVariable.setState(STATE);
      getOutBox().setIcon(MyIconShop.PASS);
      myVariable.setTop(TOP);
      // Positive values run from 0 up to TOP.
      myVariable.setBottom(0.0);
    }


    protected Variable getVariable() {

      return myVariable;
    }


    public Meter getMeter() {

      return myMeter;
    }


    protected int getMin() {

      return MIN;
    }
  }



  public static final class Real extends Node {

    /**
     * getMin returns -H, so the description box sits 72 pixels below the line, below the taller
     * meter range that runs from -TOP to TOP.
     */
    private static final int MIN = - H;
    private Variable myVariable = new Variable.Real();
    private Meter myMeter;


    public Real() {

      super(I18n.get(NAME) + BS + (++ourCount), I18n.get(DESCRIPTION));
      myVariable.setName(I18n.get(NAME) + BS + ourCount);
      myMeter = new Meter.Real();
      myMeter.setValue(VALUE);
      myVariable.setValue(VALUE);
      getInBox().setIcon(MyIconShop.ARROW);
      myVariable.setOperation(1);
      myVariable.setState(STATE);
      getOutBox().setIcon(MyIconShop.PASS);
      myVariable.setTop(TOP);
      myVariable.setBottom(- TOP);
    }


    protected Variable getVariable() {

      return myVariable;
    }


    public Meter getMeter() {

      return myMeter;
    }


    protected int getMin() {

      return MIN;
    }
  }


  public boolean intersects(Rectangle rect) {

    // Uses the full bounds, so a rectangle touching only the name box or meter still counts.
    return rect.intersects(getBounds());
  }


/* Bounds includes extensions to any text box currently painting. */

  public Rectangle getBounds() {

    // Grows from the in box bounds to enclose the out box, both text boxes and the meter.
    Rectangle myRect = myInBox.getBounds();
    myRect.add(myOutBox.getBounds());
    myRect.add(myDescriptionBox.getBounds());
    myRect.add(myNameBox.getBounds());
    myRect.add(getMeter().getBounds());
    return myRect;
  }
}
