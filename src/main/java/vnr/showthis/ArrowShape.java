/*
 * Draws an arrow of the shape's length that grows away from its anchor point in one of four
 * directions. It also stores a rectangle 20 pixels thick around the shaft so the shape can be
 * hit-tested.
 */
package vnr.showthis;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ArrowShape extends BaseShape{

    public ArrowShape(Point plocation){
        super(plocation);
        // Allowing negative values lets draw flip the arrow to point the opposite way.
        setCanGoNegative();
    }

    protected void drawTopBottom(Graphics g){
        g.setColor(colour);
        // The body spans the shaft plus 10 pixels on each side; contains uses it for clicks.
        body=new Rectangle(location.x-10,
        				   location.y,
                           20,length);
        g.drawLine(location.x,location.y,location.x,location.y+length);
        // Each head stroke runs from the tip 20 pixels back and 10 pixels to one side. For
        // example, at (50,50) with length 100 the tip is at (50,150) and the strokes end at
        // (60,130) and (40,130).
        g.drawLine(location.x,location.y+length,location.x+10,location.y+length-20);
        g.drawLine(location.x,location.y+length,location.x-10,location.y+length-20);
    }

    protected void drawBottomTop(Graphics g){
        g.setColor(colour);
        body=new Rectangle(location.x-10,
        				   location.y-length,
                           20,length);
        g.drawLine(location.x,location.y,location.x,location.y-length);
        g.drawLine(location.x,location.y-length,location.x+10,location.y-length+20);
        g.drawLine(location.x,location.y-length,location.x-10,location.y-length+20);
    }

    protected void drawRightLeft(Graphics g){
        g.setColor(colour);
        body=new Rectangle(location.x-length,
        				   location.y-10,
						   length,20);
        g.drawLine(location.x,location.y,location.x-length,location.y);
        g.drawLine(location.x-length+20,location.y+10,location.x-length,location.y);
        g.drawLine(location.x-length+20,location.y-10,location.x-length,location.y);
    }

    protected void drawLeftRight(Graphics g){
        g.setColor(colour);
        body=new Rectangle(location.x,
        				   location.y-10,
                           length,20);
        g.drawLine(location.x,location.y,location.x+length,location.y);
        g.drawLine(location.x+length-20,location.y+10,location.x+length,location.y);
        g.drawLine(location.x+length-20,location.y-10,location.x+length,location.y);
    }
}
