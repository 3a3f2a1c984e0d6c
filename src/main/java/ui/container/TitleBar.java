/*
 * Replaces the main frame's title bar: a label paints the title text with a drop shadow, and a
 * right-hand group holds minimize, maximize and close buttons built from actions. A double-click
 * on the label toggles the frame between maximized and normal, swaps the maximize button's icon,
 * and removes or reinstalls the drag listener. Dragging is therefore available only in the normal
 * state. The drag adapter shares the point field: mousePressed records it and each mouseDragged
 * reads it. The adapter must exist before installDraggedListener runs.
 */
package ui.container;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.MainFrame;
import ui.UIHelper;
import ui.control.TitleButtonUI;

/**
 * 
 * 自定义标题栏
 * 
 *
 */
public class TitleBar extends JPanel {
	public static final int TITLE_HEIGHT = 25;
	private MainFrame frm;
	private ManagerCenter center;
	private ActionManager actManager;
	private JLabel lblTitle;
	private JButton btnMiniumn, btnMaxiumn, btnClose;
	/**
	 * The press position in label coordinates, written on mousePressed and read by every later
	 * drag event.
	 */
	private Point point;
	private MouseAdapter draggerAdapter;

	public TitleBar(ManagerCenter center) {
		this.center = center;
		// The frame isn't used in the constructor, but painting and both listeners dereference it.
		this.frm = center.getComponentManager().getFrame();
		this.actManager = center.getActionManager();
		initUI();
	}

	private void initUI() {
		setOpaque(false);
		setLayout(new BorderLayout());
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// getWidth() is still 0 during construction, so only the 25-pixel height is actually fixed
		// here.
		setPreferredSize(new Dimension(this.getWidth(), TITLE_HEIGHT));
		initTitleText();
		initTitleButtons();
	}

	private void initTitleText() {
		lblTitle = new JLabel("竹邑食坊") {

			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g;
				int fontHeight = UIHelper.st14.getSize();
				FontRenderContext frc = g2.getFontRenderContext();
				Rectangle2D r2 = UIHelper.st14.getStringBounds(this.getText(), frc);
				g2.setFont(UIHelper.st14);
				// Placement example: with a 25-high label and a size-14 font, ty = (25-14)/2 + 14
				// - offy/2. That gives 5+14-2 = 17 in the normal state (offy 5) and 19 when
				// maximized (offy 0). tx centers the text using its bounds.
				int offy = frm.getExtendedState() == Frame.MAXIMIZED_BOTH ? 0 : 5;
				g2.setColor(new Color(210, 170, 110));
				int tx = (this.getWidth() - (int) r2.getMaxX()) / 2;
				int ty = (this.getHeight() - fontHeight) / 2 + fontHeight - offy / 2;
				// The tan copy offset by one pixel is drawn first, so the black text drawn over it
				// looks shadowed.
				g2.drawString(this.getText(), tx + 1, ty + 1);
				g2.setColor(Color.black);
				g2.drawString(this.getText(), tx, ty);
			}

		};
		lblTitle.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Each click event with a count of at least 2 toggles. A double-click toggles
				// once; a triple-click delivers counts 2 and 3 and so toggles twice.
				if (e.getClickCount() >= 2) {
					if (frm.getExtendedState() == Frame.MAXIMIZED_BOTH) {
						btnMaxiumn.setIcon(ImageLoader.getIcon("frameIcon/maxium.gif"));
						frm.setExtendedState(Frame.NORMAL);
						installDraggedListener();
					}
					else {
						btnMaxiumn.setIcon(ImageLoader.getIcon("frameIcon/normal.gif"));
						frm.setExtendedState(Frame.MAXIMIZED_BOTH);
						removeDraggedListener();
					}
				}
			}

		});
		initMouseDraggedAdapter();
		// Dragging is enabled from the start. The adapter must already be created, since
		// installDraggedListener registers whatever draggerAdapter holds.
		installDraggedListener();
		add(lblTitle, BorderLayout.CENTER);
	}

	private void initMouseDraggedAdapter() {
		draggerAdapter = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				point = e.getPoint();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				// The frame is moved by the pointer's screen position minus the press offset and
				// fixed offsets of 55+5 and 5. Example: pointer at (500,300), pressed at (100,10),
				// gives location (340,285).
				frm.setLocation(e.getXOnScreen() - point.x - 55 - 5, e.getYOnScreen() - point.y - 5);
			}

		};
	}

	private void initTitleButtons() {
		JPanel paButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		paButtons.setOpaque(false);
		// Only btnMaxiumn needs a field here: the double-click handler swaps its icon. These
		// buttons take their icons from the actions themselves.
		paButtons.add(btnMiniumn = getButton(actManager.get("minium")));
		paButtons.add(btnMaxiumn = getButton(actManager.get("maxium")));
		paButtons.add(btnClose = getButton(actManager.get("close")));
		add(paButtons, BorderLayout.EAST);
	}

	private JButton getButton(String icon, Action action) {
		JButton btn = new JButton(action);
		btn.setPreferredSize(new Dimension(30, 18));
		btn.setIcon(ImageLoader.getIcon(icon));
		// The one-pixel-smaller-than-content size (30x18) and the TitleButtonUI are applied after
		// construction, replacing the look-and-feel's button UI.
		btn.setUI(new TitleButtonUI());
		return btn;
	}

	private JButton getButton(Action action) {
		JButton btn = new JButton(action);
		btn.setPreferredSize(new Dimension(30, 18));
		btn.setUI(new TitleButtonUI());
		return btn;
	}

	public void installDraggedListener() {
		// The same adapter is registered twice because mousePressed arrives through MouseListener
		// and mouseDragged through MouseMotionListener. Both are needed for the drag to know its
		// press point.
		lblTitle.addMouseMotionListener(draggerAdapter);
		lblTitle.addMouseListener(draggerAdapter);
	}

	public void removeDraggedListener() {
		lblTitle.removeMouseMotionListener(draggerAdapter);
		lblTitle.removeMouseListener(draggerAdapter);
	}

	public void setTitle(String title) {
		lblTitle.setText(title);
	}

}
