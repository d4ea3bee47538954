/*
 * Base of all tools. It holds the state shared by the mouse handlers, the current node or link,
 * the last pointer location and the diagram. Subclasses chain handlers through super and branch on
 * the state. Each handler returns true when it changed something.
 */
package tools;

import diagram.Diagram;
import diagram.Link;
import diagram.MyCursor;
import diagram.Node;

import inspector.Inspector;

import java.awt.Graphics;
import java.awt.Point;

import vnr.Debug;

/**
 * An abstraction for manipulating Nodes and Links.
 */
public abstract class Tool {

    /**
     * Static, so all tools share a single inspector that removeInspector disposes.
     */
    protected static Inspector inspector;
	
    protected static final boolean DEBUG = Debug.DEBUG;
	
    /**
     * The state values index STATES, so their order must match for toString.
     */
    public static final int LOCATING = 0;
    public static final int SETTING = 1;
    protected static final int WRITING = 2;
    protected static final int MOVING = 3;
    protected static final int ADDING = 4;
    protected static final int NAME = 5;
    protected static final int DESCRIPTION = 6;
    protected static final int VALUE = 7;
    protected static final int NODE = 8;
    protected static final int LINK = 9;
	
    protected static final String[] STATES = {
	"locating", "setting", "writing", "moving", "adding", "name", "description", "value", "node", "link" };
	
    private int state = LOCATING;
    protected Node node; // current node, link
    protected Link link; // or on which popup listens.
    /**
     * move and drag update this before subclasses read it.
     */
    protected Point myLoc = new Point();
    protected Diagram myDia;
	
    public int getState(){ return state; }
	
    public void setState(int state){ this.state = state; }
	
    /**
     * myDia must be set before setCursor, which reads the diagram's panel.
     */
    public void init(Diagram d){
	myDia = d; 
	setCursor( getCursor() );
    }

    /**
     * @param index cursor index in MyCursor
     */
    protected void setCursor( int index ){
	// Sets both the cursor and the panel's name text from the same index.
	myDia.getPanel().setCursor( MyCursor.get(index) );
	myDia.getPanel().setName( MyCursor.getText(index) );
    }

    /**
     * @return the MyCursor index of this tool's cursor
     */
    protected abstract int getCursor();

    public abstract boolean press();
	
    /**
     * The base move and drag only record the point and report no change.
     */
    public boolean move(Point p) { myLoc = p; return false; }
	
    public boolean drag(Point p) { myLoc = p; return false; }

    public abstract boolean release();
	
    public boolean popup(boolean triggered) { return false; }
	
    public boolean wheel(int units) { return false; }
	
    public void draw(Graphics g) {}
	
    @Override
    public String toString(){ 
	return STATES[state]; 
    }
	
    public void removeInspector() {
	if( inspector != null ) 
	    inspector.dispose(); 
    }
}
