/*
 * Opens non-modal dialogs that inspect one diagram element: Var for a variable node and Rel for a
 * relationship link. Each builds a tabbed pane of read-only text plus an editable notes tab, then
 * packs, positions and shows itself from inside the constructor. Notes are written back, and the
 * program is marked as changed, only when the user closes the window and the text differs from
 * what it opened with.
 */
package inspector;

import diagram.Diagram;
import diagram.Link;
import diagram.MyCursor;
import diagram.Node;

import graph.GraphFigure;
import graph.Plot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import language.I18n;

import vnr.Model;
import vnr.MyContentPane;
import vnr.MyIO;

public abstract class Inspector extends JDialog {

	private static final String BS = " ";
	private static final boolean MODAL = false;
	
	protected Inspector(JRootPane _root) {
		// The frame that holds the root pane, in the program or around the applet.
		super(JOptionPane.getFrameForComponent(_root));
		setModal(MODAL);
		// Closing disposes the dialog rather than hiding it, so each inspection needs a new
		// instance.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
	
	public static final class Var extends Inspector {

		public Var(JRootPane _root, final Node _node) {
			
			// create frame
			super(_root);
			setTitle(I18n.get("variable") + BS + _node.getName());
	
			// set up objects
			Diagram diag = ((MyContentPane)_root.getContentPane()).getPanel().getDiagram();
			// The node's position in the diagram drives both the model's wording and the graph
			// selection.
			int thisnode = diag.getIndex(_node);
			Model m = diag.getModel();
			// The diagram's history is handed to Plot for the graph tab.
			Vector olist = diag.getHistory();
			
			// tabs
			JTabbedPane tabs = new JTabbedPane();
			// This fixed preferred size is what pack() sizes the dialog around.
			tabs.setPreferredSize(new Dimension(300, 200));
			tabs.setCursor(MyCursor.get(MyCursor.CHOOSE));
			
			// in words
			JPanel wordpanel = new JPanel();
			JTextArea opwording = new JTextArea();
			opwording.setEditable(false);
			opwording.setLineWrap(true);
			opwording.setWrapStyleWord(true);
			opwording.setText(m.operation2text(thisnode));
			wordpanel.add(opwording);
			JTextArea outputwording = new JTextArea();
			outputwording.setEditable(false);
			outputwording.setLineWrap(true);
			outputwording.setWrapStyleWord(true);
			outputwording.setText(m.output2text(thisnode));
			wordpanel.add(outputwording);
			tabs.addTab(I18n.get("information"), wordpanel);
			
			// notes
			final String ORIGINAL_TEXT = _node.getNotes();
			final JTextArea notetextbox = new JTextArea(ORIGINAL_TEXT);
			notetextbox.setLineWrap(true);
			notetextbox.setWrapStyleWord(true);
			notetextbox.setCursor(MyCursor.get(MyCursor.WRITE));
	        JScrollPane scroller = new JScrollPane(notetextbox);
	        scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	        tabs.addTab(I18n.get("notes"), scroller);
	        // windowClosing fires when the user closes the window, not on dispose(), so only that
	        // path saves notes; unchanged text leaves the dirty flag alone.
	        addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					String s = notetextbox.getText();
					if (!s.equals(ORIGINAL_TEXT)) {
						_node.setNotes(s);
						MyIO.changeDirty(true);
					}
				}
			});
	        
	        // graph
			Plot plot = new Plot(olist);
			GraphFigure fig = new GraphFigure(plot);
			// Slot 0 holds the node index plus one, and the other three slots stay 0.
			int[] selected = new int[4];
			selected[0] = thisnode + 1;
			fig.setSelected(selected);
			// The graph plots on a log scale, with no legend and no derivative or primitive
			// curves.
			fig.changeLog(true);
			fig.changeLegend(false);
			fig.changeDerivative(false);
			fig.changePrimitive(false);
			tabs.addTab(I18n.get("graph"), fig);
			tabs.setSelectedIndex(0);
					
			// complete form and view
			getContentPane().add(tabs);
			pack();
			setLocationRelativeTo(_root);
			// Because the dialog is non-modal, the constructor returns as soon as it is shown,
			// without waiting for the user.
			setVisible(true);
			
		}
		
	}

	public static final class Rel extends Inspector {

		public Rel(JRootPane _root, final Link _link) {
			
			// create frame
			super(_root);
			// The title reads relationship, from, source name, to, target name, in the current
			// language.
			setTitle(I18n.get("relationship") 
					+ BS + I18n.get("from") + BS + _link.getFrom().getName() 
					+ BS + I18n.get("to") + BS + _link.getTo().getName());

			// tabs
			JTabbedPane tabs = new JTabbedPane();
			tabs.setPreferredSize(new Dimension(300, 200));
			tabs.setCursor(MyCursor.get(MyCursor.CHOOSE));
			
			// in words
			final int IN_WORDS_BORDER = 50;
			Box wordpanel = Box.createVerticalBox();
			// A 50-pixel white border pads the wording on every side.
			wordpanel.setBorder(BorderFactory.createLineBorder(Color.white, IN_WORDS_BORDER));
			JTextArea rel2words = new JTextArea();
			rel2words.setEditable(false);
			rel2words.setLineWrap(true);
			rel2words.setWrapStyleWord(true);
			rel2words.setText(_link.inWords());
			wordpanel.add(rel2words);
			tabs.addTab(I18n.get("in words"), wordpanel);
			
			// notes
			final String ORIGINAL_TEXT = _link.getNotes();
			final JTextArea notetextbox = new JTextArea(_link.getNotes());
			notetextbox.setLineWrap(true);
			notetextbox.setWrapStyleWord(true);
			notetextbox.setCursor(MyCursor.get(MyCursor.WRITE));
	        JScrollPane scroller = new JScrollPane(notetextbox);
	        scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	        tabs.addTab(I18n.get("notes"), scroller);
	        addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					String s = notetextbox.getText();
					if (!s.equals(ORIGINAL_TEXT)) {
						_link.setNotes(s);
						MyIO.changeDirty(true);
					}
				}
			});
	        
	        // maths
			final int IN_MATHS_BORDER = 10;
			// The variables are reused for fresh components; the earlier ones are already in their
			// tab, so that tab keeps them.
			wordpanel = Box.createVerticalBox();
			wordpanel.setBorder(BorderFactory.createLineBorder(Color.white, IN_MATHS_BORDER));
			rel2words = new JTextArea();
			rel2words.setEditable(false);
			rel2words.setLineWrap(true);
			rel2words.setWrapStyleWord(true);
			// A fixed caption sits above the link's formula.
			rel2words.setText(I18n.get("this is how to write the relationship using mathematics"));
			wordpanel.add(rel2words);
			rel2words = new JTextArea();
			rel2words.setEditable(false);
			rel2words.setLineWrap(true);
			rel2words.setWrapStyleWord(true);
			rel2words.setText(_link.inMaths());
			wordpanel.add(rel2words);
			tabs.addTab(I18n.get("maths"), wordpanel);
					
			// complete form and view
			getContentPane().add(tabs);
			pack();
			setLocationRelativeTo(_root);
			setVisible(true);
			
		}
		
	}

}
