/*
 * Draws and serialises a diagram arrow that carries a weighted relationship from one Node's out
 * point to another Node's in point, with a WeightBox placed just before the target. Rate, Value
 * and Switch each wrap a Relationship of the same kind, and Tie forwards every relationship getter
 * and setter to it. Link itself keeps the box, the drawing geometry and an optional fixed y used
 * to route the line. Constructors add the link to the target's input list, and the link's position
 * in that list decides where its box is drawn. fromVector and toVector convert a link to and from
 * a flat Vector, and each must undo the other.
 */
package diagram;

import icons.MyIconShop;
import icons.WeightBox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.text.NumberFormat;
import java.util.Observer;
import java.util.Vector;
import java.util.regex.Matcher;

import language.I18n;

public abstract class Link implements Relationship {
	private static final String SPACE = " ";
	private static final String OPEN_PAREN = "(";
	private static final String CLOSE_PAREN = ")";

	private static final int H = 10;

	private static final int D = 15;

	private WeightBox myBox;

	protected WeightBox getBox() {
		return myBox;
	}

	protected void setBox(final WeightBox box) {
		myBox = box;
	}

	private FixedPoints fixedPoints = new FixedPoints();
	
	/**
	 * Observers are attached to the box rather than the link, so the box must already be set, as
	 * every constructor does.
	 */
	public void addObserver(final Observer o) {
		myBox.addObserver(o);
	}

	/**
	 * The popup opens only when the point lies inside the weight box, because contains tests the
	 * box and not the drawn line.
	 */
	public void maybeShowPopup(final Component c, final Point p) {
		if (contains(p.x, p.y)) {
			myBox.showPopup(c, p);
		}
	}

	private boolean isThisMoving = false;

	/** A link is normally black but turns grey if it is moving or isn't on. */
	public void changeMoving(final boolean moving) {
		// Each constructor passes !from.isOn(), so a new link starts grey exactly when its source
		// is off, and a later call with false still leaves it grey while the source stays off.
		this.isThisMoving = moving || !getFrom().isOn();
	}

	public boolean contains(final int x, final int y) {
		return myBox.contains(x, y);
	}

	public void draw(final Graphics g) {
		final Node from = (Node) getFrom();
		final Node to = (Node) getTo();
		final Point fromPoint = from.getOut();
		final Point toPoint = to.getIn();
		final Vector inputs = to.getInputs();
		final int boxX = toPoint.x - D;
		// The boxes of a target's inputs are stacked 2*D apart and centred on its in point: with
		// three inputs, indices 0, 1 and 2 give toPoint.y - 30, toPoint.y and toPoint.y + 30.
		final int boxY = toPoint.y
				- D
				* (inputs.size() - 2 * inputs.indexOf(this) - 1);
		myBox.setLocation(boxX, boxY);
		myBox.draw(g, isThisMoving);
		((Graphics2D) g).setStroke(new BasicStroke(1.2f));
		g.setColor(isThisMoving ? Color.lightGray : Color.black);
		// A link from a node to itself loops: it goes D to the right, drops 8*D (120 pixels) below
		// the out point, runs left to D short of the box's left edge, then climbs to the box.
		final int x1 = fromPoint.x + D;
		final int x2 = myBox.getMinX();
		final int x3 = x2 - D;
		final int y1 = fromPoint.y + 8 * D;
		final int[][] points = { { fromPoint.x, x1, x1, x3, x3, x2 },
				{ fromPoint.y, fromPoint.y, y1, y1, boxY, boxY } };
		if (from.equals(to)) {
			g.drawPolyline(points[0], points[1], points[0].length);
		} else {
			// A fixed point of 0 means there is none, so the link is a straight line to the box.
			// Otherwise it steps 20 right, runs along the fixed y and enters the box from 20 to
			// its left.
			if (!fixedPoints.hasFixedPoints()) {
				g.drawLine(fromPoint.x, fromPoint.y, x2, boxY);
			} else {
				final int[] xPoints = { fromPoint.x, fromPoint.x + 20,
						fromPoint.x + 20, x2 - 20, x2 - 20, x2 };
				final int[] yPoints = { fromPoint.y, fromPoint.y,
						fixedPoints.getFirstPoint().y,
						fixedPoints.getFirstPoint().y, boxY, boxY };
				g.drawPolyline(xPoints, yPoints, xPoints.length);
			}
		}
		g.drawLine(boxX, boxY, toPoint.x, toPoint.y);
	}

	/**
	 * Reads source index, target index, type, strength and level plus 3, then an optional fixed y
	 * (0 when absent or null), then notes, which are read only when all seven entries are present.
	 * For switch types, strength and level are moved one step away from 3 and 2, which undoes
	 * toVector: a stored level entry of 6 becomes 3, then icon index 4.
	 */
	public static Link fromVector(final Vector v, final Diagram d) {
		assert 5 <= v.size() && v.size() <= 7;
		Link link = null;
		final Node from = d.getNode(((Integer) v.get(0)).intValue());
		final Node to = d.getNode(((Integer) v.get(1)).intValue());
		final int type = ((Integer) v.get(2)).intValue();
		int strength = ((Integer) v.get(3)).intValue();
		int level = ((Integer) v.get(4)).intValue() - 3;
		int fixedPoint = 0;
		if (v.size() > 5 && v.get(5) != null) {
			fixedPoint = ((Integer) v.get(5)).intValue();
		}
		switch (type) {
		case RATE:
			link = new Link.Rate(from, to);
			link.getBox().setIcon(strength);
			link.setFixedPoint(fixedPoint);
			break;
		case VALUE:
			link = new Link.Value(from, to);
			link.getBox().setIcon(strength);
			link.setFixedPoint(fixedPoint);
			break;
		case ABOVE:
		case BELOW:
			if (strength < 3) {
				strength--;
			} else if (strength > 3) {
				strength++;
			}
			if (level < 2) {
				level--;
			} else if (level > 2) {
				level++;
			}
			link = new Link.Switch(from, to, type);
			((WeightBox.Switch) link.getBox()).setThresholdIcon(strength);
			((WeightBox.Switch) link.getBox()).setLevelIcon(level);
			link.setFixedPoint(fixedPoint);
			break;
		// Any type other than RATE, VALUE, ABOVE and BELOW throws with a localised message.
		default:
			throw new RuntimeException(I18n.get("undefined type") + ": "
					+ type);
		}
		if (7 == v.size()) {
			link.setNotes((String) v.get(6));
		}
		return link;
	}

	/**
	 * Always writes seven entries, the last two being the fixed y (0 when there is none) and the
	 * notes; the capacity of 5 is only a starting size. Rate and Value links write level 0, stored
	 * as 3, which fromVector reads back and then ignores.
	 */
	public Vector toVector(final Diagram d) {
		final Vector v = new Vector(5);
		v.add(new Integer(d.getIndex((Node) getFrom())));
		v.add(new Integer(d.getIndex((Node) getTo())));
		final int type = getType();
		v.add(new Integer(type));
		int strength = getBox().getIndex();
		int level = 0;
		if ((ABOVE == type) || (BELOW == type)) {
			// Switch links are written in the compact form that fromVector reads: the threshold
			// icon index one step nearer 3, and the level icon index (0, 2 or 4) one step nearer
			// 2, which is 2 - level.
			if (strength < 3) {
				strength++;
			} else if (strength > 3) {
				strength--;
			}
			// A getLevel of -1, 0 or 1 stores 6, 5 or 4, and fromVector turns these back into icon
			// indices 4, 2 and 0.
			level = 2 - getLevel();
		}
		v.add(new Integer(strength));
		v.add(new Integer(level + 3));
		v.add(new Integer(fixedPoints.firstPoint));
		v.add(getNotes());
		return v;
	}

	/**
	 * Every relationship call goes to myRelationship, so each subclass constructor assigns it
	 * before anything else runs.
	 */
	static abstract class Tie extends Link {

		protected Relationship myRelationship;

		public Variable getFrom() {
			return myRelationship.getFrom();
		}

		public Variable getTo() {
			return myRelationship.getTo();
		}

		public int getType() {
			return myRelationship.getType();
		}

		public String getNotes() {
			return myRelationship.getNotes();
		}

		public double getWeight() {
			return myRelationship.getWeight();
		}

		public int getSign() {
			return myRelationship.getSign();
		}

		public double getThreshold() {
			return myRelationship.getThreshold();
		}

		public int getLevel() {
			return myRelationship.getLevel();
		}

		public void setNotes(final String notes) {
			myRelationship.setNotes(notes);
		}

		public void setWeight(final double weight) {
			myRelationship.setWeight(weight);
		}

		public void setSign(final int sign) {
			myRelationship.setSign(sign);
		}

		public void setThreshold(final double t) {
			myRelationship.setThreshold(t);
		}

		public void setLevel(final int level) {
			myRelationship.setLevel(level);
		}

		/**
		 * When itself is true and the link loops back to its source, $(to) becomes the localised
		 * word for itself instead of the variable's name.
		 */
		protected String name(final String s, final boolean itself) {
			String text = s;
			final String from = getFrom().getName();
			final String to = getTo().equals(getFrom()) && itself ? I18n.get("itself") : getTo().getName();
			// quoteReplacement keeps a '$' or '\' in a name from being read as a group reference.
			text = text.replaceAll("\\$\\(from\\)", Matcher.quoteReplacement(from));
			text = text.replaceAll("\\$\\(to\\)", Matcher.quoteReplacement(to));
			return text;
		}

		/**
		 * strings holds four I18n keys: the template, the weak word, the strong word and the
		 * negative phrase. A weight below 0.75 picks the weak word and one above 1.25 the strong
		 * word. Otherwise the placeholder is removed together with its leading space, so no double
		 * space is left. A negative sign appends the phrase in brackets after a space.
		 */
		protected String words(final String[] strings) {
			String text = name(I18n.get(strings[0]), true);
			String how = new String();
			final double weight = getWeight();
			if (weight < 0.75) {
				how = how.concat(I18n.get(strings[1]));
			} else if (weight > 1.25) {
				how = how.concat(I18n.get(strings[2]));
			}
			text = text.replaceAll(SPACE + "\\$\\(how\\)", how);
			String negative = new String();
			if (getSign() < 0) {
				negative = negative.concat(SPACE);
				negative = negative.concat(OPEN_PAREN);
				negative = negative.concat(I18n.get(strings[3]));
				negative = negative.concat(CLOSE_PAREN);
			}
			return text.concat(negative);
		}

		protected String maths(final String s) {
			// Passing false means $(to) always takes the target's name here, even on a loop.
			String text = name(s, false);
			// Numbers are formatted in the default locale with exactly one decimal place, so a
			// weight of 2 prints as 2.0 where the point is the decimal separator.
			final NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(1);
			nf.setMinimumFractionDigits(1);
			final int type = getType();
			if ((ABOVE == type)
					|| (BELOW == type)) {
				final double threshold = getThreshold();
				text = text.replaceAll("\\$\\(threshold\\)", nf
						.format(threshold));
				final double top = getTo().getTop();
				text = text.replaceAll("\\$\\(top\\)", nf.format(top));
				final double bottom = getTo().getBottom();
				text = text.replaceAll("\\$\\(bottom\\)", nf.format(bottom));
			} else {
				// The sign is folded into the printed weight, so a weight of 1.5 with sign -1
				// prints as -1.5.
				final double weight = (getSign() > 0) ? getWeight()
						: -getWeight();
				text = text.replaceAll("\\$\\(weight\\)", nf.format(weight));
			}
			return text;
		}
	}

	public static final class Rate extends Tie {

		/**
		 * The relationship must be set before changeMoving, because its getFrom call delegates to
		 * it; the Value and Switch constructors keep the same order.
		 */
		public Rate(final Variable from, final Variable to) {
			myRelationship = new Relationship.Rate(from, to);
			changeMoving(!from.isOn());
			setBox(new WeightBox.Single(this));
			getBox().setIcon(MyIconShop.MEDIUM_POSITIVE);
			((Node) from).addOutput(this);
			((Node) to).addInput(this);
		}

		public String inWords() {
			final String[] strings = {
					"$(from) contributes $(how) to the rate at which $(to) changes",
					"weakly#1", "strongly", "and in the opposite sense" };
			return super.words(strings);
		}

		public String inMaths() {
			final String string = "\u0394$(to) = $(weight) x $(from) x \u0394t ";
			return super.maths(string);
		}
	}

	public static final class Value extends Tie {

		public Value(final Variable from, final Variable to) {
			myRelationship = new Relationship.Value(from, to);
			changeMoving(!from.isOn());
			setBox(new WeightBox.Single(this));
			getBox().setIcon(MyIconShop.MEDIUM_POSITIVE);
			((Node) from).addOutput(this);
			((Node) to).addInput(this);
		}

		public String inWords() {
			final String[] strings = { "$(from) contributes $(how) to the value of $(to)", "weakly#2",
					"strongly", "and in a negative sense" };
			return super.words(strings);
		}

		public String inMaths() {
			String string;
			// A negative Value link is written as a reciprocal. Its weight is joined in by string
			// concatenation and not by the one-decimal formatter, and a weight of exactly 1 leaves
			// it out.
			if (getSign() > 0) {
				string = "$(to) = $(weight) x $(from)";
			} else if (getWeight() == 1) {
				string = "$(to) = 1 / $(from)";
			} else {
				string = "$(to) = 1 / " + getWeight() + " x $(from)";
			}
			return super.maths(string);
		}
	}

	public static final class Switch extends Tie {

		public Switch(final Variable from, final Variable to, final int type) {
			myRelationship = new Relationship.Switch(from, to, type);
			changeMoving(!from.isOn());
			setBox(new WeightBox.Switch(this));
			((WeightBox.Switch) getBox()).setThresholdIcon(
					(ABOVE == type) ? MyIconShop.ABOVE_HIGH : MyIconShop.BELOW_LOW);
			((WeightBox.Switch) getBox()).setLevelIcon(MyIconShop.INPUT);
			((Node) from).addOutput(this);
			((Node) to).addInput(this);
		}

		public String inWords() {
			String text = I18n
					.get("$(from) switches on $(type) $(threshold), then passes on $(level) to $(to)");
			text = name(text, true);
			String s = (ABOVE == getType()) ? "above" : "below";
			text = text.replaceAll("\\$\\(type\\)", I18n.get(s));
			final double threshold = this.getThreshold();
			// Thresholds fall into bands: exactly 0, above 1.5, below -1.5, then the remaining
			// positive and negative values. So 1.0 reads as a low value and -0.5 as a negative
			// value.
			if (0.0 == threshold) {
				s = "a zero value";
			} else if (threshold > 1.5) {
				s = "a high value";
			} else if (threshold < -1.5) {
				s = "a very negative value#1";
			} else if (threshold > 0.0) {
				s = "a low value";
			} else {
				s = "a negative value";
			}
			text = text.replaceAll("\\$\\(threshold\\)", I18n.get(s));
			final int level = this.getLevel();
			switch (level) {
			case -1:
				s = "a very negative value#2";
				break;
			case 0:
				s = "the value";
				break;
			case 1:
				s = "a very large value";
				break;
			default:
				throw new IllegalArgumentException(I18n.get("undefined level")
						+ ": " + level);
			}
			text = text.replaceAll("\\$\\(level\\)", I18n.get(s));
			return text;
		}

		public String inMaths() {
			String text = "$(to) = ";
			final int level = this.getLevel();
			// Level -1 passes on the target's bottom, 0 the source itself and 1 the target's top.
			// For level 0 on an ABOVE switch the template becomes $(to) = $(from), $(from) >
			// $(threshold).
			switch (level) {
			case -1:
				text = text.concat("$(bottom)");
				break;
			case 0:
				text = text.concat("$(from)");
				break;
			case 1:
				text = text.concat("$(top)");
				break;
			default:
				throw new IllegalArgumentException(I18n.get("undefined level")
						+ ": " + level);
			}
			// An ABOVE switch switches above the threshold and any other type below it.
			final String s = (ABOVE == getType()) ? ">" : "<";
			text = text.concat(", $(from) " + s + " $(threshold)");
			return this.maths(text);
		}
	}

	/**
	 * Holds one y coordinate, with 0 meaning no route. The points it returns are rebuilt from the
	 * current source and box positions, so they follow the nodes when these move.
	 */
	private class FixedPoints {

		public int firstPoint = 0;

		public FixedPoints() {
			super();
		}

		public boolean hasFixedPoints() {
			if (firstPoint == 0)
				return false;
			else
				return true;
		}

		public Point getFirstPoint() {
			final Node from = (Node) Link.this.getFrom();
			final Point fromPoint = from.getOut();
			return new Point(fromPoint.x - 20, firstPoint);
		}

		public Point getSecondPoint() {
			final int x2 = myBox.getMinX();
			return new Point(x2 - 20, firstPoint);

		}

		public void setFixedPoints(int newPoint) {
			this.firstPoint = newPoint;
		}
	}

	public void setFixedPoint(int y) {
		this.fixedPoints.setFixedPoints(y);
	}

	/**
	 * Hit-tests with a polygon near the line rather than the exact path, and a loop back to the
	 * same node never counts as hit.
	 */
	public boolean lineContains(int x, int y) {
		
		Node from = (Node)getFrom();
		Node to = (Node)getTo();
		
		if (from.equals(to))
			return false;
		
		Polygon poly;
		Point fromPoint = null;
		Point toPoint = null;
		
		// The hit area is a band H above and below the fixed y, running from H right of the first
		// point to the second point: out x 100, fixed y 200 and box left 300 give x 90 to 280 and
		// y 190 to 210.
		if (fixedPoints.hasFixedPoints()) {
			int[] xPoints = new int[4];
			int[] yPoints = new int[4];
			
			fromPoint = fixedPoints.getFirstPoint();
			toPoint = fixedPoints.getSecondPoint();
		
			xPoints[0] = fromPoint.x + H;
			xPoints[1] = fromPoint.x + H;
			xPoints[2] = toPoint.x;
			xPoints[3] = toPoint.x;
			
			yPoints[0] = fromPoint.y - H;
			yPoints[1] = fromPoint.y + H;
			yPoints[2] = toPoint.y + H;
			yPoints[3] = toPoint.y - H;
			
			poly = new Polygon(xPoints,yPoints,xPoints.length);

		} else {
			fromPoint = from.getOut();
			toPoint = to.getIn();
			Vector inputs = to.getInputs();
			// This mirrors draw's box placement, so both must change together.
			int boxY = toPoint.y - D * (inputs.size() - 2 * inputs.indexOf(this) - 1);
			
			int myBoxMinX = myBox.getMinX();
			int centerPointX = getLineCenterX(fromPoint.x, myBoxMinX);
			int length = (myBoxMinX - fromPoint.x)/2;
			
			if(length < 0)
				centerPointX = myBoxMinX+(length*-1);
			else
				centerPointX = fromPoint.x + length;
				
			// The area is 8*H (80 pixels) wide around the midpoint between the out point and the
			// box. Its left side spans H around the source's y and its right side H around the
			// box's y. Out x 100 and box left 300 give x 160 to 240.
			int clickFromX = centerPointX-4*H;
			int clickToX = centerPointX+4*H;

			int[] xPoints = new int[4];
			int[] yPoints = new int[4];
			
			xPoints[0] = clickFromX;
			xPoints[1] = clickFromX;
			xPoints[2] = clickToX;
			xPoints[3] = clickToX;
			
			yPoints[0] = fromPoint.y - H;
			yPoints[1] = fromPoint.y + H;
			yPoints[2] = boxY + H;
			yPoints[3] = boxY - H;
		
			poly = new Polygon(xPoints,yPoints,xPoints.length);
		}

		if (poly.contains(new Point(x,y))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Both orders give the same truncated midpoint: 100 and 301 give 200, and so do 301 and 100,
	 * since (100 - 301) / 2 truncates to -100 and 100 + 100 is 200.
	 */
	private int getLineCenterX(int fromX, int toX) {
		int centerX;
		int length = (toX - fromX)/2;
		
		if(length < 0)
			centerX = toX + (length*-1);
		else
			centerX = fromX + length;
		
		return centerX;
	}
}
