/*
 * Edits the shapes of the ShowThis figure rather than the diagram. It starts in ADDING, so the
 * first press places the shape given to setNewShape and opens its palette. After that, a press in
 * LOCATING starts moving a shape, or asks to remove it when zapping is on. A press in SETTING
 * opens the palette for the shape under the pointer. Placing, removing or opening a palette resets
 * the ShowThis toolbar buttons.
 */
package tools;

import diagram.MyCursor;

import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JOptionPane;

import language.I18n;

import vnr.showthis.BaseShape;
import vnr.showthis.ShowThis;
import vnr.showthis.ShowThisFigure;
import vnr.showthis.ShowThisPalette;

/**
 * Tool that places, moves and removes shapes of the ShowThis figure.
 *
 * @see Tool
 */
public class ShowThisTool extends BuildingTool{
	
    /**
     * The shape being placed or moved. Release clears it after a move.
     */
    BaseShape shape = null;
	
    /**
     * Set through setZapping and turned off again by a confirmed removal, so each removal needs
     * zapping to be set anew.
     */
    private boolean zapping;
    
    public ShowThisTool(){
	super();
	// setNewShape must be called before the first press, since ADDING places that shape.
	this.setState(ADDING);
    }
    
    @Override
    protected int getCursor() {
	// PLACE_SHAPE is used only in ADDING, and every other state uses SELECT.
	if(getState() == LOCATING) return MyCursor.SELECT;
	if(getState() == ADDING) return MyCursor.PLACE_SHAPE;
	return MyCursor.SELECT; 
    }
    
    @Override
    public void draw(Graphics g) {
	switch( getState() ){
	default: break;
	}
    }
	
    @Override
    public boolean press() {
	boolean changed = super.press();
	if( changed ) return true;

	ShowThisFigure figure = null;
	switch( getState() ){
	case LOCATING :
	    figure = ShowThis.getInstance().figure;
	    if( figure.isShape(myLoc) != null ){
		shape = figure.isShape(myLoc);
		// If the removal is declined, the shape is moved instead, just as a plain press would.
		if(zapping){
		    int option = JOptionPane.showConfirmDialog( ShowThis.getInstance().getPanel(), 
							    I18n.get("remove this shape?"), 
							    I18n.get("remove"), 
							    JOptionPane.YES_NO_OPTION );
		    if( option == JOptionPane.YES_OPTION ){ 
			shape.remove();
			zapping = false;
			ShowThis.getInstance().toolbar.resetButtons();
		    } else {
			setState(MOVING);
		    }
		    break;
		}
		setState(MOVING);
	    }
	    break;
	case SETTING :
	    figure = ShowThis.getInstance().figure;
	    if( figure.isShape(myLoc) != null ){
		shape = figure.isShape(myLoc);
		// Press in SETTING, the inspecting state, opens the shape's palette dialog.
		ShowThisPalette.showDialog(figure, figure, "Control Shape", "Control Shape", shape);	
		ShowThis.getInstance().toolbar.resetButtons();
		setState(LOCATING);
	    }
	    break;
	case ADDING:
	    // The shape is placed at the press point.
	    shape.setLocation(myLoc);
	    figure = ShowThis.getInstance().figure;
	    ShowThisPalette.showDialog(figure, figure, "Control Shape", "Control Shape", shape);
	    ShowThis.getInstance().toolbar.resetButtons();
	    setState(LOCATING);
	    changed = true;
	    break;
	default: break;
	}
	// Brings the figure's cursor in line with the new state, for example SELECT after a shape is
	// placed.
	figure.setCursor(MyCursor.get(getCursor()));
	return changed;
    }
	
    @Override
    public boolean drag(Point p) {
	boolean changed = super.drag(p);
        if( changed ) return true;
		
	switch( getState() ){
	case MOVING:
	    shape.setLocation(myLoc);
	    // The whole ShowThis window is repainted on each drag step.
	    ShowThis.getInstance().repaint();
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
	case MOVING:
	    setState(LOCATING);
	    shape = null;
	    changed = true;
		break;
	default: break;
	}
	return changed;
    }

    @Override
    public boolean move(Point p) {
	// Replaces the inherited move, so hovering never enters NAME or VALUE in this tool.
	myLoc = p;
	switch( getState() ){
	case LOCATING : locate();
	    break;
	}
	return false;
    }

    @Override
    protected void locate() {
	if( ShowThis.getInstance().figure.isShape(myLoc) != null && !zapping ){
	    setCursor(MyCursor.DRAG);
	    setState(LOCATING);
	} else if(ShowThis.getInstance().figure.isShape(myLoc) != null && zapping){
	    // The remove cursor marks a shape that will be removed in zapping mode.
	    setCursor(MyCursor.REMOVE);
	    setState(LOCATING);
	} else {
	    // Over empty space, getCursor gives the default for the current state.
	    setCursor( getCursor() );
	}
	ShowThis.getInstance().figure.repaint();
    }
    
    public void setNewShape(BaseShape pshape){
	shape = pshape;
    }
    
    public void setZapping(boolean value){
	zapping = value;
    }
}
