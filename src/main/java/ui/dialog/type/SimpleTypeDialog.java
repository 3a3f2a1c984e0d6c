/*
 * Opens a modal, fixed-size dialog for adding or editing one type: initDialog titles it by mode,
 * installs a SimpleTypePanel, centers it on the main frame and shows it.
 */
package ui.dialog.type;

import manager.ManagerCenter;

import ui.dialog.CBDialog;

public class SimpleTypeDialog extends CBDialog {
    private ManagerCenter center; //管理中心

    /**
     * 简单管理类型编辑器
     * @param isAddType 是否添加类型
     * @param center 管理中心
     */
    public SimpleTypeDialog(ManagerCenter center, boolean isAddType) {
        this.center = center;
        initDialog(isAddType);
    }

    /**
     * 初始对话框
     * @param isAddType 是否添加类型
     */
    private void initDialog(boolean isAddType) {
        setTitle(isAddType ? "新建类型" : "修改类型");
        this.setResizable(false); //设置不可改变大小
        this.setModal(true);
        this.setContentPane(new SimpleTypePanel(center, this, isAddType)); //简单类型面板
        this.pack();
        this.setLocationRelativeTo(center.getComponentManager().getFrame());
        // The dialog is modal, so this call, and with it the constructor, returns only after the
        // dialog closes.
        this.setVisible(true);
    }
}
