/*
 * Draws the arrow-shaped boxes on a diagram link through which the user picks icons that set the
 * link's values. Single maps a chosen icon to the link's weight and sign. Switch maps it to a
 * threshold and owns an inner LevelBox that sets the level, forwarding placement, drawing, popups
 * and observers to it so both act as one widget.
 */
package icons;

import diagram.Link;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Observer;

import menus.MyPopupMenu;

public abstract class WeightBox extends IconBox {

	protected static final int H = 10;
	protected Link myLink;
	
	public WeightBox(Link l, int d) {
		
		myLink = l;
		myIcons = MyIconShop.getWeightBoxIcons(l.getType());
		
		// The pentagon, relative to its tip at (0,0), runs (0,0), (-10,-10), (-d,-10), (-d,10),
		// (-10,10), so it points right and is d pixels wide.
		int wBase = 0, x = wBase, x0 = x - H, x1 = x - d, y = 0, y0 = y - H, y1 = y + H;
		int[][] points = { { wBase, x0, x1, x1, x0 }, { y, y0, y0, y1, y1 } };
		myShape = new Polygon(points[0], points[1], points[0].length);
		
		myPopup = new MyPopupMenu(this);
	}
	
	public void setLocation(int x, int y) {
		Polygon p = (Polygon)myShape;
		// Moves by the offset from vertex 0, so the tip lands exactly on (x, y) however often this
		// is called.
		p.translate(x - p.xpoints[0], y - p.ypoints[0]);
	}

	protected Color getColour() {
		return Color.black;
	}
	
	public int getCenterX() {
		Polygon p = (Polygon)myShape;
        // Midpoint of the top edge: with d = 30 and the tip at x = 100 this gives (90 + 70) / 2 =
        // 80.
        return (p.xpoints[1] + p.xpoints[2]) / 2;	
	}

	public static class Single extends WeightBox {

		private static final int D = 30;
		
		public Single(Link link) {
			super(link, D);
		}

    	public void setIcon(int i) {
        	// Reselecting the current icon leaves the link's weight and sign untouched.
        	if (i != myIndex) {
            	super.setIcon(i);
        		myLink.setWeight(MyIconShop.getWeight(myLink.getType(), i));
        		myLink.setSign(MyIconShop.getSign(i));
        	}
    	}	

	}
	
	public static class Switch extends WeightBox {

		private static final int D = 50;
		
		private LevelBox myLevelBox;
		
		public Switch(Link link) {
			super(link, D);
			myLevelBox = new LevelBox(MyIconShop.getLevelBoxIcons(link.getType()));
		}

		public void setThresholdIcon(int i) {
			setIcon(i);
		}

		public void setLevelIcon(int i) {
			myLevelBox.setIcon(i);
		}

    	public void setIcon(int i) {
        	if (i != myIndex) {
            	super.setIcon(i);
        		myLink.setThreshold(MyIconShop.getThreshold(myLink.getType(), i));
        	}
    	}

    	public void setLocation(int x, int y) {
    		super.setLocation(x, y);
    		myLevelBox.setLocation(x - H*2, y);
    	}
    	
    	public int getCenterX() {
    		// With the tip at 100 and d = 50 the polygon midpoint is (90 + 50) / 2 = 70, so this
    		// returns 60.
    		return super.getCenterX() - H;
    	}
    	
    	public void draw(Graphics g, boolean iserror) {
    		super.draw(g, iserror);
    		myLevelBox.draw(g, iserror);
    	}
    	
    	public void showPopup(Component c, Point p) {
    		// Clicks left of the unshifted midpoint open the threshold menu, and clicks on the
    		// right part, where the level box sits, open the level menu.
    		if (p.x < super.getCenterX())
    			super.showPopup(c, p);
    		else
    			myLevelBox.showPopup(c, p);
    	}
    	
    	public void addObserver(Observer o) {
    		super.addObserver(o);
    		myLevelBox.addObserver(o);
    	}
		
		private final class LevelBox extends BasicBox {
			
			public LevelBox(MyIcon[] icons) {
				super(icons);
			}
			
			public MyIcon[] getIcons() {
				// Offers every level icon except the last 7.
				MyIcon[] icons = new MyIcon[myIcons.length - 7];
				System.arraycopy(myIcons, 0, icons, 0, icons.length);
				return icons;
			}
			
	    	public void setIcon(int i) {
	        	if (i != myIndex) {
	            	super.setIcon(i);
	        		myLink.setLevel(MyIconShop.getLevel(i));	
	        	}
	    	}	
			
			public void draw(Graphics g, boolean iserror) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setStroke(new BasicStroke(1.4f));
				g.setColor(iserror?Color.gray:myIcons[myIndex].getColour());
				// At level index 2 the icon shown follows the outer Switch's threshold index plus
				// 5, so this picture changes with the threshold choice.
				if (2 == myIndex)
					myIcons[Switch.this.myIndex + 5].draw(g, iserror, getCenterX(), getCenterY());
				else
					myIcons[myIndex].draw(g, iserror, getCenterX(), getCenterY());
			}
			
		}
		
	}
	
}
