package vnr;

import diagram.Diagram;
import diagram.MyCursor;

import tools.BasicTool;
import tools.Tool;

/**
 * This class instantiates a tool then sets it on the current diagram
 * based on a string descriptor. Whenever the mode changes this will
 * either create a new instance of a tool or act on the diagram directly,
 * then it will set the tool up on the diagram for you.
 */
public final class Mode {
	/**
	 * The state is static, so every Mode instance shares it; building a new Mode repoints all
	 * static calls at that pane.
	 */
	private static MyContentPane myPane;
	private static String myMode;
	private static Tool myTool;

	/**
	 * Constructor used to set the content pane.
	 */
	public Mode(MyContentPane pane) {
		// This must run before setMode or setCursor, which dereference myPane.
		myPane = pane;
	}

	/**
	 * @return the current mode we are in
	 */
	public static String getMode() {
		return myMode;
	}

	/**
	 * Set the cursor for the diagram.
	 * @param index the ID of a custom VNR cursor to set on the panel.
	 */	
	public static void setCursor(int index) {
		// Index values are custom cursor IDs from MyCursor.
		myPane.getPanel().setCursor(MyCursor.get(index));
	}
	
	/**
	 * Get the tool applied to the content pane. The tool may be
	 * null if no tool has been set yet.
	 * The tool should be used to pass events to the mouse listener
	 * of the diagram panel.
	 * @return the tool which was applied to the diagram or null
	 */
	public static Tool getTool() {
		return myTool;
	}

	/**
	 * Set the mode for the current pane. This will set the tool. Some of
	 * the modes act on the diagram at once and others will just set
	 * the instance of the tool so that events may be sent to it by the
	 * mouse adaptor of the diagram panel. In the "saved" mode the diagram
	 * is restored, in the "zero" mode it is reset to zero.
	 * @param mode The mode that the pane should be in.
	 */
	public static void setMode(String mode) {
		// The mode is recorded even when the string matches no branch, so getMode returns exactly
		// what was passed.
		myMode= mode;
		Diagram diagram= myPane.getPanel().getDiagram();
		if ("select".equals(mode)) {
			myTool = new tools.SelectTool();
			myTool.init(diagram);

		} else if ("positive".equals(mode)) {
			myTool = new tools.NodeTool.Positive();
			myTool.init(diagram);

		} else if ("real".equals(mode)) {
			myTool = new tools.NodeTool.Real();
			myTool.init(diagram);

		} else if ("rate".equals(mode)) {
			myTool = new tools.LinkTool.Rate();
			myTool.init(diagram);

		} else if ("value".equals(mode)) {
			myTool = new tools.LinkTool.Value();
			myTool.init(diagram);

		} else if ("above".equals(mode)) {
			myTool = new tools.LinkTool.Above();
			myTool.init(diagram);

		} else if ("below".equals(mode)) {
			myTool = new tools.LinkTool.Below();
			myTool.init(diagram);

		} else if ("inspect".equals(mode)) {
			myTool = new tools.InspectTool();
			myTool.init(diagram);

		} else if ("remove".equals(mode)) {
			myTool = new tools.RemoveTool();
			myTool.init(diagram);

		} else if ("saved".equals(mode)) {
			// The "saved" and "zero" modes act on the diagram at once and leave myTool as it was.
			diagram.restore(0);

		} else if ("zero".equals(mode)) {
			diagram.reset(0.0d);
			
		} else if ("play".equals(mode)) {
			myTool= new tools.RunTool.Play();
			myTool.init(diagram);

		} else if ("stop".equals(mode)) {
			myTool= new tools.RunTool.Stop();
			myTool.init(diagram);

		} else if ("pause".equals(mode)) {
			myTool= new tools.BasicTool();
			myTool.init(diagram);
			((BasicTool)myTool).setName(MyCursor.getText(MyCursor.REVIEW));

		} else if ("review".equals(mode)) {
			myTool= new tools.BasicTool();
			myTool.init(diagram);
			((BasicTool)myTool).setName(MyCursor.getText(MyCursor.REVIEW));

		} else if ("showThisAdding".equals(mode)) {
			myTool= new tools.ShowThisTool();
			myTool.init(diagram);

		} else if ("showThisInspecting".equals(mode)) {
			myTool= new tools.ShowThisTool();
			myTool.init(diagram);
			// This is the same tool as showThisAdding, put in the SETTING state.
			myTool.setState(Tool.SETTING);

		} else {
			// Any unknown mode, including null, gets a plain BasicTool, so myTool is never left
			// unset by this path.
			myTool= new tools.BasicTool();
			myTool.init(diagram);
		}
	}

}
