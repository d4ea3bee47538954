package icons;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A graphical representation of a discharge operation. Simulates the ">" sign.
 */
public final class ArrowIcon extends MyIcon {

    /**
     * @see MyIcon#draw(Graphics, boolean, int, int)
     */
    @Override
    public void draw(Graphics g, boolean moving, int x, int y) {
        // draw the lines which simulate a ">" sign
        g.drawLine(x+R-6, y-4, x+R-2, y);
        // The shaft spans almost the full icon width, from x-R+2 to x+R-2; the two strokes drawn
        // around it meet it at the right-hand end.
        g.drawLine(x-R+2, y, x+R-2, y);
        g.drawLine(x+R-6, y+4, x+R-2, y);

    }

    /**
     * Returns {@code Color.green.darker()}.
     */
    @Override
    public Color getColour() {
        // Overrides the default COLOUR, so a discharge icon stands out from the other operation
        // icons.
        return Color.green.darker();
    }

}
