/*
 * A text label centred on a point, whose hit box is reset to a fixed size on each move and grows
 * to fit the rendered text when drawn.
 */
package diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public final class TextBox {

	private String myText; 
	private Point myLoc = new Point();
	private Rectangle myRect = new Rectangle();

	public TextBox(String text) { 
		myText = text; 
	}
	public String getText() {
		return myText;
	}
	public void setText(String text) {
		myText = text;
	}
	public Rectangle getBounds() {
		return myRect;
	}
	public void setLocation(int x, int y) {
		myLoc.setLocation(x, y);
		// Resets the box to 62 by 20 around the point; at (100, 50) it spans x 70 to 132 and y 40
		// to 60, discarding growth from earlier draws.
		myRect.setRect(x - 30, y - 10, 62, 20);
	}
	public void addRectangle(Rectangle rec) {
		myRect.add(rec);
	}
	public boolean contains(int x, int y) {
		return myRect.contains(x, y);
	}
	public void draw(Graphics g, boolean moving) {
		// Empty text draws nothing and leaves the box as it is.
		if (myText.length() > 0) {
			Graphics2D g2 = (Graphics2D)g;
			g2.setStroke(new BasicStroke());
			g.setColor(moving ? Color.gray : Color.black);
			g.setFont(g.getFont().deriveFont(Font.PLAIN).deriveFont(12f));
			TextLayout layout = new TextLayout(myText, g.getFont(), g2.getFontRenderContext());
			Rectangle2D r2 = layout.getBounds();
			Rectangle r = new Rectangle(myLoc.x - (int)(r2.getWidth() / 2) - 5, 
					myLoc.y - (int)(r2.getHeight() / 2), (int)r2.getWidth() + 10, (int)r2.getHeight());
			// Union only grows the box, so it stays at least the fixed size even for short text.
			myRect = myRect.union(r); // bounding box around text
			float x = myLoc.x - r.width / 2f + 5 - 1; // center text
			float y = myLoc.y + layout.getAscent() / 3f + 1;
			layout.draw(g2, x, y);
		}
	}
}
