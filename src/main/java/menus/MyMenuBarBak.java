package menus;

import diagram.MyCursor;

import inspector.ModelInWords;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import language.I18n;

import vnr.MyContentPane;
import vnr.MyIO;

/** My implementation of the menu bar.
 * 
 */
public final class MyMenuBarBak extends JMenuBar implements ActionListener, ItemListener
	{
	//
	//- CONSTANTS and STATIC DECLARATIONS
	//
	private static final int BREAK= 0, MENU= 1, ITEM= 2, CHECK= 3, GROUP= 4, END= 5, SUB= 6, SUP= 7;	// types of menu item
	/**
	 * Separator and group markers in the name table are all null; only their position in TYPES
	 * gives them meaning.
	 */
	private static final String BK= null, BG= null, EG= null, SB= null, SP= null;						// separators
	/**
	 * Placeholder flags for the marker slots of the state tables, so every row keeps the same
	 * length as its name row.
	 */
	private static final boolean B_K= false, B_G= false, E_G= false, S_B= false, S_P= false;
	/**
	 * Each row is one top-level menu and must have exactly as many entries as the matching rows of
	 * myNames, ENABLED_STATES, SELECTED_STATES and MNEMOS, since all five are read with the same
	 * indices.
	 */
	private static final int[] [] TYPES=		// types of menu item - paired with `myNames` below
		{	{	MENU, ITEM, ITEM, ITEM, ITEM, BREAK, ITEM
			},	{	MENU, // settings
					SUB, MENU, // "speed"
					GROUP, CHECK, CHECK, CHECK, END, // group "fast", "normal", "slow"
					SUP, SUB, MENU, // "level"
					GROUP, CHECK, CHECK, CHECK, END, // group "1", "2", "3"
					SUP, SUB, MENU, // "language"
					GROUP, CHECK, CHECK, END // group "informal", "formal"
				}, {	MENU, // output
					ITEM, // "model in words"
					ITEM, // "graph"
					BREAK,
					CHECK // "scale"
				}, {	MENU, ITEM, ITEM, ITEM, BREAK, ITEM
				}
		};
	/**
	 * The names are both I18n keys for the labels and the action commands tested in
	 * actionPerformed, so renaming one here needs the same change there.
	 */
	private static final String[] [] myNames=
		{	{	"file", "new", "open", "save", "save as", BK, "exit"
			},	{	"settings",
					SB, "speed",
					BG, "fast", "normal", "slow", EG,
					SP, SB, "level",
					BG, "1", "2", "3", EG,
					SP, SB, "language",
					BG, "informal", "formal", EG
				}, {	"output", "model in words", "graph", BK, "scale"
				}, {	"help", "building", "running", "activities", BK, "about"
		}	};
	/**
	 * Entries at marker positions are never read; only MENU, ITEM and CHECK slots use this table.
	 */
	private static final boolean[] [] ENABLED_STATES= // see `myNames` above
		{	{	true, true, true, true, true, B_K, true
			},	{	true, // settings
					S_B, true,
					(B_G),true,true,true,(E_G),
					S_P, S_B, true,
					(B_G),true,true,true,(E_G),
					S_P, S_B, true,
					(B_G),true,true,(E_G)
				}, {	true, // output
					true, true, (B_K),true
				}, {	true, false, false, false, (B_K),false
		}	};
	/**
	 * Within each button group exactly one entry should be true, e.g. "normal", "1" and
	 * "informal", so the initial selection matches a single choice.
	 */
	private static final boolean[] [] SELECTED_STATES= // see `myNames` above
		{	{	false, false, false, false, false, B_K, false
			},	{	false, // settings
					S_B, false,
					(B_G),false,true,false,(E_G),
					S_P, S_B, false,
					(B_G),true,false,false,(E_G),
					S_P, S_B, false,
					(B_G),true,false,(E_G)
				}, {	false, false, false, (B_K),false
				}, {	false, false, false, false, B_K, false
		}	};
	/**
	 * Marker slots reuse the type constants only as filler; those values are never passed to
	 * setMnemonic.
	 */
	private static final int[] [] MNEMOS= // mnemonics (unique chars from command buttons)
		{	{	KeyEvent.VK_F, KeyEvent.VK_N, KeyEvent.VK_O, KeyEvent.VK_S, KeyEvent.VK_A, BREAK, KeyEvent.VK_X
			},	{	KeyEvent.VK_E, // settings
					SUB, KeyEvent.VK_S,
					GROUP, KeyEvent.VK_A, KeyEvent.VK_N, KeyEvent.VK_S, END,
					SUP, SUB, KeyEvent.VK_L,
					GROUP, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_3, END,
					SUP, SUB, KeyEvent.VK_A,
					GROUP, KeyEvent.VK_I, KeyEvent.VK_O, END
				}, {	KeyEvent.VK_U, // output
					KeyEvent.VK_M, KeyEvent.VK_Z, BREAK, KeyEvent.VK_S,
				}, {	KeyEvent.VK_H, KeyEvent.VK_B, KeyEvent.VK_R, KeyEvent.VK_A, BREAK, KeyEvent.VK_B
		}	};
	//
	//- CONSTRUCTORS
	//
	/** Constructor.
	 */
	public MyMenuBarBak()
		{	// fill-in
		// temp keeps the menu that was current at SUB, so SUP can return to it after the sub menu.
		JMenu menu= null, temp= null;
		// A null group means CHECK items are added as independent check boxes, as with "scale".
		ButtonGroup group= null;
		// Every row must begin with MENU; otherwise menu still refers to the previous row's menu,
		// or is null on the first row.
		for(int i= 0; i < myNames.length; i++)
			{	JMenu sup= null;
				// Markers take effect in order: SUB must come straight before the MENU it nests,
				// and GROUP before its CHECK items, with END after them.
				for(int j= 0; j < myNames[i].length; j++)
					{	if(MENU == TYPES[i] [j]) // menu
							menu= setMenu(sup,myNames[i] [j],MNEMOS[i] [j],
											myNames[i] [j],ENABLED_STATES[i] [j]);
						// A MENU entry matches none of the branches below, so it creates the menu
						// and nothing more.
						if(ITEM == TYPES[i] [j]) // menu item
							addMenuItem(menu,myNames[i] [j],MNEMOS[i] [j],
											myNames[i] [j],ENABLED_STATES[i] [j]);
						else if(CHECK == TYPES[i] [j]) // check item
							addCheckBoxItem(menu,group,myNames[i] [j],
											MNEMOS[i] [j],ENABLED_STATES[i] [j],
											SELECTED_STATES[i] [j]);
						else if(SUB == TYPES[i] [j]) // next menu is a sub menu of the current one
							sup= temp= menu;
						else if(SUP == TYPES[i] [j]) // back to the parent menu
							{	menu= temp;
								// Clearing sup makes the next MENU without a SUB become a
								// top-level menu again.
								sup= null;
						}	else if(GROUP == TYPES[i] [j]) // begins new button group
							group= new ButtonGroup();
						else if(END == TYPES[i] [j]) // ends button group
							group= null;
						else if(BREAK == TYPES[i] [j]) // separator
							menu.addSeparator();
		}	}	}
	//
	//- PRIVATE METHODS
	//
	/** Factory method.
		@param menu The parent `JMenu`, or `null` for a top level menu.
		@param name a `String` key to the label text, for `I18n`.
		@param mnemonic the `int` key creating a shortcut, usually an unique character from the label text.
		@param tip This is used as the accessible description of the menu.
		@param enabled `boolean` on initialisation.
		@return The new `JMenu`.
		 */
	private JMenu setMenu(final JMenu menu, final String name, 
									final int mnemonic, final String tip, final boolean enabled)
		{	final JMenu sub= new JMenu(I18n.get(name));
			// Mnemonics come from the table, not from the translated label, so they may not match
			// a letter in the displayed text.
			sub.setMnemonic(mnemonic);
			// The name key, not the translated label, is used as the accessible description.
			sub.getAccessibleContext().setAccessibleDescription(tip);
			// Every menu and item uses the choose cursor from MyCursor.
			sub.setCursor(MyCursor.get(MyCursor.CHOOSE));
			sub.setEnabled(enabled);
			// A null parent puts the menu directly on this menu bar.
			if (menu == null) add(sub); // top level menu
			else menu.add(sub); // sub menu
			return sub;
		}
	/** Factory method.
		@param menu The `JMenu` to add the item to.
		@param name a `String` key to the label text, for `I18n`.
		@param mnemonic the `int` key creating a shortcut, usually an unique character from the label text.
		@param tip This is used as the accessible description of the item.
		@param enabled `boolean` on initialisation.
		 */
	private void addMenuItem(final JMenu menu, final String name, 
									final int mnemonic, final String tip, final boolean enabled)
		{	final JMenuItem mi= new JMenuItem(I18n.get(name));
			// The untranslated key is the action command, so dispatch keeps working in every
			// language.
			mi.setActionCommand(name);
			mi.addActionListener(this);
			mi.setMnemonic(mnemonic);
			mi.getAccessibleContext().setAccessibleDescription(tip);
			mi.setCursor(MyCursor.get(MyCursor.CHOOSE));
			mi.setEnabled(enabled);
			menu.add(mi);
		}
	/** Factory method.
		@param menu The `JMenu` to add the item to.
		@param group a `ButtonGroup` object to group the items for OR-type behaviour.
		@param name a `String` key to the label text, for `I18n`.
		@param mnemonic the `int` key creating a shortcut, usually an unique character from the label text.
		@param enabled `boolean` on initialisation.
		@param selected `boolean` on initialisation.
		 */
	private void addCheckBoxItem(final JMenu menu, final ButtonGroup group,
							final String name, final int mnemonic, 
							final boolean enabled, final boolean selected)
		{	final JCheckBoxMenuItem mi= new JCheckBoxMenuItem(I18n.get(name));
			// Items get both an action listener and an item listener: choices are handled in
			// actionPerformed, and "scale" in itemStateChanged.
			mi.setActionCommand(name);
			mi.addActionListener(this);
			mi.addItemListener(this);
			mi.setMnemonic(mnemonic);
			mi.setCursor(MyCursor.get(MyCursor.CHOOSE));
			mi.setEnabled(enabled);
			// Selecting before the item joins the group sets the initial choice without the group
			// clearing another one.
			mi.setSelected(selected);
			if (group != null) group.add(mi);
			menu.add(mi);
		}
	//
	//- OVERRIDDEN INTERFACE METHODS
	//
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e) // menu action listener (not toolbar)
		{	if ("new".equals(e.getActionCommand()))
				{	MyIO.clean(getRootPane());
				}
			else if ("open".equals(e.getActionCommand()))
				{	MyIO.open(getRootPane());
				}
			else if ("save".equals(e.getActionCommand()))
				{	MyIO.save(getRootPane(),false);
				}
			else if ("save as".equals(e.getActionCommand()))
				{	MyIO.save(getRootPane(),true);
				}
			else if ("exit".equals(e.getActionCommand()))
				{	MyIO.exit(getRootPane());
				}
			else if ("fast".equals(e.getActionCommand()))
				{	((MyContentPane)getRootPane().getContentPane()).getToolBar().setDelay(MyToolBar.FAST_SPEED);
				}
			else if ("normal".equals(e.getActionCommand()))
				{	((MyContentPane)getRootPane().getContentPane()).getToolBar().setDelay(MyToolBar.NORMAL_SPEED);
				}
			else if ("slow".equals(e.getActionCommand()))
				{	((MyContentPane)getRootPane().getContentPane()).getToolBar().setDelay(MyToolBar.SLOW_SPEED);
				}
			else if ("1".equals(e.getActionCommand())) // level
				{	((MyContentPane)getRootPane().getContentPane()).getToolBar().setLevel(1);
				}
			else if ("2".equals(e.getActionCommand()))
				{	((MyContentPane)getRootPane().getContentPane()).getToolBar().setLevel(2);
				}
			else if ("3".equals(e.getActionCommand()))
				{	((MyContentPane)getRootPane().getContentPane()).getToolBar().setLevel(3);
				}
			else if ("informal".equals(e.getActionCommand())) // language
				{	((MyContentPane)getRootPane().getContentPane()).changeLanguage(false);
				}
			else if ("formal".equals(e.getActionCommand()))
				{	((MyContentPane)getRootPane().getContentPane()).changeLanguage(true);
				}
			else if ("model in words".equals(e.getActionCommand())) // other
				{	new ModelInWords(getRootPane());
				}
			else if ("graph".equals(e.getActionCommand()))
				{	((MyContentPane)getRootPane().getContentPane()).graph();
				}
			else if ("depict this".equals(e.getActionCommand()))
				{	((MyContentPane)getRootPane().getContentPane()).showThis();
		}	}
	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(final ItemEvent e)
		{	if ("scale".equals(((JCheckBoxMenuItem)e.getItemSelectable()).getActionCommand()))
				((MyContentPane)getRootPane().getContentPane()).getPanel().getDiagram().changeHasScale(e.getStateChange() == ItemEvent.SELECTED);
		}
	}// MyMenuBarBak
