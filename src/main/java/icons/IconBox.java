package icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Observable;

import menus.MyPopupMenu;

/**
 * An abstract class representing any sort of icon box that displays one of
 * several given graphical symbols. This is subclassed by {@code BasicBox} and
 * {@code JointBox}. It implements an {@code IconSelectable}, as well as being an
 * {@code Observable} object.
 */
public abstract class IconBox extends Observable implements IconSelectable {

	// simply a shape
	protected Shape myShape;

	// the array of MyIcon objects, which are represented by this IconBox
	protected MyIcon[] myIcons;

	// the popup menu, which implements the various icon options
	protected MyPopupMenu myPopup;

	// the currently selected index
	protected int myIndex;

	/**
	 * Gets the smallest x coordinate of this icon box.
	 * 
	 * @return the smallest x coordinate of this icon box
	 */
	public int getMinX() {
		Rectangle b = myShape.getBounds();
		// A negative width means the stored corner is the right edge, so the left edge is x+width.
		if (b.width < 0)
			return b.x + b.width;
		else
			return b.x;
	}

	/**
	 * Gets the largest x coordinate of this icon box.
	 * 
	 * @return the largest x coordinate of this icon box
	 */
	public int getMaxX() {
		Rectangle b = myShape.getBounds();
		// This mirrors getMinX: with a negative width the stored x is already the right edge.
		if (b.width < 0)
			return b.x;
		else
			return b.x + b.width;
	}

	/**
	 * Gets the central x-coordinate of this icon box.
	 * 
	 * @return the central x-coordinate of this graphical representation of an icon
	 *         box
	 */
	public int getCenterX() {
		Rectangle b = myShape.getBounds();
		// Integer division rounds the half width down, so an odd width puts the centre one pixel
		// left, e.g. x=10, width=21 gives 20.
		return b.x + b.width / 2;
	}

	/**
	 * Gets the central y-coordinate of this icon box.
	 * 
	 * @return the central y-coordinate of this graphical representation of an icon
	 *         box
	 */
	public int getCenterY() {
		Rectangle b = myShape.getBounds();
		// As with getCenterX, an odd height gives a centre rounded down toward y.
		return b.y + b.height / 2;
	}

	/**
	 * Tests if a specified coordinate is inside the boundary of this icon box.
	 * 
	 * @param x the specified {@code x} coordinate to be tested
	 * @param y the specified {@code y} coordinate to be tested
	 * @return {@code true} if the specified coordinates are inside this icon box;
	 *         {@code false} otherwise
	 */
	public boolean contains(double x, double y) {
		// The test goes to the real shape, so for an ellipse the corners of its bounding box do
		// not count.
		return myShape.contains(x, y);
	}

	/**
	 * Moves the icon box to a particular position in the main panel
	 * 
	 * @param x the {@code x} coordinate on the panel, of the position to occupy
	 * @param y the {@code y} coordinate on the panel, of the position to occupy
	 */
	public abstract void setLocation(int x, int y);

	/**
	 * Draws the icon box onto the passed {@code Graphics} object, rendering it
	 * moving or not, according to the passed parameter.
	 * 
	 * @param g      the {@code Graphics} object on which to draw this box
	 * @param moving a {@code boolean}, indicating whether or not this box is
	 *               moving
	 */
	public void draw(Graphics g, boolean moving) {

		// call up the 2D version of the passed Graphics object
		Graphics2D g2 = ((Graphics2D) g);

		// set the colour, which depends on whether or not the box is moving; use
		// the colour implications, if the box is not moving
		g.setColor(moving ? Color.lightGray : getColour());

		// draw the frame of the box
		g2.setStroke(new BasicStroke(1.2f));
		// The frame is drawn before the icon so the icon paints over any overlap with the frame.
		g2.draw(myShape);

		// set the stroke to a slightly bigger value for the icon
		g2.setStroke(new BasicStroke(1.4f));

		// use the colour of the currently selected icon, unless moving
		g.setColor(moving ? Color.gray : myIcons[myIndex].getColour());

		// draw the selected icon at the centre of the icon box
		myIcons[myIndex].draw(g, moving, getCenterX(), getCenterY());

	}

	/**
	 * Gets the colour implications of this {@code IconBox}. These vary among
	 * subclasses, and will thus be specified in subclasses.
	 * 
	 * @return the colour implications of this {@code IconBox}
	 */
	protected abstract Color getColour();

	/**
	 * Gets the index of the currently selected of all possible icons which the
	 * box represents.
	 * 
	 * @return the index of the currently selected of all possible icons which
	 *         the box represents
	 */
	public int getIndex() {
		// This starts at 0, the first icon, until setIcon changes it.
		return myIndex;
	}

	/**
	 * Gets all possible icons from this box, stored as an array of {@code MyIcon}
	 * objects.
	 * 
	 * @return all possible icons from this box, stored as an array of {@code MyIcon}
	 *         objects
	 */
	@Override
	public MyIcon[] getIcons() {
		// The array itself is returned, not a copy, so callers share it with this box.
		return myIcons;
	}

	/**
	 * Sets this box to display a particular icon, thus changing the meaning of the
	 * box. A change notifies any {@code Observer} objects.
	 *
	 * @param index the index of the icon to be displayed by this box
	 */
	@Override
	public void setIcon(int index) {
		// Setting the current index again is a no-op, so observers hear only of real changes.
		if (index != myIndex) {
			myIndex = index;
			// notifyObservers does nothing unless setChanged has been called first, so this order
			// is needed.
			setChanged(); // marks this observable as changed
			notifyObservers(); // calls update on the Observer objects in the chain
		}
	}

	/**
	 * Gets this {@code IconBox} to show its popup menu at the centre of the box.
	 * 
	 * @param c the {@code Component} in whose space the popup menu is shown
	 * @param p the {@code Point} of the triggering event (not used)
	 */
	public void showPopup(Component c, Point p) {
		// The triggering point is ignored; the menu always opens at the box centre.
		myPopup.show(c, getCenterX(), getCenterY());
	}

}
