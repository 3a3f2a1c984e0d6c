/*
 * Shows the selected food of the open book: text labels, three scrollable text areas, a picture
 * box with the book's watermark drawn over it, and prev/next/favourite buttons. updatePanel takes
 * the book from DocumentManager and the selected food from DataManager, fills the texts, and
 * caches the picture and watermark in fields. The picture panel's paintComponent draws only from
 * those fields, so repaints do no file reading. The constructor registers the panel in
 * ComponentManager as "foodDetailPanel", which is how other code finds it.
 */
package ui.right;

import entity.Book;
import entity.Food;
import entity.Watermark;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.IBCHPanel;
import ui.UIHelper;

/**
 * 菜品详情面板：显示当前选中的菜品及其图片（带菜谱水印）
 */
public class FoodDetailPanel extends JPanel implements IBCHPanel {
	// 图片框大小
	private static final int PIC_WIDTH = 160;
	/**
	 * These sizes only set the preferred size of the picture box; paintPicture works with the size
	 * the box actually gets.
	 */
	private static final int PIC_HEIGHT = 120;

	private ManagerCenter center;
	private JLabel lblName, lblType, lblTaste, lblGrade, lblRecommend;
	private JTextArea taMaterial, taMethod, taIntro;
	private JPanel paPicture;
	/**
	 * picture and watermark are written only by updatePanel and read only by paintPicture, so a
	 * new selection shows after updatePanel triggers the repaint.
	 */
	private Image picture; // 当前显示的菜品图片
	private Watermark watermark; // 当前菜谱的水印

	public FoodDetailPanel(ManagerCenter center) {
		this.center = center;
		initUI();
		// initUI must run before updatePanel, because updatePanel writes into the labels and text
		// areas that initUI creates.
		registerUI();
		updatePanel();
	}

	@Override
	public void initUI() {
		setLayout(new BorderLayout(10, 10));
		// 透明，露出 RightPanel 画的背景
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 15, 5, 15));
		initTop();
		initCenter();
		initBottom();
	}

	@Override
	public void registerUI() {
		center.getComponentManager().put("foodDetailPanel", this);
	}

	private void initTop() {
		JPanel pa = new JPanel(new BorderLayout(10, 10));
		pa.setOpaque(false);
		JPanel paInfo = new JPanel(new GridLayout(5, 1, 3, 3));
		paInfo.setOpaque(false);
		paInfo.add(lblName = getLabel());
		lblName.setFont(UIHelper.st14.deriveFont(Font.BOLD));
		lblName.setForeground(UIHelper.frameColor);
		paInfo.add(lblType = getLabel());
		paInfo.add(lblTaste = getLabel());
		paInfo.add(lblGrade = getLabel());
		paInfo.add(lblRecommend = getLabel());
		pa.add(paInfo, BorderLayout.CENTER);
		paPicture = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				// A copy of the Graphics is passed because paintPicture changes its composite and
				// then disposes it; the original stays untouched for the border and any later
				// painting.
				paintPicture((Graphics2D) g.create(), getWidth(), getHeight());
			}
		};
		paPicture.setOpaque(false);
		paPicture.setPreferredSize(new Dimension(PIC_WIDTH, PIC_HEIGHT));
		paPicture.setBorder(BorderFactory.createLineBorder(UIHelper.frameColor));
		pa.add(paPicture, BorderLayout.EAST);
		add(pa, BorderLayout.NORTH);
	}

	private void initCenter() {
		JPanel pa = new JPanel(new GridLayout(3, 1, 5, 5));
		pa.setOpaque(false);
		taMaterial = addTextArea(pa, "原料");
		taMethod = addTextArea(pa, "做法");
		taIntro = addTextArea(pa, "简介");
		add(pa, BorderLayout.CENTER);
	}

	private void initBottom() {
		JPanel pa = UIHelper.getButtonPanel();
		// The buttons are built from the shared Action objects, so their enabled state follows
		// those actions.
		pa.add(UIHelper.getButton(ActionManager.get("prevFood"), 80, 25));
		pa.add(UIHelper.getButton(ActionManager.get("nextFood"), 80, 25));
		pa.add(UIHelper.getButton(ActionManager.get("favorite"), 80, 25));
		add(pa, BorderLayout.SOUTH);
	}

	private JLabel getLabel() {
		JLabel lbl = new JLabel();
		lbl.setFont(UIHelper.st12);
		return lbl;
	}

	/**
	 * 只读、自动换行、透明的文本区，放在带标题的滚动面板中
	 */
	static JTextArea addTextArea(JPanel paParent, String title) {
		JTextArea ta = new JTextArea();
		ta.setFont(UIHelper.st12);
		ta.setLineWrap(true);
		ta.setEditable(false);
		ta.setOpaque(false);
		JScrollPane spa = UIHelper.getScrollComponent(ta);
		spa.setOpaque(false);
		spa.getViewport().setOpaque(false);
		spa.setBorder(UIHelper.getTitleBoder(title, 2, 2, 2, 2));
		paParent.add(spa);
		return ta;
	}

	@Override
	public void updatePanel() {
		Book book = center.getDocumentManager().getBook();
		Food food = center.getDataManager().getSelectedFood();
		// 没有打开菜谱或菜品不在当前菜谱中时显示为空
		if (book == null || food == null || !book.getFoods().contains(food)) {
			// With eight empty strings, even the "类型：" style prefixes disappear, leaving the panel
			// blank.
			setTexts("", "", "", "", "", "", "", "");
			picture = null;
			watermark = null;
		} else {
			// typeName is null when the food's type id matches none of the book's types; the label
			// then shows just the prefix.
			String typeName = center.getDataManager().getTypeNameById(book.getTypes(), food.getTypeId());
			setTexts(food.getName(), "类型：" + (typeName == null ? "" : typeName), "口味：" + food.getTaste(),
					"评分：" + food.getGrade(), "推荐：" + (food.isRecommend() ? "是" : "否"), food.getMaterial(),
					food.getMethod(), food.getIntro());
			// The picture is loaded once per update, not on every paint.
			picture = loadPicture(food);
			watermark = book.getWatermark();
		}
		paPicture.repaint();
	}

	private void setTexts(String name, String type, String taste, String grade, String recommend, String material,
			String method, String intro) {
		lblName.setText(name);
		lblType.setText(type);
		lblTaste.setText(taste);
		lblGrade.setText(grade);
		lblRecommend.setText(recommend);
		taMaterial.setText(material);
		taMethod.setText(method);
		taIntro.setText(intro);
		// 文本回到开头
		taMaterial.setCaretPosition(0);
		taMethod.setCaretPosition(0);
		taIntro.setCaretPosition(0);
	}

	/**
	 * 有图片路径时从文件读取（读不出时用菜品中保存的图片），否则用菜品中保存的图片
	 */
	private Image loadPicture(Food food) {
		String url = food.getImageURL();
		// ImageIO.read returns null for a file no reader understands and throws IOException for
		// one it cannot read; both cases fall back to the stored image, which may also be null.
		if (url != null && !url.equals("")) {
			try {
				Image img = ImageIO.read(new File(url));
				if (img != null)
					return img;
			} catch (IOException e) {
				// 文件不存在或不是图片
			}
		}
		return food.getImage();
	}

	/**
	 * 将图片缩放到框内（不放大）居中画出，再按水印的位置和透明度画上水印
	 */
	private void paintPicture(Graphics2D g2, int pw, int ph) {
		if (picture != null) {
			int iw = picture.getWidth(null);
			int ih = picture.getHeight(null);
			// Fits the picture into the box less 2 pixels on each side and never enlarges it; in a
			// 160×120 box, a 320×180 image gets min(156/320, 116/180) = 0.4875 and is drawn as
			// 156×87 at (2, 16), while a 100×50 image keeps scale 1 and is drawn at (30, 35).
			double scale = Math.min(1.0, Math.min((double) (pw - 4) / iw, (double) (ph - 4) / ih));
			int w = (int) (iw * scale);
			int h = (int) (ih * scale);
			int x = (pw - w) / 2;
			int y = (ph - h) / 2;
			g2.drawImage(picture, x, y, w, h, null);
			if (watermark != null && watermark.getImage() != null) {
				Image wimg = watermark.getImage();
				// 水印最大为图片的一半
				int mw = wimg.getWidth(null);
				int mh = wimg.getHeight(null);
				// Caps the watermark at half of the drawn picture in each direction without
				// enlarging it; on a 156×87 picture, a 100×100 mark gets min(0.78, 0.435) = 0.435
				// and is drawn as 43×43.
				double ms = Math.min(1.0, Math.min(w / 2.0 / mw, h / 2.0 / mh));
				int ww = (int) (mw * ms);
				int wh = (int) (mh * ms);
				int wx = x, wy = y;
				// Positions are measured from the drawn picture's corner (x, y), not from the
				// panel; the default branch covers RIGHT_BOTTOM and any other value.
				switch (watermark.getLocation()) {
				case LEFT_TOP:
					break;
				case RIGHT_TOP:
					wx = x + w - ww;
					break;
				case CENTER:
					wx = x + (w - ww) / 2;
					wy = y + (h - wh) / 2;
					break;
				case LEFT_BOTTOM:
					wy = y + h - wh;
					break;
				default: // 右下
					wx = x + w - ww;
					wy = y + h - wh;
				}
				// The stored transparency is clamped to 0–255 and divided by 255, so 128 draws at
				// about 50%; the composite is set only after the picture is drawn, so only the
				// watermark is blended.
				g2.setComposite(AlphaComposite.SrcOver.derive(
						Math.max(0, Math.min(255, watermark.getTransparency())) / 255f));
				g2.drawImage(wimg, wx, wy, ww, wh, null);
			}
		}
		// Releases the copy made in paintComponent, which also drops the changed composite.
		g2.dispose();
	}
}
