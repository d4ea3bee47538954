package icons;

import java.awt.Graphics;

/**
 * A graphical representation of a multiplication operation. Simulates the
 * multiplication sign.
 */
public final class TimesIcon extends MyIcon {

    /**
     * @see MyIcon#draw(Graphics, boolean, int, int)
     */
    @Override
    public void draw(Graphics g, boolean moving, int x, int y) {
        // Both diagonals are inset by 4, giving an X 8 pixels across.
        g.drawLine(x - R + 4, y - R + 4, x + R - 4, y + R - 4);
        g.drawLine(x - R + 4, y + R - 4, x + R - 4, y - R + 4);
    }

}
