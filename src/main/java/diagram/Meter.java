/*
 * Draws a vertical bar gauge. Its filled needle rectangle stands on a location point, and its
 * height is an integer squashed position clamped between getMin and getMax. Values convert through
 * the nested Value class: toSquashed scales Magnitude's squashed form by MAX, and toLinear reads
 * the result back from a table. Positive meters run from 0 to 59 upward, while Real meters also
 * run down to -59, their rectangles reaching MAX above and below the location.
 */
package diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import maths.Magnitude;

import vnr.Scale;

public abstract class Meter {
	/*
	 * needle attached to inner rectangle
	 */
	private static final int RI = 3;
	private static final int WI = 2 * RI;
	// outer rectangle half-width
	private static final int RO = 10;
	private static final int WO = 2 * RO;
	private static final int MAX = 60;
	/**
	 * N is 3, and draw passes N*getMin()/getMax() to Scale, which is 0 for Positive and -3 for
	 * Real.
	 */
	private static final int N = MAX / 20;

	private static final int INNER = 0;
	private static final int READING = 1;
	private static final int SETTING = 2;
	private static final Color[] myColours = {new Color(240, 240, 240), new Color(0, 0, 204), new Color(136, 136, 204)};

	private boolean isSetting = false;

	/*
	 * bottom-centre position
	 */
	private Point myLoc = new Point();
	/*
	 * value (squashed)
	 */
	private int mySquashed;
	private Rectangle mySquashedRect = new Rectangle();

	public double getValue() {
		return Value.toLinear(mySquashed);
	}

	public void setValue(final double linear) {
		final int squashed = Value.toSquashed(linear);
		setValueRect(squashed);
	}
	
	/**
	 * Clamps first, then builds the needle from the location's y. Squashed 20 at (50, 100) gives x
	 * 47, y 80, width 6 and height 21, and -20 gives the same size hanging down from y 100. The
	 * extra pixel keeps a zero needle one pixel high.
	 */
	private void setValueRect(final int squashed) {
		if (squashed > getMax())
			mySquashed = getMax();
		else if (squashed < getMin())
			mySquashed = getMin();
		else
			mySquashed = squashed;
		if (mySquashed > 0)
			mySquashedRect.setRect(myLoc.x - RI, myLoc.y - mySquashed, WI, mySquashed + 1);
		else
			mySquashedRect.setRect(myLoc.x - RI, myLoc.y, WI, (- mySquashed) + 1);
	}

	/*
	 * difference between squashed position of top of rectangle and myLoc.y
	 */
	public void setValueRectDif(final int difference) {
	    // The argument is subtracted from the location's y, so with myLoc.y at 100 an argument of
	    // 70 sets squashed 30 before clamping.
	    setValueRect(myLoc.y - difference);
	}
	
	public void setValueRectInc(final int increment) {
		setValueRect(mySquashed + increment);
	}

	/*
	 * outer
	 */
	public boolean contains(final int x, final int y) {
		return getOuter().contains(x, y);
	}

	/*
	 * needle is drawn in a different colour while setting
	 */
	public void changeSetting(final boolean setting) {
		isSetting = setting;
	}

	/*
	 * source is bottom-centre of meter
	 */
	public void setLocation(final int x, final int y) {
		myLoc.setLocation(x, y);
		// The needle is rebuilt here because its rectangle is stored in absolute coordinates.
		getOuter().setLocation(x - RO, y - MAX);
		getInner().setLocation(x - RI, y - MAX);
		setValueRect(mySquashed);
	}

	public void draw(final Graphics g, final boolean moving,
			final boolean scale) {
		final Graphics2D g2 = (Graphics2D) g;
		if (scale) {
			Scale.draw(g, myLoc.x, myLoc.y, MAX, (N * getMin()) / getMax(), N);
			g.setColor(myColours[INNER]);
			g2.fillRect(getInner().x, getInner().y, getInner().width, getInner().height + 1);
		}
		g2.setStroke(new BasicStroke(1.2f));
		g.setColor(moving ? Color.lightGray : Color.black);
		g.drawRect(getOuter().x, getOuter().y, getOuter().width, getOuter().height);
		g.setColor(moving ? Color.gray : (isSetting ? myColours[SETTING] : myColours[READING]));
		g2.fillRect(mySquashedRect.x, mySquashedRect.y, mySquashedRect.width, mySquashedRect.height);
		// The absolute value is 59 only at the clamp limits, so the divisor is never zero. The
		// line lies one pixel past the needle's end, at myLoc.y - 60 for 59 and at myLoc.y + 60
		// for -59.
		if (Math.abs(mySquashed) == MAX - 1) {
			// thinner needle to show maximum
			g.setColor(myColours[INNER]);
			g2.setStroke(new BasicStroke());
			final int y = myLoc.y - mySquashed + (-mySquashed / Math.abs(mySquashed));
			g.drawLine(mySquashedRect.x, y, mySquashedRect.x + mySquashedRect.width - 1, y);
		}
	}

	protected int getMax() {
		return MAX - 1;
	}

	protected abstract Rectangle getOuter();

	protected abstract Rectangle getInner();

	protected abstract int getMin();

	static final class Positive extends Meter {

		private Rectangle myOuterRect = new Rectangle(WO, MAX);
		private Rectangle myInnerRect = new Rectangle(WI, MAX);

		public Positive() {
			 super();
		}

		protected Rectangle getOuter() {
			return myOuterRect;
		}

		protected Rectangle getInner() {
			return myInnerRect;
		}

		protected int getMin() {
			return 0;
		}
	}

	static final class Real extends Meter {

		private Rectangle myOuterRect = new Rectangle(WO, 2 * MAX);
		private Rectangle myInnerRect = new Rectangle(WI, 2 * MAX);

		public Real() {
			super();
		}

		protected Rectangle getOuter() {
			return myOuterRect;
		}

		protected Rectangle getInner() {
			return myInnerRect;
		}

		protected int getMin() {
			return -(MAX - 1);
		}
	}
	
	public static final class Value {

		/*
		 * answers real (double) value of needle position
		 */
		public static double toLinear(final int squashed) {
			if (squashed < 0) 
				return - VALUES[- squashed];
			else
				return VALUES[squashed];
		}

		/*
		 * needle position for squashed (double) value
		 */
		public static int toSquashed(final double linear) {
			// Math.rint rounds halves to the even integer, and the result is clamped later by
			// setValueRect, not here.
			return (int) Math.rint(Magnitude.toSquashed(linear) * MAX);
		}

		/*
		 * cache real (double) values of needle position 
		 */
		private static final double[] VALUES = new double[MAX + 1];

		public Value() {
			for (int i = 0; i < MAX + 1; i++) {
				// normalise (0 at 0 and 1 at MAX)
				final double normalised = (1.0 * i) / MAX;
				// unsquash
				final double value = Magnitude.toLinear(normalised);
				VALUES[i] = value;
			}
			// rounding 
			VALUES[0] = 0.0;		
			VALUES[28] = 1.0;		
			VALUES[46] = 2.0;
			VALUES[54] = 3.0;
		}
	}

	public Rectangle getBounds() {
	    // Returns the outer rectangle object itself, not a copy.
	    return getOuter();
	}
}
