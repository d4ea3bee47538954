/*
 * Modal dialog that edits one shape's settings through combo boxes and writes the choices back
 * into it. showDialog builds the dialog, places it at the shape's screen position and then blocks
 * until the dialog closes. The constructor builds the combos from the shape and then preselects
 * the shape's current values. The apply button and the window's close button both run writeBack.
 * writeBack copies the selections into the shape, adds the shape to the figure and redraws the
 * diagram at the player's slider position.
 */
package vnr.showthis;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import language.I18n;

public class ShowThisPalette extends JDialog
{
  private static final long serialVersionUID = 1L;
  /**
   * The dialog most recently opened by showDialog. The apply button disposes whichever dialog is
   * held here.
   */
  private static ShowThisPalette dialog;
  /**
   * The shape being edited. It must be set before createPalette runs, because building the grid
   * asks the shape which rows to show and which extra grow-from items to add.
   */
  private BaseShape shape;
  JLabel label;
  Frame frame;
  private JComboBox measureCombo;
  private JComboBox colourCombo;
  private JComboBox sizeCombo;
  private JComboBox growFromCombo;

  /**
   * Builds the layout: the apply button sits at the bottom of the outermost panel, a 20-pixel
   * spacer label sits on each side, and a two-column grid of labels and combos fills the centre.
   */
  public void createPalette()
  {
    JPanel outerouter = new JPanel();
    outerouter.setLayout(new BorderLayout());
    add(outerouter);
    JPanel outer = new JPanel();
    outer.setLayout(new BorderLayout());
    outerouter.add(outer, BorderLayout.CENTER);
    JButton closeButton = new JButton();
    closeButton.setText("apply");
    closeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        writeBack();
        dialog.dispose();
      }        
    });
    outerouter.add(closeButton, BorderLayout.SOUTH);
    JLabel sep = new JLabel();
    sep.setPreferredSize(new Dimension(20, 20));
    sep.setBorder(null);
    sep.setBackground(null);
    outer.add(sep, BorderLayout.NORTH);
    sep = new JLabel();
    sep.setPreferredSize(new Dimension(20, 20));
    sep.setBackground(outer.getBackground());
    outer.add(sep, BorderLayout.SOUTH);
    sep = new JLabel();
    sep.setPreferredSize(new Dimension(20, 20));
    sep.setBackground(outer.getBackground());
    outer.add(sep, BorderLayout.WEST);
    sep = new JLabel();
    sep.setPreferredSize(new Dimension(20, 20));
    sep.setBackground(outer.getBackground());
    outer.add(sep, BorderLayout.EAST);
    JPanel panel = new JPanel();
    // Zero rows with two columns lets the grid add one row for each label and combo pair.
    GridLayout layout = new GridLayout(0, 2, 5, 10);
    panel.setLayout(layout);
    outer.add(panel, BorderLayout.CENTER);
    JLabel label = new JLabel();
    label.setText("Measure");
    panel.add(label);
    panel.add(getMeasureCombo());
    if(shape.showGrowFrom()){
      label = new JLabel();
      label.setText("Grow From");
      panel.add(label);
      panel.add(getGrowFromCombo());
    }
    else getGrowFromCombo();
    if(shape.showColour()){
      label = new JLabel();
      label.setText("Choose Colour");
      panel.add(label);
      panel.add(getColorCombo());
    }
    else getColorCombo();
    label = new JLabel();
    label.setText("Set Maximum Size");
    panel.add(label);
    panel.add(getSizeCombo());
    pack();
  }
  private Component getSizeCombo(){
    sizeCombo = new JComboBox();
    sizeCombo.addItem("tiny");
    sizeCombo.addItem("small");
    sizeCombo.addItem("the middle");
    sizeCombo.addItem("big");
    sizeCombo.addItem("huge");
    return sizeCombo;
  }
  private Component getColorCombo(){
    colourCombo = new JComboBox();
    colourCombo.addItem("red");
    colourCombo.addItem("green");
    colourCombo.addItem("blue");
    colourCombo.addItem("pink");
    return colourCombo;
  }
  private Component getGrowFromCombo()
  {
    growFromCombo = new JComboBox();
    growFromCombo.addItem("left");
    growFromCombo.addItem("right");
    growFromCombo.addItem("top");
    growFromCombo.addItem("bottom");
    // The shape may add more directions after the four fixed ones; SquareShape, for example, adds
    // middle.
    shape.addGrowFromItems(growFromCombo);
    return growFromCombo;
  }
  private Component getMeasureCombo()
  {
    measureCombo = new JComboBox();
    resetMeasureCombo();
    return measureCombo;
  }
  public ShowThisPalette(Frame ownerFrame, Component locationComp, String labelText, String title, BaseShape newShape)
  {
    // The third argument makes the dialog modal.
    super(ownerFrame, title, true);
    frame = ownerFrame;
    // shape is assigned before createPalette because building the grid reads it; setShape then
    // only preselects the current values.
    shape = newShape;
    createPalette();
    setShape(newShape);
    // Closing the dialog from its title bar saves the selections in the same way the apply button
    // does.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent winEvt)
      {
        writeBack();
      }
    });
  }
  /**
   * Copies the four selections into the shape, adds the shape to the figure, then restores the
   * diagram at the slider's current value.
   */
  protected void writeBack(){
    shape.setColour((String)colourCombo.getSelectedItem());
    shape.setMaxSize((String)sizeCombo.getSelectedItem());
    shape.setGrowFrom((String)growFromCombo.getSelectedItem());
    shape.setMeasure(getMeasure());
    ShowThis.getInstance().figure.addShape(shape);
    JSlider slider = ShowThis.getInstance().figure.player.slider;
    ShowThis.getInstance().myPane.getPanel().getDiagram().restore(slider.getValue());
  }
  protected void showItPressed()
  {
    writeBack();
    setVisible(false);
  }
  /**
   * Stacks the description above the radio buttons in one column and pins that column to the top
   * of a BorderLayout panel.
   */
  private JPanel createPane(String description, JRadioButton[] radioButtons)
  {
    int numChoices = radioButtons.length;
    JPanel box = new JPanel();
    JLabel label = new JLabel(description);
    box.setLayout(new BoxLayout(box, BoxLayout.PAGE_AXIS));
    box.add(label);
    for (int i = 0; i < numChoices; i++)
    {
      box.add(radioButtons[i]);
    }
    JPanel pane = new JPanel(new BorderLayout());
    pane.add(box, BorderLayout.PAGE_START);
    return pane;
  }
  public static void showDialog(Component frameComp, Component locationComp, String labelText, String title, BaseShape pshape)
  {
    // The Frame that contains frameComp becomes the dialog's owner.
    Frame frame = JOptionPane.getFrameForComponent(frameComp);
    dialog = new ShowThisPalette(frame, locationComp, labelText, title, pshape);
    // The dialog is modal, so it is placed at the shape before this call blocks until it is closed.
    Point location = new Point(pshape.getLocation());
    // The shape's location is in locationComp's coordinates, so it is converted to screen
    // coordinates before the dialog is placed. Copying it first leaves the shape's own point
    // unchanged.
    SwingUtilities.convertPointToScreen(location, locationComp);
    dialog.setLocation(location);
    dialog.setVisible(true);
    dialog.repaint();
  }
  /**
   * Preselects each combo from the shape. JComboBox changes its selection only when an item equals
   * the given value, so an unknown value leaves that combo on its previous choice.
   */
  private void setShape(BaseShape newShape)
  {
    shape = newShape;
    colourCombo.setSelectedItem(shape.getColourName());
    growFromCombo.setSelectedItem(shape.getGrowFrom());
    sizeCombo.setSelectedItem(shape.getMaxSizeName());
    // The measure items are wrapper objects, so the name is wrapped too and then matched by its
    // text through the wrapper's equals.
    measureCombo.setSelectedItem(toObject(shape.getMeasure()));
  }
  private static void createAndShowGUI()
  {
    JFrame frame = new JFrame("DialogDemo");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }
  /**
   * Shows only an empty frame; the palette is not opened from here.
   */
  public static void main(String[] args)
  {
    new I18n();
    createAndShowGUI();
  }

  /**
   * Rebuilds the measure list from the plot's variable names, headed by the localized time entry,
   * and keeps the previous choice when its text is still in the list. Example: with names {a, b}
   * and b selected, b matches at i = 1, so index 2 is selected again.
   */
  public void resetMeasureCombo()
  {
    ShowThisPlot plot = ShowThis.getInstance().figure.plot;
    String currentObject = "";
    if(measureCombo.getSelectedItem() != null)
      currentObject = measureCombo.getSelectedItem().toString(); 
    // Index 0 is the time entry. It is the fallback when nothing was selected or the old name is
    // gone.
    int currentIndex = 0;
    measureCombo.removeAllItems();
    measureCombo.addItem(toObject(I18n.get("time")));
    for(int i = 0; i < plot.names.length; i++){
      if(currentObject != null && currentObject.equals(plot.names[i]))
        currentIndex = i + 1;
      measureCombo.addItem(toObject(plot.names[i]));
    }
    measureCombo.setSelectedIndex(currentIndex);
  }
  /**
   * Wraps a string so that toString shows it in the combo and equals compares by text. This lets a
   * new wrapper match an item already in the list.
   */
  private Object toObject(final String item)
  {
    return new Object(){
      public String toString(){
        return item;
      }
      public boolean equals(Object other)
      {
        return this.toString().equals(other.toString());
      }
    };
  }
  /**
   * Returns the displayed text of the selection, which is either the time label or a variable
   * name.
   */
  public String getMeasure()
  {
    return measureCombo.getSelectedItem().toString();
  }
}
