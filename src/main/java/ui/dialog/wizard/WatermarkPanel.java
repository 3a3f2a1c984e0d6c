/*
 * Wizard step where the user picks a watermark image, an opacity and a location, and then writes
 * them into a Book. initImage builds the preview box and a button that opens an image dialog on
 * that box. initSetting builds the opacity slider and the location combo box. The slider updates
 * the preview's alpha while it is dragged, so the preview shows the value that save later stores.
 * save reads all three widgets and sets a new Watermark on the book only when a picture was
 * chosen.
 */
package ui.dialog.wizard;

import entity.Book;
import entity.Watermark;
import entity.WatermarkLocation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import manager.ManagerCenter;

import ui.UIHelper;
import ui.control.CBComboBoxUI;
import ui.control.CBSliderUI;
import ui.control.ImageBox;
import ui.dialog.image.ImageDialog;

/**
 * 向导的一个panel：菜品图片的水印（图片、透明度、位置）
 */
public class WatermarkPanel extends AbstractBasePanel {

	private static final String INTRO = "设置菜品图片的水印";
	private ManagerCenter center;
	private ImageBox imageBox;
	private JSlider slider;
	private JComboBox cbLocation;

	public WatermarkPanel(ManagerCenter center) {
		this.center = center;
		initUI();
	}

	@Override
	protected void initUI() {
		setLayout(new BorderLayout(10, 10));
		initImage();
		initSetting();
	}

	/**
	 * 水印图片预览和选择按钮
	 */
	private void initImage() {
		JPanel pa = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		pa.setOpaque(false);
		pa.setBorder(UIHelper.getTitleBoder("水印图片", 5, 5, 5, 5));
		imageBox = new ImageBox(200, 150, 200, 150);
		imageBox.setPreferredSize(new Dimension(200, 150));
		pa.add(imageBox);
		JButton btnImage = UIHelper.getButton("选择图片(I)", 'I', 100, 25);
		btnImage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The box itself is handed to the dialog, and save later reads the picture back
				// through imageBox.getImage(), so no other field carries the choice.
				new ImageDialog(center, imageBox);
				imageBox.repaint();
			}
		});
		pa.add(btnImage);
		add(pa, BorderLayout.CENTER);
	}

	/**
	 * 透明度和位置
	 */
	private void initSetting() {
		JPanel pa = new JPanel(new GridLayout(2, 1, 5, 5));
		pa.setOpaque(false);
		pa.setBorder(UIHelper.getTitleBoder("水印设置", 5, 5, 5, 5));
		// Range 0 to 255, starting fully opaque; FoodDetailPanel divides the stored value by 255
		// when painting, so 128 becomes an alpha of about 0.5.
		slider = new JSlider(0, 255, 255);
		slider.setOpaque(false);
		slider.setUI(new CBSliderUI(slider));
		// 拖动时预览透明度
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				imageBox.setAlpha(slider.getValue());
			}
		});
		pa.add(UIHelper.getLineComponent("透明度(T)：", 'T', slider));
		cbLocation = new JComboBox(WatermarkLocation.values());
		cbLocation.setUI(new CBComboBoxUI());
		cbLocation.setFont(UIHelper.st12);
		// Bottom right is the default, which is also what the default branch of the location
		// switch in FoodDetailPanel.paintPicture draws.
		cbLocation.setSelectedItem(WatermarkLocation.RIGHT_BOTTOM);
		pa.add(UIHelper.getLineComponent("水印位置(L)：", 'L', cbLocation));
		// The panel is not laid out yet, so getWidth() is 0 here; only the height of 90 matters,
		// because BorderLayout.SOUTH uses the preferred height and stretches the width.
		pa.setPreferredSize(new Dimension(getWidth(), 90));
		add(pa, BorderLayout.SOUTH);
	}

	public String getDescString() {
		return INTRO;
	}

	/**
	 * 选了图片才设置水印（文件中透明度和位置跟在图片之后）
	 */
	public void save(Book book) {
		// Without a picture the book is left as it was, and the slider and combo values are
		// dropped.
		if (imageBox.getImage() != null) {
			Watermark wm = new Watermark();
			wm.setImage(imageBox.getImage());
			wm.setTransparency(slider.getValue());
			// The cast holds because the combo was filled from WatermarkLocation.values().
			wm.setLocation((WatermarkLocation) cbLocation.getSelectedItem());
			book.setWatermark(wm);
		}
	}
}
