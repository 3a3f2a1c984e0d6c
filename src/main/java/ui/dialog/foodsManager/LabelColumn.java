/*
 * Makes a table column read-only and draws its cells as plain labels with a chosen font, alignment
 * and optional background. It installs itself as the column's editor only to refuse editing, and
 * installs a renderer that hides the focus border and gives selected rows one shared selection
 * color. Subclasses such as ArrowColumn replace that renderer after this constructor runs.
 */
package ui.dialog.foodsManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ui.UIHelper;

/**
 * 只读的标签列：单元格用标签显示，双击也不会进入编辑
 */
public class LabelColumn extends DefaultCellEditor {

	public LabelColumn(TableColumn column) {
		this(column, null, UIHelper.st12, SwingConstants.LEFT);
	}

	public LabelColumn(TableColumn column, Font font, int align) {
		this(column, null, font, align);
	}

	/**
	 * @param bg 未选中行的背景色，null 为表格背景色
	 * @param align 水平对齐，SwingConstants 的值
	 */
	public LabelColumn(TableColumn column, final Color bg, final Font font, final int align) {
		// DefaultCellEditor needs a component, but this text field is never shown because
		// isCellEditable returns false.
		super(new JTextField());
		column.setCellEditor(this);
		column.setCellRenderer(new DefaultTableCellRenderer() {

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int col) {
				// 不画焦点框，选中行用统一的选中色
				super.getTableCellRendererComponent(table, value, isSelected, false, row, col);
				setFont(font);
				setHorizontalAlignment(align);
				setForeground(table.getForeground());
				// Selected rows take the selection color; other rows take bg, or the table
				// background when bg is null.
				setBackground(isSelected ? UIHelper.selectedBg : bg != null ? bg : table.getBackground());
				return this;
			}
		});
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		return false;
	}
}
