package icons;

import java.awt.Graphics;

/**
 * A graphical representation of an addition operation. Simulates the "+" sign.
 */
public final class PlusIcon extends MyIcon {

	/**
	 * @see MyIcon#draw(Graphics, boolean, int, int)
	 */
	@Override
	public void draw(Graphics g, boolean moving, int x, int y) {

		// vertical and horizontal line across the middle of the icon
		g.drawLine(x, y - R + 3, x, y + R - 3);
		// Both strokes stop 3 pixels short of the icon radius.
		g.drawLine(x - R + 3, y, x + R - 3, y);

	}

}
