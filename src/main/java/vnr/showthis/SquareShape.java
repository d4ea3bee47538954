/*
 * Draws a shape as a filled rectangle 40 pixels across, whose other side is the shape's length,
 * laid out from location in the chosen grow direction. For middle it draws a square centred on
 * location instead. Each draw method also stores the rectangle it fills in body.
 */
package vnr.showthis;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComboBox;

public class SquareShape extends BaseShape
{
  private int thickness = 40;

  public SquareShape(Point plocation)
  {
    super(plocation);
  }

  protected void drawTopBottom(Graphics g)
  {
    g.setColor(colour);
    body = new Rectangle(location.x,location.y,thickness,length);
    g.fillRect(body.x, body.y, body.width, body.height);
  }
  
  protected void drawBottomTop(Graphics g)
  {
    g.setColor(colour);
    // When growing upward, the rectangle's top sits length above location, so its bottom edge
    // stays at location.
    body = new Rectangle(location.x, location.y-length,thickness,length);
    g.fillRect(body.x, body.y, body.width, body.height);
  }
  
  protected void drawRightLeft(Graphics g)
  {
    g.setColor(colour);
    body = new Rectangle(location.x - length, location.y,length,thickness);
    g.fillRect(body.x, body.y, body.width, body.height);
  }
  
  protected void drawLeftRight(Graphics g)
  {
    g.setColor(colour);
    body = new Rectangle(location.x, location.y,length,thickness);
    g.fillRect(body.x, body.y, body.width, body.height);
  }
  
  protected void drawMiddle(Graphics g)
  {
    g.setColor(colour);
    // Centres a length-by-length square on location. For example, location (100,100) with length
    // 40 gives a square starting at (80,80). For odd lengths, integer division drops the half
    // pixel.
    body = new Rectangle(location.x-length/2, location.y-length/2,length,length);
    g.fillRect(body.x, body.y, body.width, body.height);
  }

  public void addGrowFromItems(JComboBox growFromCombo)
  {
    // Adds middle as a fifth choice after the palette's four fixed directions.
    growFromCombo.addItem("middle");
  }
}
