/*
 * Holds the shared fonts and colours, plus static builders that give buttons, scroll panes,
 * labelled fields, separators and titled borders the program's common look. Every button builder
 * ends in initButton, which applies CBButtonUI and a fixed preferred size. Every label builder
 * ends in getLabelComponent, which ties the label's mnemonic to the component it labels.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

import ui.control.CBButtonUI;
import ui.control.CBScrollBarUI;

/**
 * 界面工具：共用的字体、颜色和组件
 */
public class UIHelper {
	public static final Font st12 = new Font("宋体", Font.PLAIN, 12);
	public static final Font st14 = new Font("宋体", Font.PLAIN, 14);
	public static final Color dialogBg = new Color(250, 242, 225);
	/**
	 * frameColor is used for borders, separators and the bottom lines of the header.
	 */
	public static final Color frameColor = new Color(145, 105, 55);
	public static final Color selectedBg = new Color(240, 222, 187);

	/**
	 * 按钮，mnemonic 为 -1 时没有助记符
	 */
	public static JButton getButton(String text, int mnemonic, int width, int height) {
		JButton btn = new JButton(text);
		// -1 is the "no mnemonic" value; CBDialog passes it for button texts without a bracketed
		// letter.
		if (mnemonic != -1)
			btn.setMnemonic(mnemonic);
		return initButton(btn, width, height);
	}

	public static JButton getButton(Action action, int width, int height) {
		return initButton(new JButton(action), width, height);
	}

	/**
	 * Text and mnemonic set after construction replace whatever the action supplied.
	 */
	public static JButton getButton(String text, int mnemonic, Action action, int width, int height) {
		JButton btn = getButton(action, width, height);
		btn.setText(text);
		btn.setMnemonic(mnemonic);
		return btn;
	}

	private static JButton initButton(JButton btn, int width, int height) {
		btn.setUI(new CBButtonUI());
		btn.setPreferredSize(new Dimension(width, height));
		return btn;
	}

	/**
	 * 对话框底部的按钮面板，按钮靠右
	 */
	public static JPanel getButtonPanel() {
		// Right-aligned with 5-pixel horizontal and 8-pixel vertical gaps. The 1-pixel top line
		// separates the buttons from the dialog body.
		JPanel pa = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 8));
		pa.setOpaque(false);
		pa.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, frameColor));
		return pa;
	}

	/**
	 * 按钮之间的竖线
	 */
	public static JLabel getLableSepar(int height) {
		JLabel lbl = new JLabel();
		// The width 12 is fully used by the border: 5 empty + 1 line on each side is 12, so the
		// two 1-pixel lines touch and form a double line.
		lbl.setPreferredSize(new Dimension(12, height));
		lbl.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5),
				BorderFactory.createMatteBorder(0, 1, 0, 1, frameColor)));
		return lbl;
	}

	public static JScrollPane getScrollComponent(JComponent com) {
		JScrollPane spa = new JScrollPane(com);
		// Both bars get the custom UI, even if one is never shown.
		spa.getVerticalScrollBar().setUI(new CBScrollBarUI());
		spa.getHorizontalScrollBar().setUI(new CBScrollBarUI());
		spa.setBorder(BorderFactory.createLineBorder(frameColor));
		return spa;
	}

	/**
	 * 标签在上的文本框
	 */
	public static JPanel getTextComponent(String text, char mnemonic, JTextComponent com) {
		return getLabelComponent(text, mnemonic, com, BorderLayout.NORTH);
	}

	public static JPanel getTextComponent(String text, char mnemonic, JTextComponent com, int width, int height) {
		JPanel pa = getTextComponent(text, mnemonic, com);
		// The size is set on the wrapping panel, so label and field share it.
		pa.setPreferredSize(new Dimension(width, height));
		return pa;
	}

	/**
	 * 标签在左的文本框
	 */
	public static JPanel getLineTextComponent(String text, char mnemonic, JTextField tf, int width, int height) {
		JPanel pa = getLineComponent(text, mnemonic, tf);
		pa.setPreferredSize(new Dimension(width, height));
		return pa;
	}

	public static JPanel getLineComponent(String text, char mnemonic, JComponent com) {
		return getLabelComponent(text, mnemonic, com, BorderLayout.WEST);
	}

	/**
	 * 标签在上的组件
	 */
	public static JPanel getTitleComponent(String text, char mnemonic, JComponent com) {
		// Same layout as getTextComponent, but accepts any component rather than only text
		// components.
		return getLabelComponent(text, mnemonic, com, BorderLayout.NORTH);
	}

	private static JPanel getLabelComponent(String text, char mnemonic, JComponent com, String labelPlace) {
		JPanel pa = new JPanel(new BorderLayout(3, 3));
		pa.setOpaque(false);
		JLabel lbl = new JLabel(text);
		lbl.setFont(st12);
		// The displayed mnemonic together with setLabelFor makes Alt plus the letter move focus to
		// the labelled component.
		lbl.setDisplayedMnemonic(mnemonic);
		// 滚动面板里的组件才是接收焦点的组件
		Component target = com instanceof JScrollPane ? ((JScrollPane) com).getViewport().getView() : com;
		lbl.setLabelFor(target);
		pa.add(lbl, labelPlace);
		pa.add(com, BorderLayout.CENTER);
		return pa;
	}

	public static Border getTitleBoder(String title, int top, int left, int bottom, int right) {
		TitledBorder tb = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(frameColor), title);
		tb.setTitleFont(st12);
		tb.setTitleColor(frameColor);
		// The titled line sits outside and the empty border inside, so the given numbers pad the
		// contents away from the line.
		return BorderFactory.createCompoundBorder(tb, BorderFactory.createEmptyBorder(top, left, bottom, right));
	}
}
