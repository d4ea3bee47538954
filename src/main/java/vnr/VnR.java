/*
 * Starts the program either as an applet (init) or as a desktop frame (main) and builds the window
 * title. Both paths set up I18n, Meter.Value and MyCursor, then the content pane, Mode, menu bar
 * and the "positive" mode. The frame path can also pick a language from its arguments, shows the
 * splash screen and can open a model file.
 */
package vnr;

import diagram.Meter;
import diagram.MyCursor;

import java.io.File;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import language.I18n;

import menus.MyMenuBar;

public final class VnR extends JApplet{

    private static final String VERSION=" 2.0 (built 2008.01.11)";
	private static final boolean DEBUG=Debug.DEBUG;
	
	/**
	 * Does the same setup as main, but the splash is only created here and never shown, and no
	 * file is opened.
	 */
	public void init(){
		// I18n is set up first because the menus and titles built afterwards call I18n.get.
		new I18n();
  		new Meter.Value();
  		new MyCursor();
  		
  		MyContentPane pane=new MyContentPane();
  		new Mode(pane);
  		setJMenuBar(new MyMenuBar());
  		setContentPane(pane);
  		Mode.setMode("positive");
  		new Splash(JOptionPane.getFrameForComponent(this));
	}
	
	public static void main(String[] args){
		if(DEBUG){System.out.println("VnR.main()");}
		
		// The first two arguments go to I18n together with the bundle name; a single argument is
		// ignored.
		if(args.length>1){
			System.out.println("using "+args[0]+" "+args[1]);
			new I18n("language.MyResources",
					 args[0],
					 args[1],
					 "INFORMAL");
		}
		else{
			new I18n();
		}
  		new Meter.Value();
  		new MyCursor();
		MyContentPane pane=new MyContentPane();
  		new Mode(pane);
	    final JFrame frame=new JFrame(VnR.getTitle(null));
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  		frame.setJMenuBar(new MyMenuBar());
	    frame.setContentPane(pane);
	    Mode.setMode("positive");
	    frame.pack();
	    frame.setLocationRelativeTo(null);
	    frame.setVisible(true);

		// show splash screen
  		new Splash(frame);
  		Splash.show();
	    
	    // A third argument is a model path, opened without a confirm dialog.
	    if(args.length>2){
	    	MyIO.open(frame.getRootPane(), args[2]);
	    }
	}

	/**
	 * With a null file the bracket holds the translated "untitled", for example "... - [untitled]"
	 * in English.
	 */
	public static String getTitle(File A_file){
		return I18n.get("VnR")+VERSION+
				" - "+I18n.get("Variables and Relationships")+
				" - ["+
		   ((A_file!=null)?A_file.toString():I18n.get("untitled"))+
				"]";
	}

}
