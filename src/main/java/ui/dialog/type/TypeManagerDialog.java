/*
 * Modal, fixed-size dialog for recipe type management that installs a TypeManagerPanel as its
 * content, centers on the main frame and shows itself from the constructor, which returns only
 * after it closes.
 */
package ui.dialog.type;

import manager.ManagerCenter;

import ui.dialog.CBDialog;

/**
 * 类型管理编辑器
 */
public class TypeManagerDialog extends CBDialog {
    private ManagerCenter center; //管理中心

    public TypeManagerDialog(ManagerCenter center) {
        this.center = center;
        initDialog();
    }

    private void initDialog() {
        setTitle("食谱类型管理");

        this.setResizable(false); //设置不可改变大小
        this.setModal(true);
        this.setContentPane(new TypeManagerPanel(center, this)); //类型编辑面板
        this.pack();

        this.setLocationRelativeTo(center.getComponentManager().getFrame());
        this.setVisible(true);
    }
}
