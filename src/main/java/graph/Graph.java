/*
 * Shows a chart of a diagram's recorded history: a left toolbar holds one colour-backed combo box
 * per plot colour, a compressed/autoscaled radio pair with autoscaled preselected, and a back
 * button, while the centre panel holds a GraphFigure. init reads the history from the content
 * pane, builds a Plot and the figure with derivative and primitive hidden, and fills the combos
 * with the variable names. Every combo and radio change goes to actionPerformed, which passes
 * either the log flag or the four combo indexes to the figure and repaints it.
 */
package graph;

import diagram.MyCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import language.I18n;

import menus.MyToolBar;

import vnr.MyContentPane;

public final class Graph extends JPanel implements ActionListener {

	// main panel
	private static final JComboBox[] myCombos = new JComboBox[GraphFigure.COLOURS.length];
	private JPanel graph = new JPanel(); // where figure will be placed
	private GraphFigure figure;

	// auxiliary
	private MyContentPane myPane;

	/**
	 * Builds the widgets only; init must run before any combo or radio event, since
	 * actionPerformed uses the figure it creates.
	 */
	public Graph(MyContentPane pane) {
		myPane = pane;

		// create toolbar
		JPanel toolbar = new JPanel();
		toolbar.setBackground(MyToolBar.getColour(2));
		toolbar.setMaximumSize(new Dimension(0, Short.MAX_VALUE));
		toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.PAGE_AXIS));
		Border border1 = BorderFactory.createLineBorder(toolbar.getBackground(), 10);
		Border border2 = BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray);
		toolbar.setBorder(BorderFactory.createCompoundBorder(border2, border1));

		// create title for controls
		JLabel control = new JLabel(I18n.get("choose"));
		control.setAlignmentX(Component.CENTER_ALIGNMENT);
		toolbar.add(control);
		control = new JLabel(I18n.get("up to 4"));
		control.setAlignmentX(Component.CENTER_ALIGNMENT);
		toolbar.add(control);
		control = new JLabel(I18n.get("variables"));
		control.setAlignmentX(Component.CENTER_ALIGNMENT);
		toolbar.add(control);

		// add one combo for each colour
		for (int i = 0; i < myCombos.length; i++) {

			JPanel comboPanel = new JPanel();
			comboPanel.setBackground(GraphFigure.COLOURS[i]);
			comboPanel.setMaximumSize(new Dimension(Short.MAX_VALUE, 0));
			comboPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
			comboPanel.setLayout(new BoxLayout(comboPanel, BoxLayout.LINE_AXIS));
			comboPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
			comboPanel.add(Box.createHorizontalStrut(20));

			myCombos[i] = new JComboBox();
			myCombos[i].setAlignmentX(Component.RIGHT_ALIGNMENT);
			myCombos[i].setCursor(MyCursor.get(MyCursor.CHOOSE));
			myCombos[i].addActionListener(this);
			comboPanel.add(myCombos[i]);			
			toolbar.add(Box.createVerticalStrut(10));
			toolbar.add(comboPanel);
		}

		toolbar.add(Box.createVerticalStrut(20));

		// create title for view
		control = new JLabel(I18n.get("view"));
		control.setAlignmentX(Component.CENTER_ALIGNMENT);
		toolbar.add(control);

		Box vertical = Box.createVerticalBox();
		vertical.setAlignmentX(Component.CENTER_ALIGNMENT);
		ButtonGroup group = new ButtonGroup();
		JRadioButton button = new JRadioButton(I18n.get("compressed"));
		button.setBackground(toolbar.getBackground());
		button.setCursor(MyCursor.get(MyCursor.CHOOSE));
		button.setActionCommand("compressed");
		button.addActionListener(this);
		group.add(button);
		vertical.add(button);
		button = new JRadioButton(I18n.get("autoscaled"));
		button.setBackground(toolbar.getBackground());
		button.setCursor(MyCursor.get(MyCursor.CHOOSE));
		button.setActionCommand("autoscaled");
		button.addActionListener(this);
		button.setSelected(true);
		group.add(button);
		vertical.add(button);
		toolbar.add(vertical);

		// In the vertical box layout this strut sets a preferred toolbar width of at least 100
		// pixels.
		toolbar.add(Box.createHorizontalStrut(100));
		toolbar.add(Box.createVerticalGlue());

		toolbar.add(Box.createVerticalStrut(20));

		JButton home = new JButton(I18n.get("back"));
		home.setToolTipText(I18n.get("to model"));
		home.setAlignmentX(Component.CENTER_ALIGNMENT);
		home.setMaximumSize(new Dimension(Short.MAX_VALUE, 0));
		home.setCursor(MyCursor.get(MyCursor.CHOOSE));
		// Back button events go to the content pane, not to this panel's actionPerformed.
		home.addActionListener(myPane);
		toolbar.add(home);

		// create graph panel with visual padding
		border2 = BorderFactory.createLineBorder(Color.lightGray, 1);
		border1 = BorderFactory.createLineBorder(Color.white, 20);
		graph.setBorder(BorderFactory.createCompoundBorder(border1, border2));

		// set layout
		graph.setLayout(new BorderLayout()); // needed because figure will be added at centre
		setLayout(new BorderLayout());
		add(toolbar, BorderLayout.WEST);
		add(graph, BorderLayout.CENTER);
	}

	// graph panel start at figure
	public void init() {

		Vector diagramHistory = myPane.getPanel().getDiagram().getHistory();
		Plot plot = new Plot(diagramHistory);
		// The figure is created before the combos are filled because adding the first item to an
		// empty combo and setSelectedIndex both fire action events that reach actionPerformed and
		// call figure.setSelected.
		figure = new GraphFigure(plot);

		// hide derivative and primitive
		figure.changeDerivative(false);
		figure.changePrimitive(false);
		graph.add(figure, BorderLayout.CENTER);

		// fill comboboxes with names of variables for choices  
		for (int i = 0; i < myCombos.length; i++) {
			// Index 0 of each combo is always the "no plot" entry, so variable j sits at index j +
			// 1.
			myCombos[i].addItem(toObject(I18n.get("no plot")));
			// add variables
			for (int j = 0; j < plot.names.length; j++) {
				myCombos[i].addItem(toObject(plot.names[j]));
			}
			// select one variable per combo while there are enough, otherwise no plot
			myCombos[i].setSelectedIndex(i < plot.names.length ? i + 1 : 0); 
		}
	}

	/**
	 * Wraps the text in a new Object whose toString returns it; Object equality is identity, so
	 * two variables with the same name stay separate combo entries.
	 */
	private Object toObject(String item) {
		return new Object() {
			@Override
			public String toString() {
				return item;
			}
		};
	}

	// improve appearance
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		// Replaces the hints on this panel's graphics after the default painting.
		g2.setRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
	}

	public void actionPerformed(ActionEvent event) {

		String cmd = event.getActionCommand();
		if ("compressed".equals(cmd))
			figure.changeLog(true);
		else if ("autoscaled".equals(cmd))
			figure.changeLog(false);
		else {
			// update selected variables from the combos
			int[] selected = {myCombos[0].getSelectedIndex(), myCombos[1].getSelectedIndex(),
					myCombos[2].getSelectedIndex(), myCombos[3].getSelectedIndex()};
			figure.setSelected(selected);
		}
		// repaint figure 
		figure.repaint();
	}
}
