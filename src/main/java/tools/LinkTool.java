/*
 * Draws links between nodes in two clicks. Releasing over a node's output enters ADDING. Each move
 * then redraws a pink line from that output to the pointer. The next press over a node's input
 * adds the link that the subclass builds, and a press anywhere else cancels. Rate, Value, Above
 * and Below only choose which Link type buildLink creates.
 */
package tools;

import diagram.Link;
import diagram.MyCursor;
import diagram.Node;
import diagram.Relationship;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public abstract class LinkTool extends BuildingTool {
	
    @Override
    protected int getCursor() { return MyCursor.RELATIONSHIP; }
	
    @Override
    public void draw(Graphics g) {
	switch( getState() ){
	case ADDING:
	    ((Graphics2D)g).setStroke(new BasicStroke(1.2F));
	    g.setColor(Color.pink);
	    Point p = node.getOut();
	    g.drawLine(p.x,p.y,myLoc.x,myLoc.y);
	    break;
	default: break;
	}
    }
	
    @Override
    public boolean press(){
	// Name editing and value metering in the parent classes get the press before linking does.
	boolean changed = super.press();
        if( changed ) return true;
		
	Node to;
	switch( getState() ){
	case ADDING:
	    // The link is added only when the press lands on an input. In every case the output flag
	    // and the state are reset, so a press elsewhere cancels.
	    if( (to = myDia.isIn(myLoc)) != null ){
		myDia.addLink(buildLink(node,to));
	    }
	    node.changeAddingOut(false);
	    setState(LOCATING);
	    changed = true;
	    break;
	default: break;
	}
	return changed;
    }

    @Override
    public boolean move(Point p) {
	boolean changed = super.move(p);
        if( changed ) return true;
		
	switch( getState() ){
	case ADDING:
	    // Returning true while ADDING reports a change on every move, which is what lets the line
	    // follow the pointer.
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
	case LOCATING:
	    // The link starts on release, so the press on the output has already passed through
	    // LOCATING without effect.
	    if( (node=myDia.isOut(myLoc)) != null ){
		node.changeAddingOut(true);
		setState(ADDING);
		changed = true;
	    }
	    break;
	default: break;
	}
	return changed;
    }
	
    /**
     * Receives the node whose output started the link and the node whose input took the closing
     * press.
     */
    protected abstract Link buildLink( Node from, Node to );
	
    /**
     * Rate Link Tool.
     *
     * @see Link
     */
    public static class Rate extends LinkTool {

	@Override 
	protected Link buildLink( Node from, Node to ){
	    return new Link.Rate( from, to );
	}
    }
	
    /**
     * Value Link Tool.
     *
     * @see Link
     */
    public static class Value extends LinkTool {

	@Override 
	protected Link buildLink( Node from, Node to ){
	    return new Link.Value( from, to );
	}
    }
	
    /**
     * Above Link Tool.
     *
     * @see Link
     */
    public static class Above extends LinkTool {
		
	@Override 
	protected Link buildLink( Node from, Node to ){
	    // Above and Below differ only in the third Switch argument, ABOVE versus BELOW.
	    return new Link.Switch( from, to, Relationship.ABOVE );
	}
    }
	
    /**
     * Below Link Tool.
     *
     * @see Link
     */
    public static class Below extends LinkTool {
		
	@Override 
	protected Link buildLink( Node from, Node to ){
	    return new Link.Switch( from, to, Relationship.BELOW );
	}
    }
}
