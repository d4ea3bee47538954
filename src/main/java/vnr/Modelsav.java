/*
 * Holds a network of variables as per-variable arrays plus [target][source] link matrices, steps
 * it through time, and describes it in text. Each compute step first derives every variable's
 * value-and-switch part from the current values. It adds the accumulated part sdy to get new
 * values, evaluates rate links through function (the Derivable callback handed to Ode.rk4), and
 * adds the result into sdy. The text methods read the same matrices: input2text gathers
 * descriptions for one target, operation2text says how its inputs combine, and toString joins
 * these for each variable that has inputs.
 */
package vnr;

import language.I18n;

import maths.Derivable;
import maths.Ode;

/**
 * Defines the fundamental concepts of the model.
 */
public final class Modelsav implements Derivable {

  private static final String BS = " ";
  private static final String B1 = "(";
  private static final String B2 = ")";
  private static final String BP = "+";
  private static final String NL = System.getProperty("line.separator");

  /**
   * Static, so one set of names is shared by every instance.
   */
  public static String[] names;

  /**
   * compute keeps y equal to its constant part plus sdy, the part accumulated from rates; dy holds
   * the latest rate of change.
   */
  public double[] y, dy, sdy;

  /**
   * on is 1 when a variable passes its value to others and 0 when it does not; function and
   * constant skip sources whose on is 0.
   */
  public int[] op, on;

  /**
   * Values a fired switch link passes on at level 1 and at level -1.
   */
  public double[] tops, bottoms;

  /**
   * The links arrays count the links between a pair, and the double arrays hold their combined
   * weight.
   */
  public int[][] ratelinks;
  public double[][] rates;

  public int[][] valuelinks;
  public double[][] values;

  public int[][] abovelinks, belowlinks;
  public double[][][] abovethresholds, belowthresholds;
  public int[][][] abovelevels, belowlevels;

  /**
   * Computes the values.
   *
   * @param timeStamp time stamp
   * @param dx dx
   */
  public void compute(double timeStamp, double dx) {

    // Every constant is computed into c before any y is overwritten, so each variable sees the
    // previous values regardless of index order.
    double[] c = new double[y.length];

    for (int i = 0; i < y.length; i++) {
      // A value link from a variable to itself would make its value depend on itself, so the step
      // is refused with the variable's name.
      if (valuelinks[i][i] != 0) {
        String msg = I18n.get("value self-relationship");
        msg += ": " + names[i];
        throw new UnsupportedOperationException(msg);
      }
      c[i] = constant(i);
    }

    for (int i = 0; i < y.length; i++) {
      y[i] = (c[i] + sdy[i]);
    }
    
    
    // dy is filled from the freshly set y before the rk4 call, which receives this object as the
    // Derivable.
    function(timeStamp, y, dy);
    
    Ode.rk4(timeStamp, dx, y, dy, this);

    for (int i = 0; i < y.length; i++) {
      // A rate of 0.5 over dx 0.1 adds 0.05 here, which the next compute adds into y.
      sdy[i] += dy[i] * dx;
    }
  }

  /**
   * Sums rates[i][j]*y[j] over sources that are on, using the y passed in rather than the field so
   * a solver can evaluate trial states; x is not read.
   */
  public void function(double x, double[] y, double[] dy) {
    for (int i = 0; i < y.length; i++) {
      dy[i] = 0;
      for (int j = 0; j < y.length; j++) {
        dy[i] += rates[i][j] * y[j] * on[j];
      }
    }
  }

  /**
   * Returns the part of y[i] set by value and switch links. A variable with no active inputs
   * returns y - sdy, so compute leaves its y unchanged.
   */
  private double constant(int i) {

    // Stays true only if no source that is on has a value, above or below link into i.
    boolean independent = true;

    double c;

    // operations 1, 2 and 4 are additive (4 averages), 3 is multiplicative
    switch (op[i]) {
    case 1:
    case 2:
    case 4:
      c = 0;
      int n = 0;
      // Each kind of link from an active source counts once in n, however many links of that kind
      // exist.
      for (int j = 0; j < y.length; j++) {
        if (on[j] != 0) {
          if (valuelinks[i][j] > 0) {
            c += values[i][j] * y[j];
            n += 1;
            independent = false;
          }
          if (abovelinks[i][j] > 0) {
            c += above(i, j);
            n += 1;
            independent = false;
          }
          if (belowlinks[i][j] > 0) {
            c += below(i, j);
            n += 1;
            independent = false;
          }
        }
      }
      // independentes: x = sdy--> c = y - sdy
      if (independent) {
        c = y[i] - sdy[i];
        return c;
      }
      // pronto para variáveis dependentes
      if (4 == op[i]) {
        // A value weight 0.5 from y 4 gives 2; adding an above contribution of 6 gives (2+6)/2 =
        // 4.
        c /= n;
      }
      break;
    case 3:
      c = 1;
      for (int j = 0; j < y.length; j++) {
        if (on[j] != 0) {
          // The link count is the exponent: two links weighted 2 and 3 were combined into 6, so
          // with y[j] = 2 the factor is 6*2^2 = 24.
          int p = valuelinks[i][j];
          if (valuelinks[i][j] > 0) {
            double pow = 1;
            pow = Math.pow(y[j], p);
            c *= values[i][j] * pow;
            independent = false;
          }
          if (abovelinks[i][j] > 0) {
            c *= above(i, j);
            independent = false;
          }
          if (belowlinks[i][j] > 0) {
            c *= below(i, j);
            independent = false;
          }
        }
      }
      // independentes: x = sdy
      if (independent) {
        // There is no early return here, but break leads to the same return of y - sdy.
        c = y[i] - sdy[i];
      }
      break;
    default:
      String msg = I18n.get("input operation");
      msg += ": " + op[i];
      throw new UnsupportedOperationException(msg);
    }
    return c;
  }

  // cada link opera de modo independente
  // nível alto; nível baixo; nível atual
  private double above(int i, int j) {
    // One slot per link; a link whose threshold is not reached leaves its slot at 0, so under
    // operation 3 it makes the whole product 0.
    double[] c = new double[abovelinks[i][j]];
    int n = 0;
    for (int k = 0; k < c.length; k++) {
      // A link fires when the source is at or above its threshold, and passes tops, bottoms or the
      // source's own value for a level above, below or equal to 0.
      if (y[j] >= abovethresholds[i][j][k]) {
        if (abovelevels[i][j][k] > 0) {
          c[k] = tops[j];
          n += 1;
        }
        else if (abovelevels[i][j][k] < 0) {
          c[k] = bottoms[j];
          n += 1;
        }
        else {
          c[k] = y[j];
          n += 1;
        }
      }
    }
    double d;
    switch (op[i]) {
    case 1:
    case 2:
    case 4:
      d = 0;
      for (int k = 0; k < c.length; k++) {
        d += c[k];
      }
      break;
    case 3:
      d = 1;
      for (int k = 0; k < c.length; k++) {
        d *= c[k];
      }
      break;
    default:
      String msg = I18n.get("input operation");
      msg += ": " + op[i];
      throw new UnsupportedOperationException(msg);
    }
    // An input none of whose links is triggered adds 0.
    if (4 == op[i] && n > 0) {
      // Only fired links are averaged: fired values 5 and 3 with one unfired link give 8/2 = 4.
      d /= n;
    }
    return d;
  }

  private double below(int i, int j) {
    double[] c = new double[belowlinks[i][j]];
    int n = 0;
    for (int k = 0; k < c.length; k++) {
      // Mirror of above: a link fires when the source is at or below its threshold.
      if (y[j] <= belowthresholds[i][j][k]) {
        if (belowlevels[i][j][k] > 0) {
          c[k] = tops[j];
          n += 1;
        }
        else if (belowlevels[i][j][k] < 0) {
          c[k] = bottoms[j];
          n += 1;
        }
        else {
          c[k] = y[j];
          n += 1;
        }
      }
    }

    double d;
    switch (op[i]) {
    case 1:
    case 2:
    case 4:
      d = 0;
      for (int k = 0; k < c.length; k++) {
        d += c[k];
      }
      break;
    case 3:
      d = 1;
      for (int k = 0; k < c.length; k++) {
        d *= c[k];
      }
      break;
    default:
      String msg = I18n.get("input operation");
      msg += ": " + op[i];
      throw new UnsupportedOperationException(msg);
    }

    if (4 == op[i] && n > 0) {
      d /= n;
    }
    return d;
  }

  @Override
  public String toString() {
    String text = new String();

    for (int i = 0; i < y.length; i++) {
      String[] input = input2text(i);
      // A variable is listed unless operation2text returned the translated no-inputs sentence, so
      // both places must use the same key.
      if (!input[0].equals(I18n.get("there are no inputs"))) {
        text += names[i];
        text += NL;
        // Order is rates, values, above switches, below switches, then the sentence on how the
        // inputs combine.
        text += input[1];
        text += input[2];
        text += input[3];
        text += input[4];
        text += input[0];
        text += NL + NL;
      }
    }
    if (text.length() > 0) {
      // Trimming drops the blank lines after the last variable, leaving a single line separator.
      return text.trim() + NL;
    }

    return text;
  }

  /**
   * @return text
   */
  public String toHtml() {
    String text = null;
    return text;
  }

  public String rate2text(int from, int to) {
    // Slots are the weak word, the strong word, the sentence template, the word used when source
    // and target are the same, and the sign note.
    String[] strings = {
        "weakly#1", "strongly", "$(from) contributes $(how) to the rate at which $(to) changes",
        "itself", "and in the opposite sense"
    };

    return relationship2text(from, to, rates, strings);
  }

  public String value2text(int from, int to) {
    String[] strings = {
        "weakly#2", "strongly", "$(from) contributes $(how) to the value of $(to)",
        "itself", "and in a negative sense"
    };

    return relationship2text(from, to, values, strings);
  }

  private String relationship2text(int from, int to, double[][] matrix, String[] strings) {

    String text = new String();

    // A zero cell means no link and yields an empty string.
    double K = Math.abs(matrix[to][from]);

    if (K > 0) {
      String strength = new String();

      // Below 0.75 is weak and above 1.25 is strong; anything between, such as 1.0, gets no
      // strength word.
      if (K < 0.75) {
        strength += I18n.get(strings[0]);
      }
      else if (K > 1.25) {
        strength += I18n.get(strings[1]);
      }

      String main = strings[2];
      main = I18n.get(main);
      main = main.replaceAll("\\$\\(from\\)", names[from]);
      // The pattern takes the space before the placeholder, so an empty strength leaves no double
      // space.
      main = main.replaceAll(" \\$\\(how\\)", strength);
      String changed = (from == to) ? I18n.get(strings[3]) : names[to];
      main = main.replaceAll("\\$\\(to\\)", changed);

      String negative = new String();
      if (matrix[to][from] < 0) {
        negative += BS;
        negative += B1 + I18n.get(strings[4]) + B2;
      }

      text += main;
      text += negative;
      return text + NL;
    }
    return new String();
  }

  public String switch2text(int from, int to, String type, double threshold, int level) {
    String string = "$(from) switches on $(type) $(threshold), then passes on $(level) to $(to)";

    string = I18n.get(string);
    string = string.replaceAll("\\$\\(from\\)", names[from]);
    string = string.replaceAll("\\$\\(to\\)", names[to]);
    string = string.replaceAll("\\$\\(type\\)", I18n.get(type));

    String t;
    // Exactly 0 is zero, above 1.5 is high, below -1.5 is very negative, up to 1.5 is low, and
    // from -1.5 up to just under 0 is negative; so 1.0 reads as low.
    if (0.0 == threshold) {
      t = "a zero value";
    }
    else if (threshold > 1.5) {
      t = "a high value";
    }
    else if (threshold < -1.5) {
      t = "a very negative value#1";
    }
    else if (threshold > 0.0) {
      t = "a low value";
    }
    else {
      t = "a negative value";
    }
    string = string.replaceAll("\\$\\(threshold\\)", I18n.get(t));

    String output;
    // Only levels -1, 0 and 1 have a description; any other level is rejected.
    switch (level) {
    case -1:
      output = "a very negative value#2";
      break;
    case 0:
      output = "the value";
      break;
    case 1:
      output = "a very large value";
      break;
    default:
      String msg = I18n.get("undefined level");
      msg += ": " + level;
      throw new IllegalArgumentException(msg);
    }
    string = string.replaceAll("\\$\\(level\\)", I18n.get(output));

    return string;
  }

  private String above2text(int from, int to) {
    String text = new String();

    for (int i = 0; i < abovelinks[to][from]; i++) {
      text += BP + BS;
      text += switch2text(from, to, "above", abovethresholds[to][from][i], abovelevels[to][from][i]);
      text += NL;
    }

    return text;
  }

  private String below2text(int from, int to) {
    String text = new String();

    for (int i = 0; i < belowlinks[to][from]; i++) {
      text += BP + BS;
      text += switch2text(from, to, "below", belowthresholds[to][from][i], belowlevels[to][from][i]);
      text += NL;
    }

    return text;
  }

  public String[] input2text(int to) {
    // Slot 0 holds the operation sentence; slots 1 to 4 collect rate, value, above and below
    // descriptions from every source.
    String[] text = new String[5];

    text[0] = operation2text(to);
    text[1] = new String();
    text[2] = new String();
    text[3] = new String();
    text[4] = new String();

    for (int i = 0; i < y.length; i++) {

      String rate = rate2text(i, to);
      if (rate.length() > 0) {
        text[1] += BP + BS;
        text[1] += rate;
      }

      String value = value2text(i, to);
      if (value.length() > 0) {
        text[2] += BP + BS;
        text[2] += value;
      }

      String above = above2text(i, to);
      if (above.length() > 0) {
        text[3] += above;
      }
      String below = below2text(i, to);
      if (below.length() > 0) {
        text[4] += below;
      }
    }
    return text;
  }

  public String operation2text(int to) {
    String text = new String();
    // Per source, a nonzero rate, a nonzero value, any above links and any below links each add 1.
    // Two above links from one source therefore count once, and a weight that combined to 0 counts
    // as nothing.
    int n = 0;
    for (int i = 0; i < y.length; i++) {
      if (Math.abs(rates[to][i]) > 0) {
        n += 1;
      }
      if (Math.abs(values[to][i]) > 0) {
        n += 1;
      }
      if (abovelinks[to][i] > 0) {
        n += 1;
      }
      if (belowlinks[to][i] > 0) {
        n += 1;
      }
    }

    switch (n) {
    case 0:
      text += I18n.get("there are no inputs");
      break;
    case 1:
      text += I18n.get("there is only one input");
      break;
    default:
      String input = I18n.get("the $(1) inputs are $(2)");
      input = input.replaceAll("\\$\\(1\\)", String.valueOf(n));

      // Any code other than 1, 2, 3 or 4 leaves the placeholder in the sentence.
      switch (op[to]) {
      case 1:
      case 2:
        input = input.replaceAll("\\$\\(2\\)", I18n.get("added"));
        break;
      case 4:
        input = input.replaceAll("\\$\\(2\\)", I18n.get("averaged"));
        break;
      case 3:
        input = input.replaceAll("\\$\\(2\\)", I18n.get("multiplied"));
        break;
      default:
        break;
      }
      text += input;
    }
    return text;
  }

  public String output2text(int from) {
    String text;
    if (1 == on[from]) {
      text = I18n.get("the output is passed on");
    }
    else {
      text = I18n.get("the output is kept secret");
    }
    return text;
  }
}
