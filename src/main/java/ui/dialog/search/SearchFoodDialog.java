/*
 * A resizable modal dialog that hosts a SearchFoodPanel. It passes along the initial search text
 * and whether the search should run at once.
 */
package ui.dialog.search;

import manager.ManagerCenter;

import ui.dialog.CBDialog;

public class SearchFoodDialog extends CBDialog {
	private ManagerCenter center;
	
	public SearchFoodDialog(ManagerCenter center, String searchText, boolean isRunImmed) {
		this.center = center;
		
		initDialog(searchText, isRunImmed);
	}
	
	private void initDialog(String searchText, boolean isRunImmed) {
		this.setTitle("搜索");
		this.setResizable(true);
		this.setModal(true);
		
		this.setContentPane(new SearchFoodPanel(center, this, searchText, isRunImmed));
		
		this.pack();
		this.setLocationRelativeTo(center.getComponentManager().getFrame());
		// This call blocks until the panel disposes the dialog.
		this.setVisible(true);
	}
}
