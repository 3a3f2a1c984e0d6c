/*
 * Edits one food: it builds a form, fills it from the DataManager's selected food when modifying,
 * and on done builds a new Food from the form and asks DataManager to add it or to replace the
 * selected one. Like the image picker, it takes over as the current dialog panel and hands the
 * previous one back when its window closes. Image storage follows the book's image save mode, read
 * once in the constructor; in BOTH mode two radio buttons decide it per food. A failed add or
 * modify keeps the dialog open, and success refreshes the whole UI before disposing.
 */
package ui.dialog.singleItem;

import entity.Food;
import entity.ImageSaveMode;
import entity.Type;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import manager.ActionManager;
import manager.DataManager;
import manager.ManagerCenter;

import ui.UIHelper;
import ui.control.CBCheckBoxUI;
import ui.control.CBComboBoxUI;
import ui.control.ImageBox;
import ui.dialog.CBDialog;
import ui.dialog.IDialogAction;
import ui.dialog.image.ImageDialog;
import ui.dialog.image.ImagePanel;

/**
 * 单个菜品编辑面板。图片按菜谱的图片保存方式保存：IMAGE 只存图片，URL 只存路径，BOTH 由本条记录选择
 */
public class SingleItemPanel extends JPanel implements IDialogAction {
	private ManagerCenter center; //管理中心
	private DataManager dataManager;
	private JDialog dlg; //对话框
	private boolean isNew; //是否新建菜品
	/**
	 * Read once here; rbImage and rbURL exist only when this is BOTH, so both stay null in the
	 * other modes.
	 */
	private ImageSaveMode saveMode; //菜谱的图片保存方式
	private IDialogAction previous; //打开前的对话框面板，关闭时交还

	/* 组件 */
	private JTextField tfName; //名称
	private JComboBox cboType; //类型
	private JTextField tfTaste; //口味
	private JComboBox cboGrade; //评分
	private JCheckBox chkRecommend; //推荐
	private JTextArea taMaterial; //原料
	private JTextArea taMethod; //制作方法
	private JTextArea taIntro; //简介
	private ImageBox imageBox; //图片
	private JRadioButton rbImage; //保存图片，只在 BOTH 方式下存在
	private JRadioButton rbURL; //保存路径

	public SingleItemPanel(ManagerCenter center, JDialog dlg, boolean isNew) {
		this.center = center;
		this.dlg = dlg;
		this.isNew = isNew;
		dataManager = center.getDataManager();
		// Has to be set before initUI, because initPicture checks it to decide whether to create
		// the radio buttons.
		saveMode = center.getDocumentManager().getBook().getImgSaveMode();

		initUI();
		registerUI();

		// When modifying, a food must be selected: it is dereferenced for its type id and again in
		// fillData.
		Food food = dataManager.getSelectedFood();
		// 新建时预选当前类型，修改时选菜品的类型
		Type type = isNew ? dataManager.getSelectedType() : dataManager.getTypeById(food.getTypeId());
		// With no type the combo keeps its default, the first type of the book, or nothing when
		// the book has none.
		if (type != null)
			cboType.setSelectedItem(type);
		if (!isNew)
			fillData(food);
	}

	@Override
	public void initUI() {
		setLayout(new BorderLayout());
		setBackground(UIHelper.dialogBg);

		JPanel pa = new JPanel(new BorderLayout(10, 10));
		pa.setOpaque(false);
		pa.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pa.setPreferredSize(new Dimension(560, 420));
		initFields(pa);
		initPicture(pa);
		add(pa, BorderLayout.CENTER);

		JPanel paButton = UIHelper.getButtonPanel();
		paButton.add(UIHelper.getButton(ActionManager.get("done"), 80, 25));
		paButton.add(UIHelper.getButton(ActionManager.get("cancel"), 80, 25));
		add(paButton, BorderLayout.SOUTH);
	}

	@Override
	public void registerUI() {
		// 从菜品管理对话框打开时，关闭后要把它的面板交还，它的按钮才继续有效
		previous = center.getComponentManager().getCurrentDialogPanel();
		center.getComponentManager().setDialogPanel(this);
		dlg.addWindowListener(new WindowAdapter() { //窗体关闭事件
			public void windowClosed(WindowEvent e) {
				center.getComponentManager().setDialogPanel(previous);
			}
		});
	}

	/**
	 * 左边：名称、类型、口味、评分、推荐，下面是原料、制作方法、简介
	 */
	private void initFields(JPanel paParent) {
		JPanel pa = new JPanel(new BorderLayout(5, 10));
		pa.setOpaque(false);

		JPanel paLine = new JPanel(new GridLayout(5, 1, 5, 5));
		paLine.setOpaque(false);
		paLine.add(UIHelper.getLineComponent("菜品名称(N)：", 'N', tfName = new JTextField()));
		// The combo holds Type objects themselves, which setSelectedItem in the constructor and
		// the cast in done rely on.
		cboType = getComboBox(center.getDocumentManager().getBook().getTypes().toArray());
		paLine.add(UIHelper.getLineComponent("菜品类型(T)：", 'T', cboType));
		paLine.add(UIHelper.getLineComponent("菜品口味(S)：", 'S', tfTaste = new JTextField()));
		// Grades are kept as strings "1" to "5"; fillData converts the stored number to one of
		// them and done parses it back.
		cboGrade = getComboBox(new String[] {"1", "2", "3", "4", "5"});
		paLine.add(UIHelper.getLineComponent("菜品评分(G)：", 'G', cboGrade));
		chkRecommend = new JCheckBox("推荐菜品(R)");
		chkRecommend.setUI(new CBCheckBoxUI());
		chkRecommend.setFont(UIHelper.st12);
		chkRecommend.setMnemonic('R');
		paLine.add(chkRecommend);
		pa.add(paLine, BorderLayout.NORTH);

		JPanel paText = new JPanel(new GridLayout(3, 1, 5, 5));
		paText.setOpaque(false);
		paText.add(getTextArea("原料(M)", 'M', taMaterial = new JTextArea()));
		paText.add(getTextArea("制作方法(E)", 'E', taMethod = new JTextArea()));
		paText.add(getTextArea("简介(I)", 'I', taIntro = new JTextArea()));
		pa.add(paText, BorderLayout.CENTER);

		paParent.add(pa, BorderLayout.CENTER);
	}

	private JComboBox getComboBox(Object[] items) {
		JComboBox cbo = new JComboBox(items);
		cbo.setUI(new CBComboBoxUI());
		cbo.setBorder(BorderFactory.createLineBorder(UIHelper.frameColor));
		return cbo;
	}

	private JComponent getTextArea(String text, char mnemonic, JTextArea ta) {
		ta.setLineWrap(true);
		return UIHelper.getTitleComponent(text, mnemonic, UIHelper.getScrollComponent(ta));
	}

	/**
	 * 右边：图片框、选择图片按钮；BOTH 方式下还有保存图片/保存路径的选择
	 */
	private void initPicture(JPanel paParent) {
		JPanel pa = new JPanel(new BorderLayout(5, 5));
		pa.setOpaque(false);
		pa.setBorder(UIHelper.getTitleBoder("菜品图片", 5, 5, 5, 5));

		imageBox = new ImageBox(160, 120, 320, 240);
		imageBox.setPreferredSize(new Dimension(160, 120));
		pa.add(imageBox, BorderLayout.NORTH);

		JPanel paChoice = new JPanel(new GridLayout(0, 1, 5, 5));
		paChoice.setOpaque(false);
		JButton btnImage = UIHelper.getButton("图片(P)", 'P', 80, 25);
		btnImage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The constructor blocks until the picker closes, so the repaint runs after the
				// image has been placed.
				new ImageDialog(center, imageBox); //模态，关闭后图片已放入图片框
				imageBox.repaint();
			}
		});
		paChoice.add(btnImage);
		// Radio buttons only in BOTH mode; they start on saving the image.
		if (saveMode == ImageSaveMode.BOTH) {
			ButtonGroup bg = new ButtonGroup();
			paChoice.add(rbImage = getRadioButton("保存图片", bg));
			paChoice.add(rbURL = getRadioButton("保存路径", bg));
			rbImage.setSelected(true);
		}
		pa.add(paChoice, BorderLayout.CENTER);

		// 放在 NORTH 以保持按钮的高度
		JPanel paRight = new JPanel(new BorderLayout());
		paRight.setOpaque(false);
		paRight.add(pa, BorderLayout.NORTH);
		paParent.add(paRight, BorderLayout.EAST);
	}

	private JRadioButton getRadioButton(String text, ButtonGroup bg) {
		JRadioButton rbtn = new JRadioButton(text);
		rbtn.setFont(UIHelper.st12);
		rbtn.setOpaque(false);
		bg.add(rbtn);
		return rbtn;
	}

	/**
	 * 修改时按选中的菜品填充
	 */
	private void fillData(Food food) {
		tfName.setText(food.getName());
		tfTaste.setText(food.getTaste());
		// A grade of 3.6 rounds to 4 and selects "4"; a value that matches no item, such as 0,
		// leaves the combo on its current item because a non-editable combo ignores unknown
		// values.
		cboGrade.setSelectedItem(String.valueOf(Math.round(food.getGrade())));
		chkRecommend.setSelected(food.isRecommend());
		taMaterial.setText(food.getMaterial());
		taMethod.setText(food.getMethod());
		taIntro.setText(food.getIntro());

		String url = food.getImageURL();
		// An empty path counts the same as no path.
		boolean hasURL = url != null && !url.equals("");
		imageBox.setImageURL(url);
		// A stored image wins; the path is loaded only when the food has no image.
		if (food.getImage() != null)
			imageBox.setImage(food.getImage());
		else if (hasURL)
			imageBox.loadImageFromUrl(url);
		// In BOTH mode the choice switches to the path only when the food has just a path,
		// otherwise it stays on the image.
		if (rbURL != null && food.getImage() == null && hasURL)
			rbURL.setSelected(true);
	}

	@Override
	public void done() {
		// Only an exactly empty name is rejected; a name of spaces passes.
		if (tfName.getText().equals("")) { //如果菜品名称为空
			CBDialog.showMessageDialog(dlg, "错误", "请先填写菜品名称！", "dialogIcon/error.png", 1);
			tfName.requestFocus();
			return;
		}
		Type type = (Type) cboType.getSelectedItem();
		// The combo has no selection only when the book has no types.
		if (type == null) { //菜谱中还没有类型
			CBDialog.showMessageDialog(dlg, "错误", "请先新建菜品类型！", "dialogIcon/error.png", 1);
			return;
		}

		Food food = new Food();
		food.setName(tfName.getText());
		food.setTypeId(type.getId());
		food.setTaste(tfTaste.getText());
		// Turns the selected string back into a number, e.g. "4" becomes 4.0.
		food.setGrade(Float.parseFloat(cboGrade.getSelectedItem().toString()));
		food.setRecommend(chkRecommend.isSelected());
		food.setMaterial(taMaterial.getText());
		food.setMethod(taMethod.getText());
		food.setIntro(taIntro.getText());
		// 图片和路径只保存其中一种
		if (saveMode == ImageSaveMode.IMAGE || saveMode == ImageSaveMode.BOTH && rbImage.isSelected()) {
			Image img = imageBox.getImage(); // 从路径读入的图片也要转为 RGB
			food.setImage(img == null ? null : ImagePanel.toRGBImage(img, imageBox.getMaxWidth(), imageBox.getMaxHeight()));
			food.setImageURL("");
		} else {
			// A missing path is stored as an empty string, never null.
			food.setImageURL(imageBox.getImageURL() == null ? "" : imageBox.getImageURL());
			food.setImage(null);
		}

		// 新建或修改失败都表示菜名重复，对话框保持打开
		boolean ok = isNew ? dataManager.newFood(food) : dataManager.modifyFood(food, dataManager.getSelectedFood());
		if (!ok) {
			CBDialog.showMessageDialog(dlg, "菜品同名", "已有相同名称的菜品存在，请更换名称后再次输入！",
					"dialogIcon/warning.png", 1);
			tfName.requestFocus();
			return;
		}
		// Only a new food becomes the selected one; this happens before updateAll so the refresh
		// shows it.
		if (isNew)
			dataManager.setSelectedFood(food);

		center.updateAll(); //刷新界面数据
		// Disposing fires windowClosed, which hands the dialog panel back, e.g. to the food
		// management panel.
		dlg.dispose();
	}

	@Override
	public void cancel() {
		dlg.dispose();
	}

	@Override
	public void apply() {}
}
