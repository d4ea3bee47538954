/*
 * Swing panel that draws the selected variables of a Plot against time or against another variable
 * chosen from a combo box or a right-click popup menu, each variable as up to three polylines (the
 * y, dy and sdy series). Each paint first asks the Plot for bounds with minmax, derives
 * units-per-pixel scales from those bounds and the inner panel size, then has the Plot turn its
 * data into pixels with scale before drawing. The scales, the popup hot zone and the popup
 * position are stored by paint and read later by the tooltip and mouse handlers, so those only
 * give meaningful results after a first paint. The setters only store state and do not repaint.
 */
package graph;

import diagram.MyCursor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.TextLayout;
import java.text.NumberFormat;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import language.I18n;

import maths.Magnitude;

import vnr.Scale;

// Classe
public class GraphFigure
  extends JPanel
  implements MouseListener {
  // Constants
  private static final String BS = " ";
  private static final String B1 = "(";
  private static final String B2 = ")";
  /**
   * Stroke for the function curve; DASHED and DOTTED below differ in width and dash pattern, so
   * the three curves of one variable stay apart while sharing one colour.
   */
  private static final BasicStroke LINE = new BasicStroke(2.0f);
  private static final float DASH[] = {
    10.0f};
  private static final BasicStroke DASHED = new BasicStroke(1.4f,
    BasicStroke.CAP_BUTT,
    BasicStroke.JOIN_MITER,
    10.0f, DASH, 0.0f);
  private static final float DOT[] = {
    2.0f};
  private static final BasicStroke DOTTED = new BasicStroke(1.2f,
    BasicStroke.CAP_BUTT,
    BasicStroke.JOIN_MITER,
    10.0f, DOT, 0.0f);
  // Couleurs des plots
  public static final Color[] COLOURS = {
    Color.blue, Color.green, Color.red,
    Color.pink};
  // Variables privées
  private Plot plot;
  // index du plot en abscisses (<0 si temps)
  private int xindex = -1;
  // états
  private int[] selected = new int[4];
  /**
   * When true the Plot squashes values through Magnitude, and the tooltip converts them back with
   * Magnitude.toLinear.
   */
  private boolean log;
  private boolean legend = true;
  private boolean function = true;
  private boolean derivative = true;
  private boolean primitive = true;
  // facteurs scale
  private double scalex;
  /**
   * Units per pixel on each axis, set by paintComponent and reused by getToolTipText to turn a
   * mouse position back into values.
   */
  private double scaley;
  // menu burst
  private JPopupMenu myMenu = new JPopupMenu();
  /**
   * Popup position and the 30-pixel-high hot zone at the right end of the x axis, both in panel
   * coordinates, recomputed on every paint and tested by maybeShowPopup.
   */
  private Point pop = new Point();
  private Rectangle xVariable = new Rectangle();
  /**
   * Label drawn at the end of the x axis; the menu and combo listeners keep it in step with
   * xindex.
   */
  private String xname = I18n.get("time");
  // comboBox
  private JComboBox xNameCombo;

  // Constructeur
  public GraphFigure(Plot plot) {
    // init variables
    this.plot = plot;
    setBackground(new Color(255, 255, 221));
    // An empty tooltip text registers the panel with the tooltip manager, which then asks
    // getToolTipText(MouseEvent) for the live coordinates.
    setToolTipText(new String());
    setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    addMouseListener(this);
    // création du menu des variables pour l'axe des xx
    myMenu = new JPopupMenu();
    // - ajout du temps
    JMenuItem item = new JMenuItem(I18n.get("time"));
    item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { // menu
        xname = I18n.get("time");
        // Index -1 means time, the convention Plot.minmax and Plot.scale test with index < 0.
        xindex = -1;
        repaint();
      }
    });
    myMenu.add(item);
    myMenu.addSeparator();
    // - ajout des variables
    for (int i = 0; i < plot.names.length; i++) {
      item = new JMenuItem(plot.names[i]);
      // Copied into finals so each listener keeps its own name and row; the loop counter itself
      // cannot be captured.
      final String name = plot.names[i];
      final int index = i;
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) { // menu
          xname = name;
          xindex = index;
          repaint();
        }
      });
      myMenu.add(item);
    }
    // Packed now so the menu has a width before the first paint, which reads getWidth to size and
    // place the popup hot zone.
    myMenu.pack();
    myMenu.setVisible(true);
    myMenu.setVisible(false);
    // Création d'un item ComboBox sélectionné dans la liste des x name
    final ActionListener xAxisSelected = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        xname = xNameCombo.getSelectedItem().toString();
        // Entry 0 is time, so subtracting one gives -1 for time and the Plot row for a variable;
        // e.g. the third entry (index 2) selects row 1.
        xindex = xNameCombo.getSelectedIndex() - 1;
        repaint();
      }
    };
    xNameCombo = new JComboBox();
    xNameCombo.setCursor(MyCursor.get(MyCursor.CHOOSE));
    xNameCombo.addItem(toObject(I18n.get("time")));
    for (int i = 0; i < plot.names.length; i++) {
      xNameCombo.addItem(toObject(plot.names[i]));
    }
    xNameCombo.setSelectedIndex(0);
    add(xNameCombo);
    // Added only after the box is filled and preset, so building it does not trigger a repaint or
    // overwrite xname.
    xNameCombo.addActionListener(xAxisSelected);
  }

  // Méthodes
  // classe intérne pour suppléer toString()
  private Object toObject(final String item) {
    // Each wrapper is a distinct object with identity equality, so two equal names stay separate
    // combo entries and getSelectedIndex still maps to the right row.
    return new Object() {
      public String toString() {
        return item;
      }
    };
  }

  /**
   * Each slot holds a 1-based Plot row number; 0 or an out-of-range number leaves the slot empty.
   * The slot position, not the row, picks the colour and the legend line.
   */
  public void setSelected(int[] selected) {
    this.selected = selected;
  }

  public void changeLog(boolean log) {
    this.log = log;
  }

  public void changeLegend(boolean legend) {
    this.legend = legend;
  }

  public void changeFunction(boolean function) {
    this.function = function;
  }

  public void changeDerivative(boolean derivative) {
    this.derivative = derivative;
  }

  public void changePrimitive(boolean primitive) {
    this.primitive = primitive;
  }

  /**
   * Inverts the paint mapping using the last scales: pixel 0 inside the insets is minx on the x
   * axis and maxy on the y axis; e.g. minx -1, scalex 1 and a mouse 51 pixels inside gives 50.0.
   */
  public String getToolTipText(MouseEvent e) {
    Point mouse = new Point(e.getX(), e.getY());
    Insets insets = getInsets();
    Rectangle inside = new Rectangle(insets.left, insets.top,
      getWidth() - insets.left - insets.right,
      getHeight() - insets.top - insets.bottom);
    if (inside.contains(mouse)) {
      double posx = plot.minx + (mouse.x - insets.left) * scalex,
        posy = plot.maxy - (mouse.y - insets.top) * scaley;
      if (log) {
        // Time is never squashed, so only a variable on the x axis is converted back to linear.
        posx = xindex < 0 ? posx : Magnitude.toLinear(posx);
        posy = Magnitude.toLinear(posy);
      }
      // formatage
      NumberFormat nf = NumberFormat.getInstance();
      nf.setMaximumFractionDigits(1);
      nf.setMinimumFractionDigits(1);
      // Formatage
      String text = new String();
      text = text.concat(nf.format(posx));
      text = text.concat(", ");
      text = text.concat(nf.format(posy));
      return text;
    }
    // Outside the inner area no tooltip is shown.
    return null;
  }

  // paint
  protected void paintComponent(Graphics g) {
    // init graphics
    super.paintComponent(g);
    final Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING,
      RenderingHints.VALUE_ANTIALIAS_ON));
    Color color = g.getColor();
    Stroke stroke = g2.getStroke();
    // paramètres graphique
    Insets insets = getInsets();
    Dimension size = new Dimension(getWidth() - insets.left - insets.right,
      getHeight() - insets.top - insets.bottom);
    // calcule le min et le max en xx et en yy englobants tous les plot
    // sélectionnés
    plot.minmax(xindex, selected, log);
    // échelles => valeurs en x et y à affecter à un pixel
    scalex = (plot.maxx - plot.minx) / (size.width - 1);
    // Dividing by size minus one maps the minimum to pixel 0 and the maximum to the last pixel;
    // e.g. x from -1 to 99 over 101 pixels gives 1 unit per pixel. minmax keeps each range at
    // least -1..1, so neither scale is zero.
    scaley = (plot.maxy - plot.miny) / (size.height - 1);
    // re-échelonage des y
    plot.scale(xindex, selected, log, scalex, scaley);
    // positions des axes (en fonction des x et y min et max et des scales)
    int xmin = (int) Math.rint(plot.minx / scalex),
      xmax = (int) Math.rint(plot.maxx / scalex),
      ymin = -(int) Math.rint(plot.miny / scaley),
      ymax = -(int) Math.rint(plot.maxy / scaley);
    // origine des machins par rapport au panel
    Point origin = new Point(insets.left - xmin, insets.top - ymax);
    // nouvelle origine
    g.translate(origin.x, origin.y);
    // tracé échelle (si nécessaire)
    if (log) {
      // Horizontal marks across the x range serve the squashed y values; vertical marks are added
      // only when x is a variable, because time stays linear.
      Scale.drawHorizontal(g, xmin, xmax, 0, ymax, -3, 3);
      if (xindex >= 0) {
        Scale.drawVertical(g, ymin, ymax, 0, xmax, -3, 3);
      }
    }
    // axes
    g.setColor(Color.black);
    // After the translation pixel (0,0) is value 0 and y grows downward (Plot.scale negates y), so
    // ymax is the negative top row; e.g. maxy 50 at scaley 0.5 gives ymax -100, and origin.y = top
    // + 100 puts it on the first inner row. Both axes cross at value 0, which minmax always keeps
    // inside both ranges.
    g.drawLine(xmin, 0, xmax, 0);
    g.drawLine(0, ymin, 0, ymax);
    // plots
    for (int h = 0; h < selected.length; h++) {
      // Same 1-based, range-checked slot rule as Plot.scale, so only rows just rescaled are drawn.
      int i = selected[h] - 1;
      if ( (i >= 0) && (i <= plot.y.length - 1)) {
        g.setColor(COLOURS[h]);
        if (legend) {
          g2.setStroke(stroke);
          String text = plot.names[i];
          // Legend lines stack 15 pixels apart from the top of the plot area, in slot order.
          g.drawString(text, 5, ymax + 15 * (h + 1));
        }
        if (function) {
          g2.setStroke(LINE);
          // All three curves share plot.x, so they line up step by step on the same x positions.
          g.drawPolyline(plot.x, plot.y[i], plot.x.length);
        }
        if (derivative) {
          g2.setStroke(DASHED);
          g.drawPolyline(plot.x, plot.dy[i], plot.x.length);
        }
        if (primitive) {
          g2.setStroke(DOTTED);
          g.drawPolyline(plot.x, plot.sdy[i], plot.x.length);
        }
      }
    }
    // menu burst variable sur les x
    // - localisation de la combolist
    int iwidth = (int) xNameCombo.getBounds().getWidth();
    // Placed in panel coordinates with its right edge 10 pixels before the end of the x axis and
    // its top 10 pixels below the axis.
    xNameCombo.setLocation(origin.x + xmax - iwidth - 10, origin.y + 10);
    // - localisation & libellé de la variable selectionné
    g.setColor(Color.black);
    g.setFont(g.getFont().deriveFont(Font.ITALIC).deriveFont(12f));
    TextLayout layout = new TextLayout(xname, g.getFont(),
      g2.getFontRenderContext());
    float width = (float) (layout.getBounds().getWidth());
    float height = (float) (layout.getBounds().getHeight());
    // Right-aligned 10 pixels before the axis end, with its baseline one text height plus 10
    // pixels below the axis.
    layout.draw(g2, xmax - width - 10, height + 10);
    // - positionnement zone burst
    xVariable.setRect(xmax - myMenu.getWidth(), 0, myMenu.getWidth(), 30);
    xVariable.translate(origin.x, origin.y);
    pop.setLocation(xmax - myMenu.getWidth(), 0);
    pop.translate(origin.x, origin.y);
    // retour à la position initiale
    g.translate( -origin.x, -origin.y);
    // restoration
    g2.setStroke(stroke);
    // Stroke and colour are put back, like the translation above, because the same Graphics goes
    // on to paint the rest of the component.
    g.setColor(color);
  }

  // Events
  public void mouseEntered(MouseEvent e) {}

  public void mouseClicked(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {
    // Checked on both press and release because platforms raise the popup trigger on different
    // events; the menu opens only inside the hot zone and when there are variables.
    maybeShowPopup(e);
  }

  public void mouseReleased(MouseEvent e) {
    maybeShowPopup(e);
  }

  public void mouseExited(MouseEvent e) {}

  // Méthode privée
  private void maybeShowPopup(MouseEvent e) {
    // quelque chose à afficher
    if (e.isPopupTrigger() && xVariable.contains(e.getX(), e.getY())
      && plot.names.length > 0) {
      // le menu & sa position
      myMenu.show(e.getComponent(), pop.x, pop.y);
    }
  }
}
