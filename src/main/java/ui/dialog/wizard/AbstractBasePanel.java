/*
 * Shared base for the wizard pages. The constructor gives every page a 500×350 preferred size, a
 * 10-pixel empty border and the dialog background. Each subclass builds its own controls and
 * writes its choices into a Book through save.
 */
package ui.dialog.wizard;

import entity.Book;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import ui.UIHelper;

/**
 * 向导Panel的一个抽象基类，定义了3个方法
 * <br>initUI（初始化ui：构造方法调用）
 * <br>getDescString（用于父容器显示文字说明）
 * <br>save（保存设置）
 *
 */
public abstract class AbstractBasePanel extends JPanel {
	
	private int paWidth = 500;
	private int paHeight = 350;

	/**
	 * 初始化UI：构造方法调用
	 */
	protected abstract void initUI();
	
	/**
	 * 获得说明文字：用于父容器显示说明
	 */
	public abstract String getDescString();
	
	/**
	 * 保存设置
	 */
	public abstract void save(Book book);

    /**
     * 构造方法
     */
	public AbstractBasePanel() {
		// This constructor runs before a subclass's fields are set, so the subclasses here call
		// initUI themselves after storing their ManagerCenter.
		setOpaque(true);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setBackground(UIHelper.dialogBg);
		setPreferredSize(new Dimension(paWidth, paHeight));
	}

}
