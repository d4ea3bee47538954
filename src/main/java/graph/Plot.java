/*
 * Holds a model history as per-step arrays and turns it into pixel coordinates for GraphFigure.
 * The constructor reads each Model in the Vector as one time step, copying y, dy and sdy per
 * variable and tracking their extremes. minmax then sets display bounds for the chosen x source
 * and the selected rows, and scale, given units per pixel derived from those bounds, fills the
 * public int arrays x, y, dy and sdy, so minmax must run before scale. scale rewrites only the
 * rows named in selected.
 */
package graph;

import java.util.Vector;

import maths.Magnitude;

import vnr.Model;

// Classe
public class Plot {
  // instances publiques
  public String[] names;
  /**
   * Pixel arrays filled by scale, measured from value 0; the y, dy and sdy rows are indexed
   * [variable][step].
   */
  public int[] x;
  public int[][] y;
  public int[][] dy;
  public int[][] sdy;
  /**
   * Display bounds set by minmax, squashed in log mode.
   */
  public double minx;
  public double miny;
  public double maxx;
  public double maxy;
  public boolean log;
  // privées
  private Model m;
  private double[] t;
  private double mint;
  private double maxt;
  private double[][] yi;
  private double[][] dyi;
  private double[][] sdyi;
  /**
   * Per-variable extremes start at the array default 0 and so always include 0; e.g. values 2 to 5
   * give minimum 0 and maximum 5.
   */
  private double[] minyi;
  private double[] mindyi;
  private double[] minsdyi;
  private double[] maxyi;
  private double[] maxdyi;
  private double[] maxsdyi;

  // Constructeur
  public Plot(Vector history) {
    // Variables locales
    int h, n, i, j;
    // Init variables
    n = 0;
    h = 0;
    // With a null or empty history h and n stay 0, every array is empty and maxt becomes -1.
    if (history != null) {
      h = history.size();
      if (h > 0) {
        m = (Model) history.get(0);
        // The variable count and names come from the first snapshot; every later snapshot is read
        // with that count.
        n = m.y.length;
      }
    }
    // allocations
    x = new int[h];
    y = new int[n][h];
    dy = new int[n][h];
    sdy = new int[n][h];
    names = new String[n];
    t = new double[h];
    yi = new double[n][h];
    dyi = new double[n][h];
    sdyi = new double[n][h];
    mint = 0;
    minyi = new double[n];
    mindyi = new double[n];
    minsdyi = new double[n];
    // Time is the step index, so it spans 0 to h-1.
    maxt = h - 1;
    maxyi = new double[n];
    maxdyi = new double[n];
    maxsdyi = new double[n];
    // noms des variables
    for (i = 0; i < n; i++) {
      names[i] = m.names[i];
    }
    // informations
    for (j = 0; j < h; j++) {
      m = (Model) history.get(j);
      t[j] = j;
      for (i = 0; i < n; i++) {
        yi[i][j] = m.y[i];
        minyi[i] = Math.min(minyi[i], m.y[i]);
        maxyi[i] = Math.max(maxyi[i], m.y[i]);
        dyi[i][j] = m.dy[i];
        mindyi[i] = Math.min(mindyi[i], m.dy[i]);
        maxdyi[i] = Math.max(maxdyi[i], m.dy[i]);
        sdyi[i][j] = m.sdy[i];
        minsdyi[i] = Math.min(minsdyi[i], m.sdy[i]);
        maxsdyi[i] = Math.max(maxsdyi[i], m.sdy[i]);
      }
    }
  }

  // Méthodes publiques
  public void minmax(int index, int[] selected, boolean log) {
    // init
    minx = -1;
    miny = -1;
    maxx = 1;
    maxy = 1;
    // calcule
    if (index < 0) { // index <0 => temps
      // Time bounds are never squashed, even in log mode; e.g. 50 steps give minx -1 and maxx 49.
      minx = Math.min(minx, mint);
      maxx = Math.max(maxx, maxt);
    }
    else { // index variable sélectionée ==> cette variable
      minx = Math.min(minx, log ? Magnitude.toSquashed(minyi[index]) : minyi[index]);
      maxx = Math.max(maxx, log ? Magnitude.toSquashed(maxyi[index]) : maxyi[index]);
    }
    // The y bounds cover all three series of each selected row, so every drawn curve shares one y
    // scale.
    for (int h = 0; h < selected.length; h++) {
      int i = selected[h] - 1;
      if ( (i >= 0) && (i <= y.length - 1)) {
        miny = Math.min(miny, log ? Magnitude.toSquashed(minyi[i]) : minyi[i]);
        miny = Math.min(miny, log ? Magnitude.toSquashed(mindyi[i]) : mindyi[i]);
        miny = Math.min(miny, log ? Magnitude.toSquashed(minsdyi[i]) : minsdyi[i]);
        maxy = Math.max(maxy, log ? Magnitude.toSquashed(maxyi[i]) : maxyi[i]);
        maxy = Math.max(maxy, log ? Magnitude.toSquashed(maxdyi[i]) : maxdyi[i]);
        maxy = Math.max(maxy, log ? Magnitude.toSquashed(maxsdyi[i]) : maxsdyi[i]);
      }
    }
  }

  public void scale(int index, int[] selected, boolean log, double scalex,
                    double scaley) {
    // pour tous les temps du plot
    for (int j = 0; j < x.length; j++) {
      // variable en xx
      if (index < 0) { // en t
        // Pixel offset from value 0; GraphFigure translates the origin so minx lands on the first
        // inner column.
        x[j] = (int) Math.rint(t[j] / scalex);
      }
      else { // variable sélectionnée
        // Squashed in log mode exactly as minmax squashed the bounds, so values and scale agree.
        x[j] = (int) Math.rint( (log ? Magnitude.toSquashed(yi[index][j]) : yi[index][j]) / scalex);
      }
      // variables en yy
      for (int h = 0; h < selected.length; h++) {
        int i = selected[h] - 1;
        // The same 1-based, range-checked selection rule as in minmax.
        if ( (i >= 0) && (i <= y.length - 1)) {
          // plots du modèles : y(t), y'(t), s(y'(t)) => y(x)
          y[i][j] = -(int) Math.rint( (log ? Magnitude.toSquashed(yi[i][j]) :
                                      yi[i][j]) / scaley);
          // Like y above, negated so larger values sit higher on screen, where y grows downward.
          dy[i][j] = -(int) Math.rint( (log ? Magnitude.toSquashed(dyi[i][j]) :
                                        dyi[i][j]) / scaley);
          sdy[i][j] = -(int) Math.rint( (log ? Magnitude.toSquashed(sdyi[i][j]) :
                                         sdyi[i][j]) / scaley);
        }
      }
    }
  }
}
