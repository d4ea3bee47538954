/*
 * Draws a one-pixel line of the inherited length from its location in one of four directions,
 * capped at each end by a 20-pixel cross bar, and calls the inherited setCanGoNegative at
 * construction. Each draw method also stores in the inherited body field a rectangle 20 pixels
 * wide centred on the line.
 */
package vnr.showthis;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class LineShape extends BaseShape {
  public LineShape(Point location) {
    super(location);
    setCanGoNegative();
  }

  @Override
  protected void drawTopBottom(Graphics g) {
    g.setColor(colour);
    // Location is the line's start, not a corner, so body is shifted left by 10: with location
    // (100, 50) and length 30, body spans x 90 to 110 and y 50 to 80.
    body = new Rectangle(location.x - 10, location.y, 20, length);
    g.drawLine(location.x, location.y, location.x, location.y + length);
    g.drawLine(location.x + 10, location.y,
               location.x - 10, location.y);
    g.drawLine(location.x + 10, location.y + length,
               location.x - 10, location.y + length);
  }
  @Override
  protected void drawBottomTop(Graphics g) {
    g.setColor(colour);
    body = new Rectangle(location.x - 10, location.y - length, 20, length);
    g.drawLine(location.x, location.y, location.x, location.y - length);
    g.drawLine(location.x + 10, location.y - length,
               location.x - 10, location.y - length);
    g.drawLine(location.x + 10, location.y,
               location.x - 10, location.y);
  }

  @Override
  protected void drawRightLeft(Graphics g) {
    g.setColor(colour);
    // Horizontal cases centre the body vertically instead, covering location.y - 10 to location.y
    // + 10.
    body = new Rectangle(location.x - length, location.y - 10, length, 20);
    g.drawLine(location.x - length, location.y, location.x, location.y);
    g.drawLine(location.x - length, location.y + 10,
               location.x - length, location.y - 10);
    g.drawLine(location.x, location.y - 10, location.x, location.y + 10);
  }

  @Override
  protected void drawLeftRight(Graphics g) {
    g.setColor(colour);
    body = new Rectangle(location.x, location.y - 10, length, 20);
    g.drawLine(location.x, location.y, location.x + length, location.y);
    g.drawLine(location.x + length, location.y + 10,
               location.x + length, location.y - 10);
    g.drawLine(location.x, location.y - 10, location.x, location.y + 10);
  }

}
