package icons;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import menus.MyPopupMenu;

/**
 * An abstract class representing any sort of rectangular box that displays a
 * graphical symbol. This is subclassed from {@code IconBox}.
 */
public abstract class BasicBox extends IconBox {

	/**
	 * Creates a {@code BasicBox} representing the passed array of
	 * {@code MyIcon} objects.
	 * 
	 * @param icons an array of {@code MyIcon} objects, which are to be
	 *               represented by this {@code IconBox}.
	 */
	public BasicBox(MyIcon[] icons) {
		// The Rectangle starts at zero size; setLocation moves it but never resizes it.
		myShape = new Rectangle();
		// The array is kept as passed, so later changes made to it by the caller show through
		// here.
		myIcons = icons;
		// The menu is built with this box, so the choice it offers comes from getIcons.
		myPopup = new MyPopupMenu(this);
	}

	/**
	 * Moves the icon box to a particular position in the main panel
	 * 
	 * @param x the {@code x} coordinate on the panel, of the position to occupy
	 * @param y the {@code y} coordinate on the panel, of the position to occupy
	 */
	@Override
	public void setLocation(int x, int y) {
		((Rectangle) myShape).setLocation(x, y);
	}

	/**
	 * Returns {@code null}, as an {@code BasicBox} does not have any colour
	 * implications.
	 */
	@Override
	protected Color getColour() {
		// Drawing a frame with this colour leaves it to Graphics.setColor to handle null.
		return null;
	}

	/**
	 * Draws the icon box onto the passed {@code Graphics} object, rendering it
	 * moving or not, according to the passed parameter.
	 * 
	 * @param g      the {@code Graphics} object on which to draw this
	 * @param moving a {@code boolean}, indicating whether or not this box is moving
	 */
	@Override
	public abstract void draw(Graphics g, boolean moving);

}
