/*
 * Deletes the clicked node or link after a yes/no confirmation. It uses ChoosingTool's press and
 * release selection, with the item highlighted while chosen.
 */
package tools;

import diagram.MyCursor;

import javax.swing.JOptionPane;

import language.I18n;

public final class RemoveTool extends ChoosingTool {
	
    @Override
    protected int getCursor() { return MyCursor.REMOVE; }
	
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
	int option = JOptionPane.showConfirmDialog( myDia.getPanel(), 
						    I18n.get("remove this variable and all its relationships?"), 
						    I18n.get("remove"), 
						    JOptionPane.YES_NO_OPTION );
	// Any answer other than yes, including closing the dialog, keeps the node and clears its
	// highlight.
	if( option == JOptionPane.YES_OPTION ){ 
	    myDia.removeNode(node);
	} else {
	    nodeLocated(false);
	}
    }
	
    @Override
    protected void commitLink() {
	int option = JOptionPane.showConfirmDialog( myDia.getPanel(), 
						    I18n.get("remove this relationship?"), 
						    I18n.get("remove"), 
						    JOptionPane.YES_NO_OPTION );
	// The link case follows the same rule: it is removed only on yes, and otherwise its highlight
	// is cleared.
	if( option == JOptionPane.YES_OPTION ){ 
	    myDia.removeLink(link);
	} else {
	    linkLocated(false);
	}
    }
}
