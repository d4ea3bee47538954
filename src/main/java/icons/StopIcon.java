package icons;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A graphical representation of a stop operation. Simulates a circle crossed
 * by a horizontal line.
 */
public final class StopIcon extends MyIcon {

	/**
	 * @see MyIcon#draw(Graphics, boolean, int, int)
	 */
	@Override
	public void draw(Graphics g, boolean moving, int x, int y) {
		// The circle is inset 2 pixels, giving a diameter of D-4, which is 12.
		g.drawOval(x - R + 2, y - R + 2, D - 4, D - 4);
		// The bar spans the circle's full inner width.
		g.drawLine(x - R + 2, y, x + R - 2, y);
	}

	/**
	 * Returns {@code Color.red.darker()}.
	 */
	@Override
	public Color getColour() {
		// Overrides COLOUR, so a stopped output shows in dark red.
		return Color.red.darker();
	}

}
