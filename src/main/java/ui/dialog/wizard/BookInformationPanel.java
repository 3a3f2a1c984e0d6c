/*
 * Wizard page that collects a recipe book's name, author, home page, cover icon and introduction,
 * and copies them into a Book when save is called. initUI puts three labelled text fields in the
 * top strip, with the icon box and its button to their right. The introduction area fills the rest
 * of the page. The cover button opens an image dialog on the same ImageBox that save later reads.
 */
package ui.dialog.wizard;

import entity.Book;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import manager.ManagerCenter;

import ui.UIHelper;
import ui.control.ImageBox;
import ui.dialog.image.ImageDialog;

/**
 * 向导的一个panel：录入菜谱的相关信息
 */
public class BookInformationPanel extends AbstractBasePanel {
	
	private static final String INTRO = "填写菜谱的相关信息";
	private ManagerCenter center;
	// variables
	private JTextField tfBookName, tfAuthor, tfUrl;
	private JTextArea taIntro;
	private ImageBox imageBox;
	private JButton btnChangeIcon;
	
	private String imageURL;

	public BookInformationPanel(ManagerCenter center) {
		this.center = center;
		// initUI must run here because save reads controls that only exist once initUI has built
		// them.
		initUI();
	}

	public void initUI() {
		setBackground(UIHelper.dialogBg);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setLayout(new BorderLayout(10, 10));
		// The text components are created before initTop and initCenter, which place them inside
		// labelled wrappers from UIHelper.
		tfBookName = new JTextField();
		tfAuthor = new JTextField();
		tfUrl = new JTextField();
		taIntro = new JTextArea();
		initTop();
		initCenter();
	}

	private void initTop() {
		JPanel pa = new JPanel(new BorderLayout(10, 10));
		pa.setOpaque(false);
		// getWidth() is still 0 while the page is being constructed. The NORTH slot of
		// BorderLayout stretches the width anyway, so only the 135 height takes effect.
		pa.setPreferredSize(new Dimension(getWidth(), 135));
		JPanel paTop = new JPanel(new GridLayout(3, 1, 5, 5));
		paTop.setOpaque(false);
		paTop.add(UIHelper.getTextComponent("菜谱名称(N):", 'N', tfBookName));
		paTop.add(UIHelper.getTextComponent("作者(A):", 'A', tfAuthor));
		paTop.add(UIHelper.getTextComponent("主页(U):", 'U', tfUrl));
		pa.add(paTop, BorderLayout.CENTER);
		JPanel paIcon = new JPanel(new BorderLayout(2, 2));
		paIcon.setOpaque(false);
		// The icon column is fixed at 120×90 so that it sits beside the three stacked fields in
		// the EAST slot.
		paIcon.setPreferredSize(new Dimension(120, 90));
		imageBox = new ImageBox(60, 60, 90, 90);
		paIcon.add(imageBox);
		btnChangeIcon = UIHelper.getButton("封面图标(I)", 'I', 70, 22);
		btnChangeIcon.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is handed this same ImageBox, and the box is refreshed with updateUI
				// once the ImageDialog constructor returns.
				new ImageDialog(center, imageBox);
				imageBox.updateUI();
			}
		});
		paIcon.add(btnChangeIcon, BorderLayout.SOUTH);
		pa.add(paIcon, BorderLayout.EAST);
		add(pa, BorderLayout.NORTH);
	}

	private void initCenter() {
		add(UIHelper.getTitleComponent("菜谱简介(I)", 'I', 
				UIHelper.getScrollComponent(taIntro)), BorderLayout.CENTER);
	}

	public String getDescString() {
		return INTRO;
	}

	public void save(Book book) {
		// Values are copied as they stand: empty fields go in as empty strings, and the icon is
		// whatever image the box holds at that moment.
		book.setAuthor(tfAuthor.getText());
		book.setBookName(tfBookName.getText());
		book.setUrl(tfUrl.getText());
		book.setBookIcon(imageBox.getImage());
		book.setIntro(taIntro.getText());
	}
}
