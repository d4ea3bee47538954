/*
 * Holds one diagram variable: name, notes, current value, constant of integration, combining
 * operation, on/off state and scale top and bottom. Positive and Real keep the same fields and the
 * same checks on operation and state codes, but Positive clamps negative values to zero and
 * rejects negative scale ends, while Real accepts any number. Rejected codes or values raise
 * IllegalArgumentException carrying a localized I18n message with the bad value appended.
 */
package diagram;

import language.I18n;

public interface Variable {

	// variable types
	int POSITIVE = 0;	// continuous positive real, greater or equal to zero
	int REAL = 1;		// continuous real

	int OFF = 0;
	int ON = 1;

	// operations
	int ADD = 2;
	int MULTIPLY = 3;
	int AVERAGE = 4;

	final class Positive implements Variable {

		private final static String BS = " ";

		private String myName;
		private String myNotes;
		private double myValue;
		private double myPrimitive; // constant of integration
		private int myOperation;
		private boolean isThisOn; // state
		private double myTop; // of scale
		private double myBottom;

		/**
		 * Type code 0, which equals OFF, so the meaning of these codes depends on which getter
		 * produced them.
		 */
		public int getType() {
			return POSITIVE;
		}
		public String getName() {
			return myName;
		}
		public String getNotes() {
			return myNotes;
		}
		public double getValue() {
			return myValue;
		}
		public double getPrimitive() {
			return myPrimitive;
		}
		public int getOperation() {
			return myOperation;
		}
		public int getState() {
			// Maps the boolean flag to ON (1) or OFF (0), so getState and isOn always agree.
			return isThisOn ? ON : OFF;
		}
		public boolean isOn() {
			return isThisOn;
		}
		public double getTop() {
			return myTop;
		}
		public double getBottom(){
			return myBottom;
		}
		public void setName(String name) {
			myName = name;
		}
		public void setNotes(String notes) {
			myNotes = notes;
		}
		public void setValue(double value) {
			// Negative input is clamped, not rejected: setValue(-3.5) stores 0, while 2.0 is
			// stored as is.
			if (0 > value)
				value = 0;
			myValue = value;
		}
		public void setPrimitive(double primitive) {
			myPrimitive = primitive;
		}
		public void setOperation(int operation) {
			// Accepts codes 1 through AVERAGE (4), which covers ADD, MULTIPLY and AVERAGE as well
			// as 1; 0 or 5 throws and keeps the previous operation.
			if (1 > operation || operation > AVERAGE) {
				String msg = I18n.get("operation not defined");
				msg = msg.concat(": " + operation);
				throw new IllegalArgumentException(msg);
			}
			myOperation = operation;
		}
		public void setState(int state) {
			if (OFF > state || state > ON) {
				String msg = I18n.get("state not defined");
				msg = msg.concat(": " + state);
				throw new IllegalArgumentException(msg);
			}
			// Goes through changeOn so both ways of setting the state update the same flag;
			// setState(2) throws before reaching it.
			changeOn(ON == state);
		}
		public void changeOn(boolean on) {
			isThisOn = on;
		}
		public void setTop(double value)
		{
			// Zero is allowed and only values below it throw.
			if (0 > value) {
				String msg = I18n.get("negative value");
				msg = msg.concat(": " + value);
				throw new IllegalArgumentException(msg);
			}
			myTop = value;
		}
		public void setBottom(double value)
		{
			if (0 > value) {
				String msg = I18n.get("negative value");
				msg = msg.concat(": " + value);
				throw new IllegalArgumentException(msg);
			}
			myBottom = value;
		}
	}

	/**
	 * Same fields and state rules as Positive, without the non-negative limits on value and scale.
	 */
	final class Real implements Variable {

		private final static String BS = " ";

		private String myName;
		private String myNotes;
		private double myValue;
		private double myPrimitive; // constant of integration
		private int myOperation;
		private boolean isThisOn; // state
		private double myTop; // of scale
		private double myBottom;

		public int getType() {
			return REAL;
		}
		public String getName() {
			return myName;
		}
		public String getNotes() {
			return myNotes;
		}
		public double getValue() {
			return myValue;
		}
		public double getPrimitive() {
			return myPrimitive;
		}
		public int getOperation() {
			return myOperation;
		}
		public int getState() {
			return isThisOn ? ON : OFF;
		}
		public boolean isOn() {
			return isThisOn;
		}
		public double getTop() {
			return myTop;
		}
		public double getBottom(){
			return myBottom;
		}
		public void setName(String name) {
			myName = name;
		}
		public void setNotes(String notes) {
			myNotes = notes;
		}
		/**
		 * Unlike Positive, any sign is stored, so a Real can hold negative values.
		 */
		public void setValue(double value) {
			myValue = value;
		}
		public void setPrimitive(double primitive) {
			myPrimitive = primitive;
		}
		public void setOperation(int operation) {
			if (1 > operation || operation > AVERAGE) {
				String msg = I18n.get("operation not defined");
				msg = msg.concat(": " + operation);
				throw new IllegalArgumentException(msg);
			}
			myOperation = operation;
		}
		public void setState(int state) {
			if (OFF > state || state > ON) {
				String msg = I18n.get("state not defined");
				msg = msg.concat(": " + state);
				throw new IllegalArgumentException(msg);
			}
			changeOn(ON == state);
		}
		public void changeOn(boolean on) {
			isThisOn = on;
		}
		/**
		 * No sign check here, unlike Positive.setTop, so negative scale ends are accepted.
		 */
		public void setTop(double value)
		{
			myTop = value;
		}
		public void setBottom(double value)
		{
			myBottom = value;
		}
	}


	public int getType();
	public String getName();
	public String getNotes();
	public double getValue();
	public double getPrimitive();
	public int getOperation();
	public int getState();
	public boolean isOn();
	public double getTop();
	public double getBottom();

	public void setName(String name);
	public void setNotes(String notes);
	public void setValue(double value);
	public void setPrimitive(double primitive);
	public void setOperation(int operation);
	public void setState(int state);
	public void changeOn(boolean on);
	public void setTop(double value);
	public void setBottom(double value);
}
