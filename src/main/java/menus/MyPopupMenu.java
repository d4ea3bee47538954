package menus;

import icons.IconSelectable;
import icons.MyIcon;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** Context popup menu listing the icons of an `IconSelectable` object.
 * 
 */
public final class MyPopupMenu extends JPopupMenu
	{
	//
	//- CONSTRUCTORS
	//
	/** Big constructor.
		@param obj an `IconSelectable` object.
		 */
	public MyPopupMenu(final IconSelectable obj) // constructor
		{	super();
			// A null entry in the icon array becomes a separator, so the item indices still match
			// the array.
			final MyIcon[] icons= obj.getIcons();
			for (int i= 0; i < icons.length; i++)
				{	if (icons[i] == null) addSeparator();
					else
						{	final JMenuItem item= new JMenuItem(icons[i].toImageIcon());
							// index is copied into a final local so the anonymous listener picks
							// this icon's position, not the loop's last value.
							final int index= i;
							item.addActionListener(new ActionListener()
								{	@Override
									public void actionPerformed(final ActionEvent e)
										{	obj.setIcon(index);
									}	});
							add(item);
				}	}
			// pack sizes the popup to its items before it is shown.
			pack();
		}// constructor
	//
	}// MyPopupMenu
