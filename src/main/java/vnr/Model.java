package vnr;

import java.util.regex.Matcher;

import language.I18n;

import maths.Derivable;
import maths.Ode;

 /**
  * A model represents the system being modelled. 
  * A model implements the interface Derivable so that it can be solved numerically using ODE-solving methods.
  * It stores the derivatives in the array dy, and a function for calculating them from the values.
  * Also it stores the values of the variables in the array y, 
  * the associated variable names and descriptions, and 
  * particular specifications for the variables, top and bottom.
  * A model uses the following information in order to compute its derivatives and generate a textual interpretation.
  * y: values of the variables
  * dy: derivatives of the variables
  * op: operations for the variables
  * tops: maximum values for the variables
  * bottoms: minimum values for the variables
  * ratelinks: number of rate relationships between variables
  * rates: values of constant coefficients in the rate relationships
  * valuelinks: number of value relationships between variables
  * values: values of constant coefficients in the value relationships
  * 
  * @see maths.Derivable
  * @see vnr.ModelBuilder
  * 
**/
public final class Model implements Derivable {
	/**
	 * The platform-specific line separator
	 */
	private static final String NL= System.getProperty("line.separator");

	/**
	 * the variable names
	 */
	public String[] names;
	
	/**
	 * the variable descriptions
	 */
	public static String[] descriptions;
	
	/**
	 * the values of variables 
	 */
	public double[] y;

	/**
	 * the derivatives of variables 
	 */
	public double[] dy;

	/**
	 * the accumulated change (primitive) of each variable
	 */
	public double[] sdy;

	/**
	 * The "operation" of each variable. Possible values are:
	 * 1 and 2. the inputs of the variable are added
	 * 3. the inputs of the variable are multiplied
	 * 4. the inputs of the variable are averaged
	 */
	public int[] op;
	
	/**
	 * the state of variables, 1 if switched on
	 */
	public int[] on;

	/**
	 * array of upper values of variables 
	 */
	public double[] tops;
	
	/**
	 * array of lower values of variables 
	 */
	public double[] bottoms;

	/**
	 * array indicating where rate links exist between variables
	 */
	public int[][] ratelinks;

	/**
	 * array of rate coefficients from column variable to row variable
	 */
	public double[][] rates;

	/**
	 * array indicating where value links exist between variables
	 */
	public int[][] valuelinks;

	/**
	 * array of value coefficients from column variable to row variable
	 */
	public double[][] values;
	
	/**
	 * array indicating where above links exist between variables
	 */
	public int[][] abovelinks;

	/**
	 * array indicating where below links exist between variables
	 */
	public int[][] belowlinks;	

	/** 
	 * array indicating the above thresholds 
	 * */
	public double[][][] abovethresholds;
	
	/** 
	 * array indicating the below thresholds 
	 * */
	public double[][][] belowthresholds;	
	
	/** 
	 * array indicating the above levels 
	 * */
	public int[][][] abovelevels;
	
	/** 
	 * array indicating the below levels 
	 * */
	public int[][][] belowlevels;
	
	/**
	 * Computes the rates and changes in value of the system over a time interval,
	 * using 4th-order Runge-Kutta ODE computation.
	 * The values are changed according to the supplied timing parameters.
	 * @param ti initial time, or the time of the system corresponding to the current values
	 * @param dt the incremental time for the derivative evaluation
	 **/
	public void compute(double ti, double dt) {
		/* 
		 * sdy is the change accumulated in y.
		 * First we compute the steady-state values of all inputs
		 * and set y to them plus sdy.
		 * We then evaluate the derivatives and integrate them.
		 * Finally, dy times dt is added to sdy.
		 */
		double constants[]= new double[y.length];
		// Variables are checked in index order, so the first variable with a value link to itself
		// aborts the whole step before any y is changed.
		for (int i= 0; i < y.length; i++) {
			if (valuelinks[i][i] != 0) { 
				String str= I18n.get("value self-relationship");
				str= str.concat(": "+names[i]);
				throw new UnsupportedOperationException(str);
			}
			// All constants are computed from the old y before any y is overwritten; merging the
			// two loops would let later variables see already updated inputs.
			constants[i]= constant(i);
		}
		for (int i= 0; i < y.length; i++) {
			// Each variable is its steady-state part plus the change accumulated by integration.
			y[i]= constants[i] + sdy[i];
		}
		// The derivatives are evaluated once at the start point so that dy holds a value before
		// the Runge-Kutta step uses it.
		this.function(ti, y, dy);
		Ode.rk4(ti, dt, y, dy, this);
		for (int i= 0; i < y.length; i++) {
			// The accumulated change grows by dy*dt. For example, with dy=0.5 and dt=0.1 sdy grows
			// by 0.05.
			sdy[i] += dy[i] * dt;
		}
	}

	/**
	 * Calculates the rates of change associated with the variables.
	 * Within a Causal Map, this function computes
	 * the added rates at which variables are changing,
	 * otherwise known as
	 * the weighted sums in the map.
	 * This may be used by the ODE-solving methods.
	 * @param ti the time of interest, not used at present
	 * @param y an array of the values of the valiables
	 * @param dy an array of derivatives to be computed for the system
	 */
	public void function(double ti, double[] y, double[] dy) {
		for (int i = 0; i < y.length; i++) {
			// The derivatives are reset first, because the entries are added up below.
			dy[i]= 0.0;
			for (int j= 0; j < y.length; j++) {
				// only inputs that are switched on contribute
				if (0.0 != rates[i][j] && on[j] != 0) {
					// Here on[j] is 1 when the input is on, so this is rates[i][j] * y[j]. For
					// example, a rate of 0.2 on an input of 5 adds 1.0.
					dy[i] += rates[i][j] * y[j] * on[j];
				}
			}
		}
	}

	/**
	 * Finds the steady-state value (or constant value)
	 * of the specified variable,
	 * using the values, links and operations of the inputs.
	 * The constant value depends on 
	 * the operation of the specified variable:
	 * for operations 1 and 2 it is the sum of the inputs,
	 * for operation 4 their mean,
	 * and for operation 3 their product.
	 * Without any inputs it is the value minus the accumulated change.
	 * @param var variable to constant
	 * @return the steady-state value of the variable 
	 **/
	private double constant(int var) {		
		double result = 0.0d;
		int count = 0;
		// The empty flag separates "no active inputs" from "inputs that sum to zero".
		boolean empty = true;

		switch (op[var]) {
		case 1: // return sum of inputs
		case 2: // return sum of inputs
		case 4: // return mean of inputs
			for (int from = 0; from < y.length; from++) {
				// An input that is switched off is skipped for every kind of link.
				if (on[from] == 0) continue;
				if (valuelinks[var][from] > 0) {
					result += values[var][from] * y[from];
					count++;
					empty = false;
				}
				if (abovelinks[var][from] > 0) {	
					// Each above or below pair counts as one input for the mean, however many
					// links the pair holds.
					result += above(var, from);
					count++;
					empty = false;
				}
				if (belowlinks[var][from] > 0) {
					result += below(var, from);
					count++;
					empty = false;
				}
			}
			if (empty)
				result = y[var] - sdy[var];
			else if (4 == op[var])
				result /= count;
			break;

		case 3: // return product of inputs
			result = 1.0;
			for (int from = 0; from < y.length; from++) {
				if (on[from] == 0) continue;
				if (valuelinks[var][from] > 0) {
					int order= valuelinks[var][from];
					// A value link counted n times raises the input to the power n.
					double d= Math.pow(y[from], order);
					int sign= (values[var][from] >= 0.0)?1:-1;
					d= Math.abs(values[var][from]) * d;
					// A negative coefficient divides by the term instead of multiplying. For
					// example, a coefficient of -2 on an input of 3 gives 1/6.
					d= Math.pow(d, sign);
					result *= d;
					empty = false;
				}
				if (abovelinks[var][from] > 0) {
					result *= above(var, from);
					empty = false;
				}
				if (belowlinks[var][from] > 0) {
					result *= below(var, from);
					empty = false;
				}
			}
			// With no inputs the result stays y minus sdy, the same as in the additive case.
			if (empty)	result = y[var] - sdy[var];
			break;

		default:
			String message= I18n.get("input operation");
			message= message.concat(": "+op[var]);
			throw new UnsupportedOperationException(message);
		}

		return result;
	}

	/**
	 * Finds the steady-state value of a variable imposed by its on-switch relationship
	 * with a single given input,
	 * using the levels of the on-switch links and 
	 * the operation of the variable.
	 * @param var variable to constant
	 * @param from the input variable
	 **/
	private double above(int var, int from) {
		double result= 0.0;
		int count = 0;

		// One slot is made per above link from this input. Slots whose threshold is not met stay
		// at 0.
		double[] contribution= new double[abovelinks[var][from]];
		for (int link= 0; link < contribution.length; link++) {
			// create array of contributions 
			if (y[from] >= abovethresholds[var][from][link]) {
				if (abovelevels[var][from][link] > 0) {
					contribution[link] = tops[from];
					count++;
				} else if (abovelevels[var][from][link] < 0) {
					contribution[link] = bottoms[from];
					count++;
				} else {
					contribution[link] = y[from];
					count++;
				}
			}
		}

		switch (op[var]) {
		case 1:
		case 2: 
		case 4: 
			result = 0.0;
			for (int i= 0; i < contribution.length; i++)
				result += contribution[i]; 
			break;
		case 3: 
			result = 1.0;
			for (int i= 0; i < contribution.length; i++)
				result *= contribution[i]; 
			break;
		default:
			String message= I18n.get("input operation");
			message= message.concat(": "+op[var]);
			throw new UnsupportedOperationException(message);
		}

		// An input none of whose links is triggered adds 0.
		if (4 == op[var] && count > 0)
			result /= count;
		
		return result;
	}

	/**
	 * Finds the steady-state value of a variable imposed by its off-switch relationship
	 * with a given input,
	 * using the levels of the off-switch links and 
	 * the operation of the variable.
	 * @param var variable to constant
	 * @param from the input variable
	 **/
	private double below(int var, int from) {
		double result= 0.0;
		int count = 0;

		// create array of contributions for links coming from this input
		double[] contribution= new double[belowlinks[var][from]];
		for (int link= 0; link < contribution.length; link++) {
			// create array of contributions 
			if (y[from] <= belowthresholds[var][from][link]) {
				if (belowlevels[var][from][link] > 0) {
					contribution[link] = tops[from];
					count++;
				} else if (belowlevels[var][from][link] < 0 ) {
					contribution[link] = bottoms[from];
					count++;
				} else {
					contribution[link] = y[from];
					count++;
				}
			}
		}

		switch (op[var]) {
		case 1:
		case 2:
		case 4: 
			result = 0.0;
			for (int i= 0; i < contribution.length; i++)
				result += contribution[i];
			break;
		case 3: 
			result = 1.0;
			for (int i= 0; i < contribution.length; i++)
				result *= contribution[i];
			break;
		default:
			String message= I18n.get("input operation");
			message= message.concat(": "+op[var]);
			throw new UnsupportedOperationException(message);
			}

		// As in above, the mean is taken over the triggered links only.
		if (4 == op[var] && count > 0)
			result /= count;
		
		return result;
	}

	/**
	 * Returns a human-readable description of the relationships
	 * between the inputs and outputs of this model,
	 * provided in a text format.
	 * This description includes 
	 * the names of the variables and their rate, value, above and below relationships.
	 * If no description could be generated, for instance, if the model has 
	 * no useful links, then an empty string is returned.
	 * @return description of the model
	 **/
	public String toString() {
		// Lines are separated by the platform line separator
		String result = new String();
		// input descriptions
		for (int right= 0; right < y.length; right++) {
			String[] texts = this.input2text(right);
			// Variables whose summary is the "no inputs" text are left out. The test compares
			// against translated text, so both must come from the same I18n lookup.
			if (!texts[0].equals(I18n.get("there are no inputs"))) {
				result = result.concat(names[right]);
				result = result.concat(NL);
				result = result.concat(texts[1]);
				result = result.concat(texts[2]);
				result = result.concat(texts[3]);
				result = result.concat(texts[4]);
				// The operation summary goes after the link lists.
				result = result.concat(texts[0]);
				result = result.concat(NL);
				result = result.concat(NL);
			}
		}
		// Trailing blank lines are trimmed down to one final separator, and an empty result stays
		// empty.
		return (result.length() <= 0 ? result : result.trim().concat(NL));
	}

	/**
	 * Returns an HTML-formatted description of this model.
	 * <p>NOT IMPLEMENTED</p>
	 * @return always null
	 **/
	public String toHtml() {
		return null;
	}

	/**
	 * Returns a human-readable description of the
	 * rate relationship between 
	 * the given inputs and an output of this model,
	 * provided in a text format.
	 * The description includes 
	 * the names of the inputs and output, 
	 * the magnitude of each coefficient, and
	 * the direction of the relationship.
	 * @param from the input to describe
	 * @param to the output to describe
	 * @return the rate relationship in text 
	 **/
	public String rate2text(int from, int to) {
		String[] string = new String[5];
		// The keys carry a suffix such as "#1" so that each wording has its own I18n key.
		string[0] = "weakly#1"; 
		string[1] = "strongly";
		string[2] = "$(from) contributes $(how) to the rate at which $(to) changes";
		string[3] = "itself"; 
		string[4] = "and in the opposite sense";
		return this.relationship2text(from, to, rates, string);
	}
	
	/**
	 * Returns a human-readable description of the
	 * value relationship between 
	 * the given inputs and an output of this model,
	 * provided in a text format.
	 * The description includes 
	 * the names of the inputs and output, 
	 * the magnitude of each coefficient, and
	 * the direction of the relationship.
	 * @param from the input to describe
	 * @param to the output to describe
	 * @return the value relationship in text 
	 **/
	public String value2text(int from, int to) {
		String[] string = new String[5];
		string[0] = "weakly#2"; 
		string[1] = "strongly";
		string[2] = "$(from) contributes $(how) to the value of $(to)";
		string[3] = "itself"; 
		string[4] = "and in a negative sense";
		return this.relationship2text(from, to, values, string);
	}
	
	/**
	 * Returns a human-readable description of the
	 * relationship indicated in the given array between 
	 * the given inputs and an output of this model,
	 * provided in a text format.
	 * The description includes 
	 * the names of the inputs and output, 
	 * the magnitude of each coefficient, and
	 * the direction of the relationship.
	 * @param from the input to describe
	 * @param to the output to describe
	 * @param array the array indicating the type of relationship
	 * @param str an array of strings for generating a description
	 * @return the relationship in text 
	 **/
	private String relationship2text(
			int from, 
			int to, 
			double[][] array, 
			String[] str) {
		String txt = new String();
		double c = Math.abs(array[to][from]);

		if (c > 0.0d) {
			String how = new String();
			// Coefficients from 0.75 to 1.25 get no adverb. For example, 0.5 reads "weakly" and 2
			// reads "strongly".
			if (c < 0.75d) how = how.concat(I18n.get(str[0]));
			else if (c > 1.25d) how = how.concat(I18n.get(str[1]));
			String string = str[2];
			string = I18n.get(string);
			// quoteReplacement stops a '$' or '\' in a user's name from being read as a group
			// reference.
			string = string.replaceAll("\\$\\(from\\)", Matcher.quoteReplacement(names[from]));
			// The space before the placeholder is removed too, so an empty adverb leaves no double
			// space.
			string = string.replaceAll(" \\$\\(how\\)", how);
			string = string.replaceAll(
				"\\$\\(to\\)", 
				(from != to ? Matcher.quoteReplacement(names[to]) : I18n.get(str[3]))
			);
			String sign = new String();
			// The sign is reported separately from the strength because the strength uses the
			// absolute value.
			if (array[to][from] < 0.0d)
				sign = sign.concat(" ").concat("(").concat(I18n.get(str[4])).concat(")");
			txt = txt.concat(string).concat(sign).concat(NL);
		}

		return txt;
	}
	
	/**
	 * Produces a textual description of a connection between
	 * two variables within a switch-type relation (above or below),
	 * using the following information:
	 * the name of the input, 
	 * the name of the output variable,
	 * the type of the switch, either "above" or "below",
	 * the threshold value of the hinge,
	 * and
	 * the level at which the output is passed on.
	 * @param left the variable number of the input
	 * @param right the variable number of the output
	 * @param type the type of the switch
	 * @param threshold the threshold value of the switch
	 * @param level the level number transmitted
	 * @return a description of an instance of a switch-type connection
	 */
	public String switch2text(
		int left, 
		int right, 
		String type, 
		double threshold, 
		int level) {
		String text = "$(from) switches on $(type) $(threshold), then passes on $(level) to $(to)";
		text = I18n.get(text);
		String string;

		text = text.replaceAll("\\$\\(from\\)", Matcher.quoteReplacement(names[left]));
		text = text.replaceAll("\\$\\(to\\)", Matcher.quoteReplacement(names[right]));
		text = text.replaceAll("\\$\\(type\\)", I18n.get(type));

		// Thresholds are checked in order: exactly 0, above 1.5, below -1.5, then positive (up to
		// 1.5) and negative (down to -1.5).
		if (0.0d == threshold) string = "a zero value";
		else if (threshold > 1.5d) string = "a high value";
		else if (threshold < -1.5d) string = "a very negative value#1";
		else if (threshold > 0.0d) string = "a low value";
		else string = "a negative value";
		string = I18n.get(string);
		text = text.replaceAll("\\$\\(threshold\\)", string);

		// Only levels -1, 0 and 1 are valid. Any other level throws, which also stops toString.
		switch (level) {
		case -1: string = "a very negative value#2"; break;
		case 0: string = "the value"; break; 
		case 1: string = "a very large value"; break;
		default:
			String message= I18n.get("undefined level");
			message= message.concat(": "+level);
			throw new IllegalArgumentException(message);
		}
		string = I18n.get(string);
		text = text.replaceAll("\\$\\(level\\)", string);

		return text;
	}
	
	/**
	 * Returns a human-readable description of the
	 * above relationships between 
	 * the given inputs and an output of this model,
	 * provided in a text format.
	 * This description includes 
	 * the names of the inputs and output, 
	 * the threshold of the above relationships, and
	 * the level passed through the relationship.
	 * @param from the input to describe
	 * @param to the output to describe
	 * @return values of the above relationships in text
	 **/
	private String above2text(int from, int to) {
		String text = new String();
		for (int link = 0; link < abovelinks[to][from]; link++) {
			text = text.concat("+").concat(" ");
			text = text.concat(this.switch2text(
				from, to,
				"above", 
				abovethresholds[to][from][link], 
				abovelevels[to][from][link]
			));
			text = text.concat(NL);
		}
		return text;
	}

	/**
	 * Returns a human-readable description of the
	 * below relationships between 
	 * the given inputs and an output of this model,
	 * provided in a text format.
	 * This description includes 
	 * the names of the inputs and output, 
	 * the threshold of the below relationships, and
	 * the level passed through the relationship.
	 * @param from the input to describe
	 * @param to the output to describe
	 * @return values of the below relationships in text 
	 **/
	private String below2text(int from, int to) {
		String text = new String();
		for (int link = 0; link < belowlinks[to][from]; link++) {
			text = text.concat("+").concat(" ");
			text = text.concat(this.switch2text(
				from, to, 
				"below", 
				belowthresholds[to][from][link], 
				belowlevels[to][from][link]
			));
			text = text.concat(NL);
		}
		return text;
	}

	/**
	 * Generates textual descriptions of an input to this model,
	 * in terms of the type of input, the coefficient, 
	 * the direction and intensity of the influence exerted.
	 * The following information is provided as an array of strings:
	 * the operation of the variable, 
	 * and a summary of the rates, values, onlinks and offlinks associated with the input.
	 * @param i a numeric variable of this model
	 * @return a description of the input in string array format
	 **/
	public String[] input2text(int i) {
		String[] txt = new String[5];
		txt[0] = operation2text(i);
		txt[1] = new String();
		txt[2] = new String();
		txt[3] = new String();
		txt[4] = new String();

		for (int from = 0; from < y.length; from++) {
			String string;

			string = rate2text(from, i);
			if (string.length() > 0) {
				txt[1] = txt[1].concat("+").concat(" ");
				txt[1] = txt[1].concat(string);
			}

			string = value2text(from, i);
			if (string.length() > 0) {
				txt[2] = txt[2].concat("+").concat(" ");
				txt[2] = txt[2].concat(string);
			}

			string = above2text(from, i);
			if (string.length() > 0) {
				txt[3] = txt[3].concat(string);
			}

			string = below2text(from, i);
			if (string.length() > 0) {
				txt[4] = txt[4].concat(string);
			}
		}

		return txt;
	}
	
	/**
	 * Returns a description of the input to the map,
	 * as an introduction to a list of values, thresholds and links.
	 * @param i the id number of the output variable to be described
	 * @return description of the input
	 **/
	public String operation2text(int i) {
		String result = new String();
		int inputs = 0;

		for (int j= 0; j < y.length; j++) { 
			// Each kind of link from the same input counts as a separate input.
			if (Math.abs(rates[i][j]) > 0.0) {inputs++;}
			if (Math.abs(values[i][j]) > 0.0) {inputs++;}
			if (abovelinks[i][j] > 0) {inputs++;}
			if (belowlinks[i][j] > 0) {inputs++;}			
		}
		
		switch (inputs) {
		case 0: result = result.concat(I18n.get("there are no inputs")); break;
		case 1: result = result.concat(I18n.get("there is only one input")); break;
		default:
			String text = I18n.get("the $(1) inputs are $(2)");
			text = text.replaceAll("\\$\\(1\\)", String.valueOf(inputs));
			switch (op[i]) {
			case 1:
			case 2: text = text.replaceAll("\\$\\(2\\)", I18n.get("added")); break;
			case 3: text = text.replaceAll("\\$\\(2\\)", I18n.get("multiplied")); break; 
			case 4: text = text.replaceAll("\\$\\(2\\)", I18n.get("averaged")); break;
			}
			result = result.concat(text);
		}
		return result;
	}
	
	/**
	 * Returns a description of whether the output is passed on,
	 * or kept as a secret.
	 * @param i the id number of the output variable to be described
	 * @return description of the output
	 **/
	public String output2text(int i) {
		// Any value other than 1 counts as off.
		return (1 != on[i] ? I18n.get("the output is kept secret") : I18n.get("the output is passed on"));
	}

}
