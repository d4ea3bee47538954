/*
 * Draws a filled circle whose diameter is the shape's length, placed against the anchor point on
 * the side it grows from. It also adds a "middle" option that centres the circle on the anchor.
 * Each draw stores the circle's bounding box as the hit area.
 */
package vnr.showthis;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComboBox;

public class CircleShape extends BaseShape{

	public CircleShape(Point plocation){
		super(plocation);
	}

	protected void drawTopBottom(Graphics g){
		g.setColor(colour);
		// The anchor sits at the top centre of the circle, so the circle grows downwards from it.
		body=new Rectangle(location.x-length/2,
						   location.y,
                           length,length);
		g.fillOval(location.x-length/2,
				   location.y,
				   length,length);
	}

    protected void drawBottomTop(Graphics g){
		g.setColor(colour);
		body=new Rectangle(location.x-length/2,
						   location.y-length,
						   length,length);
		g.fillOval(location.x-length/2,
				   location.y-length,
				   length,length);
	}  
	
    protected void drawRightLeft(Graphics g){
		g.setColor(colour);
		body=new Rectangle(location.x-length,
						   location.y-length/2,
						   length,length);
		g.fillOval(location.x-length,
				   location.y-length/2,
				   length,length);
	} 
	
    protected void drawLeftRight(Graphics g){
		g.setColor(colour);
		body=new Rectangle(location.x,
						   location.y-length/2,
						   length,length);
		g.fillOval(location.x,
				   location.y-length/2,
				   length,length);
	}
	
	public void addGrowFromItems(JComboBox growFromCombo){
	  // The base class adds no options here, so only circles offer growing from the middle.
	  growFromCombo.addItem("middle");
	}
  
	protected void drawMiddle(Graphics g){
	  g.setColor(colour);
	  // Centred on the anchor: at (100,100) with length 40 the box is (80,80) with width and
	  // height 40.
	  body=new Rectangle(location.x-length/2,
						 location.y-length/2,
						 length,length);
	  g.fillOval(location.x-length/2,
				 location.y-length/2,
				 length,length);
	}  
}
