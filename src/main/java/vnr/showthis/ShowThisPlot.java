/*
 * Turns a history of Model snapshots into series for each variable and maps those series to
 * integer screen coordinates. The constructor copies each step's y, dy and sdy values along with
 * their running extremes. minmax then sets the axis ranges for a chosen x source and set of
 * selected variables. scale fills the int arrays using the caller's scale factors. Time is the
 * step index, so the time axis runs from 0 to h - 1.
 */
package vnr.showthis;

import java.util.Vector;

import maths.Magnitude;

import vnr.Model;

public class ShowThisPlot
{
  public String[] names;
  public int[] x;
  public int[][] y;
  public int[][] dy;
  public int[][] sdy;
  public double minx,miny,maxx,maxy;
  public boolean log;
  private Model m;
  private double[] t;
  private double mint;
  private double maxt;
  private double[][] yi;
  private double[][] dyi;
  private double[][] sdyi;
  private double[] minyi;
  private double[] mindyi;
  private double[] minsdyi;
  private double[] maxyi;
  private double[] maxdyi;
  private double[] maxsdyi;

  /**
   * n is the variable count of the first snapshot and h is the number of snapshots. A null or
   * empty history leaves both at 0, and every array is then empty.
   */
  public ShowThisPlot(Vector history)
  {
    int n =0;
    int h =0;
    if (history != null)
    {
      h = history.size();
      if(h > 0)
      {
        m = (Model)history.get(0);
        n = m.y.length;
      }
    }
    x=new int[h];
    y=new int[n][h];
    dy =new int[n][h];
    sdy =new int[n][h];
    names = new String[n];
    t = new double[h];
    yi=new double[n][h];
    dyi=new double[n][h];
    sdyi=new double[n][h];
    mint = 0;
    // The min and max arrays start at zero, so each range always includes 0. For example, values 3
    // and 5 give a range of 0 to 5.
    minyi = new double[n];
    mindyi = new double[n];
    minsdyi = new double[n];
    maxt = h-1;
    maxyi = new double[n];
    maxdyi = new double[n];
    maxsdyi = new double[n];
    for(int i = 0;i < n;i++){
      names[i]=m.names[i];
    }
    for(int j = 0;j < h;j++){
      m=(Model)history.get(j);
      t[j] = j;
      for(int i = 0;i < n;i++){
        yi[i][j]=m.y[i];
        minyi[i]=Math.min(minyi[i],m.y[i]);
        maxyi[i]=Math.max(maxyi[i],m.y[i]);
        dyi[i][j]=m.dy[i];
        mindyi[i]=Math.min(mindyi[i],m.dy[i]);
        maxdyi[i]=Math.max(maxdyi[i],m.dy[i]);
        sdyi[i][j]=m.sdy[i];
        minsdyi[i]=Math.min(minsdyi[i],m.sdy[i]);
        maxsdyi[i]=Math.max(maxsdyi[i],m.sdy[i]);
      }
    }
  }

  /**
   * Starts both axes at -1 to 1. It then widens x to the time span when index < 0, or otherwise to
   * variable index's range. It widens y to cover the value, dy and sdy of each selected variable.
   * selected holds 1-based numbers, and 0 or any number above the variable count is skipped. When
   * log is set, each extreme first passes through Magnitude.toSquashed.
   */
  public void minmax(int index, int[] selected, boolean log)
  {
    minx = -1;
    miny = -1;
    maxx = 1;
    maxy = 1;
    if(index < 0){
      minx=Math.min(minx,mint);
      maxx=Math.max(maxx,maxt);
    }
    else{
      minx=Math.min(minx, log?Magnitude.toSquashed(minyi[index]):minyi[index]);
      maxx=Math.max(maxx, log?Magnitude.toSquashed(maxyi[index]):maxyi[index]);
    }
    for(int h = 0; h < selected.length;h++){
      int i = selected[h] - 1;
      if(i>=0 && i<=y.length-1){
        miny=Math.min(miny, log?Magnitude.toSquashed(minyi[i]):minyi[i]);
        miny=Math.min(miny, log?Magnitude.toSquashed(mindyi[i]):mindyi[i]);
        miny=Math.min(miny, log?Magnitude.toSquashed(minsdyi[i]):minsdyi[i]);
        maxy=Math.max(maxy, log?Magnitude.toSquashed(maxyi[i]):maxyi[i]);
        maxy=Math.max(maxy, log?Magnitude.toSquashed(maxdyi[i]):maxdyi[i]);
        maxy=Math.max(maxy, log?Magnitude.toSquashed(maxsdyi[i]):maxsdyi[i]);
      }
    }
  }

  /**
   * Fills x for every step, but fills y, dy and sdy only for the selected variables. Each value is
   * divided by its scale and rounded to the nearest integer. Values are negated because screen y
   * grows downward: 12.6 with scaley 2 gives rint(6.3) = 6, stored as -6. Rows of unselected
   * variables keep their earlier values.
   */
  public void scale(int index, int[] selected, boolean log, double scalex, double scaley)
  {
    for(int j = 0; j < x.length;j++)
    {
      if(index < 0)
        x[j]=(int)Math.rint(t[j]/scalex);
      else
        x[j]=(int)Math.rint((log?Magnitude.toSquashed(yi[index][j]):yi[index][j])/scalex);
      for(int h = 0; h < selected.length;h++){
        int i = selected[h] - 1;
        if(i >= 0){
          assert(i < y.length);
          y[i][j]=-(int)Math.rint((log?Magnitude.toSquashed(yi[i][j]):yi[i][j])/scaley);
          dy[i][j]=-(int)Math.rint((log?Magnitude.toSquashed(dyi[i][j]):dyi[i][j])/scaley);
          sdy[i][j]=-(int)Math.rint((log?Magnitude.toSquashed(sdyi[i][j]):sdyi[i][j])/scaley);
        }
      }
    }
  }
}
