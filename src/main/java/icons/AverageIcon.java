package icons;

import java.awt.Font;
import java.awt.Graphics;

/**
 * A graphical representation of an averaging operation. Simulates the 
 * lower case letter "a" using {@code Font.ITALIC}. 
 */
public final class AverageIcon extends MyIcon {

    /**
     * @see MyIcon#draw(Graphics, boolean, int, int)
     */
    @Override
    public void draw(Graphics g, boolean moving, int x, int y) {
        // first derive from the current font an italic one 
        // then derive from the latter one with a 20 big size  
        g.setFont(g.getFont().deriveFont(Font.ITALIC).deriveFont(20.0f));
        
        // finally draw the string, offset so that it sits around the centre
		g.drawString("a", x-5, y+6);
        
    }

}
