/*
 * Vertical tool palette whose toggle buttons all share one ButtonGroup and switch the editing mode
 * for the figure. Each button's action command names a shape or a mode, and actionPerformed first
 * passes that command to Mode.setMode. For a shape command it then switches to adding mode and
 * gives the tool a new shape at the origin; for the image command it loads a background picture.
 * After that, whether the select, remove or inspect button is selected decides the final mode and
 * cursor. setFigure must be called before any button is used, because these steps set the figure's
 * cursor.
 */
package vnr.showthis;

import diagram.MyCursor;

import icons.ResourceAnchor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import language.I18n;

import menus.MyToolBar;

import tools.ShowThisTool;
import tools.Tool;

import vnr.Mode;
import vnr.MyContentPane;

public final class ShowThisToolBar extends JToolBar implements ActionListener
{
  MyToolBar parentToolbar;
  private ImageIcon thinArrowImage;
  private ImageIcon lineArrowImage;
  private ImageIcon fatUpArrowImage;
  private ImageIcon thinImage;
  private ImageIcon fatLineImage;
  private ImageIcon circleImage;
  private ImageIcon squareImage;
  private ImageIcon selectImage;
  private ImageIcon zapImage;
  private ImageIcon inspectImage;
  private JToggleButton thinArrowButton;
  private JToggleButton lineArrowButton;
  private JToggleButton fatUpArrowButton;
  private JToggleButton thinButton;
  private JToggleButton fatLineButton;
  private JToggleButton circleButton;
  private JToggleButton squareButton;
  private JToggleButton selectButton;
  private JToggleButton zapButton;
  private JToggleButton inspectButton;
  @SuppressWarnings("unused")
  private JToggleButton placeImageButton;
  private static ImageIcon upImage;
  @SuppressWarnings("unused")
  private static ImageIcon downImage;
  private static final Dimension SPACING = new Dimension(0,10);
  private static final int HEIGHT = 10;
  /**
   * Supplies the status bar, which is registered as a mouse listener on every button.
   */
  private MyContentPane myPane;
  /** The offwhite colour of the background of the toolbar */
  private Color backgroundColour = new Color(240,240,240);
  private Box box;
  /**
   * The figure whose cursor the actions change. It stays null until setFigure is called.
   */
  private ShowThisFigure figure;
  private JToggleButton imageButton;

  /**
   * Builds the buttons top to bottom in a vertical box with struts between them, then adds this
   * toolbar to myPanel.
   */
  public ShowThisToolBar(MyContentPane pane, JPanel myPanel)
  {
    parentToolbar = pane.getToolBar();
    myPane = pane;
    setOrientation(VERTICAL);
    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    setFloatable(false);
    // Button images are looked up on the class path through the class loader of ResourceAnchor.
    ClassLoader cl = ResourceAnchor.class.getClassLoader();
    thinArrowImage =new ImageIcon(cl.getResource("images/buttons/arrow1.gif"));
    lineArrowImage =new ImageIcon(cl.getResource("images/buttons/arrow2.gif"));
    fatUpArrowImage =new ImageIcon(cl.getResource("images/buttons/arrow3.gif"));
    thinImage =new ImageIcon(cl.getResource("images/buttons/distance.gif"));
    fatLineImage =new ImageIcon(cl.getResource("images/buttons/Sankey.gif"));
    circleImage =new ImageIcon(cl.getResource("images/buttons/circ.gif"));
    squareImage =new ImageIcon(cl.getResource("images/buttons/rect.gif"));
    selectImage =new ImageIcon(cl.getResource("images/buttons/select.gif"));
    zapImage =new ImageIcon(cl.getResource("images/buttons/remove.gif"));
    inspectImage =new ImageIcon(cl.getResource("images/buttons/inspect.gif"));
    upImage =new ImageIcon(cl.getResource("images/buttons/up.gif"));
    downImage =new ImageIcon(cl.getResource("images/buttons/down.gif"));
    // The group keeps at most one button pressed at a time.
    ButtonGroup grp = new ButtonGroup();
    box = Box.createVerticalBox();
    box.setAlignmentX(0.5f);
    box.setAlignmentY(0.0f);
    box.add(Box.createHorizontalStrut(10));
    thinArrowButton =addButton(box,grp,thinArrowImage, backgroundColour,"thinArrow","thin arrow","positive only variable");
    box.add(Box.createHorizontalStrut(10));
    lineArrowButton =addButton(box,grp,lineArrowImage, backgroundColour,"lineArrow","line arrow","positive only variable");
    box.add(Box.createHorizontalStrut(10));
    fatUpArrowButton =addButton(box,grp,fatUpArrowImage, backgroundColour,"thickArrow","fat arrow","positive only variable");
    box.add(Box.createHorizontalStrut(10));
    thinButton =addButton(box,grp,thinImage, backgroundColour,"line","line","positive only variable");
    box.add(Box.createHorizontalStrut(10));
    fatLineButton =addButton(box,grp,fatLineImage, backgroundColour,"fatLine","fat pointed line","positive only variable");
    box.add(Box.createHorizontalStrut(10));
    //separator 
    box.add(Box.createHorizontalStrut(10));
    circleButton =addButton(box,grp,circleImage, backgroundColour,"circle","circle","positive only variable");
    box.add(Box.createHorizontalStrut(10));
    squareButton =addButton(box,grp,squareImage, backgroundColour,"square","rectangle","positive only variable");
    //separator 
    box.add(Box.createHorizontalStrut(10));
    box.add(Box.createHorizontalStrut(10));
    selectButton =addButton(box,grp,selectImage, backgroundColour,"showThisAdding","select","select");
    box.add(Box.createHorizontalStrut(10));
    inspectButton =addButton(box,grp,inspectImage, backgroundColour,"showThisInspecting","inspect variable or relationship","inspect");
    box.add(Box.createHorizontalStrut(10));
    zapButton = addButton(box,grp,zapImage, backgroundColour,"showThisRemoving","remove variable or relationship","remove");
    box.add(Box.createHorizontalStrut(10));
    // No icon is passed, so addButton gives this button the localized text instead.
    imageButton = addButton(box,grp,null, backgroundColour,"showThisImage","set background image","place background image");
    box.add(Box.createHorizontalStrut(10));
    box.add(Box.createHorizontalStrut(10));
    add(box);
    myPanel.add(this);
  }
	
  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
    // Setting the mode from the command covers the inspect button, whose command is already its
    // final mode. The branches below override the mode for the other commands.
    Mode.setMode(command);
    if ("lineArrow".equals(command))
    {
      Mode.setMode("showThisAdding");
      ShowThisTool tool = (ShowThisTool)Mode.getTool();
      // Each shape branch switches modes before fetching the tool, then gives that tool a new
      // shape at the origin and shows the placement cursor.
      tool.setNewShape(new ArrowShape(new Point(0,0)));
      figure.setCursor(MyCursor.get(MyCursor.PLACE_SHAPE));
    }
    else if ("thinArrow".equals(command))
    {
      Mode.setMode("showThisAdding");
      ShowThisTool tool = (ShowThisTool)Mode.getTool();
      FatArrowShape shape = new FatArrowShape(new Point(0,0));
      // The thin arrow and the fat arrow are the same FatArrowShape class; they differ only in
      // thickness, 6 against 10.
      shape.setThickness(6);
      tool.setNewShape(shape);
      figure.setCursor(MyCursor.get(MyCursor.PLACE_SHAPE));
    }
    else if ("thickArrow".equals(command))
    {
      Mode.setMode("showThisAdding");
      ShowThisTool tool = (ShowThisTool)Mode.getTool();
      FatArrowShape shape = new FatArrowShape(new Point(0,0));
      shape.setThickness(10);
      tool.setNewShape(shape);
      figure.setCursor(MyCursor.get(MyCursor.PLACE_SHAPE));
    }
    else if ("line".equals(command))
    {
      Mode.setMode("showThisAdding");
      ShowThisTool tool = (ShowThisTool)Mode.getTool();
      LineShape shape = new LineShape(new Point(0,0));
      tool.setNewShape(shape);
      figure.setCursor(MyCursor.get(MyCursor.PLACE_SHAPE));
    }
    else if ("fatLine".equals(command))
    {
      Mode.setMode("showThisAdding");
      ShowThisTool tool = (ShowThisTool)Mode.getTool();
      FatLineShape shape = new FatLineShape(new Point(0,0));
      tool.setNewShape(shape);
      figure.setCursor(MyCursor.get(MyCursor.PLACE_SHAPE));
    }
    else if ("circle".equals(command))
    {
      Mode.setMode("showThisAdding");
      ShowThisTool tool = (ShowThisTool)Mode.getTool();
      CircleShape shape = new CircleShape(new Point(0,0));
      tool.setNewShape(shape);
      figure.setCursor(MyCursor.get(MyCursor.PLACE_SHAPE));
    }
    else if ("square".equals(command))
    {
      Mode.setMode("showThisAdding");
      ShowThisTool tool = (ShowThisTool)Mode.getTool();
      SquareShape shape = new SquareShape(new Point(0,0));
      tool.setNewShape(shape);
      figure.setCursor(MyCursor.get(MyCursor.PLACE_SHAPE));
    }
    else if ("showThisImage".equals(command))
    {
      Mode.setMode("showThisAdding");
      ShowThisTool tool = (ShowThisTool)Mode.getTool();
      JFileChooser fc = new JFileChooser();
      // A file is loaded only when the user approves a choice. A read failure prints the stack
      // trace and leaves the figure's image unchanged.
      int returnVal = fc.showOpenDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION)
      {
        File file = fc.getSelectedFile();
        try
        {
          Image image =  ImageIO.read(file);
          // The image goes to the figure reached through ShowThis, not to the figure field.
          ShowThis.getInstance().figure.setImage(image);
        }
        catch (IOException e1)
        {
          e1.printStackTrace();
        }
      }
    }

    // The select button's command sets adding mode above, but here the mode is changed to
    // inspecting in the locating state.
    if(selectButton.isSelected())
    {
      Mode.setMode("showThisInspecting");
      Mode.getTool().setState(Tool.LOCATING);
      figure.setCursor(MyCursor.get(MyCursor.SELECT));
    }
    // For example, pressing the remove button first sets the mode showThisRemoving. This block
    // then replaces it with showThisInspecting in the locating state, with zapping turned on.
    if(zapButton.isSelected())
    {
      Mode.setMode("showThisInspecting");
      Mode.getTool().setState(Tool.LOCATING);
      ShowThisTool tool = (ShowThisTool)Mode.getTool();
      tool.setZapping(true);
      figure.setCursor(MyCursor.get(MyCursor.REMOVE));
    }
    if(inspectButton.isSelected())
    {
      figure.setCursor(MyCursor.get(MyCursor.INSPECT));
    }
  }

  /**
   * Creates one toggle button, adds it to the group and the box, and registers this toolbar and
   * the status bar as its listeners. Without an icon the button shows the localized description as
   * text. The name becomes the action command that actionPerformed checks.
   */
  private JToggleButton addButton(
    Box box
   ,ButtonGroup group
   ,ImageIcon imageIcon
   ,Color background
   ,String name
   ,String tip
   ,String description
  ){
    JToggleButton b = null;
    if(imageIcon != null)
      b = new JToggleButton(imageIcon);
    else
      b = new JToggleButton(I18n.get(description));
    b.setMargin(new Insets(0,0,0,0));
    b.setAlignmentX(0.5f);
    b.setBackground(background);
    b.setActionCommand(name);
    b.addActionListener(this);
    b.addMouseListener(myPane.getStatusBar());
    b.setToolTipText(I18n.get(tip));
    b.setName(I18n.get(description));
    b.setCursor(MyCursor.get(MyCursor.CHOOSE));
    group.add(b);
    box.add(b);
    return b;    
  }

  /** resets buttons on start up etc */
  public void resetButtons()
  {
    // setSelected fires no action event, so this changes only which buttons look pressed and
    // leaves Mode as it is. Select ends up as the one pressed button.
    thinArrowButton.setSelected(false);
    lineArrowButton.setSelected(false);
    fatUpArrowButton.setSelected(false);
    thinButton.setSelected(false);
    fatLineButton.setSelected(false);
    circleButton.setSelected(false);
    squareButton.setSelected(false);
    inspectButton.setSelected(false);
    zapButton.setSelected(false);
    selectButton.setSelected(true);
    repaint();
  }

  public void setFigure(ShowThisFigure pfigure)
  {
    figure = pfigure;
  }
}
