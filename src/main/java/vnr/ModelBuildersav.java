/*
 * Turns a list of variables and a list of relationships into a Model made of parallel arrays and
 * matrices indexed by each variable's position in vars. Per-variable fields are copied first,
 * because combining link weights needs each target's operation. Each relationship then goes into
 * the [to][from] cell of the matrix for its type, and a per-cell counter records how many links
 * landed there. For averaging targets the sums are divided by those counts at the end.
 */
package vnr;

import diagram.Relationship;
import diagram.Variable;

import java.util.Vector;

import language.I18n;

/**
 * Builds the model.
 */
public final class ModelBuildersav {

  private static final boolean DEBUG = Debug.DEBUG;

  private static final String BS = " ";
  private static final String B1 = "(";
  private static final String B2 = ")";

  /**
   * Builds the model from the given variables and relationships.
   * 
   * @param vars list of variables
   * @param rels list of relationships
   * @return model
   */
  public static Model buildModel(Vector vars, Vector rels) {

    Model m = new Model();
    
    int nvars = vars.size();

    m.names = new String[nvars];
    m.y = new double[nvars];
    m.dy = new double[nvars];
    m.sdy = new double[nvars];
    m.op = new int[nvars];
    m.on = new int[nvars];
    m.tops = new double[nvars];
    m.bottoms = new double[nvars];

    for (int i = 0; i < nvars; i++) {
      Variable var = (Variable) vars.get(i);
      m.names[i] = var.getName();
      m.y[i] = var.getValue();
      m.sdy[i] = var.getPrimitive();
      m.op[i] = var.getOperation();
      m.on[i] = var.isOn() ? 1 : 0;
      m.tops[i] = var.getTop();
      m.bottoms[i] = var.getBottom();
    }

    int nrels = rels.size();

    m.ratelinks = new int[nvars][nvars];
    m.rates = new double[nvars][nvars];

    m.valuelinks = new int[nvars][nvars];
    m.values = new double[nvars][nvars];

    m.abovelinks = new int[nvars][nvars];
    // The third dimension holds one slot per link between a pair; sizing it by the relationship
    // count leaves room even if every relationship joins the same pair.
    m.abovethresholds = new double[nvars][nvars][nrels];
    m.abovelevels = new int[nvars][nvars][nrels];

    m.belowlinks = new int[nvars][nvars];
    m.belowthresholds = new double[nvars][nvars][nrels];
    m.belowlevels = new int[nvars][nvars][nrels];

    for (int i = 0; i < nrels; i++) {
      Relationship rel = (Relationship) rels.get(i);
      // Both endpoints must be elements of vars; indexOf gives -1 otherwise and the array access
      // below throws.
      int from = vars.indexOf(rel.getFrom());
      int to = vars.indexOf(rel.getTo());

      // relationship types: 0 rate, 1 value, 2 above, 3 below
      switch (rel.getType()) {
      case 0:
        // The counter is read before it is incremented, so combine knows whether this is the first
        // link into the cell.
        m.rates[to][from] = combine(m.rates[to][from], rel.getWeight(),
                                    rel.getSign(), m.op[to], m.ratelinks[to][from]);
        m.ratelinks[to][from] += 1;
        break;
      case 1:
        m.values[to][from] = combine(m.values[to][from], rel.getWeight(),
                                     rel.getSign(), m.op[to], m.valuelinks[to][from]);
        m.valuelinks[to][from] += 1;
        break;
      case 2:
        // Switch links are not combined: each goes into the next free slot, and the counter serves
        // as both slot index and final count.
        m.abovethresholds[to][from][m.abovelinks[to][from]] = rel.getThreshold();
        m.abovelevels[to][from][m.abovelinks[to][from]] = rel.getLevel();
        m.abovelinks[to][from] += 1;
        break;
      case 3:
        m.belowthresholds[to][from][m.belowlinks[to][from]] = rel.getThreshold();
        m.belowlevels[to][from][m.belowlinks[to][from]] = rel.getLevel();
        m.belowlinks[to][from] += 1;
        break;
      default:
      }
    }

    // calculate average values
    for (int i = 0; i < nvars; i++) {
      // For operation 4 the cells hold sums, and dividing by the link count gives the mean:
      // weights 1 and 3 with sign +1 sum to 4 and become 2.
      if (4 == m.op[i]) {
        for (int j = 0; j < nvars; j++) {
          if (m.ratelinks[i][j] > 0) {
            m.rates[i][j] /= m.ratelinks[i][j];
          }
          if (m.valuelinks[i][j] > 0) {
            m.values[i][j] /= m.valuelinks[i][j];
          }
        }
      }
    }

    // Prints the value link counts and combined value weights as tab-separated rows.
    if (DEBUG) {
      System.out.println("valuelinks");
      for (int i = 0; i < nvars; i++) {
        for (int j = 0; j < nvars; j++) {
          System.out.print(m.valuelinks[i][j]);
          System.out.print("\t");
        }
        System.out.println();
      }

      System.out.println("values");
      for (int i = 0; i < nvars; i++) {
        for (int j = 0; j < nvars; j++) {
          System.out.print(m.values[i][j]);
          System.out.print("\t");
        }
        System.out.println();
      }
    }

    return m;
  }

  /**
   * Folds one weight into the running value pre, where n is the number of links already folded in.
   * Additive operations add weight*sign, so 0 followed by weight 2 with sign -1 gives -2.
   * Operation 3 multiplies by weight to the power sign, starting from 1 instead of the stored 0
   * when n is 0, so a first weight 2 with sign -1 gives 0.5.
   */
  private static double combine(double pre, double weight, int sign, int op, int n) {
    double pos;

    // operations 1, 2 and 4 are additive, 3 is multiplicative
    switch (op) {
    case 1:
    case 2:
    case 4:
      pos = pre + weight * sign;
      break;
    case 3:
      pre = (n == 0) ? 1 : pre;
      pos = pre * Math.pow(weight, sign);
      break;
    default:
      String msg = I18n.get("input operation");
      msg += " (" + op + ")";
      throw new UnsupportedOperationException(msg);
    }
    return pos;
  }
}
