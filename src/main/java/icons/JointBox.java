package icons;

import diagram.Node;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

import menus.MyPopupMenu;

/**
 * A circular icon box that belongs to a {@code Node}. For an input box, the
 * current icon represents the node's operation; otherwise it represents
 * whether the node is on.
 *
 * An observable event takes place and notifies {@code Observer} objects on the
 * chain, whenever a change occurs to this icon box.
 *
 */
public final class JointBox extends IconBox {

    // a useful constant, which is the radius; obviously the diameter is twice
    // this
    private static final int R = 10, D = 20;

    // a boolean, indicating whether or not this box is adding
    private boolean isAdding = false, isReady = false;

    // the Node object, which this box represents
    private Node myNode;

    // a boolean indicating whether this box represents an input joint
    private boolean isIn;

    /**
     * @param node the {@code Node} object which this {@code JointBox}
     * represents
     * @param in {@code true} if this is an input box
     */
    public JointBox(Node node, boolean in) {
        // This node receives the operation or on state whenever setIcon changes the index.
        myNode = node;
        isIn = in;
        // The icon array is shared with MyIconShop and never copied, so it must not be changed
        // here.
        myIcons = MyIconShop.getJointBoxIcons(in);
        // The ellipse starts empty; setLocation gives it a D by D frame centred on the point.
        myShape = new Ellipse2D.Double();
        myPopup = new MyPopupMenu(this);
    }

    /**
     * @see IconBox#setLocation(int, int)
     */
    @Override
    public void setLocation(int x, int y) {
        ((Ellipse2D) myShape).setFrame(x - R, y - R, D, D);
    }

    /**
     * Returns {@code Color.pink} if this joint is currently adding, and returns
     * {@code Color.black} otherwise.
     */
    @Override
    protected Color getColour() {
        // The adding flag only changes the frame colour; the selected icon keeps its own colour.
        if (isAdding) {
            return Color.pink;
        } else {
            return Color.black;
        }
    }

    /**
     * To be used by the {@code Node} object, which this represents, to change
     * the adding colour of this.
     */
    public void changeAdding(boolean adding) {
        isAdding = adding;
    }

    /**
     * For an input box, the last icon is left out.
     *
     * @see IconBox#getIcons()
     */
    @Override
    public MyIcon[] getIcons() {
        if (isIn) {
            // Input boxes hide their last icon, so an input box with 4 icons offers only indices 0
            // to 2 in its menu.
            MyIcon[] icons = new MyIcon[myIcons.length - 1];
            // This copy leaves the shared array intact.
            System.arraycopy(myIcons, 0, icons, 0, icons.length);
            return icons;
        } else {
            return super.getIcons();
        }
    }

    /**
     * Sets this box to display a particular icon, and thus change the meaning
     * of what this represents. In particular, this change is passed on to the
     * {@code Node} object this represents.
     *
     * @see IconBox#setIcon(int)
     */
    @Override
    public void setIcon(int index) {
        // This repeats the check in super so the node is not updated when the index is unchanged.
        if (index != myIndex) {
            super.setIcon(index);
            if (isIn) {
                // For an input box, the index is mapped through OPERATIONS, e.g. index 1 gives
                // operation 3.
                myNode.setOperation(MyIconShop.getOperation(index));
            } else {
                // For an output box, only index PASS turns the node on.
                myNode.changeOn(MyIconShop.isOn(index));
            }
        }

    }

    /**
     * Gets the bounds of the shape of this box.
     *
     * @return the bounds of the shape of this box
     */
    public Rectangle getBounds() {
        // This is the bounding box of the ellipse, D by D once setLocation has run.
        return myShape.getBounds();
    }

}
