/*
 * Starts a standalone Swing window with a menu bar and a column of drawing-tool toggle buttons.
 * main first constructs several helper objects, then a content pane, and then this applet only so
 * that its inner toolbar can attach its button column to that pane. The toolbar loads its icons
 * from the classpath and places its buttons in one ButtonGroup, so at most one tool is selected at
 * a time. Each button carries an action command naming its tool. resetButtons returns the group to
 * the select tool.
 */
import diagram.Meter;
import diagram.MyCursor;

import icons.ResourceAnchor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import language.I18n;

import menus.MyMenuBar;

import vnr.Mode;
import vnr.MyContentPane;
import vnr.MyIO;

/** Test launcher that shows the drawing toolbar in a frame.
 */
public class CopyOftest extends JApplet {

	public static void main(final String[] args) {

		// These objects are made only for their constructors and the references are dropped. They
		// come before any button is built, and addButton later calls I18n.get and MyCursor.get.
		new I18n();
		new Meter.Value();
		new MyCursor();
		MyContentPane pane = new MyContentPane();
		// Mode is given the pane here; the static Mode.setMode call below comes after this
		// construction.
		new Mode(pane);


		JFrame frame = new JFrame("Hello");
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		MyMenuBar myMenuBar = new MyMenuBar();
		frame.setJMenuBar(myMenuBar);
		// The constructor adds a toolbar box to the pane as a side effect; the instance itself is
		// not used after this.
		new CopyOftest(pane);
		frame.setContentPane(pane);
		// The starting mode is set once the pane is the frame's content pane, before the frame is
		// packed and shown.
		Mode.setMode("positive");
		// pack must come before setLocationRelativeTo(null), so that the window is centred on the
		// screen using its packed size.
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		// A file is opened only when at least three arguments are given, and args[2] is the one
		// used. The first two arguments are not read here. The open call runs after the frame is
		// visible.
		if (args.length > 2 )MyIO.open(frame.getRootPane(), args[2]);
	}

	/**
	 * Builds the toolbar, which adds its button box to the given panel. The toolbar reference is
	 * not kept.
	 */
	public CopyOftest(JPanel pane) {
		new testShowThisToolBar(pane);
	}





	public class testShowThisToolBar extends JToolBar {

		private ImageIcon thinArrowImage ; private ImageIcon lineArrowImage ; private ImageIcon fatUpArrowImage ; private ImageIcon thinImage ; private ImageIcon fatLineImage ; 
		private ImageIcon circleImage ; private ImageIcon squareImage ; private ImageIcon selectImage ; private ImageIcon zapImage;  private ImageIcon inspectImage ;
		private JToggleButton thinArrowButton ;
		private JToggleButton  lineArrowButton ;
		private JToggleButton fatUpArrowButton ;
		private JToggleButton thinButton ;
		private JToggleButton fatLineButton ;
		private JToggleButton circleButton ;
		private JToggleButton squareButton ;
		private JToggleButton selectButton ;
		private JToggleButton zapButton ;
		private JToggleButton inspectButton;
		private JToggleButton placeImageButton ; private ImageIcon upImage ; private ImageIcon downImage;  

		private final Dimension SPACING = new Dimension(0, 10);
		private final int HEIGHT = 10;

		private Color backgroundColour = new Color(240, 240, 240);
		private Box box; private JToggleButton imageButton;


		/**
		 * The toolbar is vertical, has no border and cannot be dragged off as a floating window.
		 */
		public testShowThisToolBar(JPanel myPanel) {
			super();
			setOrientation(SwingConstants.VERTICAL);
			setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			this.setFloatable(false);
			
			// Image paths are resolved from the classpath root through ResourceAnchor's class
			// loader. getResource returns null when a file is not found.
			ClassLoader cl = ResourceAnchor.class.getClassLoader();
			thinArrowImage = new ImageIcon(cl.getResource("images/buttons/arrow1"+".gif"));
			lineArrowImage = new ImageIcon(cl.getResource("images/buttons/arrow2"+".gif"));
			fatUpArrowImage = new ImageIcon(cl.getResource("images/buttons/arrow3"+".gif"));
			thinImage = new ImageIcon(cl.getResource("images/buttons/distance"+".gif"));
			fatLineImage = new ImageIcon(cl.getResource("images/buttons/Sankey"+".gif"));
			circleImage = new ImageIcon(cl.getResource("images/buttons/circ"+".gif"));
			squareImage = new ImageIcon(cl.getResource("images/buttons/rect"+".gif"));
			selectImage = new ImageIcon(cl.getResource("images/buttons/select"+".gif"));
			zapImage = new ImageIcon(cl.getResource("images/buttons/remove"+".gif"));
			inspectImage = new ImageIcon(cl.getResource("images/buttons/inspect"+".gif"));
			upImage = new ImageIcon(cl.getResource("images/buttons/up"+".gif"));
			downImage = new ImageIcon(cl.getResource("images/buttons/down"+".gif"));


			// All buttons share this group, so selecting any one of them deselects whichever was
			// selected before.
			final ButtonGroup grp = new ButtonGroup();
			box = Box.createVerticalBox();
			box.setAlignmentX(Component.CENTER_ALIGNMENT);
			box.setAlignmentY(Component.TOP_ALIGNMENT);
			box.add(Box.createHorizontalStrut(HEIGHT));
			// The fifth argument becomes the button's action command. The tip and description
			// strings go through I18n.get before they are shown.
			thinArrowButton = addButton(box, grp, thinArrowImage, backgroundColour, "thinArrow", "thin arrow", "positive only variable");
			box.add(Box.createHorizontalStrut(HEIGHT));
			lineArrowButton = addButton(box, grp, lineArrowImage, backgroundColour, "lineArrow", "line arrow", "positive only variable");
			box.add(Box.createHorizontalStrut(HEIGHT));
			fatUpArrowButton = addButton(box, grp, fatUpArrowImage, backgroundColour, "thickArrow", "fat arrow", "positive only variable");
		box.add(Box.createHorizontalStrut(HEIGHT));
			thinButton = addButton(box, grp, thinImage, backgroundColour, "line", "line", "positive only variable");
			box.add(Box.createHorizontalStrut(HEIGHT));
			fatLineButton = addButton(box, grp, fatLineImage, backgroundColour, "fatLine", "fat pointed line",					"positive only variable");
			box.add(Box.createHorizontalStrut(HEIGHT));
			box.add(Box.createHorizontalStrut(HEIGHT));
			circleButton = addButton(box, grp, circleImage, backgroundColour, "circle", "circle", "positive only variable");
			box.add(Box.createHorizontalStrut(HEIGHT));
			squareButton = addButton(box, grp, squareImage, backgroundColour, "square", "rectangle",     "positive only variable");
			box.add(Box.createHorizontalStrut(HEIGHT));
			box.add(Box.createHorizontalStrut(HEIGHT));
			selectButton = addButton(box, grp, selectImage, backgroundColour, "showThisAdding", "select", "select");
			box.add(Box.createHorizontalStrut(HEIGHT));
			inspectButton = addButton(box, grp, inspectImage, backgroundColour, "showThisInspecting", "inspect variable or relationship", "inspect");
			box.add(Box.createHorizontalStrut(HEIGHT));
			zapButton = addButton(box, grp, zapImage, backgroundColour, "showThisRemoving", "remove variable or relationship", "remove");
			box.add(Box.createHorizontalStrut(HEIGHT));
			// Without an icon the button shows its translated description as text.
			imageButton = addButton(box, grp, null, backgroundColour , "showThisImage", "set background image", "place image");
			box.add(Box.createHorizontalStrut(HEIGHT));
			box.add(Box.createHorizontalStrut(HEIGHT));
			// The box is added to the supplied panel rather than to this toolbar, so the toolbar
			// itself stays empty; it goes beside the canvas, which stays in the centre.
			myPanel.add(box, BorderLayout.EAST);
			
		}

		/**
		 * addButton creates one toggle button, styles it and adds it to both the group and the box
		 * in that order. It returns the button so the caller can keep it in a field. A null icon
		 * gives a text button labelled with the translated description.
		 */
		private JToggleButton addButton(Box box, ButtonGroup group, ImageIcon imageIcon, Color background, String name,
				String tip, String description) {
			JToggleButton b = null;
			if (imageIcon != null) {
				b = new JToggleButton(imageIcon);
			}
			else {
				b = new JToggleButton(I18n.get(description));
				
			}
			// Zero margins keep the button's size close to the size of its icon.
			b.setMargin(new Insets(0, 0, 0, 0));
			b.setAlignmentX(Component.CENTER_ALIGNMENT);
			b.setBackground(background);
			b.setActionCommand(name);
			b.setToolTipText(I18n.get(tip));
			// The component name is the translated description, so it depends on the current
			// language.
			b.setName(I18n.get(description));
			// Every button shows the select cursor while the pointer is over it.
			b.setCursor(MyCursor.get(MyCursor.SELECT));
			group.add(b);
			box.add(b);
			return b;
		}


	/**
	 * imageButton is not in this list. Selecting selectButton at the end still deselects it
	 * through the shared group, so select ends up as the only selected tool.
	 */
	public void resetButtons() {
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
}

}
