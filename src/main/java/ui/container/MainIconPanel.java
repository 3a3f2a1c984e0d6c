/*
 * Builds the start panel that sits inside a dialog: a left column with a framed logo and action
 * buttons fetched by key from the action manager, and a right pane whose title label and read-only
 * HTML view show a document from the classpath. The panel registers itself in the component
 * manager under "mainIcon" when built and removes that entry when the dialog's window is closing.
 * doUpdate and doAuthor switch the right pane between two bundled pages, and doIntro closes the
 * dialog and opens the about dialog. The right pane starts on the update page because initRight
 * calls doUpdate once its label and editor exist.
 */
package ui.container;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.UIHelper;
import ui.dialog.about.AboutDialog;

/**
 * 
 * 起始图标Panel
 * 
 *
 */
public class MainIconPanel extends JPanel {
	/**
	 * Loaded once when the panel is built, then stretched over the whole panel on each paint.
	 */
	private Image bgImage = ImageLoader.get("typePanelBg.jpg");
	private JDialog dlg;
	private ManagerCenter center;
	private JLabel lblTitle;
	private JEditorPane edPane;

	public MainIconPanel(ManagerCenter center, JDialog dlg) {
		this.center = center;
		this.dlg = dlg;
		// The UI is built before registration, so the component put into the manager is already
		// complete.
		initUI();
		registerUI();
	}

	private void initUI() {
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// With BorderLayout, the left column goes in CENTER and takes the leftover width, while
		// the right pane in EAST keeps its preferred 250-pixel width.
		initLeft();
		initRight();
	}

	private void registerUI() {
		center.getComponentManager().put("mainIcon", this);
		// The "mainIcon" entry lives only while the dialog is open and is dropped when the window
		// starts closing.
		dlg.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				center.getComponentManager().remove("mainIcon");
			}
		});
	}

	private void initLeft() {
		JPanel pa = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		pa.setOpaque(false);
		// FlowLayout keeps the hgap on both sides, so 120 - 2*10 leaves 100 pixels per row. Each
		// 100-wide child therefore gets its own row, and the column stacks vertically.
		pa.setPreferredSize(new Dimension(120, 250));
		add(pa, BorderLayout.CENTER);
		JPanel paHead = new JPanel() {

			@Override
			protected void paintComponent(Graphics g) {
				// The logo is drawn at its natural size, then framed by two nested one-pixel
				// rectangles, light outside and dark inside. Using width-1 and width-3 keeps both
				// frames inside the bounds.
				g.drawImage(ImageLoader.get("logoleaf.jpg"), 0, 0, null);
				g.setColor(new Color(220, 180, 100));
				g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
				g.setColor(new Color(85, 25, 0));
				g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
			}

		};
		paHead.setPreferredSize(new Dimension(100, 100));
		pa.add(paHead);
		pa.add(UIHelper.getButton(center.getActionManager().get("update"), 100, 25));
		pa.add(UIHelper.getButton(center.getActionManager().get("author"), 100, 25));
		// Unlike the other buttons, this one passes its own caption and an extra value to
		// UIHelper.getButton instead of relying only on the action.
		pa.add(UIHelper.getButton("关于(A)...", 65, center.getActionManager().get("intro"), 100, 25));
		JLabel lblLine = new JLabel();
		// A 2-pixel-high label with a line border serves as a separator between the info buttons
		// and the exit button.
		lblLine.setPreferredSize(new Dimension(100, 2));
		lblLine.setBorder(BorderFactory.createLineBorder(new Color(85, 25, 0)));
		pa.add(lblLine);
		pa.add(UIHelper.getButton(center.getActionManager().get("exit"), 100, 25));
	}

	private void initRight() {
		JPanel pa = new JPanel(new BorderLayout()) {

			@Override
			protected void paintComponent(Graphics g) {
				g.setColor(UIHelper.dialogBg);
				// This fills a rounded background and then draws two outlines 2 pixels apart to
				// make a double frame. The 8-pixel empty border below keeps the children clear of
				// that frame.
				g.fillRoundRect(0, 0, this.getWidth(), this.getHeight(), 10, 10);
				g.setColor(new Color(185, 125, 110));
				g.drawRoundRect(0, 0, this.getWidth() - 1, this.getHeight() - 1, 5, 5);
				g.drawRoundRect(2, 2, this.getWidth() - 5, this.getHeight() - 5, 5, 5);
			}

		};
		// Non-opaque, so Swing won't expect this panel to fill its square corners. The parent's
		// background shows outside the rounded shape.
		pa.setOpaque(false);
		pa.setPreferredSize(new Dimension(250, 250));
		pa.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		add(pa, BorderLayout.EAST);
		lblTitle = new JLabel();
		lblTitle.setOpaque(true);
		lblTitle.setBackground(new Color(0x6699ff));
		lblTitle.setForeground(Color.WHITE);
		lblTitle.setFont(UIHelper.st14);
		lblTitle.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 0));
		pa.add(lblTitle, BorderLayout.NORTH);
		// edPane is assigned inside this call, and the lines that follow configure it.
		JScrollPane spa = UIHelper.getScrollComponent(edPane = new JEditorPane());
		spa.setBorder(null);
		// Transparent, read-only and HTML-typed, so pages render as formatted text over the
		// painted rounded background.
		edPane.setOpaque(false);
		edPane.setContentType("text/html");
		edPane.setBorder(null);
		edPane.setEditable(false);
		pa.add(spa, BorderLayout.CENTER);
		// This must stay the last step of initRight, because doUpdate writes to lblTitle and
		// edPane and both are only set above.
		doUpdate();
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.drawImage(bgImage, 0, 0, this.getWidth(), this.getHeight(), null);
	}

	public void doUpdate() {
		lblTitle.setText("【更新手记】");
		try {
			// The page is resolved through the class loader, so the document is read from the
			// classpath. On an IOException the stack trace is printed and the exception text
			// replaces the page.
			edPane.setPage(this.getClass().getClassLoader().getResource("doc/update.htm"));
		} catch (IOException e) {
			e.printStackTrace();
			edPane.setText(e.toString());
		}
	}

	public void doIntro() {
		// The dialog is disposed first, then an about dialog is created with the same manager
		// center.
		dlg.dispose();
		new AboutDialog(center);
	}

	public void doAuthor() {
		lblTitle.setText("【作者留言】");
		try {
			edPane.setPage(this.getClass().getClassLoader().getResource("doc/author.htm"));
		} catch (IOException e) {
			e.printStackTrace();
			edPane.setText(e.toString());
		}
	}

}
