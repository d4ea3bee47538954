/*
 * Draws a thick arrow in one of four directions: a filled rectangular shaft, a filled triangular
 * head and two barb lines flaring back from the tip. Each draw method rebuilds the inherited body
 * and head fields from the current location, length and colour before painting. The head takes a
 * fixed arrowHeight of the total length and the shaft takes the rest.
 */
package vnr.showthis;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class FatArrowShape extends ArrowShape {
  /**
   * Width of the shaft and base of the head in pixels; the tip sits at thickness / 2, so an odd
   * value such as 21 puts it at 10, half a pixel toward the left or top edge.
   */
  private int thickness = 20;
  private int arrowHeight = 10;
  public FatArrowShape(Point location) {
    super(location);
  }

  @Override
  protected void drawTopBottom(Graphics g) {
    g.setColor(colour);
    // Pointing down from location: with location (100, 50) and length 60, the body spans y 50 to
    // 100 and the head (100,100), (110,110), (120,100) ends at y 110, so location.y + length is
    // the tip.
    body = new Rectangle(location.x, location.y,
                         thickness, length - arrowHeight);
    int[] xCoords = {
        location.x,
        location.x + thickness / 2, location.x + thickness
    };
    int[] yCoords = {
        location.y + length - arrowHeight,
        location.y + length, location.y + length - arrowHeight
    };
    head = new Polygon(xCoords, yCoords, 3);
    g.fillRect(body.x, body.y, body.width, body.height);
    g.fillPolygon(head);
    // In that example the barbs run from the tip (110, 110) to (95, 95) and (125, 95), five pixels
    // outside the shaft and behind the head's base.
    g.drawLine(location.x + thickness / 2, location.y + length,
               location.x - 5, location.y + length - arrowHeight - 5);
    g.drawLine(location.x + thickness / 2, location.y + length,
               location.x + thickness + 5,
               location.y + length - arrowHeight - 5);
  }
  @Override
  protected void drawBottomTop(Graphics g) {
    g.setColor(colour);
    // Mirror of the downward case: the tip is at location.y - length and the body runs from
    // arrowHeight below it down to location.y.
    body = new Rectangle(location.x, location.y - length + arrowHeight,
                         thickness, length - arrowHeight);
    int[] xCoords = {
        location.x, location.x + thickness / 2, location.x + thickness
    };
    int[] yCoords = {
        location.y - length + arrowHeight,
        location.y - length, location.y - length + arrowHeight
    };
    head = new Polygon(xCoords, yCoords, 3);
    g.fillRect(body.x, body.y, body.width, body.height);
    g.fillPolygon(head);
    g.drawLine(location.x + thickness / 2, location.y - length,
               location.x - 5, location.y - length + arrowHeight + 5);
    g.drawLine(location.x + thickness / 2, location.y - length,
               location.x + thickness + 5,
               location.y - length + arrowHeight + 5);
  }

  @Override
  protected void drawRightLeft(Graphics g) {
    g.setColor(colour);
    // Pointing left: the shaft ends at location.x and the tip is at location.x - length, with
    // location.y as the shaft's top edge.
    body = new Rectangle(location.x - (length - arrowHeight), location.y,
                         length - arrowHeight, thickness);
    int[] yCoords = {
        location.y, location.y + thickness / 2, location.y + thickness
    };
    int[] xCoords = {
        location.x - (length - arrowHeight),
        location.x - length, location.x - (length - arrowHeight)
    };
    head = new Polygon(xCoords, yCoords, 3);
    g.fillRect(body.x, body.y, body.width, body.height);
    g.fillPolygon(head);
    g.drawLine(location.x - length, location.y + thickness / 2,
               location.x - (length - arrowHeight - 5), location.y - 5);
    g.drawLine(location.x - length, location.y + thickness / 2,
               location.x - (length - arrowHeight - 5),
               location.y + thickness + 5);
  }

  @Override
  protected void drawLeftRight(Graphics g) {
    g.setColor(colour);
    body = new Rectangle(location.x, location.y,
                         length - arrowHeight, thickness);
    int[] yCoords = {
        location.y, location.y + thickness / 2, location.y + thickness
    };
    int[] xCoords = {
        location.x + length - arrowHeight,
        location.x + length, location.x + length - arrowHeight
    };
    head = new Polygon(xCoords, yCoords, 3);
    g.fillRect(body.x, body.y, body.width, body.height);
    g.fillPolygon(head);
    g.drawLine(location.x + length, location.y + thickness / 2,
               location.x + length - arrowHeight - 5, location.y - 5);
    g.drawLine(location.x + length, location.y + thickness / 2,
               location.x + length - arrowHeight - 5,
               location.y + thickness + 5);
  }
  /**
   * Takes effect on the next draw, where body and head are rebuilt.
   */
  public void setThickness(int thickness) {
    this.thickness = thickness;
  }
}
