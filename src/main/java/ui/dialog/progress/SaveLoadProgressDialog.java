/*
 * An undecorated, always-on-top modal window that shows a ProgressPanel while a file is saved
 * (isSave true) or loaded. The whole sequence runs from the constructor.
 */
package ui.dialog.progress;

import javax.swing.JDialog;

import manager.ManagerCenter;

public class SaveLoadProgressDialog extends JDialog {
	private ManagerCenter center;
	private ProgressPanel paProgress;
	private String fileName;
	private boolean isSave;
	
	/**
	 * 构造
	 * @param center
	 * @param isSave	true表示保存文件，false表示载入文件
	 * @param fileName
	 */
	public SaveLoadProgressDialog(ManagerCenter center, boolean isSave, String fileName) {
		this.center = center;
		this.fileName = fileName;
		this.isSave = isSave;
		
		initDialog();
	}
	
	private void initDialog() {
		this.setTitle(isSave ? "保存中" : "载入中");
		// With no decorations there is no title-bar close button, so the window only goes away
		// through ProgressPanel.closeDialog.
		this.setUndecorated(true);
		this.setResizable(false);
		this.setAlwaysOnTop(true);
		this.setModal(true);
		
		this.setContentPane(new ProgressPanel(center, this, isSave, fileName));
		
		this.pack();
		this.setLocationRelativeTo(center.getComponentManager().getFrame());
		// The dialog is modal, so the constructor returns only after the dialog is disposed.
		this.setVisible(true);
	}
}
