/*
 * GUI tests for the foods of an open book: the new and modify food editor with its checks,
 * duplicate names and picture storage, the foods-management table, browsing types and foods with a
 * watermarked picture, favourites kept with their own book across save and load, the banner, and
 * the password lock of a loaded book. Books are made with createBook and foods with addFood.
 * Results are read back from DataManager, DocumentManager and components looked up by name in
 * ComponentManager. The saveAs and open helpers below go through the file chooser under "My Cooks"
 * and wait for the program's completion messages.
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
import entity.Watermark;
import entity.WatermarkLocation;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import manager.ActionManager;
import manager.ModeFlag;

import org.junit.Test;

import ui.control.ImageBox;
import ui.right.FoodDetailPanel;

/**
 * The food editor, the foods table, browsing, favourites, the banner and the lock.
 */
public class FoodJobsTest extends GuiTestBase {

	@Test
	public void editorAddsModifiesAndDeletesFoods() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜", "凉菜");
		addFood("拍黄瓜", 1, 3f, false, "黄瓜", "酸");
		// With 热菜 selected, the new food gets that type, as checked after the dialog closes.
		TypeJobsTest.select(TypeJobsTest.typeList(), 0);
		File photo = picture("photo", Color.RED);
		actLater("newFood");
		JDialog dlg = dialog("新建菜品");
		click(dlg, "确定");
		answer("错误", "确定"); // no name: refused, the dialog stays
		setText(find(dlg, JTextField.class, 0), "红烧肉");
		setText(find(dlg, JTextField.class, 1), "咸甜");
		setText(find(dlg, JTextArea.class, 0), "五花肉");
		setText(find(dlg, JTextArea.class, 1), "炖一小时");
		setText(find(dlg, JTextArea.class, 2), "本帮名菜");
		// The grade is set on the event thread; "5" comes back as a grade of 5.0.
		final JComboBox grade = find(dlg, JComboBox.class, 1);
		edt(new Runnable() {
			public void run() {
				grade.setSelectedItem("5");
			}
		});
		final JCheckBox recommend = find(dlg, JCheckBox.class, 0);
		// A one-element array, so the anonymous listener can count the check box's icon changes.
		final int[] iconChanges = new int[1];
		recommend.addPropertyChangeListener("icon", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				iconChanges[0]++;
			}
		});
		flush();
		int before = iconChanges[0];
		Thread.sleep(300);
		flush();
		assertEquals(before, iconChanges[0]); // idle, the check box is not painted again and again
		click(dlg, "推荐菜品");
		assertEquals(before + 1, iconChanges[0]); // the click shows the other icon, once
		click(dlg, "图片");
		choosePicture(photo);
		click(dlg, "保存路径"); // the book keeps the choice per record
		click(dlg, "确定");
		waitClosed(dlg);
		Food food = center.getDocumentManager().getBook().getFoods().get(1);
		assertEquals("红烧肉", food.getName());
		assertEquals("热菜", center.getDataManager().getTypeById(food.getTypeId()).getName());
		assertEquals(5f, food.getGrade(), 0f);
		assertTrue(food.isRecommend());
		// With 保存路径 chosen, the food keeps the file path and no image of its own.
		assertEquals(photo.getPath(), food.getImageURL());
		assertNull(food.getImage());
		assertTrue(text(detailPanel()).contains("本帮名菜"));

		actLater("newFood");
		dlg = dialog("新建菜品");
		setText(find(dlg, JTextField.class, 0), "红烧肉");
		click(dlg, "确定");
		answer("菜品同名", "确定");
		setText(find(dlg, JTextField.class, 0), "白切鸡");
		click(dlg, "图片");
		choosePicture(photo);
		click(dlg, "确定"); // 保存图片 is the default choice
		waitClosed(dlg);
		Food chicken = center.getDataManager().getSelectedFood();
		assertEquals("白切鸡", chicken.getName());
		assertNotNull(chicken.getImage());
		assertEquals("[红烧肉, 白切鸡]", center.getDataManager().getFoodListModel().toString()); // 热菜's foods only
		// Keeping the image leaves imageURL empty, the opposite of 红烧肉 above.
		assertEquals("", chicken.getImageURL());

		actLater("modifyFood");
		dlg = dialog("修改菜品");
		assertEquals("白切鸡", find(dlg, JTextField.class, 0).getText());
		setText(find(dlg, JTextField.class, 0), "红烧肉");
		click(dlg, "确定");
		answer("菜品同名", "确定");
		setText(find(dlg, JTextField.class, 0), "盐焗鸡");
		ImageIO.write(filled(200, 190, Color.RED), "png", photo); // nearly square, higher than the box
		click(dlg, "图片");
		choosePicture(photo);
		BufferedImage box = shot(find(dlg, ImageBox.class, 0));
		// A red pixel near the middle but none near the left edge shows that the picture is scaled
		// by its height, leaving side margins.
		assertFalse(Color.RED.getRGB() == box.getRGB(10, 60)); // it fits the box, not its width
		assertEquals(Color.RED.getRGB(), box.getRGB(80, 60));
		click(dlg, "确定");
		waitClosed(dlg);
		// The same chicken object carries the new name, so modify changes the food in place.
		assertEquals("盐焗鸡", chicken.getName());

		actLater("deleteFood");
		answer("删除确认", "否");
		// 否 keeps all three foods: 拍黄瓜, 红烧肉 and 盐焗鸡.
		assertEquals(3, center.getDocumentManager().getBook().getFoods().size());
		actLater("deleteFood");
		answer("删除确认", "是");
		assertEquals("[拍黄瓜, 红烧肉]", center.getDocumentManager().getBook().getFoods().toString());
		// After the deletion, modifyFood is disabled.
		assertFalse(ActionManager.get("modifyFood").isEnabled());
	}

	@Test
	public void thePictureIsKeptAsTheImageSaveModeSays() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜");
		File photo = picture("photo", Color.RED);
		// With a book-wide mode set, the editor offers no per-record choice, and the picture is
		// kept only as an image or only as a path, never both.
		for (ImageSaveMode mode : new ImageSaveMode[] { ImageSaveMode.IMAGE, ImageSaveMode.URL }) {
			center.getDocumentManager().getBook().setImgSaveMode(mode);
			actLater("newFood");
			JDialog dlg = dialog("新建菜品");
			assertTrue(all(dlg, javax.swing.JRadioButton.class).isEmpty()); // no per-record choice
			setText(find(dlg, JTextField.class, 0), mode.toString());
			click(dlg, "图片");
			choosePicture(photo);
			click(dlg, "确定");
			waitClosed(dlg);
			Food food = center.getDataManager().getSelectedFood();
			assertEquals(mode == ImageSaveMode.IMAGE, food.getImage() != null);
			assertEquals(mode == ImageSaveMode.URL ? photo.getPath() : "", food.getImageURL());
		}
	}

	@Test
	public void foodsTableNewModifyDeleteAndClose() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜");
		addFood("红烧肉", 0, 4, false);
		addFood("糖醋鱼", 0, 3, false);
		actLater("foodsManager");
		JDialog dlg = dialog("菜品管理");
		final JTable table = find(dlg, JTable.class, 0);
		assertEquals(2, table.getRowCount());
		assertEquals("红烧肉", table.getValueAt(0, 1));
		assertEquals("热菜", table.getValueAt(0, 2));
		// editCellAt returns false, so the table cannot be edited in place.
		assertFalse(edt(new Callable<Boolean>() {
			public Boolean call() {
				return table.editCellAt(0, 1);
			}
		}));
		selectRow(table, 1);
		// Selecting a table row also selects that food in DataManager.
		assertEquals("糖醋鱼", center.getDataManager().getSelectedFood().getName());

		click(dlg, "修改菜品");
		JDialog editor = dialog("修改菜品");
		setText(find(editor, JTextField.class, 0), "松鼠鱼");
		click(editor, "确定");
		waitClosed(editor);
		assertEquals("松鼠鱼", table.getValueAt(1, 1));

		click(dlg, "新建菜品");
		editor = dialog("新建菜品");
		setText(find(editor, JTextField.class, 0), "拔丝苹果");
		click(editor, "确定");
		waitClosed(editor);
		assertEquals(3, table.getRowCount());

		selectRow(table, 0);
		click(dlg, "删除菜品");
		answer("删除确认", "是");
		assertEquals(2, table.getRowCount());
		assertEquals("松鼠鱼", table.getValueAt(0, 1));

		click(dlg, "关闭"); // still works after the editor was open on top
		waitClosed(dlg);
		// Closing the dialog removes its "foodsManager" entry from ComponentManager.
		assertNull(center.getComponentManager().get("foodsManager"));
	}

	@Test
	public void browseTypesFoodsAndDetailsWithTheWatermark() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜", "凉菜");
		// A 160×120 red picture and a 40×30 blue mark: the mark is less than half the picture, so
		// it is not shrunk, and an opacity of 255 draws it fully blue.
		BufferedImage red = filled(160, 120, Color.RED);
		BufferedImage blue = filled(40, 30, Color.BLUE);
		Watermark mark = new Watermark();
		mark.setImage(blue);
		mark.setTransparency(255);
		mark.setLocation(WatermarkLocation.LEFT_TOP);
		center.getDocumentManager().getBook().setWatermark(mark);
		addFood("红烧肉", 0, 4, false).setImage(red);
		addFood("糖醋鱼", 0, 3, false);
		addFood("拍黄瓜", 1, 3, false);

		TypeJobsTest.select(TypeJobsTest.typeList(), 0);
		final JList foods = find((Container) center.getComponentManager().get("cookListPanel"), JList.class, 0);
		assertEquals("[红烧肉, 糖醋鱼]", foods.getModel().toString());
		TypeJobsTest.select(foods, 0);
		String shown = text(detailPanel());
		assertTrue(shown, shown.contains("红烧肉") && shown.contains("热菜") && shown.contains("4.0"));
		// the watermark sits at the top left of the picture, the picture shows elsewhere
		final JPanel picture = find(detailPanel(), JPanel.class, 2);
		BufferedImage shot = shot(picture);
		int x = (picture.getWidth() - 160) / 2, y = (picture.getHeight() - 120) / 2;
		assertEquals(Color.BLUE.getRGB(), shot.getRGB(x + 5, y + 5));
		assertEquals(Color.RED.getRGB(), shot.getRGB(x + 150, y + 110));

		act("nextFood");
		assertEquals("糖醋鱼", center.getDataManager().getSelectedFood().getName());
		assertEquals(1, foods.getSelectedIndex());
		act("nextFood"); // the end of the list: stays
		assertEquals("糖醋鱼", center.getDataManager().getSelectedFood().getName());
		act("prevFood");
		act("prevFood");
		assertEquals("红烧肉", center.getDataManager().getSelectedFood().getName());
		TypeJobsTest.select(TypeJobsTest.typeList(), 1);
		assertEquals("[拍黄瓜]", foods.getModel().toString());
		// After switching to 凉菜, the first label (the food name) is empty, so the detail panel
		// shows nothing.
		assertEquals("", find(detailPanel(), javax.swing.JLabel.class, 0).getText());

		// the food list can be hidden and shown from the control bar
		JSplitPane spaLeft = (JSplitPane) center.getComponentManager().get("spaLeft");
		// SELECTED_KEY is set by hand, as a toggle button would set it, before the action fires.
		ActionManager.get("cookListPanelShow").putValue(Action.SELECTED_KEY, Boolean.FALSE);
		act("cookListPanelShow");
		assertNull(spaLeft.getRightComponent());
		ActionManager.get("cookListPanelShow").putValue(Action.SELECTED_KEY, Boolean.TRUE);
		act("cookListPanelShow");
		assertEquals(center.getComponentManager().get("cookListPanel"), spaLeft.getRightComponent());
	}

	@Test
	public void favouritesToggleListAndStayWithTheirBook() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜");
		Food pork = addFood("红烧肉", 0, 4, false);
		addFood("糖醋鱼", 0, 3, false);
		// Selecting pork first makes favorite toggle that food.
		center.getDataManager().setSelectedFood(pork);
		act("favorite");
		assertEquals("[" + pork.getId() + "]", center.getDocumentManager().getFavoriteIdList().toString());
		act("favoriteList");
		JList foods = find((Container) center.getComponentManager().get("cookListPanel"), JList.class, 0);
		assertEquals("[红烧肉]", foods.getModel().toString());
		act("favorite"); // again: no longer a favourite
		assertTrue(center.getDocumentManager().getFavoriteIdList().isEmpty());
		// Favourited again before the save, so the file holds it.
		act("favorite");
		saveAs("家常菜");

		createBookAfterSave("素食");
		saveAs("素食");
		open("家常菜");
		// 家常菜 gets its favourite back and 素食 has none, so favourites belong to their own book.
		assertEquals("[" + center.getDocumentManager().getBook().getFoods().get(0).getId() + "]",
				center.getDocumentManager().getFavoriteIdList().toString());
		open("素食");
		assertTrue(center.getDocumentManager().getFavoriteIdList().isEmpty());
	}

	@Test
	public void bannerShowsNewestTopAndRecommendedFoods() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜");
		Container banner = (Container) center.getComponentManager().get("bannerBox");
		assertEquals(0, banner.getComponentCount()); // an empty book: none, and no error
		addFood("红烧肉", 0, 5, true);
		addFood("糖醋鱼", 0, 3, false);
		addFood("拍黄瓜", 0, 4, false);
		addFood("白切鸡", 0, 2, false);
		center.getDataManager().setSelectedFood(null);
		// Foods were added as 红烧肉(5, recommended), 糖醋鱼(3), 拍黄瓜(4), 白切鸡(2), so the expected banner
		// is: newest first 白切鸡, 拍黄瓜, 糖醋鱼; then by grade 红烧肉, 拍黄瓜, 糖醋鱼; then the recommended 红烧肉.
		edt(new Runnable() {
			public void run() {
				center.updateAll();
			}
		});
		// newest three, top three, one recommended
		assertEquals("[白切鸡, 拍黄瓜, 糖醋鱼, 红烧肉, 拍黄瓜, 糖醋鱼, 红烧肉]", names(banner));
		click(banner, "红烧肉");
		// Clicking a banner button selects that food and shows it in the detail panel.
		assertEquals("红烧肉", center.getDataManager().getSelectedFood().getName());
		assertTrue(text(detailPanel()).contains("红烧肉"));
	}

	@Test
	public void aLoadedBookIsLockedAndThePasswordUnlocksIt() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜");
		// The password is set before saving, so the reopened book starts locked in VIEW mode with
		// editing actions disabled.
		center.getDocumentManager().getBook().setPassword("芝麻");
		saveAs("家常菜");
		act("closeBook");
		open("家常菜");
		assertEquals(ModeFlag.VIEW, center.getCurrentModeFlag());
		assertFalse(ActionManager.get("newFood").isEnabled());
		assertFalse(ActionManager.get("addType").isEnabled());

		actLater("lock");
		JDialog dlg = dialog("密码");
		setText(find(dlg, JPasswordField.class, 0), "芝麻");
		// The two fields differ, so the password is refused and the dialog stays open.
		setText(find(dlg, JPasswordField.class, 1), "芝");
		click(dlg, "确定");
		answer("错误", "确定"); // refused, asked again
		click(dlg, "取消");
		waitClosed(dlg);
		assertEquals(ModeFlag.VIEW, center.getCurrentModeFlag());
		// After cancelling, lock stays selected and the mode stays VIEW.
		assertEquals(Boolean.TRUE, ActionManager.get("lock").getValue(Action.SELECTED_KEY));

		actLater("lock");
		dlg = dialog("密码");
		setText(find(dlg, JPasswordField.class, 0), "芝麻");
		setText(find(dlg, JPasswordField.class, 1), "芝麻");
		click(dlg, "确定");
		waitClosed(dlg);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return center.getCurrentModeFlag() == ModeFlag.EDIT;
			}
		});
		assertTrue(ActionManager.get("newFood").isEnabled());
		// Locking again needs no dialog and returns to VIEW at once.
		act("lock");
		assertEquals(ModeFlag.VIEW, center.getCurrentModeFlag());
	}

	private static Food addFood(String name, int type, int grade, boolean recommend) throws Exception {
		// Passes empty strings for the two extra fields of the six-argument form.
		return addFood(name, type, grade, recommend, "", "");
	}

	private static void saveAs(String name) throws Exception {
		// The chooser gets the name without .bch, while open below adds it.
		actLater("saveAsBook");
		chooseFile(new File("My Cooks", name).getAbsoluteFile());
		waitMessage("文件保存完毕！");
	}

	private static void open(String name) throws Exception {
		actLater("openBook");
		chooseFile(new File("My Cooks", name + ".bch").getAbsoluteFile());
		waitMessage("文件载入完毕！");
	}

	private static void createBookAfterSave(String name) throws Exception {
		Book before = center.getDocumentManager().getBook();
		createBook(name, "素菜");
		// Checks that a different Book object is now open.
		assertTrue(before != center.getDocumentManager().getBook());
	}

	private static FoodDetailPanel detailPanel() {
		return (FoodDetailPanel) center.getComponentManager().get("foodDetailPanel");
	}

	private static String names(Container banner) {
		StringBuilder sb = new StringBuilder();
		// Joins the banner buttons' texts in component order, in the same "[a, b]" form as the
		// list models.
		for (JButton b : all(banner, JButton.class))
			sb.append(sb.length() == 0 ? "" : ", ").append(b.getText());
		return "[" + sb + "]";
	}

	private static void selectRow(final JTable table, final int row) throws Exception {
		// The row is selected on the event thread.
		edt(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(row, row);
			}
		});
	}
}
