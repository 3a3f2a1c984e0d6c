package jobs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import manager.ActionManager;
import manager.ConfigManager;
import manager.ManagerCenter;

import org.junit.AfterClass;

/**
 * Starts the program as ManagerCenter.main does, in a clean working directory (surefire runs
 * the tests in target/test-work), and drives it the way a user does: actions, buttons, dialogs.
 */
public abstract class GuiTestBase {
	protected static ManagerCenter center;

	/** A fresh start: no config file, no book folders, a new ConfigManager. */
	protected static ManagerCenter startProgram(boolean cleanConfig) throws Exception {
		if (cleanConfig) {
			new File("BCHConfig.cfg").delete();
			deleteTree(new File("My Cooks"));
			deleteTree(new File("Favorite"));
		}
		Field f = ConfigManager.class.getDeclaredField("cfgManager");
		f.setAccessible(true);
		f.set(null, null);
		center = new ManagerCenter();
		flush();
		return center;
	}

	@AfterClass
	public static void closeWindows() throws Exception {
		edt(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}

	protected static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				deleteTree(c);
		f.delete();
	}

	protected static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	protected static <T> T edt(final Callable<T> c) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		edt(new Runnable() {
			public void run() {
				try {
					result.set(c.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return result.get();
	}

	/** Lets the event queue run dry. */
	protected static void flush() throws Exception {
		edt(new Runnable() {
			public void run() {
			}
		});
	}

	/** Runs an action that does not open a modal dialog. */
	protected static void act(final String name) throws Exception {
		edt(new Runnable() {
			public void run() {
				ActionManager.get(name).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, name));
			}
		});
	}

	/** Starts an action that opens a modal dialog; the caller then answers it. */
	protected static void actLater(final String name) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ActionManager.get(name).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, name));
			}
		});
	}

	/** Starts any code that opens a modal dialog. */
	protected static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** Waits for a showing dialog with this title. */
	protected static JDialog dialog(String title) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	protected static void waitClosed(Window w) throws Exception {
		for (int i = 0; i < 200 && w.isShowing(); i++)
			Thread.sleep(50);
		if (w.isShowing())
			throw new AssertionError("still open: " + ((JDialog) w).getTitle());
		flush();
	}

	/** Clicks the button whose text starts with this text, as a user does. */
	protected static void click(Container c, String text) throws Exception {
		for (final AbstractButton b : all(c, AbstractButton.class))
			if (b.getText() != null && b.getText().startsWith(text)) {
				later(new Runnable() {
					public void run() {
						b.doClick();
					}
				});
				Thread.sleep(100);
				flush();
				return;
			}
		throw new AssertionError("no button " + text);
	}

	/** Answers the message dialog with this title and waits until it is gone. */
	protected static void answer(String title, String button) throws Exception {
		JDialog dlg = dialog(title);
		click(dlg, button);
		waitClosed(dlg);
	}

	protected static <T> List<T> all(Container c, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				list.add(type.cast(child));
			if (child instanceof Container)
				list.addAll(all((Container) child, type));
		}
		return list;
	}

	protected static <T> T find(Container c, Class<T> type, int index) {
		return all(c, type).get(index);
	}
}
