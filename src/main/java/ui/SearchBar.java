/*
 * Provides a search field with a placeholder hint and a button. The hint is built from the data
 * manager's current search condition and shown in a muted color. While the field shows it,
 * getSearchString returns null. Clicking or focusing clears the hint, and losing focus with empty
 * text restores it. Enter fires the shared "search" action, and the button pops up the menu bar's
 * search-condition menu beside the field.
 */
package ui;

import images.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.control.SearchButtonUI;

/**
 * 搜索面板
 * 
 */
public class SearchBar extends JPanel {
    // 管理中心变量
    private ManagerCenter center;

    // 组件
    private JTextField tfSearch; // 只在内部使用，如需获得内容，调用getSearchString()
    /**
     * Placeholder detection compares the field text with tips, so user input exactly equal to the
     * hint is treated as no input.
     */
    private JButton btnSearch;

    // 无输入状态的字体颜色
    private final static Color NO_INPUT_COLOR = new Color(140, 120, 80);

    // 提示字符串
    private String tips;

    /**
     * 带管理中心的构造器
     */
    public SearchBar(ManagerCenter center) {
	this.center = center;
	// tips must be set before updateTextField, which puts it into the field.
	setTipText(center.getDataManager().getSearchCondition().getValue());
	initUI();
	updateTextField();
    }

    /**
     * 创建并添加组件
     */
    public void initUI() {
	this.setOpaque(false);
	this.setLayout(new BorderLayout());
	this.setPreferredSize(new Dimension(150, 22));
	this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

	initSearchTextField(); // 文本框
	initSearchButton(); // 搜索按钮
    }

    /**
     * 文本框
     */
    private void initSearchTextField() {
	tfSearch = new JTextField();
	tfSearch.setOpaque(false);
	tfSearch.setSelectionColor(UIHelper.frameColor);
	tfSearch.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

	// 回车时响应search动作
	tfSearch.addActionListener(ActionManager.get("search"));

	// 点击，赋予焦点,光标进入编辑状态
	tfSearch.addMouseListener(new MouseAdapter() {
	    // Handling clicks as well covers a field that already has focus, where focusGained would
	    // not fire again.
	    public void mouseClicked(MouseEvent e) {
		setTextFocusStatus();
	    }
	});
	tfSearch.addFocusListener(new FocusListener() {
	    public void focusGained(FocusEvent e) {
		setTextFocusStatus();
	    }

	    public void focusLost(FocusEvent e) {
		// The hint is restored only when the field was left empty; typed text is kept.
		if (tfSearch.getText().equals("")) {
		    tfSearch.setText(tips);
		    tfSearch.setForeground(NO_INPUT_COLOR);
		}
	    }
	});
	add(tfSearch, BorderLayout.CENTER);
	// The initial color is muted because the constructor fills the field with the hint.
	this.tfSearch.setForeground(NO_INPUT_COLOR);
    }

    /**
     * 放大镜按钮
     */
    private void initSearchButton() {
	btnSearch = new JButton(ImageLoader.getIcon("controlBar/search.gif"));
	btnSearch.setUI(new SearchButtonUI());
	btnSearch.setPreferredSize(new Dimension(30, 20));
	btnSearch.addActionListener(new ActionListener() {

	    public void actionPerformed(ActionEvent e) {
		// This relies on MainPanel having registered a BCHMenuBar under "menubar". The popup opens
		// at y = button height - 2, overlapping the button by 2 pixels.
		BCHMenuBar menuBar = (BCHMenuBar) SearchBar.this.center.getComponentManager().get("menubar");
		JPopupMenu pm = menuBar.getSearchConditionPopupMenu();
		pm.show(SearchBar.this.btnSearch, 0, SearchBar.this.btnSearch.getHeight() - 2);
	    }

	});
	add(btnSearch, BorderLayout.EAST);
    }

    /**
     * 设置文本框焦点
     */
    private void setTextFocusStatus() {
	// Only the hint text is cleared; real input stays, and user text gets a darker color than the
	// hint.
	if (tfSearch.getText().equals(this.tips)) {
	    tfSearch.setText("");
	    tfSearch.setForeground(new Color(60, 40, 30));
	}
	tfSearch.setEditable(true);
	tfSearch.setFocusable(true);
	tfSearch.requestFocus();
    }

    /**
     * 设置提示信息字符串
     */
    public void setTipText(String tips) {
	this.tips = "按“" + tips + "”搜索";
    }

    /**
     * 获取提示信息字符串
     */
    public String getTipText() {
	return this.tips;
    }

    /**
     * 获取文本框数据
     * 
     * @return
     */
    public String getSearchString() {
	// This returns null while the hint is displayed; an emptied, focused field returns "".
	return tfSearch.getText().equals(this.tips) ? null : tfSearch.getText();
    }

    /**
     * 更新文本框
     */
    public void updateTextField() {
	// The field's current text is replaced by the hint for the current search condition.
	setTipText(center.getDataManager().getSearchCondition().getValue());
	this.tfSearch.setText(tips);
    }

    /**
     * 复写paintComponent
     */
    protected void paintComponent(Graphics g) {
	Graphics2D g2 = (Graphics2D) g.create();

	// The panel is non-opaque, so this rounded gradient with its outer and inner outline is the
	// visible background; the field itself is also non-opaque and shows through.
	GradientPaint gp = new GradientPaint(0f, 0f, new Color(220, 200, 160), 0f, getHeight(), new Color(255, 255, 255));

	g2.setPaint(gp);
	g2.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);

	g2.setColor(new Color(112, 55, 5));
	g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 8, 8);
	g2.setColor(new Color(190, 170, 130));
	g2.drawRoundRect(2, 2, getWidth() - 4, getHeight() - 4, 6, 6);

	super.paintComponent(g2);
	g2.dispose();
    }
}
