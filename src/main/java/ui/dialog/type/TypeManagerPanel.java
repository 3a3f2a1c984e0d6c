/*
 * Manages the book's types in a dialog with a searchable list on the left and a name and intro
 * form on the right. The constructor copies the book's types into tmpTypes, builds the interface,
 * registers the panel, preselects the DataManager's selected type and refreshes the actions. The
 * list's selection listener keeps the DataManager's selected type and the form in step. Add,
 * update, delete and the moves edit tmpTypes and rebuild dlmType from it. apply hands tmpTypes to
 * the book, done applies and closes, and cancel only closes.
 */
package ui.dialog.type;

import entity.Type;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import manager.ActionManager;
import manager.DataManager;
import manager.DocumentManager;
import manager.ManagerCenter;

import ui.ITypePanel;
import ui.UIHelper;
import ui.dialog.CBDialog;
import ui.dialog.IDialogAction;

/**
 * 类型管理器面板
 */
public class TypeManagerPanel extends JPanel implements IDialogAction, ITypePanel {
    private ManagerCenter center; //管理中心
    private DataManager dataManager;
    private ActionManager actManager;
    private DocumentManager docManager;
    /**
     * Parent frame for every message dialog this panel shows.
     */
    private JFrame frm;
    private JDialog dlg; //对话框

    /* 组件 */
    private JList list; //类型列表
    private JTextField tfSearch; //搜索文本框
    private JTextField tfName; //类型名称
    private JTextArea taIntro; //类型简介

    /**
     * Working list for this dialog: a separate ArrayList filled with copies of the book's types.
     * Add, update, delete and move act on it, and the book's list is replaced only in apply, so
     * cancel without apply leaves the book's types unchanged.
     */
    private List<Type> tmpTypes; //暂存类型
    /**
     * Rebuilt from tmpTypes after each edit, or from search results while a search is active.
     */
    private DefaultListModel dlmType = new DefaultListModel(); //类型列表模型

    public TypeManagerPanel(ManagerCenter center, JDialog dlg) {
        this.center = center;
        this.dlg = dlg;

        actManager = center.getActionManager();
        dataManager = center.getDataManager();
        docManager = center.getDocumentManager();
        frm = center.getComponentManager().getFrame();

        List<Type> ts = docManager.getBook().getTypes();
        tmpTypes = new ArrayList<>();
        // Each type is copied, since moves exchange the contents of Type objects and updates
        // rename them: shared objects would change the book before apply.
        for (int i = 0; i < ts.size(); i++) {
            Type t = new Type();
            t.setId(ts.get(i).getId());
            t.setName(ts.get(i).getName());
            t.setIntro(ts.get(i).getIntro());
            tmpTypes.add(t); //添加现有食谱类型
        }

        initUI();
        registerUI();

        // Runs after initUI because fillData needs the list and text fields. Selecting the copy
        // also fires the selection listener, which makes the copy the selected type.
        if (dataManager.getSelectedType() != null) {
            fillData(); //填充数据
        }

        // Runs last so that action enablement reflects the selection made just above.
        actManager.updateActions(); //更新动作
    }

    /**
     * 初始化界面
     */
    @Override
    public void initUI() {
        setBackground(UIHelper.dialogBg);
        setLayout(new BorderLayout());

        initCenter();
        initBottomButtonPanel();
    }

    /**
     * 注册界面
     */
    @Override
    public void registerUI() {
        center.getComponentManager().setDialogPanel(this);
        // Stored under the "typeManager" key in the component manager; the close listener below
        // removes that entry and clears the dialog panel.
        center.getComponentManager().put("typeManager", this); //将此类型管理面板添加到管理列表中

        dlg.addWindowListener(new WindowAdapter() { //窗体关闭事件
            public void windowClosed(WindowEvent e) {
                center.getComponentManager().setDialogPanel(null);
                center.getComponentManager().remove("typeManager"); //移除管理列表中的此类型管理面板
            }
        });
    }

    /**
     * 初始化中间部分
     */
    private void initCenter() {
        JPanel pa = new JPanel(new BorderLayout(15, 5));
        pa.setOpaque(false);
        pa.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pa.setPreferredSize(new Dimension(500, 300));

        initLeft(pa);
        initRight(pa);

        this.add(pa, BorderLayout.CENTER);
    }

    /**
     * 初始化左边部分
     */
    private void initLeft(JPanel paParent) {
        JPanel paLeft = new JPanel(new BorderLayout(5, 5));
        paLeft.setOpaque(false);
        paLeft.setPreferredSize(new Dimension(210, getHeight()));

        initSearch(paLeft);
        initList(paLeft);
        initMoveButton(paLeft);

        paParent.add(paLeft, BorderLayout.WEST);
    }

    /**
     * 初始化类型搜索面板
     */
    private void initSearch(JPanel paParent) {
        JPanel pa = new JPanel(new BorderLayout(5, 5));
        pa.setOpaque(false);
        pa.setPreferredSize(new Dimension(getWidth(), 25));

        tfSearch = new JTextField();
        tfSearch.setBorder(BorderFactory.createLineBorder(UIHelper.frameColor));
        tfSearch.setSelectionColor(UIHelper.selectedBg);
        // Pressing Enter in the search field fires the same findType action as the button beside
        // it.
        tfSearch.addActionListener(actManager.get("findType"));
        pa.add(tfSearch, BorderLayout.CENTER);
        pa.add(UIHelper.getButton(actManager.get("findType"), 80, 25), BorderLayout.EAST);

        paParent.add(pa, BorderLayout.NORTH);
    }

    /**
     * 初始化类型列表
     */
    private void initList(JPanel paParent) {
        list = new JList(dlmType);
        // Draws each cell as a fresh opaque label that shows only the type's name, using the
        // selection colour when the cell is selected.
        list.setCellRenderer(new ListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean cellHasFocus) {
                Type t = (Type) value;
                JLabel lbl = new JLabel();
                lbl.setOpaque(true);
                lbl.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
                lbl.setText(t.getName());
                lbl.setFont(UIHelper.st14);
                lbl.setBackground(isSelected ? UIHelper.selectedBg : list.getBackground());
                return lbl;
            }
        });
        
        /* 绑定已选中的类型项到类型数据管理器 */
        list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // getSelectedValue is null when nothing is selected; the selected type is then
                // cleared, but the fields keep their text.
                Type seleType = (Type) list.getSelectedValue();
                dataManager.setSelectedType(seleType); //绑定已选中的类型到类型数据管理器
                
                if(seleType != null) {
                    tfName.setText(seleType.getName());
                    taIntro.setText(seleType.getIntro());
                }
                
                actManager.updateActions(); //更新动作
            }
        });

        // Fills the model from the copies before the panel is shown.
        dataManager.updateTypeListModel(dlmType, tmpTypes);

        paParent.add(UIHelper.getScrollComponent(list), BorderLayout.CENTER);
    }

    /**
     * 初始化上下移按钮面板
     */
    private void initMoveButton(JPanel paParent) {
        JPanel pa = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        pa.setOpaque(false);
        pa.setBorder(null);

        pa.add(UIHelper.getButton(actManager.get("moveTypeDown"), 80, 25));
        pa.add(UIHelper.getButton(actManager.get("moveTypeUp"), 80, 25));

        paParent.add(pa, BorderLayout.SOUTH);
    }

    /**
     * 初始化右边部分
     */
    private void initRight(JPanel paParent) {
        JPanel pa = new JPanel(new BorderLayout(5, 5));
        pa.setOpaque(false);

        pa.add(UIHelper.getTextComponent("类型名称(N)", 'N', tfName = new JTextField()), BorderLayout.NORTH);
        pa.add(UIHelper.getTitleComponent("类型简介(I)", 'I', UIHelper.getScrollComponent(taIntro = new JTextArea())));
        initOperatorButton(pa);

        paParent.add(pa, BorderLayout.CENTER);
    }

    /**
     * 初始化操作按钮面板
     */
    private void initOperatorButton(JPanel paParent) {
        JPanel pa = new JPanel();
        pa.setOpaque(false);

        pa.add(UIHelper.getButton(actManager.get("addType"), 80, 25));
        pa.add(UIHelper.getButton(actManager.get("updateType"), 80, 25));
        pa.add(UIHelper.getButton(actManager.get("deleteType"), 80, 25));

        paParent.add(pa, BorderLayout.SOUTH);
    }

    /**
     * 初始化底部按钮面板
     */
    private void initBottomButtonPanel() {
        JPanel pa = UIHelper.getButtonPanel();

        pa.add(UIHelper.getButton(actManager.get("done"), 80, 25));
        pa.add(UIHelper.getButton(actManager.get("apply"), 80, 25));
        pa.add(UIHelper.getLableSepar(25));
        pa.add(UIHelper.getButton(actManager.get("cancel"), 80, 25));

        this.add(pa, BorderLayout.SOUTH);
    }

    /**
     * 填充数据
     */
    private void fillData() {
        for (Type t : tmpTypes) { // the list holds copies: select the one with the same id
            if (t.getId() == dataManager.getSelectedType().getId())
                list.setSelectedValue(t, true);
        }
        // If a copy with that id was found, the selection listener has already made it the
        // DataManager's selected type, so these values come from that copy.
        tfName.setText(dataManager.getSelectedType().getName());
        taIntro.setText(dataManager.getSelectedType().getIntro());
    }

    @Override
    public void addType() {
        // Only an exactly empty name is rejected; spaces count as a name.
        if (tfName.getText().equals("")) { //如果类型的名称为空
            CBDialog.showMessageDialog(frm, "错误", "请先填写类型名称！",
                    "dialogIcon/error.png", 1);
            return;
        }

        Type newType = new Type(); //创建采用者添加的新类型
        newType.setName(tfName.getText());
        newType.setIntro(taIntro.getText());
        // On success the form is cleared for the next entry; on a false result the typed text
        // stays and focus returns to the name field.
        if (dataManager.addType(tmpTypes, newType)) { //如果成功添加类型
            tfName.setText("");
            taIntro.setText("");

            dataManager.updateTypeListModel(dlmType, tmpTypes);
            // The document is flagged as modified at once, although the book's list changes only
            // at apply.
            docManager.setModify(true); //设置数据被修改
        } else {
            CBDialog.showMessageDialog(frm, "类型同名", "已有相同名称的类型存在，请更换名称后再次输入！",
                    "dialogIcon/warning.png", 1);
            tfName.requestFocus();
        }

        actManager.updateActions(); //更新动作
    }

    @Override
    public void deleteType() {
        int res = CBDialog.showMessageDialog(frm, "删除确认", "您确认要删除此类型吗？",
                "dialogIcon/question.png", 5);
        // Only a result of 1 deletes; any other answer leaves tmpTypes and the form untouched.
        if (res == 1) {
            // Needs a selected type, since getSelectedType() is read here without a null check;
            // its id identifies the entry to remove from tmpTypes.
            dataManager.deleteType(tmpTypes, dataManager.getSelectedType().getId());

            tfName.setText("");
            taIntro.setText("");

            dataManager.updateTypeListModel(dlmType, tmpTypes);
            docManager.setModify(true); //设置数据被修改
        }

        actManager.updateActions(); //更新动作
    }

    @Override
    public void updateType() {
        // Unlike delete, update checks for a selection first and explains the missing one in a
        // message.
        if (dataManager.getSelectedType() == null) {
            CBDialog.showMessageDialog(frm, "修改信息", "请选择需要修改的类型记录！",
                    "dialogIcon/question.png", 1);
            return;
        }

        if (tfName.getText().equals("")) { //如果类型的名称为空
            CBDialog.showMessageDialog(frm, "错误", "请先填写类型名称！",
                    "dialogIcon/error.png", 1);
            return;
        }
        
        Type newType = new Type();
        // The replacement keeps the selected type's id and takes its name and intro from the form;
        // saveTypeToList applies it to tmpTypes and returns false on a name clash, as the message
        // below reports.
        newType.setId(dataManager.getSelectedType().getId());
        newType.setName(tfName.getText());
        newType.setIntro(taIntro.getText());
        if(dataManager.saveTypeToList(tmpTypes, newType)) {
            CBDialog.showMessageDialog(frm, "修改成功", "类型记录更改成功！",
                    null, 1);
            
            dataManager.updateTypeListModel(dlmType, tmpTypes);
            // updateUI re-creates the list's look-and-feel delegate, which repaints the cells so
            // that changed names appear.
            list.updateUI();
            docManager.setModify(true); //设置数据被修改
        } else {
            CBDialog.showMessageDialog(frm, "记录信息", "已有相同名称的类型存在，请更换名称后再次输入！",
                    null, 1);
            tfName.requestFocus();
        }

        actManager.updateActions(); //更新动作
    }

    @Override
    public void moveTypeUp() {
        // Works on the selected type inside tmpTypes; the form is then cleared and the model is
        // rebuilt in the new order.
        dataManager.moveTypeUp(tmpTypes, dataManager.getSelectedType());
        
        tfName.setText("");
        taIntro.setText("");
        dataManager.updateTypeListModel(dlmType, tmpTypes);
        list.updateUI();

        docManager.setModify(true); //设置数据被修改
    }

    @Override
    public void moveTypeDown() {
        // Mirrors moveTypeUp in the other direction, with the same clearing of the form and
        // rebuild of the model.
        dataManager.moveTypeDown(tmpTypes, dataManager.getSelectedType());
        
        tfName.setText("");
        taIntro.setText("");
        dataManager.updateTypeListModel(dlmType, tmpTypes);
        list.updateUI();

        docManager.setModify(true); //设置数据被修改
    }

    /**
     * 根据名称搜索类型
     */
    public void searchTypeByName() {
        // An empty search text ends the call before the mode is read.
        if (tfSearch.getText().equals("")) { //如果搜索名称为空
            return;
        }

        // The findType action's name doubles as the search mode. It is read once here and picks
        // which block below runs, so a call runs at most one of them. For example, with "beef"
        // typed, a first press shows only the matches, locks the field, renames the action to
        // 全部(S) and disables both moves. A second press restores the full list, unlocks the field,
        // renames the action back and lets updateActions re-evaluate enablement.
        String btnName = actManager.get("findType").getValue(Action.NAME).toString();
        if (btnName.equals("搜索(S)")) {
            tfSearch.setEditable(false);

            // Only the model is filtered; tmpTypes itself keeps every type.
            dataManager.updateTypeListModel(dlmType, dataManager.getTypesByName(tmpTypes, tfSearch.getText()));

            actManager.get("findType").putValue(Action.NAME, "全部(S)");

            actManager.get("moveTypeUp").setEnabled(false);
            actManager.get("moveTypeDown").setEnabled(false);
        }

        if (btnName.equals("全部(S)")) {
            tfSearch.setEditable(true);

            dataManager.updateTypeListModel(dlmType, tmpTypes);

            actManager.get("findType").putValue(Action.NAME, "搜索(S)");

            actManager.updateActions();
        }
    }

    @Override
    public void done() {
        // Applies the working list to the book before closing.
        apply();

        dlg.dispose(); //关闭类型管理编辑器
    }

    @Override
    public void cancel() {
        // Closes without calling apply; before any apply, edits stay in the copied list and the
        // book keeps its types.
        dlg.dispose(); //关闭类型管理编辑器
    }

    @Override
    public void apply() {
        // Hands the working list to the book through setTypes; the book's original Type objects
        // were never edited, since tmpTypes holds copies.
        center.getDocumentManager().getBook().setTypes(tmpTypes);
        // Refreshes through the same one-argument updateTypeListModel call that SimpleTypePanel
        // makes after an add.
        dataManager.updateTypeListModel(tmpTypes);
    }
}
