/*
 * Type tests for the main list's actions, the list tooltip, the type manager dialog and the times
 * when type actions are enabled. Changes are read back from the type list model, the book's type
 * list and the action registry; typeList and select are package-visible so SearchJobsTest can use
 * them too.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.Food;
import entity.Type;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import manager.ActionManager;
import manager.ModeFlag;

import org.junit.Test;

import ui.control.CBToolTip;

/**
 * Types from the main list and from the type manager; when the type actions are enabled.
 */
public class TypeJobsTest extends GuiTestBase {

	@Test
	public void addUpdateDeleteAndMoveFromTheMainList() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜", "凉菜", "汤");
		final JList types = typeList();
		actLater("addType");
		JDialog dlg = dialog("新建类型");
		click(dlg, "确定");
		answer("错误", "确定"); // an empty name: refused, the dialog stays
		setText(find(dlg, JTextField.class, 0), "热菜");
		click(dlg, "确定");
		// A name already in the list brings up a second refusal.
		answer("类型同名", "确定");
		setText(find(dlg, JTextField.class, 0), "面点");
		click(dlg, "确定");
		waitClosed(dlg);
		// A new type goes to the end of the list.
		assertEquals("[热菜, 凉菜, 汤, 面点]", types.getModel().toString());

		select(types, 1);
		actLater("updateType");
		dlg = dialog("修改类型");
		assertEquals("凉菜", find(dlg, JTextField.class, 0).getText());
		setText(find(dlg, JTextField.class, 0), "凉拌");
		click(dlg, "确定");
		waitClosed(dlg);
		assertEquals("[热菜, 凉拌, 汤, 面点]", types.getModel().toString());

		// 凉拌 at index 1 moves to index 2 and stays selected; the two moves up then bring it to
		// index 0.
		act("moveTypeDown");
		assertEquals("[热菜, 汤, 凉拌, 面点]", types.getModel().toString());
		assertEquals("凉拌", center.getDataManager().getSelectedType().getName());
		act("moveTypeUp");
		act("moveTypeUp");
		assertEquals("[凉拌, 热菜, 汤, 面点]", types.getModel().toString());

		// deleting a type deletes its foods
		final Food food = new Food();
		food.setName("拍黄瓜");
		// The food gets 凉拌's id, since that is the selected type after the moves.
		food.setTypeId(center.getDataManager().getSelectedType().getId());
		edt(new Runnable() {
			public void run() {
				center.getDataManager().newFood(food);
			}
		});
		actLater("deleteType");
		answer("删除确认", "否");
		assertEquals(4, types.getModel().getSize());
		actLater("deleteType");
		answer("删除确认", "是");
		assertEquals("[热菜, 汤, 面点]", types.getModel().toString());
		assertEquals("[热菜, 汤, 面点]", center.getDocumentManager().getBook().getTypes().toString());
		// The book loses the type and its only food, and the frame title gains a trailing
		// asterisk.
		assertTrue(center.getDocumentManager().getBook().getFoods().isEmpty());
		assertTrue(center.getComponentManager().getFrame().getTitle().endsWith("*"));
	}

	@Test
	public void theTypeIntroIsTheListTooltip() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜");
		final JList types = typeList();
		edt(new Runnable() {
			public void run() {
				((Type) types.getModel().getElementAt(0)).setIntro("炒、烧、炖");
				// A move to (10, 5) lies over row 0, the type whose intro was just set; the list
				// is painted off-screen before its tooltip text is read.
				types.dispatchEvent(new MouseEvent(types, MouseEvent.MOUSE_MOVED, 0, 0, 10, 5, 0, false));
				types.paint(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
			}
		});
		assertEquals("炒、烧、炖", types.getToolTipText());
		assertTrue(types.createToolTip() instanceof CBToolTip);
	}

	@Test
	public void typeManagerEditsSearchesAndAppliesOrCancels() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜", "凉菜");
		actLater("typeManager");
		JDialog dlg = dialog("食谱类型管理");
		// Field 0 is the search box; field 1 is the name box used by the buttons below.
		JTextField search = find(dlg, JTextField.class, 0);
		JTextField name = find(dlg, JTextField.class, 1);
		JList list = find(dlg, JList.class, 0);
		setText(name, "汤");
		click(dlg, "新建类型");
		setText(name, "热菜");
		click(dlg, "新建类型");
		answer("类型同名", "确定");
		// So far the list is [热菜, 凉菜, 汤], with the second 热菜 refused; index 0 now becomes 小炒, then
		// 汤 at index 2 moves up and 凉菜, now last, is deleted.
		select(list, 0);
		setText(name, "小炒");
		click(dlg, "修改类型");
		answer("修改成功", "确定");
		select(list, 2);
		click(dlg, "上移");
		assertEquals("[小炒, 汤, 凉菜]", list.getModel().toString());
		select(list, 2);
		click(dlg, "删除类型");
		answer("删除确认", "是");
		assertEquals("[小炒, 汤]", list.getModel().toString());

		setText(search, "汤");
		click(dlg, "搜索");
		assertEquals("[汤]", list.getModel().toString());
		// While the list is filtered, the search box is locked.
		assertFalse(search.isEditable());
		click(dlg, "全部");
		assertEquals("[小炒, 汤]", list.getModel().toString());
		assertTrue(search.isEditable()); // a new search can be typed

		// 应用 pushes the dialog's list to the main window while the dialog stays open; 确定 then
		// closes it with the book updated.
		click(dlg, "应用");
		assertEquals("[小炒, 汤]", typeList().getModel().toString());
		click(dlg, "确定");
		waitClosed(dlg);
		assertEquals("[小炒, 汤]", center.getDocumentManager().getBook().getTypes().toString());

		actLater("typeManager");
		dlg = dialog("食谱类型管理");
		list = find(dlg, JList.class, 0);
		setText(find(dlg, JTextField.class, 1), "面点");
		click(dlg, "新建类型");
		// The list is now [小炒, 汤, 面点]; 小炒 becomes 炒菜 and then moves down one place.
		select(list, 0);
		setText(find(dlg, JTextField.class, 1), "炒菜");
		click(dlg, "修改类型");
		answer("修改成功", "确定");
		select(list, 0);
		click(dlg, "下移");
		assertEquals("[汤, 炒菜, 面点]", list.getModel().toString());
		click(dlg, "取消"); // none of it reaches the book
		waitClosed(dlg);
		assertEquals("[小炒, 汤]", center.getDocumentManager().getBook().getTypes().toString());
		assertEquals("[小炒, 汤]", typeList().getModel().toString());
	}

	@Test
	public void typeActionsOnlyWhileEditing() throws Exception {
		startProgram(true);
		// None of these is enabled before a book exists.
		String[] all = { "addType", "updateType", "deleteType", "moveTypeUp", "moveTypeDown", "typeManager" };
		assertEnabled(all, false);
		createBook("家常菜", "热菜");
		assertTrue(ActionManager.get("addType").isEnabled());
		assertTrue(ActionManager.get("typeManager").isEnabled());
		// With no type selected, only adding and the manager are enabled.
		assertEnabled(new String[] { "updateType", "deleteType", "moveTypeUp", "moveTypeDown" }, false);
		select(typeList(), 0);
		assertEnabled(all, true);
		act("lock");
		assertEquals(ModeFlag.VIEW, center.getCurrentModeFlag());
		// Locking switches to VIEW mode, which disables them all again.
		assertEnabled(all, false);
	}

	private static void assertEnabled(String[] names, boolean enabled) {
		// The assertion message is the action name, so a failure says which action it was.
		for (String name : names)
			assertEquals(name, enabled, ActionManager.get(name).isEnabled());
	}

	static JList typeList() {
		List<JList> lists = all((Container) center.getComponentManager().get("listPanel"), JList.class);
		// The type list is the second JList inside listPanel.
		return lists.get(1);
	}

	static void select(final JList list, final int row) throws Exception {
		edt(new Runnable() {
			public void run() {
				list.setSelectedIndex(row);
			}
		});
		// flush lets the events queued by the selection run before the caller checks the actions
		// or starts one.
		flush();
	}
}
