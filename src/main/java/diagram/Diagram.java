package diagram;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Objects;
import java.util.Vector;

import vnr.Model;
import vnr.ModelBuilder;
import vnr.MyContentPane;
import vnr.MyIO;

/*
	A diagram is a layout of 'nodes' (measures) and 'links' (relations between measures).
*/


public final class Diagram {

	/**
	 * A node's index in this vector matches its slot in the model arrays read back by update, so
	 * reordering nodes changes which values they receive.
	 */
	private Vector<Node> myNodes;			//	Collection of nodes.
	private Vector<Link> myLinks;			//	Collection of links between nodes.
	private Vector<Model> myHistory;		//	History of a model run.
	private boolean hasThisScale;		//	Diagram is drawn with logarithmic scales if true.
	private MyPanel myPanel;


	/**
	 * Creates a new Diagram using the supplied panel as a base.
	 * @param panel The panel where the Diagram will be displayed.
	 */
	public Diagram(final MyPanel panel) {
		super();
		myPanel = panel;
		myNodes = new Vector<Node>(6, 3);
		myLinks = new Vector<Link>(6, 3);
		myHistory = new Vector<Model>();
	}


	/**
	 * Returns the panel which contains this Diagram.
	 * @return The panel where this Diagram is displayed.
	 */
	public MyPanel getPanel() {
		return myPanel;
	}


	/**
	 * Returns true if the Diagram is drawn with logarithmic scales.
	 * @return true if the Diagram is drawn with logarithmic scales.
	 */
	public boolean hasScale() {
		return hasThisScale;
	}


	/**
	 * Draw the Diagram with logarithmic scales if scale is true.
	 * @param scale Draw logarithmic scales = true, linear scales = false.
	 */
	public void changeHasScale(final boolean scale) {
		if (hasThisScale != scale) {
			hasThisScale = scale;
			myPanel.repaint();
		}
	}


	/**
	 * Adds a new Node to this Diagram.
	 * @param n The Node to be added.
	 */
	public void addNode(final Node n) {
		// The panel observes each node so node changes can trigger a repaint.
		n.addObserver(myPanel);	//	Register the panel with the node for notifications.
		myNodes.add(n);				//	Add the node to the collection.
		((MyContentPane) myPanel.getRootPane().getContentPane()).getToolBar().updateButtons(myNodes.size());
		MyIO.changeDirty(true);
	}


	/**
	 * Adds a new Link to this Diagram.
	 * @param link The Link to be added.
	 */
	public void addLink(final Link link) {
		link.addObserver(myPanel);	//	Register the panel with the link for notifications.
		myLinks.add(link);				//	Add the link to the collection.
		MyIO.changeDirty(true);
	}


	/**
	 * Removes the specified Node from this Diagram.
	 * @param n The Node to be removed.
	 */
	public void removeNode(final Node n) {
		// Links attached to n are detached from the node at their other end before n is dropped.
		// Otherwise that node would keep a reference to a link that no longer exists in the
		// diagram.
		Vector inputs = n.getInputs();
		for (int i = 0; i < inputs.size(); i++) {
			Link link = (Link) inputs.get(i);
			((Node) link.getFrom()).removeOutput(link);
			myLinks.remove(link);
		}
		Vector outputs = n.getOutputs();
		for (int i = 0; i < outputs.size(); i++) {
			Link link = (Link) outputs.get(i);
			((Node) link.getTo()).removeInput(link);
			myLinks.remove(link);
		}
		// The node count changed, so the toolbar is refreshed after the removal.
		myNodes.remove(n);
		((MyContentPane) myPanel.getRootPane().getContentPane()).getToolBar().updateButtons(myNodes.size());
		MyIO.changeDirty(true);
	}



	/**
	 * Removes the specified Link from this Diagram.
	 * @param link The Link to be removed.
	 */
	public void removeLink(final Link link) {
		((Node) link.getFrom()).removeOutput(link);
		((Node) link.getTo()).removeInput(link);
		myLinks.remove(link);
		((MyContentPane) myPanel.getRootPane().getContentPane()).getToolBar().updateButtons(myNodes.size());
		MyIO.changeDirty(true);
	}


	/**
	 * Removes all the Nodes and Links from this Diagram.
	 */
	public void removeAll() {
		// Only the collections are cleared. The nodes' own input and output lists and their
		// observers are left unchanged.
		myNodes.removeAllElements();
		myLinks.removeAllElements();
		((MyContentPane) myPanel.getRootPane().getContentPane()).getToolBar().updateButtons(myNodes.size());
		MyIO.changeDirty(true);
	}


	/* ********************************************************** */
	/*			H I T   B O X   R O U T I N E S						*/
	/* ********************************************************** */


	/**
	 * Returns the Node containing the specified point.
	 * @param p The point to be hit tested.
	 * @return The Node containing the point.
	 */
	public Node isNode(final Point p) {
		// Returns the first node in insertion order whose area contains the point, or null when
		// none does.
		for (int i = 0; i < myNodes.size(); i++) {
			Node n = myNodes.get(i);
			if (n.contains(p.x, p.y)) {
				return n;
			}
		}
		return null;
	}


	/**
	 * Returns a Node (different from pnode) intersecting the bounds of pnode.
	 * @param pnode A Node to be checked for intersections.
	 * @return The intersecting Node, or null if there is none.
	 */
	public Node isNode(final Node pnode) {
		// Skips pnode itself so a node is not reported as overlapping itself.
		for (int i = 0; i < myNodes.size(); i++) {
			Node n = myNodes.get(i);
			if ((!n.equals(pnode)) && n.intersects(pnode.getBounds())) {
				return n;
			}
		}
		return null;
	}


	/**
	 * Returns the Link containing the specified point.
	 * @param p The point to be hit tested.
	 * @return The Link containing the point.
	 */
	public Link isLink(final Point p) {
		// Returns the first link, in insertion order, whose area contains the point. Returns null
		// when no link does.
		for (int i = 0; i < myLinks.size(); i++) {
			Link link = myLinks.get(i);
			if (link.contains(p.x, p.y)) {
				return link;
			}
		}
		return null;
	}


	/**
	 * Returns the Link whose line contains the specified point.
	 * @param p The point to be hit tested.
	 * @return The Link containing the point.
	 */
	public Link isLinkLine(final Point p) {
		for (int i = 0; i < myLinks.size(); i++) {
			Link link = myLinks.get(i);
			// Tests only the link's line, not the whole link area checked by isLink.
			if (link.lineContains(p.x, p.y)) {
				return link;
			}
		}
		return null;
	}


	/**
	 * Returns the Node whose name box contains the specified point.
	 * @param p The point to be hit tested.
	 * @return The Node containing the point.
	 */
	public Node isName(final Point p) {
		for (int i = 0; i < myNodes.size(); i++) {
			Node n = myNodes.get(i);
			if (n.nameBoxContains(p)) {
				return n;
			}
		}
		return null;
	}


	/**
	 * Returns the Node whose description box contains the specified point.
	 * @param p The point to be hit tested.
	 * @return The Node containing the point.
	 */
	public Node isDescription(final Point p) {
		for (int i = 0; i < myNodes.size(); i++) {
			Node n = myNodes.get(i);
			if (n.descriptionBoxContains(p)) {
				return n;
			}
		}
		return null;
	}


	/**
	 * Returns the Node whose value meter contains the specified point.
	 * @param p The point to be hit tested.
	 * @return The Node containing the point.
	 */
	public Node isValue(final Point p) {
		for (int i = 0; i < myNodes.size(); i++) {
			Node n = myNodes.get(i);
			if (n.meterContains(p)) {
				return n;
			}
		}
		return null;
	}


	/**
	 * Returns the Node whose output box contains the specified point.
	 * @param p The point to be hit tested.
	 * @return The Node containing the point.
	 */
	public Node isOut(final Point p) {
		for (int i = 0; i < myNodes.size(); i++) {
			Node n = myNodes.get(i);
			if (n.outBoxContains(p)) {
				return n;
			}
		}
		return null;
	}


	/**
	 * Returns the Node whose input box contains the specified point.
	 * @param p The point to be hit tested.
	 * @return The Node containing the point.
	 */
	public Node isIn(final Point p) {
		for (int i = 0; i < myNodes.size(); i++) {
			Node n = myNodes.get(i);
			if (n.inBoxContains(p)) {
				return n;
			}
		}
		return null;
	}


	/* ********************************************************** */
	/*			C O M P U T A T I O N							*/
	/* ********************************************************** */

	/**
	 * Executes one step by calling the ode solver.
	 * @param timeStep The length of a time step.
	 */
	public void compute(final double timeStamp, final double timeStep) {
		// The model is rebuilt from the current nodes and links on every step, so edits to the
		// diagram take effect on the next step.
		Model m = ModelBuilder.buildModel(myNodes, myLinks);	//	Build a model based on this diagram.
		m.compute(timeStamp, timeStep);							//	Solve ODEs for one time step.
		update(m);												//	Update the diagram with the ODE results.
		// Each computed model is appended, so the history grows by one entry per step until log
		// clears it.
		myHistory.add(m);										//	Remember model for a possible return.
		myPanel.repaint();
	}


	/**
	 * Copies the solved values back by position: node i takes y[i] and sdy[i]. A node beyond
	 * those the model holds keeps its value.
	 */
	private void update(final Model m) {
		for (int i = 0; i < myNodes.size() && i < m.y.length; i++) {
			Node n = myNodes.get(i);
			
			n.setValue(m.y[i]);
			n.setPrimitive(m.sdy[i]);
		}
	}


	/**
	 * Sets the primitives of all nodes back to zero.
	 */
	public void reset() {
		for (int i = 0; i < myNodes.size(); i++) {
			myNodes.get(i).setPrimitive(0.0);
		}
	}


	/**
	 * Sets all the value meters to the specified level (when resetting model).
	 */
	public void reset(final double val) {
		for (int i = 0; i < myNodes.size(); i++) {
			final Node n  = myNodes.get(i);
			
			n.setValue(val);
			n.setPrimitive(0.0);
		}
		myPanel.repaint();
	}


	/**
	 * Empties the history.
	 */
	public void log() {
		// Replaces the history with a fresh vector. Any reference previously returned by
		// getHistory keeps the old entries.
		myHistory = new Vector<Model>(200, 100);	//	Clear history of model runs.
	}


	/**
	 * Saves the current model to the history.
	 */
	public void save() {
		myHistory.add(ModelBuilder.buildModel(myNodes, myLinks));
	}


	/**
	 * Updates the diagram according to a saved model.
	 */
	public void restore(final int index) {
		// Throws ArrayIndexOutOfBoundsException when index is outside the history.
		update(myHistory.get(index));
		myPanel.repaint();
	}


	/**
	 * Returns the history of models.
	 * @return A vector of models (history).
	 */
	public Vector getHistory() {
		// Returns the live vector, not a copy, so callers see later additions.
		return myHistory;
	}


	/**
	 * Builds a model from the current nodes and links.
	 * @return The model of the current diagram.
	 */
	public Model getModel() {
		return ModelBuilder.buildModel(myNodes, myLinks);
	}


	/* ********************************************************** */
	/*			C O L L E C T I O N   L O G I C					*/
	/* ********************************************************** */

	/**
	 * Returns the total number of nodes.
	 * @return The total number of nodes.
	 */
	public int getNumberOfNodes() {
		return myNodes.size();
	}


	/**
	 * Returns the total number of links.
	 * @return The total number of links.
	 */
	public int getNumberOfLinks() {
		return myLinks.size();
	}


	/**
	 * Returns specified node.
	 * @param index Node index.
	 * @return The specified Node.
	 */
	public Node getNode(final int index) {
		// The assert runs only with assertions enabled. Vector.get still throws for out-of-range
		// or negative indexes.
		assert (index < myNodes.size());
		return myNodes.get(index);
	}


	/**
	 * Returns specified link.
	 * @param index Link index.
	 * @return The specified Link.
	 */
	public Link getLink(final int index) {
		assert (index < myLinks.size());
		return myLinks.get(index);
	}


	/**
	 * Returns node index in nodes collection.
	 * @param node The Node whose index is required.
	 * @return The current index of the Node, or -1 if the Node is not found.
	 */
	public int getIndex(final Node node) {
		return myNodes.indexOf(node);
	}


	/**
	 * Returns link index in links collection.
	 * @param link The Link whose index is required.
	 * @return The current index of the Link, or -1 if the Link is not found.
	 */
	public int getIndex(final Link link) {
		return myLinks.indexOf(link);
	}


	/* ********************************************************** */
	/*			D R A W I N G									*/
	/* ********************************************************** */

	/**
	 * Draws this Diagram.
	 * @param g The graphics context used for drawing this Diagram.
	 */
	public void draw(final Graphics g) {
		// Links are drawn first so the nodes are painted over the link ends.
		for (int i = 0; i < myLinks.size(); i++) {
			myLinks.get(i).draw(g);
		}
		for (int i = 0; i < myNodes.size(); i++) {
			myNodes.get(i).draw(g, hasThisScale);
		}
	}


	/**
	 * Returns a specified Node.
	 * @param measure The name of the specified Node.
	 * @return The specified Node, or null if the Node is not found.
	 */
	public Node getNode(String measure) {
		for (int i = 0; i < myNodes.size(); i++) {
			Node node = myNodes.get(i);
			// Objects.equals lets a null measure match a node whose name is null.
			if (Objects.equals(node.getName(), measure)) {
				return node;
			}
		}
		return null;
	}


}
