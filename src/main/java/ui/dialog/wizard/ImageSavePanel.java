/*
 * Wizard page that chooses how the book stores its sample images. Three radio buttons in one
 * ButtonGroup sit in the top strip. Below them is a read-only styled text pane, filled from the
 * classpath resource doc/imageSaveMode.txt. save maps the selected button's index to an
 * ImageSaveMode and writes it into the Book.
 */
package ui.dialog.wizard;

import entity.Book;
import entity.ImageSaveMode;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Scanner;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import manager.ManagerCenter;

import ui.UIHelper;

/**
 * 向导的一个panel：图片保存方式
 */
public class ImageSavePanel extends AbstractBasePanel {
	
	private static final String INTRO = "选择以哪种方式保存菜谱中样示图片";
	private static final String FILENAME = "doc/imageSaveMode.txt";
	
	private ManagerCenter center;
	private JRadioButton[] rbtns;
	private JTextPane textPane;

	public ImageSavePanel(ManagerCenter center) {
		this.center = center;
		initUI();
	}

	public void initUI() {
		setLayout(new BorderLayout(10, 10));
		initChoice();
		initTipPane();
	}
	
	private void initChoice() {
		JPanel pa = new JPanel(new GridLayout(3, 1, 5, 5));
		pa.setOpaque(false);
		pa.setBorder(UIHelper.getTitleBoder("选择食物样图的保存方式", 5, 5, 5, 5));
		ButtonGroup bg = new ButtonGroup();
		// Button order matters: getImageSaveMode maps index 0 to BOTH, 1 to IMAGE and 2 to URL,
		// and the first button starts selected.
		rbtns = new JRadioButton[3];
		rbtns[0] = setRadioButton("记录创建时决定", pa, bg, true);
		rbtns[1] = setRadioButton("所有记录只保存图片到文件", pa, bg, false);
		rbtns[2] = setRadioButton("所有记录只保存图片路径", pa, bg, false);	
		add(pa, BorderLayout.NORTH);
	}

	/**
	 * The button is added to the panel for layout and to the group, which keeps the three choices
	 * exclusive.
	 */
	private JRadioButton setRadioButton(String text, JPanel pa, ButtonGroup bg, boolean defaultSelected) {
		JRadioButton rbtn = new JRadioButton(text);
		rbtn.setFont(UIHelper.st12);
		rbtn.setOpaque(false);
		rbtn.setSelected(defaultSelected);
		pa.add(rbtn);
		bg.add(rbtn);
		return rbtn;
	}
	
	@SuppressWarnings("unused")
	private void initTipMessage() {
		JTextArea taTip = new JTextArea();
		taTip.setFont(UIHelper.st12);
		taTip.setLineWrap(true);
		taTip.setEditable(false);
		taTip.setOpaque(false);
		taTip.setText("记录创建时决定：将图片的保存方式延后到单条记录创建时决定\r\n\r\n" +
				"所有记录只保存图片到文件：将全部所需的图片文件转换为一定尺寸格式后保存到菜谱文件中。此方式会使菜谱文件容量增大并延长保存和载入的时间。但能在浏览菜谱的同时始终保证图片的显示\r\n\r\n" +
				"所有记录只保存图片路径：将全部图片所在的路径保存进菜谱文件，此方式有可能造成文件在异地打开时无法找到相对应的图片文件。" +
				"此方式所生成的菜谱文件容量较小并且保存和载入的时间较快，但不能保存图片总是能显示。");
		taTip.setCaretPosition(0);
		JScrollPane spa = UIHelper.getScrollComponent(taTip);
		Border lineBorder = BorderFactory.createLineBorder(UIHelper.frameColor);
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		spa.setBorder(BorderFactory.createCompoundBorder(lineBorder, emptyBorder));
		add(spa, BorderLayout.CENTER);
	}
	
	private void initTipPane() {
		textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setOpaque(false);
		JScrollPane spa = UIHelper.getScrollComponent(textPane);
		Border lineBorder = BorderFactory.createLineBorder(UIHelper.frameColor);
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		spa.setBorder(BorderFactory.createCompoundBorder(lineBorder, emptyBorder));
		add(spa, BorderLayout.CENTER);

		// doc is final so that the deferred Runnable below can fill it.
		final StyledDocument doc = (StyledDocument) textPane.getDocument();
		StyleContext sc = new StyleContext();
		Style defaultStyle = sc.getStyle(StyleContext.DEFAULT_STYLE);
		// mainStyle adds font, 12-point size, line spacing and 10-point side indents on top of the
		// default style. boldStyle has no parent and sets its own font, size, frame colour and
		// bold.
		Style mainStyle = sc.addStyle("mainStyle", defaultStyle);
		StyleConstants.setFontFamily(mainStyle, "宋体");
		StyleConstants.setFontSize(mainStyle, 12);
		StyleConstants.setLineSpacing(mainStyle, 0.3f);
		StyleConstants.setRightIndent(mainStyle, 10.0f);
		StyleConstants.setLeftIndent(mainStyle, 10.0f);
		
		final Style boldStyle = sc.addStyle("boldStyle", null);
		StyleConstants.setFontFamily(boldStyle, "宋体");
		StyleConstants.setFontSize(boldStyle, 12);
		StyleConstants.setForeground(boldStyle, UIHelper.frameColor);
		StyleConstants.setBold(boldStyle, true);

        doc.setLogicalStyle(0, mainStyle);
		// Filling is deferred to the event thread, after the constructor has returned.
		// try-with-resources closes the Scanner, and a BadLocationException ends the loop, keeping
		// the lines already inserted.
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
		    	try (Scanner sc = new Scanner(getClass().getClassLoader().getResourceAsStream(FILENAME))) {
					while (sc.hasNextLine()) {
						// The offset is taken before insertion, so the bold range covers exactly
						// this line's characters and leaves out the appended line break. A colon
						// at index 0 leaves the line plain.
						int length = doc.getLength();
						String str = sc.nextLine();
			    		doc.insertString(length, str + "\r\n", null);
			    		// 含冒号的行为标题行，加粗显示
			    		if (str.indexOf("：") > 0) doc.setCharacterAttributes(length, str.length(), boldStyle, false);
					}
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
		    }
		});
	}
	
	public String getDescString() {
		return INTRO;
	}

	/**
	 * Returns the first selected index, or 0 when none is selected; getImageSaveMode turns 0 into
	 * BOTH.
	 */
	private int getSelectItem() {
		for (int i = 0; i < rbtns.length; i++) {
			if (rbtns[i].isSelected()) return i;
		}
		return 0;
	}
	
	/**
	 * 获得图片保存方式
	 */
	public ImageSaveMode getImageSaveMode() {
		switch (getSelectItem()) {
		case 0: return ImageSaveMode.BOTH;
		case 1: return ImageSaveMode.IMAGE;
		case 2: return ImageSaveMode.URL;
		default: return ImageSaveMode.BOTH;
		}
	}
	
	/**
	 * 保存设置
	 */
	public void save(Book book) {
		// Only the image save mode is written here; the book's other fields come from the other
		// wizard pages.
		book.setImgSaveMode(getImageSaveMode());
	}
}
