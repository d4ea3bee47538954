/*
 * Draws a fixed orange bar rising from its location with a triangular tab on its right edge, and
 * hides the grow-direction and colour choices. Only the bottom-to-top drawing is overridden, and
 * setColour ignores its argument.
 */
package vnr.showthis;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class FatLineShape extends BaseShape {

  private int thickness = 20;
  public FatLineShape(Point location) {
    super(location);
    colourMap.put("orange", Color.ORANGE);
    setColour("orange");
    setGrowFrom("bottom");
  }

  @Override
  public void setColour(String ignore) {
    colour = colourMap.get("orange");
  }

  @Override
  protected void drawBottomTop(Graphics g) {
    g.setColor(colour);
    // Width is fixed at 40; the tab's points at x + 39 and x + 50 overlap the bar by one pixel and
    // peak halfway up the bar.
    body = new Rectangle(location.x, location.y - length, 40, length);
    int[] xCoords = {
        location.x + 39, location.x + 50, location.x + 39
    };
    int[] yCoords = {
        location.y - length, location.y - length / 2, location.y
    };
    head = new Polygon(xCoords, yCoords, 3);
    g.fillRect(body.x, body.y, body.width, body.height);
    g.fillPolygon(head);
  }

  @Override
  public boolean showGrowFrom() {
    return false;
  }
  @Override
  public boolean showColour() {
    return false;
  }
}
