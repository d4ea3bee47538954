/*
 * A no-op tool. On init it restores the default cursor and clears the panel name, and every mouse
 * handler returns false, so nothing in the diagram changes.
 */
package tools;

import diagram.Diagram;

import java.awt.Cursor;
import java.awt.Point;

import language.I18n;

/**
 *
 * @see Tool
 */
public final class BasicTool extends Tool{

    public void setName(String name) {
	myDia.getPanel().setName(name);
    }

    /**
     * Throws when asked. The init below sets the default cursor directly instead of calling the
     * inherited init, which would call this method.
     */
    @Override
    protected int getCursor() {
	throw new UnsupportedOperationException(I18n.get("BasicTool")); 
    }

    @Override
    public void init(Diagram diagram) {
	myDia = diagram;
	myDia.getPanel().setCursor(Cursor.getDefaultCursor());
	myDia.getPanel().setName(null);
    }

    @Override
    public boolean press() { return false; }

    @Override
    public boolean move(Point p) { return false; }

    @Override
    public boolean drag(Point p) { return false; }
	
    @Override
    public boolean release() { return false; }
}
