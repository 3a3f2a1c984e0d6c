/*
 * Tests of the main window, driven through GuiTestBase: actions run with act, modal dialogs are
 * opened with actLater or a click and answered by title, and exits are stopped by the base class's
 * guard. After an exit, readConfig shows what the program wrote to BCHConfig.cfg, and one test
 * restarts with that file kept to see the values read back.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JSplitPane;

import manager.ActionManager;
import manager.ModeFlag;

import org.junit.Test;

import ui.MainFrame;
import ui.RightPanel;
import ui.right.HomePanel;

/**
 * Start, view toggles saved on exit, title bar, main icon, home and culture pages.
 */
public class MainWindowTest extends GuiTestBase {

	@Test
	public void startShowsManagerModeAndWritesDefaults() throws Exception {
		// No config file exists yet, so the values checked below are the defaults written at
		// startup.
		startProgram(true);
		MainFrame frame = center.getComponentManager().getFrame();
		assertTrue(frame.isShowing());
		assertTrue(frame.isUndecorated());
		assertEquals(ModeFlag.MANAGER, center.getCurrentModeFlag());
		assertEquals("竹邑食坊", frame.getTitle());
		RightPanel right = (RightPanel) center.getComponentManager().get("rightPanel");
		assertTrue(right.getComponent(0) instanceof HomePanel);
		assertTrue(center.getComponentManager().get("statusBar").isShowing());
		Properties cfg = readConfig();
		assertEquals("true", cfg.getProperty("BannerShow"));
		assertEquals("9", cfg.getProperty("FileHistoryCount"));
		assertTrue(new File("My Cooks").isDirectory());
		assertTrue(new File("Favorite").isDirectory());
	}

	@Test
	public void viewTogglesAreSavedOnExitAndComeBack() throws Exception {
		startProgram(true);
		// the menu items flip the selection before the action runs, as a click does
		toggle("bannerShow");
		toggle("statusBarShow");
		// The list panel is toggled three times in all (off, on, off), so the value saved for it
		// is false.
		toggle("listPanelShow");
		assertFalse(center.getComponentManager().get("bannerBox").isVisible());
		assertFalse(center.getComponentManager().get("statusBar").isVisible());
		JSplitPane spa = (JSplitPane) center.getComponentManager().get("spaCenter");
		assertEquals(null, spa.getLeftComponent());
		toggle("listPanelShow");
		assertSame(center.getComponentManager().get("listPanel"), spa.getLeftComponent());
		toggle("listPanelShow");
		// An x of 40 and a width of 800 are what the restart below must restore.
		edt(new Runnable() {
			public void run() {
				center.getComponentManager().getFrame().setBounds(40, 30, 800, 560);
			}
		});
		exitVia("exit");
		Properties cfg = readConfig();
		assertEquals("false", cfg.getProperty("BannerShow"));
		assertEquals("false", cfg.getProperty("StatusBarShow"));
		assertEquals("false", cfg.getProperty("ListShow"));
		assertEquals("800", cfg.getProperty("FrmWidth"));

		closeWindows();
		// The config file is kept but the ConfigManager is reset, so these values come from the
		// file.
		startProgram(false);
		assertFalse(center.getComponentManager().get("bannerBox").isVisible());
		assertFalse(center.getComponentManager().get("statusBar").isVisible());
		assertEquals(Boolean.FALSE, ActionManager.get("listPanelShow").getValue(Action.SELECTED_KEY));
		assertEquals(800, center.getComponentManager().getFrame().getWidth());
		assertEquals(40, center.getComponentManager().getFrame().getX());
	}

	@Test
	public void titleBarMaximisesRestoresDragsAndCloses() throws Exception {
		startProgram(true);
		final MainFrame frame = center.getComponentManager().getFrame();
		final JLabel title = find((java.awt.Container) center.getComponentManager().get("titleBar"), JLabel.class, 0);
		assertEquals("竹邑食坊", title.getText());
		// Counted first: maxium leaves the title label one mouse motion listener short, so the
		// drag listener is reinstalled before dragging.
		int listeners = title.getMouseMotionListeners().length;
		// (Xvfb has no window manager to maximise the frame: the action's own part is checked)
		act("maxium");
		assertTrue(ActionManager.get("maxium").getValue(Action.SMALL_ICON).toString().endsWith("normal.gif"));
		assertEquals(listeners - 1, title.getMouseMotionListeners().length);
		edt(new Runnable() {
			public void run() {
				((ui.container.TitleBar) center.getComponentManager().get("titleBar")).installDraggedListener();
			}
		});

		// drag the title from (10, 8) to screen point (500, 300): the frame follows
		edt(new Runnable() {
			public void run() {
				frame.setExtendedState(Frame.NORMAL);
				long now = System.currentTimeMillis();
				title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_PRESSED, now, 0, 10, 8, 1, false,
						MouseEvent.BUTTON1));
				// Event coordinates are relative to the title, so 500 - p.x and 300 - p.y name
				// screen point (500, 300) wherever the title lies; the press at (10, 8) is the
				// grab point.
				Point p = title.getLocationOnScreen();
				title.dispatchEvent(new MouseEvent(title, MouseEvent.MOUSE_DRAGGED, now, MouseEvent.BUTTON1_DOWN_MASK,
						500 - p.x, 300 - p.y, 500, 300, 1, false, MouseEvent.BUTTON1));
			}
		});
		assertEquals(new Point(430, 287), frame.getLocation());

		act("minium");
		assertEquals(Frame.ICONIFIED, frame.getState());
		edt(new Runnable() {
			public void run() {
				frame.setState(Frame.NORMAL);
			}
		});
		// close is exit: the config gets the frame's place
		exitVia("close");
		// 430 is the x that the drag gave the frame.
		assertEquals("430", readConfig().getProperty("FrmX"));
	}

	@Test
	public void mainIconDialogShowsNotesAuthorAboutAndExit() throws Exception {
		startProgram(true);
		actLater("mainIcon");
		JDialog dlg = dialog("竹邑食坊");
		JLabel title = find(dlg.getContentPane(), JLabel.class, 1);
		assertEquals("【更新手记】", title.getText());
		click(dlg, "作者留言");
		assertEquals("【作者留言】", title.getText());
		// Pages load in the background, so waitPage polls until the pane's URL ends with the
		// expected file.
		waitPage(find(dlg.getContentPane(), JEditorPane.class, 0), "doc/author.htm");
		click(dlg, "更新手记");
		waitPage(find(dlg.getContentPane(), JEditorPane.class, 0), "doc/update.htm");
		click(dlg, "关于");
		// The about button closes this dialog before the separate about dialog shows.
		waitClosed(dlg);
		JDialog about = dialog("关于");
		click(about, "关闭");
		waitClosed(about);
		assertEquals(null, center.getComponentManager().get("mainIcon"));

		actLater("mainIcon");
		dlg = dialog("竹邑食坊");
		exitCalled = false;
		// doClick runs later on the event thread, where System.exit is stopped and its
		// SecurityException is ignored by the uncaught handler; the test polls exitCalled for up
		// to 5 seconds.
		click(dlg, "退出");
		for (int i = 0; i < 100 && !exitCalled; i++)
			Thread.sleep(50);
		assertTrue(exitCalled);
	}

	@Test
	public void homeAndCulturePagesFromTheMenu() throws Exception {
		startProgram(true);
		RightPanel right = (RightPanel) center.getComponentManager().get("rightPanel");
		act("culture");
		JEditorPane page = find(right, JEditorPane.class, 0);
		waitPage(page, "doc/culture.htm");
		assertTrue(page.getText().contains("美食"));
		act("home");
		waitPage(find(right, JEditorPane.class, 0), "doc/index.htm");
	}

	/** HTML pages load in the background. */
	private static void waitPage(final JEditorPane pane, final String page) throws Exception {
		// getPage is null until a page is set; waitFor checks this on the event thread every 50
		// ms, up to 200 times.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pane.getPage() != null && pane.getPage().toString().endsWith(page);
			}
		});
	}

	/**
	 * Flips SELECTED_KEY before the action runs, as a menu click does; a null value counts as
	 * unselected, so the first toggle selects.
	 */
	private static void toggle(String name) throws Exception {
		Action a = ActionManager.get(name);
		a.putValue(Action.SELECTED_KEY, !Boolean.TRUE.equals(a.getValue(Action.SELECTED_KEY)));
		act(name);
	}

	/**
	 * Throws if the program has not yet written BCHConfig.cfg in the working directory.
	 */
	private static Properties readConfig() throws Exception {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream("BCHConfig.cfg");
		p.load(in);
		in.close();
		return p;
	}
}
