/*
 * Pins a table column to 20 pixels and turns it into a marker column: the cell value is never
 * drawn, and only a selected row gets a small right-pointing triangle in the frame color. It
 * extends LabelColumn, so the column also refuses editing.
 */
package ui.dialog.foodsManager;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ui.UIHelper;

/**
 * 箭头列：窄列，只在选中行画一个小箭头。列中存放的菜品编号不显示
 */
public class ArrowColumn extends LabelColumn {

	public ArrowColumn(TableColumn column) {
		super(column);
		column.setMinWidth(20);
		column.setMaxWidth(20);
		column.setPreferredWidth(20);
		column.setResizable(false);
		column.setCellRenderer(new DefaultTableCellRenderer() {
			private boolean selected;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int col) {
				// Passes null as the value so the stored food id is not printed, and false for
				// focus so no focus border is drawn.
				super.getTableCellRendererComponent(table, null, isSelected, false, row, col);
				selected = isSelected;
				setBackground(isSelected ? UIHelper.selectedBg : table.getBackground());
				return this;
			}

			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				if (selected) { //向右的三角形
					// For a 20 by 20 cell, x is 8 and y is 10, so the triangle is (8,5), (8,15),
					// (13,10).
					int x = getWidth() / 2 - 2, y = getHeight() / 2;
					g.setColor(UIHelper.frameColor);
					g.fillPolygon(new int[] {x, x, x + 5}, new int[] {y - 5, y + 5, y}, 3);
				}
			}
		});
	}
}
