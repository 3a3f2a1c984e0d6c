/*
 * Form for the name and intro of one type, used inside SimpleTypeDialog in add or edit mode. The
 * constructor reads the book's live type list and the DataManager's selected type, builds the
 * fields and the done and cancel buttons, and registers itself as the component manager's dialog
 * panel until the dialog closes. done checks the fields. In add mode it appends a new Type, and in
 * edit mode it saves one under the selected type's id; it then refreshes the interface and closes.
 * Any failure shows a message and keeps the dialog open.
 */
package ui.dialog.type;

import entity.Type;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import manager.ActionManager;
import manager.DataManager;
import manager.ManagerCenter;

import ui.UIHelper;
import ui.dialog.CBDialog;
import ui.dialog.IDialogAction;

/**
 * 简单类型面板，用于输入或修改类型名称和简介
 */
public class SimpleTypePanel extends JPanel implements IDialogAction {
    private ManagerCenter center; //管理中心
    private ActionManager actManager; //动作管理器
    private DataManager dataManager; //数据管理器
    private JDialog dlg; //对话框
    private List<Type> types; //类型
    /**
     * Set once by the constructor; it chooses the add or the edit branch of done.
     */
    private boolean isAddType; //是否添加类型

    /* 组件 */
    private JTextField tfName; //类型名称
    private JTextArea taIntro; //类型简介
    private JButton btnOk; //确定按钮

    public SimpleTypePanel(ManagerCenter center, JDialog dlg, boolean isAddType) {
        this.center = center;
        actManager = center.getActionManager();
        dataManager = center.getDataManager();
        this.dlg = dlg;
        // The book's own list, not a copy: a successful done writes straight into it.
        types = center.getDocumentManager().getBook().getTypes();
        this.isAddType = isAddType;

        initUI();
        registerUI();

        // In edit mode with no selected type the fields stay empty, and done then reports that a
        // type must be selected.
        if (!isAddType && dataManager.getSelectedType() != null) { //如果是修改类型
            tfName.setText(dataManager.getSelectedType().getName());
            taIntro.setText(dataManager.getSelectedType().getIntro());
        }
    }

    /**
     * 初始化界面
     */
    @Override
    public void initUI() {
        this.setLayout(new BorderLayout());
        this.setBackground(UIHelper.dialogBg);

        initCenter();
        initBottom();
    }

    /**
     * 注册界面
     */
    @Override
    public void registerUI() {
        center.getComponentManager().setDialogPanel(this);
        // Clearing the dialog panel on close keeps a disposed panel from staying registered.
        dlg.addWindowListener(new WindowAdapter() { //窗体关闭事件
            public void windowClosed(WindowEvent e) {
                center.getComponentManager().setDialogPanel(null);
            }
        });
    }

    /**
     * 初始化中间部分
     */
    private void initCenter() {
        JPanel pa = new JPanel(new BorderLayout(10, 10));
        pa.setOpaque(false);
        pa.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pa.setPreferredSize(new Dimension(300, 100));

        pa.add(UIHelper.getLineTextComponent("类型名称(N)：", 'N', tfName = new JTextField(), getWidth(), 22), BorderLayout.NORTH);
        pa.add(UIHelper.getLineComponent("类型简介(I)：", 'I', UIHelper.getScrollComponent(taIntro = new JTextArea())), BorderLayout.CENTER);

        this.add(pa, BorderLayout.CENTER);

        tfName.requestFocus(); //让类型名文本框获得焦点
        tfName.setFocusable(true);
    }

    /**
     * 初始化底部按钮面板
     */
    private void initBottom() {
        JPanel paButton = UIHelper.getButtonPanel();
        paButton.add(UIHelper.getButton(actManager.get("done"), 80, 25));
        paButton.add(UIHelper.getButton(actManager.get("cancel"), 80, 25));
        this.add(paButton, BorderLayout.SOUTH);
    }

    @Override
    public void done() {
        JFrame frm = center.getComponentManager().getFrame();
        if (isAddType) { //如果是添加类型
            // Only an exactly empty name is rejected; a name made of spaces passes.
            if (tfName.getText().equals("")) { //如果类型的名称为空
                CBDialog.showMessageDialog(frm, "错误", "请先填写类型名称！", "dialogIcon/error.png", 1);
                return;
            }

            Type newType = new Type(); //创建采用者添加的新类型
            newType.setName(tfName.getText());
            newType.setIntro(taIntro.getText());
            // On this failure nothing is refreshed, and the dialog stays open with focus back on
            // the name field.
            if (!dataManager.addType(types, newType)) { //如果已有同名类型
                CBDialog.showMessageDialog(frm, "类型同名", "已有相同名称的类型存在，请更换名称后再次输入！",
                        "dialogIcon/warning.png", 1);
                tfName.requestFocus();
                return;
            }

            dataManager.updateTypeListModel(types);
            
            center.getDocumentManager().setModify(true);
        } else { //如果是修改类型
            if (dataManager.getSelectedType() == null) {
                CBDialog.showMessageDialog(frm, "修改信息", "请选择需要修改的类型记录！",
                        "dialogIcon/question.png", 1);
                return;
            }

            if (tfName.getText().equals("")) { //如果类型的名称为空
                CBDialog.showMessageDialog(frm, "错误", "请先填写类型名称！", "dialogIcon/error.png", 1);
                return;
            }
            // A fresh Type copies only the selected type's id and takes its name and intro from
            // the fields; saveTypeToList then receives it together with the book's list.
            Type newType = new Type();
            newType.setId(dataManager.getSelectedType().getId());
            newType.setName(tfName.getText());
            newType.setIntro(taIntro.getText());
            // A false result is reported as a name clash and leaves the dialog open.
            if (!dataManager.saveTypeToList(types, newType)) {
                CBDialog.showMessageDialog(frm, "记录信息", "已有相同名称的类型存在，请更换名称后再次输入！",
                        null, 1);
                tfName.requestFocus();
                return;
            }
            
            center.getDocumentManager().setModify(true);
        }

        // Reached only when the chosen branch succeeded, since every failure above returns first.
        center.updateAll(); //刷新界面数据
        dlg.dispose(); //关闭对话框
    }

    @Override
    public void cancel() {
        dlg.dispose(); //关闭简单类型编辑器对话框
    }

    /**
     * apply does nothing here; this panel writes only through done.
     */
    @Override
    public void apply() {}
}
