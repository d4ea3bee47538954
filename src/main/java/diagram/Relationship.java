/*
 * Models ties between two Variables. The interface fixes type codes, weight and sign constants,
 * switch states and levels, and the accessor contract. Tie stores the shared fields and checks
 * sign and level. Rate, Value and Switch each choose which properties they support: Rate and Value
 * carry weight and sign but throw UnsupportedOperationException on threshold or level, while
 * Switch throws on weight and sign. Rejected arguments raise IllegalArgumentException with a
 * localized message from I18n followed by the bad value.
 */
package diagram;

import language.I18n;

public interface Relationship { // represents a knowledge relationship

	// relationship types
	int RATE = 0;		// relationship of first order between two variables
	int VALUE = 1;		// relationship of zero order between two variables
	int ABOVE = 2;		// first order relationship above a primitive variable
	int BELOW = 3;		// first order relationship below a primitive variable

	// parameters
	double WEAK = 0.5;
	double REGULAR = 1;
	double STRONG = 1.5;
	int NEGATIVE = -1;
	int POSITIVE = 1;

	// switch relationship states
	double VERY_LOW = -2;
	double LOW = -1;
	double MID = 0;
	double HIGH = 1;
	double VERY_HIGH = 2;

	// switch relationship levels from a primitive variable
	int BOTTOM = -1;
	int INPUT = 0;
	int TOP = 1;

	/**
	 * Shared storage and checks for all relationship kinds; getType is left to each subclass,
	 * which is why Tie stays abstract.
	 */
	abstract class Tie implements Relationship {

		private final static String BS = " ";

		protected Variable myFrom; 
		protected Variable myTo;			
		protected String myNotes; 
		protected double myWeight;
		protected int mySign;
		protected double myThreshold;
		protected int myLevel;

		/**
		 * Only the endpoints are set here, so weight, sign, threshold and level start at 0 and
		 * notes at null until their setters run.
		 */
		public Tie(Variable from, Variable to) {
			myFrom = from;
			myTo = to;
		}
		public Variable getFrom() {
			return myFrom;
		}
		public Variable getTo() {
			return myTo;
		}
		public String getNotes() {
			return myNotes;
		}
		public double getWeight() {
			return myWeight;
		}
		public int getSign() {
			return mySign;
		}
		public double getThreshold() {
			return myThreshold;
		}
		public int getLevel() {
			return myLevel;
		}
		public void setNotes(String notes) {
			myNotes = notes;
		}
		public void setWeight(double weight) {
			myWeight = weight;
		}
		public void setSign(int sign) {
			// Only NEGATIVE (-1) or POSITIVE (1) pass; for example setSign(0) throws with the
			// localized text followed by ": 0" and leaves the stored sign unchanged.
			if (NEGATIVE != sign && POSITIVE != sign) {
				String msg = I18n.get("invalid sign");
				msg = msg.concat(": " + sign);
				throw new IllegalArgumentException(msg);
			}
			mySign = sign;
		}
		public void setThreshold(double value) {
			myThreshold = value;
		}
		public void setLevel(int level) {
			// Accepts only BOTTOM, INPUT or TOP, that is -1 to 1; setLevel(2) throws and keeps the
			// previous level.
			if (BOTTOM > level || level > TOP) {
				String msg = I18n.get("level not defined");
				msg = msg.concat(": " + level);
				throw new IllegalArgumentException(msg);
			}
			myLevel = level;
		}
		public String inWords() {
			return "in words";
		}
		public String inMaths() {
			return "in maths";
		}
	}

	/**
	 * First-order tie: weight, sign and notes come from Tie, while every threshold or level call
	 * throws UnsupportedOperationException.
	 */
	final class Rate extends Tie {
		private int myType = RATE;
		public Rate(Variable from, Variable to) {
			super(from, to);
		}
		public int getType() {
			return myType;
		}
		@Override
		public double getThreshold() {
			String msg = I18n.get("rate relationship");
			throw new UnsupportedOperationException(msg);
		}
		@Override
		public int getLevel() {
			String msg = I18n.get("rate relationship");
			throw new UnsupportedOperationException(msg);
		}
		@Override
		public void setThreshold(double value) {
			String msg = I18n.get("rate relationship");
			throw new UnsupportedOperationException(msg);
		}
		@Override
		public void setLevel(int level) {
			String msg = I18n.get("rate relationship");
			throw new UnsupportedOperationException(msg);
		}
	}

	/**
	 * Zero-order tie with the same supported and blocked properties as Rate, differing only in its
	 * type code and error text.
	 */
	final class Value extends Tie {
		private int myType = VALUE;
		public Value(Variable from, Variable to) {
			super(from, to);
		}
		public int getType() {
			return myType;
		}
		@Override
		public double getThreshold() {
			String msg = I18n.get("value relationship");
			throw new UnsupportedOperationException(msg);
		}
		@Override
		public int getLevel() {
			String msg = I18n.get("value relationship");
			throw new UnsupportedOperationException(msg);
		}
		@Override
		public void setThreshold(double value) {
			String msg = I18n.get("value relationship");
			throw new UnsupportedOperationException(msg);
		}
		@Override
		public void setLevel(int level) {
			String msg = I18n.get("value relationship");
			throw new UnsupportedOperationException(msg);
		}
	}

	/**
	 * Blocks weight and sign, the opposite of Rate and Value, so callers must check getType before
	 * choosing which properties to read.
	 */
	final class Switch extends Tie {
		private int myType;
		private double myThreshold;
		private int myLevel;
		/**
		 * The type code is stored as given, with no range check, and getType returns it unchanged.
		 */
		public Switch(Variable from, Variable to, int type) {
			super(from, to);
			myType = type;
		}
		public int getType() {
			return myType;
		}
		@Override
		public double getWeight() {
			String msg = I18n.get("switch relationship");
			throw new UnsupportedOperationException(msg);
		}
		@Override
		public int getSign() {
			String msg = I18n.get("switch relationship");
			throw new UnsupportedOperationException(msg);
		}
		@Override
		public void setWeight(double weight) {
			String msg = I18n.get("switch relationship");
			throw new UnsupportedOperationException(msg);
		}
		@Override
		public void setSign(int sign) {
			String msg = I18n.get("switch relationship");
			throw new UnsupportedOperationException(msg);
		}
	}

	public int getType();
	public Variable getFrom();
	public Variable getTo();
	public String getNotes();
	public double getWeight();
	public int getSign();
	public double getThreshold();
	public int getLevel();

	public void setNotes(String notes);
	public void setWeight(double weight);
	public void setSign(int sign);
	public void setThreshold(double value);
	public void setLevel(int level);
	public String inWords();
	public String inMaths();
}
