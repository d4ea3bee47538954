/*
 * Adds name editing to SettingTool's value metering for the tools that build the diagram. Hovering
 * a node's name enters NAME, and pressing there opens the panel's text editor and enters WRITING.
 * The next press closes the editor, locates again and handles the press once more. X and Y are the
 * margins added past a node's location when the panel grows, and Y also sets the gap when a node
 * is pushed down.
 */
package tools;

import diagram.MyCursor;

import java.awt.Dimension;
import java.awt.Point;

/**
 *
 * @see Tool
 * @see SelectTool
 * @see NodeTool
 * @see LinkTool
 */
public abstract class BuildingTool extends SettingTool {
	
    protected static final int X = 42;
    protected static final int Y = 84;
	
    // Shared by every tool, so the panel only grows whichever tool placed or moved last.
    protected static Dimension size = new Dimension();
	
    @Override
    public boolean press() {
	if( DEBUG ){
	    System.out.println("BuildingTool.press()");
	    System.out.println(toString());
	}
	// SettingTool handles the VALUE state first, and any change it reports ends the press.
	boolean changed = super.press();
        if( changed ) return true;
		
	switch( getState() ){
	case NAME :
	    // editing properties text
	    myDia.getPanel().addText(node, true);
	    setState(WRITING);
	    changed = true;
	    break;
	case WRITING :
	    myDia.getPanel().removeText();
	    locate();
	    // Because press() is called on this object, the concrete tool's full press handles the
	    // same click once locate has reset the state. That click can then start editing another
	    // name or act in LOCATING.
	    changed = press();
	    break;
	default: break;
	}
	return changed;
    }

    @Override
    public boolean move(Point p) {
	super.move(p);
	switch( getState() ){
	case LOCATING : locate();
	    break;
	case WRITING :
	    // In WRITING the state stays as it is, and only the cursor shows whether the pointer is
	    // over a name, a description or a value.
	    if( myDia.isName(p) != null ){
		setCursor(MyCursor.WRITE);
	    } else if( myDia.isDescription(myLoc) != null ){
		setCursor(MyCursor.WRITE);
	    } else if( myDia.isValue(p) != null ){
		setCursor(MyCursor.VALUE);
	    } else {
		setCursor(getCursor());
	    }
	    break;
	case NAME: 
	    // Leaving the name area drops back to LOCATING with the tool's own cursor.
	    if( (node=myDia.isName(p)) == null ){
		setCursor(getCursor());
		setState(LOCATING);
	    }
	    break;
	case DESCRIPTION:
	    if( (node = myDia.isDescription(p)) == null ){
		setCursor(getCursor());
		setState(LOCATING);
	    }
	    break;
	default: break;
	}
	return false;
    }

    @Override
    protected void locate() {
	int current = getState();
	// A name takes precedence over everything SettingTool.locate checks.
	if( (node=myDia.isName(myLoc)) != null ){
	    setCursor(MyCursor.WRITE);
	    setState(NAME);
	} else {
	    super.locate();
	}
	// Coming from another state, any result other than VALUE or NAME resets to LOCATING. For
	// example, a press in WRITING that finds nothing under the pointer would otherwise stay in
	// WRITING.
	if( current != LOCATING && getState() != VALUE && getState() != NAME ){
	    setCursor(getCursor());
	    setState(LOCATING);
	}
    }
}
