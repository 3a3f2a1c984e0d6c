/*
 * Makes a JList show, as its tooltip, the intro text of the Type element under the mouse. The
 * mouse listener stores each pointer position in point and repaints the installed component. That
 * repaint runs paintCell for each visible row, and the row whose bounds contain point sets the
 * tooltip. installUI must store the component before any mouse event arrives, because the listener
 * repaints through it.
 */
package ui.control;

import entity.Type;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicListUI;

/**
 * The Class CBListUI.
 */
public class CBListUI extends BasicListUI {

	/** The mouse over. */
	private boolean mouseOver;

	/** The point. */
	private Point point = new Point();

	/** The com. */
	private JComponent com;

	/** The list. */
	private JList list;

	/**
	 * Instantiates a new CB list ui.
	 *
	 * @param list the list
	 */
	public CBListUI(JList list) {
		this.list = list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.plaf.basic.BasicListUI#createMouseInputListener()
	 */
	@Override
	protected MouseInputListener createMouseInputListener() {
		// Only enter, exit and move are overridden, so clicks and drags keep the base list
		// behavior. Each stores the pointer and repaints so the tooltip follows the row under the
		// mouse.
		return new MouseInputHandler() {

			@Override
			public void mouseEntered(MouseEvent e) {
				point = e.getPoint();
				com.repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				point = e.getPoint();
				com.repaint();
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				point = e.getPoint();
				com.repaint();
			}
		};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.basic.BasicListUI#installUI(javax.swing.JComponent)
	 */
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		com = c;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.plaf.basic.BasicListUI#paintCell(java.awt.Graphics, int,
	 * java.awt.Rectangle, javax.swing.ListCellRenderer, javax.swing.ListModel,
	 * javax.swing.ListSelectionModel, int)
	 */
	@Override
	protected void paintCell(Graphics g, int row, Rectangle rowBounds,
			ListCellRenderer cellRenderer, ListModel dataModel,
			ListSelectionModel selModel, int leadIndex) {
		super.paintCell(g, row, rowBounds, cellRenderer, dataModel, selModel,
				leadIndex);
		// Example: with 20-pixel rows, a pointer at y = 45 lies only in row 2 (bounds y 40 to 59),
		// so only that row sets the tooltip. An empty intro becomes a fixed placeholder text.
		if (rowBounds.contains(point)) {
			if (dataModel.getElementAt(row) instanceof Type) {
				Type t = (Type) dataModel.getElementAt(row);
				String intro = t.getIntro();
				intro = intro.equals("") ? "暂无" : intro;
				list.setToolTipText(intro);
			}
		}
	}
}
