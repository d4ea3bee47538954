/*
 * Places new nodes. A press in LOCATING builds a node from the subclass at the pointer and enters
 * ADDING, and drags then move it. Release pushes the node below any node it overlaps, grows the
 * shared panel size to fit, adds it to the diagram and returns to LOCATING. Positive and Real only
 * choose the node type.
 */
package tools;

import diagram.MyCursor;
import diagram.MyPanel;
import diagram.Node;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/** 
 * A Tool that can add Nodes.
 * 
 * @see Tool
 * @see BuildingTool
 * @see Node
 */
public abstract class NodeTool extends BuildingTool {

    @Override
    protected int getCursor() { return MyCursor.VARIABLE; }
	
    @Override
    public void draw(Graphics g) {
	switch( getState() ){
	case ADDING: 
	    // While ADDING the node is not yet in the diagram, so the tool paints it itself.
	    node.draw(g, myDia.hasScale() );
	    break;
	default: break;
	}
    }

    @Override
    public boolean press(){
	boolean changed = super.press();
        if( changed ) return true;
		
	switch( getState() ){
	case LOCATING:
	    node = this.buildNode();
	    node.setLocation(myLoc.x,myLoc.y);
	    // The moving flag set here is cleared again after the node is added on release.
	    node.changeMoving(true);
	    setState(ADDING); 
	    changed = true;
	    break;
	default: break;
	}	
	return changed;
    }

    @Override
    public boolean drag(Point p) {
	boolean changed = super.drag(p);
        if( changed ) return true;
		
	switch( getState() ){
	case ADDING:
	    node.setLocation(myLoc.x,myLoc.y);
	    changed = true;
	    break;
	default: break;
	}
	return changed;
    }

    @Override
    public boolean release() {
	boolean changed = super.release();
        if( changed ) return true;
		
	switch( getState() ){
	case ADDING:
            // push the node down until it no longer overlaps another node
            while( myDia.isNode( node ) != null ){
                Node otherNode = myDia.isNode( node );
                
                Rectangle otherRect = otherNode.getBounds();
                
                // For example, if the other node is at y=100 with height 40, then with Y=84 the
                // node moves to y=223. The loop checks again in case the new spot overlaps another
                // node.
                node.setLocation(node.getLocation().x, otherRect.y + otherRect.height + Y - 1 );
                myLoc.y = node.getLocation().y;
                // myLoc follows the pushed node, so the size check and the scroll below use its
                // final position.
                myLoc.x = node.getLocation().x;
                changed = true;
            }
            int width;
            // The size only ever grows. Placing at x=300 against a width of 320 makes it 342,
            // while placing at x=100 leaves it unchanged.
            if( (width = myLoc.x + X) > size.width ){
                size.width = width;
                changed = true;
            }
            int height;
            if( (height = myLoc.y + Y) > size.height ){
                size.height = height;
                changed = true;
            }
            // The panel is resized and scrolled only when the node moved or the size grew. The
            // scroll target spans X*2 by Y*2 from the node.
            if( changed ) {
                MyPanel p = myDia.getPanel();
                p.setPreferredSize(size);
                p.revalidate();
                p.scrollRectToVisible(new Rectangle(myLoc.x,myLoc.y,X*2,Y*2));
            }
	    myDia.addNode(node);
	    node.changeMoving(false);
	    setState(LOCATING);
	    // This is set true even when nothing moved, because a node has been added.
	    changed = true;
	    break;
	default: break;
	}
	return changed;
    }

    protected abstract Node buildNode(); 

    /**
     * Tool for adding Positive Nodes to Diagram.
     *
     * @see Node.Positive
     */
    public static class Positive extends NodeTool {
		
	@Override
	protected Node buildNode(){
	    return new Node.Positive();
	}
    }
	
    /**
     * Tool for adding Real Nodes to Diagram.
     *
     * @see Node.Real
     */
    public static class Real extends NodeTool {
	
	@Override
	protected Node buildNode(){
	    return new Node.Real();
	}
		
    }
}
