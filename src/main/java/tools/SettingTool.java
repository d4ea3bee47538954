/*
 * Lets the pointer adjust a node's value. Hovering a value area enters VALUE. Press and drag then
 * set the meter from the pointer's y, release ends setting and locates again, and the wheel nudges
 * the value. The tool also shows node or link popups. Subclasses call these handlers first and
 * carry on only when they return false.
 */
package tools;

import diagram.MyCursor;

import java.awt.Point;

/**
 * Tools that can move Nodes, change properties, or pop menu.
 *
 * @see Tool
 * @see Node
 * @see Link
 */
public abstract class SettingTool extends Tool {

    /**
     * start meter
     */
    @Override
    public boolean press() {
        if( DEBUG ) {
            System.out.println("SettingTool.press()");
            System.out.println(toString());
        }
	boolean changed = false;

	switch( getState() ){
	case VALUE:
	    // changeSetting(true) here is paired with changeSetting(false) in release.
	    node.setMeter(myLoc.y);
	    node.changeSetting(true);
	    changed = true;
	    break;
	default: break;
	}
	return changed;
    }

    @Override
    public boolean move(Point p) {
	// The point is stored before locate runs, because locate reads myLoc.
	myLoc = p; 
	switch( getState() ){
	case LOCATING : locate();
	    break;
	case VALUE: 
	    // node is refreshed from the pointer on every move, so leaving the value area drops back
	    // to LOCATING.
	    if( (node=myDia.isValue(p)) == null ){
		setCursor(getCursor());
		setState(LOCATING);
	    }
	    break;
	default: break;
	}
	return false;
    }

    /**
     * meter
     */
    @Override
    public boolean drag(Point p) {
	myLoc = p;
	boolean changed = false;

	switch( getState() ){
	case VALUE:
	    node.setMeter(myLoc.y);
	    changed = true;
	    break;
	default: break;
	}
	return changed;
    }

    /**
     * end meter
     */
    @Override
    public boolean release() {
        if( DEBUG ) {
            System.out.println("SettingTool.release()");
            System.out.println(toString());
        }
	boolean changed = false;

	switch( getState() ){
	case VALUE:
	    node.changeSetting(false);
	    // Locating again after release chooses the state for wherever the pointer now is.
	    locate();
	    changed = true;
	    break;
	default: break;
	}
	return changed;
    }

    @Override
    public boolean popup(boolean triggered){
        if( DEBUG ) System.out.println("Popup called triggered="+triggered+" node= "+node+"link="+link);
	if( triggered ){
	    // The node is checked before the link. Neither is shown unless the event is a popup
	    // trigger.
	    if( node != null ){
		node.maybeShowPopup(myDia.getPanel(),myLoc); 
		return true;
	    } else if( link != null ){
		link.maybeShowPopup(myDia.getPanel(),myLoc); 
		return true;
	    }
	}
	return false;
    }
	
    @Override
    public boolean wheel(int units){
	boolean changed = false;
	switch( getState() ){
	case VALUE:
	    // Integer division truncates toward zero, so 7 units move 2, 2 units move 0 and -4 move
	    // -1.
	    node.incMeter(units/3);
	    changed = true;
	    break;
	default: break;
	}
	return changed;
    }

    protected void locate() {
	// The checks run node, then link, then value. Only a value enters VALUE, and when nothing
	// matches the state is left unchanged.
	node = myDia.isNode(myLoc);
	if( node != null ){
	    setCursor(getCursor());
	    setState(LOCATING);
	} else if( (link=myDia.isLink(myLoc)) != null ){
	    setCursor(getCursor());
	    setState(LOCATING);
	} else if( (node=myDia.isValue(myLoc)) != null ){
	    setCursor(MyCursor.VALUE);
	    setState(VALUE);
	}
    }
}
