package jobs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import entity.Food;

import manager.ActionManager;
import manager.ConfigManager;
import manager.ManagerCenter;

import org.junit.After;

import static org.junit.Assert.assertTrue;

/**
 * Starts the program as ManagerCenter.main does, in a clean working directory (surefire runs
 * the tests in target/test-work), and drives it the way a user does: actions, buttons, dialogs.
 */
public abstract class GuiTestBase {
	protected static ManagerCenter center;
	/** Set when the program calls System.exit, which the tests stop. */
	protected static volatile boolean exitCalled;

	/** While the program runs, System.exit is stopped (surefire needs it back afterwards). */
	private static final SecurityManager exitGuard = new SecurityManager() {
		public void checkPermission(Permission perm) {
		}

		public void checkExit(int status) {
			exitCalled = true;
			throw new SecurityException("exit " + status);
		}
	};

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
		System.setSecurityManager(exitGuard);
		center = new ManagerCenter();
		flush();
		return center;
	}

	/** Exceptions that reached no handler, on the event thread or the file thread. */
	private static final List<Throwable> uncaught = new ArrayList<Throwable>();

	static {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				if (!(e instanceof SecurityException)) {
					e.printStackTrace();
					uncaught.add(e);
				}
			}
		});
	}

	@After
	public void closeProgram() throws Exception {
		closeWindows();
		assertTrue("uncaught: " + uncaught, uncaught.isEmpty());
	}

	protected static void closeWindows() throws Exception {
		System.setSecurityManager(null);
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

	/** Runs an action that ends in System.exit. */
	protected static void exitVia(String name) throws Exception {
		exitCalled = false;
		try {
			act(name);
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof SecurityException);
		}
		assertTrue(exitCalled);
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

	/** Runs the wizard with a book name and types, as a user does; the book opens for editing. */
	protected static void createBook(String name, String... types) throws Exception {
		actLater("newBook");
		JDialog dlg = dialog("菜谱创建向导");
		setText(find(dlg, JTextField.class, 0), name);
		click(dlg, "下一步");
		for (String type : types) {
			setText(find(dlg, JTextField.class, 0), type);
			click(dlg, "新建类型");
		}
		click(dlg, "确定");
		waitClosed(dlg);
	}

	/** Adds a food to the open book through DataManager.newFood, as the editor does. */
	protected static Food addFood(String name, int type, float grade, boolean recommend, String material,
			String taste) throws Exception {
		final Food food = new Food();
		food.setName(name);
		food.setTypeId(center.getDocumentManager().getBook().getTypes().get(type).getId());
		food.setGrade(grade);
		food.setRecommend(recommend);
		food.setMaterial(material);
		food.setTaste(taste);
		food.setMethod("");
		food.setIntro("");
		food.setImageURL("");
		edt(new Runnable() {
			public void run() {
				center.getDataManager().newFood(food);
				center.updateAll();
			}
		});
		return food;
	}

	/** Waits until the program shows this status message and no progress dialog is open. */
	protected static void waitMessage(final String message) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().endsWith("中"))
						return false;
				return message.equals(center.getMessage());
			}
		});
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (edt(condition))
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("waited in vain, message: " + center.getMessage());
	}

	/** Picks a file in the open file chooser, as a user does. */
	protected static void chooseFile(final File file) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && !all((JDialog) w, JFileChooser.class).isEmpty()) {
					final JFileChooser jfc = all((JDialog) w, JFileChooser.class).get(0);
					later(new Runnable() {
						public void run() {
							jfc.setSelectedFile(file);
							jfc.approveSelection();
						}
					});
					waitClosed(w);
					return;
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser");
	}

	/** Writes a small picture for the image dialogs. */
	protected static File picture(String name, Color color) throws Exception {
		File f = new File(name + ".png").getAbsoluteFile();
		ImageIO.write(filled(64, 48, color), "png", f);
		return f;
	}

	protected static BufferedImage filled(int width, int height, Color color) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		return img;
	}

	/** Paints a component, as it shows on screen, into a picture. */
	protected static BufferedImage shot(final Component c) throws Exception {
		return edt(new Callable<BufferedImage>() {
			public BufferedImage call() {
				BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
				c.paint(img.getGraphics());
				return img;
			}
		});
	}

	/** Picks a picture in the image dialog that the last click opened. */
	protected static void choosePicture(File file) throws Exception {
		JDialog dlg = dialog("选择图片");
		setText(find(dlg, JTextField.class, 0), file.getPath());
		click(dlg, "确定");
		waitClosed(dlg);
	}

	protected static void setText(final JTextComponent c, final String text) throws Exception {
		edt(new Runnable() {
			public void run() {
				c.setText(text);
			}
		});
	}

	/** All the text that labels and text components of a container show. */
	protected static String text(Container c) {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : all(c, JLabel.class))
			sb.append(l.getText()).append('\n');
		for (JTextComponent t : all(c, JTextComponent.class))
			sb.append(t.getText()).append('\n');
		return sb.toString();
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
