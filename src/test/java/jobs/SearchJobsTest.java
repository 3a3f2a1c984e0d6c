/*
 * Search tests: the search bar's magnifier menu sets the condition, Enter in the bar opens the
 * modal search dialog, and a result picked in the dialog selects that food in the main window.
 * Results are read from the dialog's table, whose column 1 holds the food name and column 2 its
 * type; searchFoods is also called directly to check each condition.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import entity.SearchCondition;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import manager.ActionManager;

import org.junit.Test;

import ui.SearchBar;

/**
 * Search from the search bar and the dialog, conditions, jumping to a result.
 */
public class SearchJobsTest extends GuiTestBase {

	@Test
	public void theMagnifierMenuSetsTheCondition() throws Exception {
		startProgram(true);
		// Search stays disabled until a book is open.
		assertFalse(ActionManager.get("search").isEnabled());
		createBook("家常菜", "热菜");
		final SearchBar bar = (SearchBar) center.getComponentManager().get("searchBar");
		// An empty prefix matches the first button in the bar whose text is not null.
		click(bar, ""); // the magnifier button has no text
		JPopupMenu menu = edt(new Callable<JPopupMenu>() {
			public JPopupMenu call() {
				// The open popup is the first element of the menu selection path.
				return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			}
		});
		assertTrue(menu.isShowing());
		assertEquals(4, all(menu, JMenuItem.class).size());
		click(menu, "原料");
		assertEquals(SearchCondition.ByMaterial, center.getDataManager().getSearchCondition());
		assertEquals("按“原料”搜索", find(bar, JTextField.class, 0).getText());
		actLater("search"); // the tip is still showing: the dialog opens empty
		JDialog dlg = dialog("搜索");
		assertEquals("原料", find(dlg, JComboBox.class, 0).getSelectedItem());
		assertEquals(0, find(dlg, JTable.class, 0).getRowCount());
		click(dlg, "取消");
		waitClosed(dlg);
	}

	@Test
	public void enterSearchesAndADoubleClickShowsTheFood() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜", "凉菜");
		addFood("红烧肉", 0, 4.5f, false, "五花肉", "咸甜");
		addFood("拍黄瓜", 1, 3, false, "黄瓜", "酸辣");
		addFood("回锅肉", 0, 4, false, "五花肉", "咸辣");
		act("lock"); // a locked book can be searched too
		final JTextField field = find((Container) center.getComponentManager().get("searchBar"), JTextField.class, 0);
		// Of the three names only 回锅肉 contains 锅, so one row comes back.
		setText(field, "锅");
		later(new Runnable() {
			public void run() {
				field.postActionEvent(); // Enter
			}
		});
		JDialog dlg = dialog("搜索");
		final JTable table = find(dlg, JTable.class, 0);
		assertEquals(1, table.getRowCount());
		assertEquals("回锅肉", table.getValueAt(0, 1));
		// Column 2 shows the type's name, while the food itself holds only the type id.
		assertEquals("热菜", table.getValueAt(0, 2));

		// the dialog searches again with its own condition and text
		final JComboBox condition = find(dlg, JComboBox.class, 0);
		edt(new Runnable() {
			public void run() {
				condition.setSelectedItem("口味");
			}
		});
		setText(find(dlg, JTextField.class, 0), "辣");
		click(dlg, "搜索");
		// By taste, 辣 matches 拍黄瓜 and 回锅肉, listed in the order they were added.
		assertEquals(2, table.getRowCount());
		assertEquals("拍黄瓜", table.getValueAt(0, 1));
		// scrolled to the right, the header paints its right part as before
		final JTableHeader header = table.getTableHeader();
		// The pixel 50 from the header's right edge is taken before and after the header is
		// shifted 100 pixels left.
		int right = shot(header).getRGB(header.getWidth() - 50, 3);
		edt(new Runnable() {
			public void run() {
				header.setLocation(-100, 0);
			}
		});
		assertEquals(right, shot(header).getRGB(header.getWidth() - 50, 3));

		edt(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
				// A MOUSE_CLICKED event with a click count of 2 on the selected row closes the
				// dialog and selects that food.
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 20, 5, 2, false,
						MouseEvent.BUTTON1));
			}
		});
		waitClosed(dlg);
		assertEquals("按“口味”搜索", field.getText()); // the bar's tip follows the dialog's condition
		assertEquals("拍黄瓜", center.getDataManager().getSelectedFood().getName());
		assertEquals("凉菜", center.getDataManager().getSelectedType().getName());
		// The jump also selects the type in the main type list and the food in the cook list, and
		// fills the detail panel.
		JList types = TypeJobsTest.typeList();
		assertEquals("凉菜", types.getSelectedValue().toString());
		JList foods = find((Container) center.getComponentManager().get("cookListPanel"), JList.class, 0);
		assertEquals("拍黄瓜", foods.getSelectedValue().toString());
		assertTrue(text((Container) center.getComponentManager().get("foodDetailPanel")).contains("拍黄瓜"));

		// Enter on a result jumps to that row's food, not the next one
		act("byName");
		setText(field, "肉");
		later(new Runnable() {
			public void run() {
				field.postActionEvent();
			}
		});
		dlg = dialog("搜索");
		final JTable again = find(dlg, JTable.class, 0);
		edt(new Runnable() {
			public void run() {
				// JTable's default Enter binding moves the selection down a row; both the press
				// and the typed event are sent, as a real key does.
				again.changeSelection(0, 1, false, false); // as a click on row 0 does
				again.dispatchEvent(new KeyEvent(again, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
				again.dispatchEvent(new KeyEvent(again, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
			}
		});
		waitClosed(dlg);
		assertEquals("红烧肉", center.getDataManager().getSelectedFood().getName());
	}

	@Test
	public void eachConditionFindsWhatItShould() throws Exception {
		startProgram(true);
		createBook("家常菜", "热菜");
		addFood("红烧肉", 0, 4.5f, false, "五花肉", "咸甜");
		// A material list with two items; 蒜苗 matches only this food.
		addFood("回锅肉", 0, 4, false, "五花肉、蒜苗", "咸辣");
		addFood("清蒸鱼", 0, 4.5f, false, "鲈鱼", "鲜");
		assertEquals("[红烧肉, 回锅肉]", search("肉", SearchCondition.ByName));
		assertEquals("[回锅肉]", search("蒜苗", SearchCondition.ByMaterial));
		assertEquals("[回锅肉]", search("辣", SearchCondition.ByTaste));
		assertEquals("[红烧肉, 清蒸鱼]", search("4.5", SearchCondition.ByGrade)); // exact grade
		assertEquals("[]", search("4.4", SearchCondition.ByGrade));
		assertEquals("[]", search("五分", SearchCondition.ByGrade)); // not a number: nothing, no error

		// The dialog is built directly with the search text 很好 while the condition is by grade; as
		// with searchFoods above, a text that is not a number gives no rows.
		center.getDataManager().setSearchCondition(SearchCondition.ByGrade);
		later(new Runnable() {
			public void run() {
				new ui.dialog.search.SearchFoodDialog(center, "很好", true);
			}
		});
		JDialog dlg = dialog("搜索");
		assertEquals(0, find(dlg, JTable.class, 0).getRowCount());
		click(dlg, "取消");
		waitClosed(dlg);
	}

	/**
	 * Runs searchFoods on the event thread and returns the list's toString, such as [红烧肉, 回锅肉].
	 */
	private static String search(final String key, final SearchCondition condition) throws Exception {
		return edt(new Callable<String>() {
			public String call() {
				return center.getDataManager().searchFoods(key, condition).toString();
			}
		});
	}

}
