/*
 * In manager mode, shows a summary of the file chosen in the list: cover icon, name, author,
 * intro, type names and food names. initUI builds two views once: lblNote for an unreadable file
 * and paInfo for a readable one. updatePanel swaps which of the two is attached. The book comes
 * from DocumentManager.getViewBook and the food names from getViewFileList, so both calls are
 * expected to describe the same chosen file.
 */
package ui.right;

import entity.Book;
import entity.Type;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import manager.ManagerCenter;

import ui.UIHelper;

/**
 * 文件信息面板：管理模式下显示所选菜谱文件的简要信息
 */
public class FileDetailPanel extends JPanel {
	private ManagerCenter center;
	private JPanel paInfo; // 菜谱信息
	private JLabel lblNote; // 无法读取时的提示
	private JLabel lblIcon, lblName, lblAuthor;
	private JTextArea taIntro, taTypes, taFoods;

	public FileDetailPanel(ManagerCenter center) {
		this.center = center;
		initUI();
	}

	private void initUI() {
		setLayout(new BorderLayout());
		// 透明，露出 RightPanel 画的背景
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 15, 10, 15));
		lblNote = new JLabel("无法读取此文件，它可能不是菜谱文件。");
		lblNote.setFont(UIHelper.st14);
		lblNote.setVerticalAlignment(JLabel.TOP);

		paInfo = new JPanel(new BorderLayout(10, 10));
		paInfo.setOpaque(false);
		JPanel paTop = new JPanel(new BorderLayout(10, 10));
		paTop.setOpaque(false);
		lblIcon = new JLabel();
		// The 90×90 box has a one-pixel line border, which leaves 88×88 inside; that is why
		// updatePanel scales covers to 88.
		lblIcon.setPreferredSize(new Dimension(90, 90));
		lblIcon.setHorizontalAlignment(JLabel.CENTER);
		lblIcon.setBorder(BorderFactory.createLineBorder(UIHelper.frameColor));
		paTop.add(lblIcon, BorderLayout.WEST);
		JPanel paName = new JPanel(new GridLayout(2, 1, 5, 5));
		paName.setOpaque(false);
		paName.add(lblName = new JLabel());
		lblName.setFont(UIHelper.st14.deriveFont(Font.BOLD));
		lblName.setForeground(UIHelper.frameColor);
		paName.add(lblAuthor = new JLabel());
		lblAuthor.setFont(UIHelper.st12);
		paTop.add(paName, BorderLayout.CENTER);
		paInfo.add(paTop, BorderLayout.NORTH);
		JPanel paText = new JPanel(new GridLayout(3, 1, 5, 5));
		paText.setOpaque(false);
		// The shared helper from FoodDetailPanel makes these areas read-only, wrapped and
		// transparent, like the food detail areas.
		taIntro = FoodDetailPanel.addTextArea(paText, "菜谱简介");
		taTypes = FoodDetailPanel.addTextArea(paText, "菜品类型");
		taFoods = FoodDetailPanel.addTextArea(paText, "菜品");
		paInfo.add(paText, BorderLayout.CENTER);
	}

	/**
	 * 读取 DocumentManager 中文件名所指的菜谱并显示
	 */
	public void updatePanel() {
		// Clears whichever view was attached last, so repeated calls never stack components;
		// revalidate and repaint at the end are needed because the children changed.
		removeAll();
		Book b = center.getDocumentManager().getViewBook();
		if (b == null) {
			add(lblNote, BorderLayout.CENTER);
		} else {
			// 封面图标大于图标框时按比例缩小
			Image icon = b.getBookIcon();
			// Only covers wider or taller than 88 are scaled, and the longer side becomes 88 while
			// -1 keeps the aspect ratio; for example, 176×120 becomes 88×60 and 60×120 becomes
			// 44×88.
			if (icon != null && (icon.getWidth(null) > 88 || icon.getHeight(null) > 88))
				icon = icon.getWidth(null) >= icon.getHeight(null) ? icon.getScaledInstance(88, -1, Image.SCALE_SMOOTH)
						: icon.getScaledInstance(-1, 88, Image.SCALE_SMOOTH);
			// A null cover clears the label, so the previous file's icon does not linger.
			lblIcon.setIcon(icon == null ? null : new ImageIcon(icon));
			lblName.setText(b.getBookName());
			lblAuthor.setText("作者：" + b.getAuthor());
			taIntro.setText(b.getIntro());
			StringBuilder sb = new StringBuilder();
			for (Type t : b.getTypes()) {
				// The separator goes only between names, so two types give "热菜、凉菜"; a book with no
				// types gives an empty area.
				sb.append(sb.length() == 0 ? "" : "、").append(t.getName());
			}
			taTypes.setText(sb.toString());
			// 菜名以 % 分隔
			sb = new StringBuilder();
			// For "%红烧肉%%糖醋鱼", split gives "", "红烧肉", "", "糖醋鱼"; split drops only trailing
			// empties, so the check also skips the leading and doubled ones, giving "红烧肉、糖醋鱼".
			for (String name : center.getDocumentManager().getViewFileList().split("%")) {
				if (!name.equals(""))
					sb.append(sb.length() == 0 ? "" : "、").append(name);
			}
			taFoods.setText(sb.toString());
			// setText leaves the caret at the end of the text, so it is reset to make each area
			// show its first line.
			taIntro.setCaretPosition(0);
			taTypes.setCaretPosition(0);
			taFoods.setCaretPosition(0);
			add(paInfo, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}
}
