/*
 * The general editing tool. It moves nodes while keeping the point where they were grabbed,
 * reshapes links by dragging their line, edits names and values through the parent classes, and
 * marks the document dirty on any drag. locate picks a cursor by checking, in a fixed order, a
 * name, an output, an input, a node body, a link, a value and a link line. On release a moved node
 * is pushed below any node it overlaps and the shared panel size grows, as in NodeTool.
 */
package tools;

import diagram.MyCursor;
import diagram.MyPanel;
import diagram.Node;

import java.awt.Point;
import java.awt.Rectangle;

import vnr.MyIO;

/**
 * Tool that can move Nodes or Links, change properties, or pop menu.
 *
 * @see Tool
 * @see Node
 * @see Link
 */
public class SelectTool extends BuildingTool{
	
    /**
     * Set in press and used in drag, so the node keeps its grab point. A press at (130,75) on a
     * node at (100,50) gives dx=30 and dy=25, and a drag to (200,200) places the node at
     * (170,175).
     */
    private int dx; // displacement mouse press -> node
    private int dy;
	
    @Override
    protected int getCursor() { return MyCursor.SELECT; }
	
    @Override
    public boolean press() {
	if( DEBUG ) {
	    System.out.println("SelectTool.press()");
	    System.out.println(toString());
	}
	Point p;
	// The parent classes handle NAME, WRITING and VALUE first.
	boolean changed = super.press();
	if( changed ) return true;
		
	switch( getState() ){
	case LOCATING:
	    if( (node=myDia.isNode(myLoc)) != null ){
		p = node.getLocation();
		dx = myLoc.x - p.x;
		dy = myLoc.y - p.y;
		node.changeMoving(true);
		setState(MOVING);
		changed = true;
		// Clearing the other field makes drag and release act on exactly one of node or link.
		link = null;
	    } else if( (link=myDia.isLinkLine(myLoc)) != null ){
		link.changeMoving(true);
		setState(MOVING);
		changed = true;
		node = null;
	    }
	    break;
	default: break;
	}
	return changed;
    }
	
    @Override
    public boolean drag(Point p) {
	boolean changed = super.drag(p);
        // Value metering done in super.drag also counts as an edit.
        if( changed ) {
            MyIO.changeDirty(true); 
            return true;
        }
		
	switch( getState() ){
	case MOVING:
	    if( node != null ){
		node.setLocation(myLoc.x-dx,myLoc.y-dy);
		changed = true;
		MyIO.changeDirty(true);
	    } else if( link != null ){
		// Only the pointer's y reaches the link, so reshaping follows vertical movement alone.
		link.setFixedPoint(myLoc.y);
		changed = true;
		MyIO.changeDirty(true);
	    }
	    break;
	default: break;
	}
	return changed;
    }
	
    @Override
    public boolean release() {
	if( DEBUG ) {
	    System.out.println("SelectTool.release()");
	    System.out.println(toString());
	}
	boolean changed = super.release();
	if( changed ) return true;
		
	switch( getState() ){
	case MOVING:
            if( node != null ){
                // push the node down until it no longer overlaps another node
                while( myDia.isNode( node ) != null ){

                    Node otherNode = myDia.isNode( node );

                    Rectangle otherRect = otherNode.getBounds();
                    // Each step places the node 83 pixels, that is Y-1, below the bottom edge of
                    // the node it overlaps.
                    node.setLocation(node.getLocation().x, otherRect.y + otherRect.height + Y - 1 );
                    myLoc.y = node.getLocation().y;
                    myLoc.x = node.getLocation().x;
                    changed = true;
                }
                int width;
                // The panel size only grows, using the node's final position plus the X and Y
                // margins.
                if( (width = myLoc.x + X) > size.width ){
                    size.width = width;
                    changed = true;
                }
                int height;
                if( (height = myLoc.y + Y) > size.height ){
                    size.height = height;
                    changed = true;
                }
                if( changed ) {
                    MyPanel p = myDia.getPanel();
                    p.setPreferredSize(size);
                    p.revalidate();
                    p.scrollRectToVisible(new Rectangle(myLoc.x,myLoc.y,X*2,Y*2));
                }
                // A moved link only has its highlight cleared, with no overlap or size handling.
                node.changeMoving(false);
            }
            else if( link != null ) { link.changeMoving(false); }
            setState(LOCATING);
            changed = true;
	    break;
	default: break;
	}
	return changed;
    }

    @Override
    protected void locate() {
	int current = getState();
	// The order sets precedence: a name beats an output, and an output beats an input. An input
	// counts only when its node has more than one input, and otherwise the checks fall through to
	// the node body.
	if( (node=myDia.isName(myLoc)) != null ){
	    setCursor(MyCursor.WRITE);
	    setState(NAME);
	} else if( (node=myDia.isOut(myLoc)) != null )	{
	    setCursor(MyCursor.INPUT);
	    setState(LOCATING);
	} else if( (node=myDia.isIn(myLoc)) != null && node.getInputs().size() > 1 ){
	    setCursor(MyCursor.CONNECT);
	    setState(LOCATING);
	} else if( (node=myDia.isNode(myLoc)) != null ){
	    setCursor(MyCursor.DRAG);
	    setState(LOCATING);
	} else if( (link=myDia.isLink(myLoc)) != null ) {
	    setCursor(MyCursor.STRENGTH);
	    setState(LOCATING);
	} else if( (node=myDia.isValue(myLoc)) != null ){
	    setCursor(MyCursor.VALUE);
	    setState(VALUE);
	} else if( (link=myDia.isLinkLine(myLoc)) != null ) {
	    setCursor(MyCursor.SHAPE);
	    setState(LOCATING);
	} else {
	    setCursor( getCursor() );
	}

	// The same reset as in BuildingTool.locate: leaving a non-LOCATING state without landing on a
	// value or a name returns to LOCATING.
	if( current != LOCATING && getState() != VALUE && getState() != NAME ){
	    setCursor(getCursor());
	    setState(LOCATING);
	}
    }
}
