/*
 * Opens an inspector window for the clicked node or link, highlighting the item only while the
 * button is held.
 */
package tools;

import diagram.MyCursor;

import inspector.Inspector;

public final class InspectTool extends ChoosingTool {
	
    @Override
    protected int getCursor() { return MyCursor.INSPECT; }
	
    @Override
    protected void nodeLocated(boolean b) {
	node.changeMoving(b);
    }
	
    @Override
    protected void linkLocated(boolean b) {
	link.changeMoving(b); 
    }
	
    @Override
    protected void commitNode() {
	// The window is kept in Tool's static field so that removeInspector can dispose it later.
	inspector = new Inspector.Var( myDia.getPanel().getRootPane(), node );
	nodeLocated(false);
    }
	
    @Override
    protected void commitLink() {
	inspector = new Inspector.Rel( myDia.getPanel().getRootPane(), link );
	linkLocated(false);
    }
}
