/*
 * Builds the application's menu bar by walking five parallel tables slot by slot. TYPES says what
 * each slot creates, and NAMES, MNEMOS, ENABLED_STATES and SELECTED_STATES give its label key, key
 * code and initial states. Every item reports its untranslated name as its action command.
 * actionPerformed dispatches on that command to MyIO, the toolbar's speed and level, the content
 * pane's language, graph and depiction, and help topics. The graph and depict-this items start
 * disabled and are held in static fields, as is the open model-in-words window.
 */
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

import vnr.HelpSystem;
import vnr.MyContentPane;
import vnr.MyIO;
import vnr.Splash;

public final class MyMenuBar extends JMenuBar
				implements ActionListener,ItemListener
{
	/**
	 * Slot codes read from TYPES: MENU, ITEM and CHECK create components, SUB and SUP open and
	 * close one level of submenu, GROUP and END open and close a ButtonGroup, and BREAK adds a
	 * separator; MNEMOS reuses some of them as filler.
	 */
	private static final int	BREAK	=0;
	private static final int	MENU	=1;
	private static final int	ITEM	=2;
	private static final int	CHECK	=3;
	private static final int	GROUP	=4;
	private static final int	END		=5;
	private static final int	SUB		=6;
	private static final int	SUP		=7;

	/**
	 * Null names for structural slots, lined up with BREAK, GROUP, END, SUB and SUP in TYPES; the
	 * constructor reads names only for MENU, ITEM and CHECK slots, so these nulls never reach
	 * I18n.
	 */
	private static final String BK=null	;private static final boolean B_K=false	;
	private static final String BG=null	;private static final boolean B_G=false	;
	private static final String EG=null	;private static final boolean E_G=false	;
	private static final String SB=null	;private static final boolean S_B=false	;
	private static final String SP=null	;private static final boolean S_P=false	;

	/**
	 * Package-visible handles to the output menu's graph and depict-this items, found by position
	 * at the end of the constructor and switched off there.
	 */
	static JMenuItem depictThisMenu;
	static JMenuItem graphMenu;
	
	/**
	 * One row per top-level menu; every other table needs the same row count and row lengths,
	 * since the constructor indexes them all with the same i and j. In the settings row, slot 0
	 * opens settings, slot 1 (SUB) makes it the parent, slot 2 opens speed under it, and slots 3
	 * to 7 put fast, normal and slow in one group.
	 */
	private static final int[][] TYPES		={

		//				new	open	save	as	BK	exit
		{MENU,ITEM	,ITEM		,ITEM	,ITEM	,BREAK		,ITEM	},

		//				speed	BG
		//-----------------------------------
		{MENU  ,SUB,MENU		,GROUP	,CHECK	,CHECK	,CHECK	,END,
		//-----------------------------------
		//				level	BG
		//-----------------------------------
			SUP,SUB,MENU		,GROUP	,CHECK	,CHECK	,CHECK	,END,
		//-----------------------------------
		//				language	BG	informal	formal	EG
		//-----------------------------------
			SUP,SUB,MENU		,GROUP	,CHECK	,CHECK	,END},
		//-----------------------------------

		//				model in words	graph	depict this	BK	scale
		{MENU,ITEM			,ITEM	,ITEM	,BREAK		,CHECK	},

		//				building	running	activities	BK		about
		{MENU,ITEM			,ITEM	,ITEM	,BREAK		,ITEM	}};

	/**
	 * Each string is both the I18n key for the visible label and the action command that
	 * actionPerformed compares against, so renaming one here means renaming its branch there.
	 */
	private static final String[][] NAMES	={
			{"file"	,

			"new"	,"open"	,"save"	,"save as"	,BK		,"exit"			},

			{"settings"	,

			SB	,"speed"	,BG	,"fast"	,"normal"	,"slow"	,EG		,SP,
			SB	,"level"	,BG	,"1"	,"2"		,"3"	,EG		,SP,

			SB	,"language"	,BG	,"informal"	,"formal"	,EG},

			{"output"	,

			"model in words"	,"graph"	,"depict this"	,BK	,"scale"},

			{"help"		,

			"building"	,"running"	,"activities"	,BK		,"about"		}};

	/**
	 * Read only for MENU, ITEM and CHECK slots; values in structural slots have no effect.
	 */
	private static final boolean[][] ENABLED_STATES={{	true,

																	true,true,true,true,false,true},

																	{
																	true,false,true,false,
																	true,true,true,false,
																	false,false,true,false,
																	true,true,true,false,
																	false,false,true,false,
																	true,true,false},{
																	true,true,true,true,false,true},{
																	true,true,true,true,false,true}};

	/**
	 * Read only for CHECK slots; in settings it preselects normal speed, level 1 and informal
	 * language, one per group.
	 */
	private static final boolean[][] SELECTED_STATES=
																	{{
																	false,false,false,false,
																	false,false,false},{
																	false,false,false,false,
																	false,true,false,false,
																	false,false,false,false,
																	true,false,false,false,
																	false,false,false,false,
																	true,false,false},{
																	false,false,false,
																	false,false,false},{
																	false,false,false,
																	false,false,false}};

	/**
	 * Key codes for MENU, ITEM and CHECK slots; structural slots hold their slot code instead and
	 * are never read.
	 */
	private static final int[][] MNEMOS		={{

																KeyEvent.VK_F,KeyEvent.VK_N,KeyEvent.VK_O,KeyEvent.VK_S,

																KeyEvent.VK_A,BREAK,
																KeyEvent.VK_X

																},{

																KeyEvent.VK_E,SUB,KeyEvent.VK_S,GROUP,
																KeyEvent.VK_A,KeyEvent.VK_N,KeyEvent.VK_S,END,

																SUP,SUB,KeyEvent.VK_L,GROUP,
																KeyEvent.VK_1,KeyEvent.VK_2,KeyEvent.VK_3,END,

																SUP,SUB,KeyEvent.VK_A,GROUP,
																KeyEvent.VK_I,KeyEvent.VK_O,END	},{

																KeyEvent.VK_U,KeyEvent.VK_M,KeyEvent.VK_G,KeyEvent.VK_Z,
																BREAK,
																KeyEvent.VK_S},{

																KeyEvent.VK_H,KeyEvent.VK_B,KeyEvent.VK_R,KeyEvent.VK_A,
																BREAK,
																KeyEvent.VK_O}};

	public MyMenuBar()
	{
		super();

		// menu receives new items, sup is the parent a new MENU attaches to (null means the bar
		// itself), and temp remembers that parent so SUP can return to it; with a single temp,
		// submenus nest only one level deep.
		JMenu				menu=null;
		JMenu				sup	=null;
		JMenu				temp=null;
		ButtonGroup	group=null;

		for (int i=0;i<NAMES.length;i++)
		{
			// Each row's first MENU slot therefore goes straight onto the bar.
			sup=null;
			for (int j=0;j<NAMES[i].length;j++)
			{
				if (MENU==TYPES[i][j])
				{
					menu=setMenu(sup,
						NAMES[i][j],MNEMOS[i][j],NAMES[i][j],
						ENABLED_STATES[i][j]);
				}
				if (ITEM==TYPES[i][j])
				{
					addMenuItem(menu,
						NAMES[i][j],MNEMOS[i][j],NAMES[i][j],
						ENABLED_STATES[i][j]);
				}
				else if (CHECK==TYPES[i][j])
				{
					addCheckBoxItem(menu,group,
						NAMES[i][j],MNEMOS[i][j],
						ENABLED_STATES[i][j],SELECTED_STATES[i][j]);
				}
				else if (SUB==TYPES[i][j])
				{
					// The current menu becomes the parent of the next MENU slot and is saved for
					// SUP.
					sup	=menu;
					temp=menu;
				}
				else if (SUP==TYPES[i][j])
				{
					menu=temp;
					sup	=null;
				}
				else if (GROUP==TYPES[i][j])
				{
					group=new ButtonGroup();
				}
				else if (END==TYPES[i][j])
				{
					group=null;
				}
				else if (BREAK==TYPES[i][j])
				{
					menu.addSeparator();
				}
			}
		}

		// getMenu(2) is output, and its items count from 0, so 1 is graph and 2 is depict this;
		// both start disabled whatever ENABLED_STATES says.
		depictThisMenu	=getMenu(2).getItem(2);
		graphMenu	=getMenu(2).getItem(1);

		depictThisMenu	.setEnabled(false);
		graphMenu	.setEnabled(false);
	}
	private JMenu setMenu(JMenu menu,String name,int mnemonic,String tip,boolean enabled)
	{
		// The label is translated, but the accessible description is the raw key passed as tip.
		JMenu sub=new JMenu(I18n.get(name));
		sub.setMnemonic(mnemonic);
		sub.getAccessibleContext().setAccessibleDescription(tip);
		sub.setCursor	(MyCursor.get(MyCursor.CHOOSE));
		sub.setEnabled	(enabled);

		if (menu==null)
		{
			add(sub);
		}
		else
		{
			menu.add(sub);
		}

		return sub;
	}
	private void addMenuItem
		(JMenu menu,String name,int mnemonic,String tip,boolean enabled)
	{
		JMenuItem mi=new JMenuItem(I18n.get(name));
		mi.setActionCommand(name);
		mi.addActionListener(this);
		mi.setMnemonic(mnemonic);
		mi.getAccessibleContext().setAccessibleDescription(tip);
		mi.setCursor(MyCursor.get(MyCursor.CHOOSE));
		mi.setEnabled(enabled);

		menu.add(mi);
	}
	private void addCheckBoxItem
		(JMenu menu,ButtonGroup group,String name,
			int mnemonic,boolean enabled,boolean selected)
	{
		JCheckBoxMenuItem mi=new JCheckBoxMenuItem(I18n.get(name));
		mi.setActionCommand(name);
		mi.addActionListener(this);
		// The item listener is attached before setSelected, so an item that starts selected fires
		// itemStateChanged during construction; setSelected fires no ActionEvent, so the initial
		// speed, level and language are not sent to the toolbar or content pane here.
		mi.addItemListener(this);
		mi.setMnemonic(mnemonic);
		mi.setCursor(MyCursor.get(MyCursor.CHOOSE));
		mi.setEnabled(enabled);
		mi.setSelected(selected);

		// A null group, as for scale, leaves the item toggling on its own; within a group,
		// selecting one deselects the others.
		if (group!=null)
		{
			group.add(mi);
		}

		menu.add(mi);
	}
	public void actionPerformed(ActionEvent e)
	{
		if	("new".equals(e.getActionCommand()))
		{
			MyIO.clean(getRootPane	());
		}
		else if	("open".equals(e.getActionCommand()))
		{
			// MyIO.clean runs first, as for new, before MyIO.open.
			MyIO.clean(getRootPane	());
			MyIO.open(getRootPane	());
		}
		else if	("save".equals(e.getActionCommand()))
		{
			// The flag is false here and true for save as.
			MyIO.save(getRootPane	(),false);
		}
		else if	("save as".equals(e.getActionCommand()))
		{
			MyIO.save(getRootPane	(),true);
		}
		else if	("exit".equals(e.getActionCommand()))
		{
			MyIO.exit(getRootPane	());
		}
		else if	("fast".equals(e.getActionCommand()))
		{
			((MyContentPane)getRootPane().getContentPane()).getToolBar().setDelay(MyToolBar.FAST_SPEED);
		}
		else if	("normal".equals(e.getActionCommand()))
		{
			((MyContentPane)getRootPane().getContentPane()).getToolBar().setDelay(MyToolBar.NORMAL_SPEED);
		}
		else if	("slow".equals(e.getActionCommand()))
		{
			((MyContentPane)getRootPane().getContentPane()).getToolBar().setDelay(MyToolBar.SLOW_SPEED);
		}
		else if	("1".equals(e.getActionCommand()))
		{
			((MyContentPane)getRootPane().getContentPane()).getToolBar().setLevel(1);
		}
		else if	("2".equals(e.getActionCommand()))
		{
			((MyContentPane)getRootPane().getContentPane()).getToolBar().setLevel(2);
		}
		else if	("3".equals(e.getActionCommand()))
		{
			((MyContentPane)getRootPane().getContentPane()).getToolBar().setLevel(3);
		}
		else if	("informal".equals(e.getActionCommand()))
		{
			//	change language to a more informal version
			((MyContentPane)getRootPane().getContentPane()).changeLanguage(false);
		}
		else if	("formal".equals(e.getActionCommand()))
		{
			//	change language to a more formal version
			((MyContentPane)getRootPane().getContentPane()).changeLanguage(true);
		}
		else if ("model in words".equals(e.getActionCommand()))
		{
			//	keep a reference so that the window can be closed again later;
			//		only the latest is kept, so an earlier one is closed now
			removeModelInWords();
			// A fresh window is made each time the item is chosen.
			modelInWords=new ModelInWords(getRootPane());
		}
		else if ("graph".equals(e.getActionCommand()))
		{
			((MyContentPane)getRootPane().getContentPane()).graph();
		}
		else if ("depict this".equals(e.getActionCommand()))
		{
			((MyContentPane)getRootPane().getContentPane()).showThis();
		}
		else if	("building"			.equals(e.getActionCommand()) ||
				 "running"			.equals(e.getActionCommand()))
		{
			// Topic paths use the platform separator: where it is a slash, building gives
			// /help/building, while activities below gets no help folder.
			String s=System.getProperty("file.separator");
			HelpSystem.openTopic(s+"help"+s+e.getActionCommand());
		}
		else if ("activities"		.equals(e.getActionCommand()))
		{
			String s=System.getProperty	("file.separator");
			HelpSystem.openTopic(			 s+e.getActionCommand());
		}
		else if ("about"			.equals(e.getActionCommand()))
		{
			Splash.show();
		}
	}
	public void itemStateChanged(ItemEvent e)
	{
		// Only check items register this listener, so the cast holds; group items fire here too,
		// but only scale is acted on.
		if ("scale".equals(((JCheckBoxMenuItem)e.getItemSelectable()).getActionCommand()))
		{
			//	toggle whether the diagram shows a scale
			((MyContentPane)getRootPane().getContentPane())
			.getPanel().getDiagram().changeHasScale(e.getStateChange()==ItemEvent.SELECTED);
		}
	}
	/**
	 * Static, so one window is tracked for the whole application.
	 */
	private static ModelInWords modelInWords;
	public static void removeModelInWords()
	{
		//	references to variables are invalidated by a new model,
		//		so force the model in words window to close
		if (modelInWords!=null)
		{
			modelInWords.dispose();
		}
	}
}
