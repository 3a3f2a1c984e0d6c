/*
 * GUI tests that drive the running program through its actions and dialogs over a cookbook file's
 * life: creating a book with the wizard, cancelling it, saving under a chosen name, looking at
 * file details and reopening from the list, refusing non-cookbook files, and the save prompts on
 * close and exit. actLater is used wherever a dialog follows, and act where none does. Each dialog
 * is answered before the test checks ModeFlag, the frame title and the state in DocumentManager.
 * Saved files go under "My Cooks" relative to the working directory.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import entity.Book;
import entity.Food;
import entity.ImageSaveMode;
import entity.WatermarkLocation;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTextField;

import manager.ActionManager;
import manager.ModeFlag;

import org.junit.Test;

import ui.RightPanel;
import ui.right.FileDetailPanel;

/**
 * Create with the wizard, save / save as, open with file details, close, exit.
 */
public class BookFileTest extends GuiTestBase {

	@Test
	public void wizardCreatesABookInEditMode() throws Exception {
		startProgram(true);
		// A file name left from an earlier list selection; the final assertNull shows that the
		// wizard does not keep it.
		center.getDocumentManager().setFileName("别的菜谱.bch"); // a file chosen in the list before
		actLater("newBook");
		JDialog dlg = dialog("菜谱创建向导");
		// On the first page "prev" is disabled, and it becomes enabled after 下一步.
		assertFalse(ActionManager.get("prev").isEnabled());
		setText(find(dlg, JTextField.class, 0), "家常菜");
		setText(find(dlg, JTextField.class, 1), "老王");
		click(dlg, "封面图标");
		choosePicture(picture("icon", Color.RED));
		click(dlg, "下一步");
		assertTrue(ActionManager.get("prev").isEnabled());
		click(dlg, "新建类型");
		answer("错误", "确定"); // an empty name is refused
		// The third name repeats 热菜, so the refusal dialog is answered after the loop and the type
		// list ends as [热菜, 凉菜].
		for (String type : new String[] { "热菜", "凉菜", "热菜" }) {
			setText(find(dlg, JTextField.class, 0), type);
			click(dlg, "新建类型");
		}
		answer("类型同名", "确定");
		click(dlg, "下一步");
		click(dlg, "所有记录只保存图片到文件");
		click(dlg, "下一步");
		// On the last page "next" is disabled, so 确定 is the only way forward.
		assertFalse(ActionManager.get("next").isEnabled());
		click(dlg, "选择图片");
		choosePicture(picture("mark", Color.BLUE));
		final JSlider slider = find(dlg, JSlider.class, 0);
		final JComboBox location = find(dlg, JComboBox.class, 0);
		// The slider and combo are changed on the event thread; the values 128 and LEFT_TOP reach
		// the Book through WatermarkPanel.save and are checked below.
		edt(new Runnable() {
			public void run() {
				slider.setValue(128);
				location.setSelectedItem(WatermarkLocation.LEFT_TOP);
			}
		});
		click(dlg, "确定");
		waitClosed(dlg);

		assertEquals(ModeFlag.EDIT, center.getCurrentModeFlag());
		// The trailing * marks an unsaved book; after the save below, the title has no star.
		assertEquals("竹邑食坊 - 家常菜*", center.getComponentManager().getFrame().getTitle());
		assertEquals("[热菜, 凉菜]", center.getDataManager().getTypeListModel().toString());
		Book book = center.getDocumentManager().getBook();
		assertEquals("老王", book.getAuthor());
		assertNotNull(book.getBookIcon());
		assertEquals(ImageSaveMode.IMAGE, book.getImgSaveMode());
		assertEquals(128, book.getWatermark().getTransparency());
		assertEquals(WatermarkLocation.LEFT_TOP, book.getWatermark().getLocation());
		assertNull(center.getDocumentManager().getFileName());
	}

	@Test
	public void wizardCancelAndTheSavePromptBeforeIt() throws Exception {
		startProgram(true);
		actLater("newBook");
		JDialog dlg = dialog("菜谱创建向导");
		setText(find(dlg, JTextField.class, 0), "作废");
		click(dlg, "取消");
		waitClosed(dlg);
		// Cancelling the wizard leaves no book and keeps manager mode.
		assertNull(center.getDocumentManager().getBook());
		assertEquals(ModeFlag.MANAGER, center.getCurrentModeFlag());

		createBook("家常菜", "热菜");
		actLater("newBook");
		answer("保存提示", "取消"); // the modified book asks first; 取消 stops
		assertEquals("家常菜", center.getDocumentManager().getBook().getBookName());
		actLater("newBook");
		// 否 discards the modified book and lets the wizard open.
		answer("保存提示", "否");
		dlg = dialog("菜谱创建向导");
		click(dlg, "取消");
		waitClosed(dlg);
	}

	@Test
	public void saveAsThenReopenKeepsEverything() throws Exception {
		startProgram(true);
		actLater("newBook");
		JDialog dlg = dialog("菜谱创建向导");
		setText(find(dlg, JTextField.class, 0), "家常菜");
		click(dlg, "封面图标");
		choosePicture(picture("icon", Color.RED));
		click(dlg, "下一步");
		setText(find(dlg, JTextField.class, 0), "热菜");
		click(dlg, "新建类型");
		click(dlg, "下一步");
		click(dlg, "下一步");
		click(dlg, "选择图片");
		choosePicture(picture("mark", Color.BLUE));
		click(dlg, "确定");
		waitClosed(dlg);
		// The food is built by hand and added through DataManager on the event thread, skipping
		// the editor; its empty imageURL and stored 30×20 image check that an embedded picture
		// survives the file.
		final Food food = new Food();
		food.setName("红烧肉");
		food.setTaste("咸甜");
		food.setMaterial("五花肉");
		food.setMethod("炖");
		food.setIntro("");
		food.setImageURL("");
		food.setImage(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB));
		food.setTypeId(center.getDocumentManager().getBook().getTypes().get(0).getId());
		edt(new Runnable() {
			public void run() {
				center.getDataManager().newFood(food);
				// A favourite is set so that the check at the end can show it is restored with the
				// book.
				center.getDocumentManager().setFavoriteId(food.getId());
			}
		});

		actLater("saveBook"); // a new book asks for a name; ".bch" is added
		chooseFile(new File("My Cooks", "家常菜").getAbsoluteFile());
		waitMessage("文件保存完毕！");
		// The chooser got a name without an extension, and the file on disk has .bch.
		File saved = new File("My Cooks", "家常菜.bch").getAbsoluteFile();
		assertTrue(saved.isFile());
		assertEquals("竹邑食坊 - 家常菜", center.getComponentManager().getFrame().getTitle());
		// The recent-files history starts with the saved path.
		assertTrue(center.getConfigManager().getConfig().getFileHistory().startsWith(saved.getPath()));

		act("closeBook");
		assertEquals(ModeFlag.MANAGER, center.getCurrentModeFlag());
		final JList files = find((Container) center.getComponentManager().get("listPanel"), JList.class, 0);
		// The same list panel is fetched twice: once for its JList model, and once as a container
		// whose tab buttons are clicked.
		Container list = (Container) center.getComponentManager().get("listPanel");
		click(list, "最近打开");
		assertEquals("[" + saved.getPath() + "]", files.getModel().toString());
		click(list, "我的菜谱");
		assertEquals("[家常菜.bch]", files.getModel().toString());
		clickList(files, 0, 1); // a single click shows the file's details
		RightPanel right = (RightPanel) center.getComponentManager().get("rightPanel");
		// A single click puts a FileDetailPanel first in the right panel; text collects what it
		// shows.
		assertTrue(right.getComponent(0) instanceof FileDetailPanel);
		String details = text(right);
		// details is passed as the failure message, so a failing run prints what the panel showed.
		assertTrue(details, details.contains("家常菜") && details.contains("热菜") && details.contains("红烧肉"));

		clickList(files, 0, 2); // a double click opens it, locked
		waitMessage("文件载入完毕！");
		// A book opened from a file starts in VIEW mode, not EDIT.
		assertEquals(ModeFlag.VIEW, center.getCurrentModeFlag());
		Book book = center.getDocumentManager().getBook();
		assertNotNull(book.getBookIcon());
		assertNotNull(book.getWatermark().getImage());
		assertEquals("热菜", book.getTypes().get(0).getName());
		Food back = book.getFoods().get(0);
		assertEquals("红烧肉", back.getName());
		assertEquals("咸甜", back.getTaste());
		assertNotNull(back.getImage());
		// The favourite list holds the reloaded food's id, so ids survive a save and load.
		assertEquals("[" + back.getId() + "]", center.getDocumentManager().getFavoriteIdList().toString());
	}

	@Test
	public void openRejectsAFileThatIsNoCookbook() throws Exception {
		startProgram(true);
		File junk = new File("My Cooks", "坏文件.bch").getAbsoluteFile();
		// Plain text rather than a cookbook: opening it gives a single 出错 message and manager mode
		// stays.
		FileOutputStream out = new FileOutputStream(junk);
		out.write("hello".getBytes());
		out.close();
		actLater("openBook");
		chooseFile(junk);
		answer("出错", "确定");
		assertEquals(ModeFlag.MANAGER, center.getCurrentModeFlag());

		// a broken cookbook while a book is open: back to manager mode, still usable
		out = new FileOutputStream(junk);
		// A file with this content gets two messages, 错误 then 出错, unlike the plain-text file
		// above.
		out.write("BCH".getBytes());
		out.close();
		createBook("家常菜", "热菜");
		// Clearing the modified flag keeps a save prompt from coming before the open.
		center.getDocumentManager().setModify(false);
		actLater("openBook");
		chooseFile(junk);
		answer("错误", "确定");
		answer("出错", "确定");
		assertEquals(ModeFlag.MANAGER, center.getCurrentModeFlag());
		// The title falls back to the program name with no book part.
		assertEquals("竹邑食坊", center.getComponentManager().getFrame().getTitle());
		createBook("又一本");
		// A new book can still be created, so the failed open left the program usable.
		assertEquals(ModeFlag.EDIT, center.getCurrentModeFlag());
	}

	@Test
	public void closeAndExitAskToSaveAModifiedBook() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜");
		// With a file name already set, 是 saves without a file chooser, as the check that the file
		// exists shows.
		center.getDocumentManager().setFileName(new File("My Cooks", "家常菜.bch").getAbsolutePath());
		actLater("closeBook");
		answer("是否保存", "取消");
		assertEquals(ModeFlag.EDIT, center.getCurrentModeFlag());
		actLater("closeBook");
		answer("是否保存", "是");
		// The save and the switch to manager mode finish after the answer, so the test polls
		// instead of asserting at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return center.getCurrentModeFlag() == ModeFlag.MANAGER;
			}
		});
		assertTrue(new File("My Cooks", "家常菜.bch").isFile());
		assertEquals(ModeFlag.MANAGER, center.getCurrentModeFlag());
		assertNull(center.getDocumentManager().getBook());

		createBook("又一本");
		// exitCalled is cleared so that 取消 can be shown to leave it false and 否 to set it.
		exitCalled = false;
		actLater("exit");
		answer("是否保存", "取消");
		assertFalse(exitCalled);
		actLater("exit");
		answer("是否保存", "否");
		// Gives the exit time to run before the flag is checked.
		Thread.sleep(200);
		assertTrue(exitCalled);
	}

	/** Selects a row and clicks it, once or twice, as the mouse does. */
	private static void clickList(final JList list, final int row, final int count) throws Exception {
		later(new Runnable() {
			public void run() {
				// The row is selected by hand because a dispatched MOUSE_CLICKED alone does not
				// change a JList's selection; count is the click count that listeners read to tell
				// a single click from a double.
				list.setSelectedIndex(row);
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5,
						count, false, MouseEvent.BUTTON1));
			}
		});
		// The sleep and flush let the list's click handling, and any panel change, finish before
		// the test reads the result.
		Thread.sleep(100);
		flush();
	}
}
