/*
 * Chooses a node or link with a press and release pair. A press over an item highlights it through
 * nodeLocated or linkLocated and enters NODE or LINK. Release over the same item commits, and
 * release anywhere else cancels. Both outcomes return to LOCATING.
 */
package tools;

/**
 * Tools that choose a node or link, have select, moving, remove and inspect.
 *
 * @see Tool
 * @see RemoveTool
 * @see InspectTool
 */
public abstract class ChoosingTool extends Tool {
	
    protected abstract void nodeLocated(boolean b); 
	
    protected abstract void linkLocated(boolean b); 
	
    protected abstract void commitNode();
	
    protected abstract void commitLink();
	
    @Override
    public boolean press() {
	boolean changed = false;
	switch( getState() ){
	case LOCATING :
	    // Nodes are tried before links, so a point over both picks the node.
	    if( (node=myDia.isNode(myLoc)) != null ){
		nodeLocated(true);
		setState(NODE);
		changed = true;
	    } else if( (link=myDia.isLink(myLoc)) != null ){
		linkLocated(true);
		setState(LINK);
		changed = true;
	    }
	    break;
	default: break;
	}
	return changed;
    }

    @Override
    public boolean release() {
	boolean changed = false;
	switch( getState() ){
	case NODE :
	    // Comparing with whatever lies under the release point means dragging off the item cancels
	    // the action.
	    if( node.equals(myDia.isNode(myLoc)) ){
		commitNode();
	    } else {
		nodeLocated(false);
	    }
	    setState(LOCATING);
	    changed = true;
	    break;
	case LINK :
	    if( link.equals(myDia.isLink(myLoc)) ){
		commitLink();
	    } else {
		linkLocated(false);
	    }
	    setState(LOCATING);
	    changed = true;
	    break;
	default: break;
	}
	return changed;
    }
}
