/*
 * Shows the whole model as text in a non-modal, scrollable, read-only dialog, with buttons to copy
 * all of it or to close.
 */
package inspector;

import diagram.MyCursor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import language.I18n;

import vnr.Model;
import vnr.MyContentPane;

public final class ModelInWords extends JDialog {
	
	/**
	 * The title is looked up once, when the class is initialised, so later language changes do not
	 * alter it.
	 */
	private static final String TITLE = I18n.get("model in words");
	private static final boolean MODAL = false;
	
	public ModelInWords(JRootPane _root) {
		
		super(JOptionPane.getFrameForComponent(_root), TITLE, MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		
		Model m = ((MyContentPane)_root.getContentPane()).getPanel().getDiagram().getModel();
		
		// text view
		final JTextArea text = new JTextArea(m.toString());
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		JScrollPane scroller = new JScrollPane(text);
		scroller.setPreferredSize(new Dimension(400, 200));
		scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		getContentPane().add(scroller, BorderLayout.CENTER);
		
		// buttons
		Box buttonbag = Box.createHorizontalBox();
		// Glue before, between and after the buttons spreads them evenly across the bottom.
		buttonbag.add(Box.createHorizontalGlue());
		JButton copy = new JButton(I18n.get("copy"));
		copy.setCursor(MyCursor.get(MyCursor.CHOOSE));
		copy.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Everything is selected first because copy() puts only the selection on the
					// system clipboard.
					text.selectAll();
					text.copy();
				}
			}
		);
		// This is checked once; since the text cannot be edited, an empty model keeps Copy
		// disabled.
		copy.setEnabled(text.getText().length() > 0);
		buttonbag.add(copy);
		buttonbag.add(Box.createHorizontalGlue());
		JButton close = new JButton(I18n.get("close"));
		close.setCursor(MyCursor.get(MyCursor.CHOOSE));
		close.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Disposes rather than hides, which releases the dialog's resources.
					ModelInWords.this.dispose();
				}
			}
		);
		close.setSelected(true);
		buttonbag.add(close);
		buttonbag.add(Box.createHorizontalGlue());
		getContentPane().add(buttonbag, BorderLayout.SOUTH);
		
		// finish
		pack();
		setLocationRelativeTo(_root.getContentPane());
		// Because the dialog is non-modal, the constructor returns as soon as it is shown.
		setVisible(true);
		
	}
	
}
