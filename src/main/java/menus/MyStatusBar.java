package menus;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** My implementation of the status bar.
 * 
 */
public final class MyStatusBar extends JPanel implements ActionListener,
		MouseListener, MouseMotionListener
	{
	//
	//- FIELDS
	//
	private JLabel myLabel= new JLabel();
	//
	//- CONSTRUCTORS
	//
	/** Constructor.
	 */
	public MyStatusBar()
		{	setMaximumSize(new Dimension(Short.MAX_VALUE,0));
			// The BUILD colour matches the "build" state that actionPerformed also restores.
			setBackground(MyToolBar.getColour(MyToolBar.BUILD));
			Box box= Box.createHorizontalBox();
			// The 17-pixel strut keeps the bar's height when the label is empty, for example after
			// mouseExited sets it to null.
			box.add(Box.createVerticalStrut(17));
			box.add(myLabel);
			add(box);
		}
	//
	//- METHODS
	//
	/** Setter.
		@param text the `String` text to display.
		 */
	public void setText(final String text)
		{	myLabel.setText(text);
		}
	//
	//- OVERRIDDEN INTERFACE METHODS
	//
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent e)
		{	final String command= e.getActionCommand();
			// Listening for the "build" and "run" commands, the bar switches to the toolbar's BUILD
			// or RUN colour to match the mode; any other command leaves the colour unchanged.
			if ("build".equals(command)) setBackground(MyToolBar.getColour(MyToolBar.BUILD));
			else if ("run".equals(command)) setBackground(MyToolBar.getColour(MyToolBar.RUN));
		}
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(final MouseEvent e)
		{	myLabel.setText(e.getComponent().getName());
		}
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(final MouseEvent e)
		{
		}
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(final MouseEvent e)
		{
		}
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(final MouseEvent e)
		{
		}
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(final MouseEvent e)
		{	myLabel.setText(null);
		}
	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseDragged(final MouseEvent e)
		{
		}
	/* (non-Javadoc)
	 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseMoved(final MouseEvent e)
		{	myLabel.setText(e.getComponent().getName());
		}
	}// MyStatusBar
