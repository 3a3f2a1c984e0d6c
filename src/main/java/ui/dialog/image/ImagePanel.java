/*
 * Lets the user type or browse to an image file and previews it; on done the file is read from
 * disk, shrunk into the target box's maximum size as an RGB image, and both image and path are
 * stored in the target. While open it takes over as the current dialog panel, keeping the previous
 * one and handing it back on windowClosed, so opening it from another editor leaves that editor's
 * done and cancel buttons working afterwards. toRGBImage is static and also used by the food
 * editor.
 */
package ui.dialog.image;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.UIHelper;
import ui.control.ImageBox;
import ui.dialog.CBDialog;
import ui.dialog.IDialogAction;

/**
 * 选择图片面板：图片路径、浏览和预览
 */
public class ImagePanel extends JPanel implements IDialogAction {
	private ManagerCenter center;
	private JDialog dlg;
	private ImageBox target; // 接收图片的图片框
	private IDialogAction prevPanel; // 打开前的对话框面板，关闭时交还
	private JTextField tfPath;
	private ImageBox preview;

	public ImagePanel(ManagerCenter center, JDialog dlg, ImageBox target) {
		this.center = center;
		this.dlg = dlg;
		this.target = target;
		initUI();
		registerUI();
	}

	@Override
	public void initUI() {
		setLayout(new BorderLayout());
		setBackground(UIHelper.dialogBg);
		initTop();
		initCenter();
		initBottom();
	}

	@Override
	public void registerUI() {
		// Must be read before setDialogPanel(this), otherwise this panel would be remembered as
		// its own predecessor.
		prevPanel = center.getComponentManager().getCurrentDialogPanel();
		center.getComponentManager().setDialogPanel(this);
		dlg.addWindowListener(new WindowAdapter() {
			// 关闭时交还原来的对话框面板，外层对话框的按钮才能继续使用
			public void windowClosed(WindowEvent e) {
				center.getComponentManager().setDialogPanel(prevPanel);
			}
		});
	}

	private void initTop() {
		JPanel pa = new JPanel(new BorderLayout(5, 5));
		pa.setOpaque(false);
		pa.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		tfPath = new JTextField();
		tfPath.setBorder(BorderFactory.createLineBorder(UIHelper.frameColor));
		tfPath.setSelectionColor(UIHelper.selectedBg);
		// Starts from the target's current path, so reopening the picker shows the file already
		// chosen.
		if (target.getImageURL() != null)
			tfPath.setText(target.getImageURL());
		// 回车时预览输入的路径
		tfPath.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPreview();
			}
		});
		pa.add(UIHelper.getLineComponent("图片文件(F): ", 'F', tfPath), BorderLayout.CENTER);
		JButton btnBrowse = UIHelper.getButton("浏览(B)", 'B', 80, 25);
		btnBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser jfc = new JFileChooser(tfPath.getText());
				jfc.setFileFilter(new FileNameExtensionFilter("图片文件 (*.jpg;*.png;*.gif;*.bmp)", "jpg", "jpeg",
						"png", "gif", "bmp"));
				// The chooser is parented to this dialog so it stays modal above it; a chosen file
				// is previewed at once.
				if (jfc.showOpenDialog(dlg) == JFileChooser.APPROVE_OPTION) {
					tfPath.setText(jfc.getSelectedFile().toString());
					showPreview();
				}
			}
		});
		pa.add(btnBrowse, BorderLayout.EAST);
		add(pa, BorderLayout.NORTH);
	}

	private void initCenter() {
		JPanel pa = new JPanel(new BorderLayout());
		pa.setOpaque(false);
		pa.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		preview = new ImageBox(360, 240, 360, 240);
		preview.setPreferredSize(new Dimension(360, 240));
		// 先预览目标中已有的图片
		preview.setImage(target.getImage());
		pa.add(preview, BorderLayout.CENTER);
		add(pa, BorderLayout.CENTER);
	}

	private void initBottom() {
		JPanel pa = UIHelper.getButtonPanel();
		pa.add(UIHelper.getButton(ActionManager.get("done"), 80, 25));
		pa.add(UIHelper.getLableSepar(25));
		pa.add(UIHelper.getButton(ActionManager.get("cancel"), 80, 25));
		add(pa, BorderLayout.SOUTH);
	}

	private void showPreview() {
		// Only the preview changes here; the target is untouched until done.
		preview.loadImageFromUrl(tfPath.getText());
		preview.repaint();
	}

	/**
	 * 读取图片，按目标图片框的最大尺寸缩小为 RGB 图片后放入目标
	 */
	@Override
	public void done() {
		String path = tfPath.getText();
		BufferedImage img = null;
		try {
			// ImageIO.read returns null when no reader accepts the file and throws when it cannot
			// be read; both end with img null.
			img = ImageIO.read(new File(path));
		} catch (IOException e) {
			// 文件不存在或不是图片，img 仍为 null
		}
		if (img == null) {
			CBDialog.showMessageDialog(dlg, "错误", "无法读取该图片文件！", "dialogIcon/error.png", 1);
			// On failure the dialog stays open so the path can be corrected.
			return;
		}
		// done reads the file again from the path text rather than taking the preview image.
		target.setImage(toRGBImage(img, target.getMaxWidth(), target.getMaxHeight()));
		target.setImageURL(path);
		target.repaint();
		// Dispose only on success; this fires windowClosed, which restores the previous dialog
		// panel.
		dlg.dispose();
	}

	/**
	 * 等比缩小（不放大）到最大尺寸内的 RGB 图片：菜谱文件以 JPEG 保存图片，不能带透明通道，透明部分画成白色
	 */
	public static BufferedImage toRGBImage(Image img, int maxWidth, int maxHeight) {
		// scale is capped at 1, so images are never enlarged: 800x600 into 320x240 gives scale 0.4
		// and 320x240, while 100x50 into 320x240 gives 3.2, capped to 1, and stays 100x50.
		double scale = Math.min(1.0, Math.min((double) maxWidth / img.getWidth(null),
				(double) maxHeight / img.getHeight(null)));
		// At least one pixel each way: 2000x10 into 320x240 gives scale 0.16 and a height of 1.6,
		// cut to 1.
		int w = Math.max(1, (int) (img.getWidth(null) * scale));
		int h = Math.max(1, (int) (img.getHeight(null) * scale));
		BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = scaled.createGraphics();
		g2.setColor(Color.WHITE);
		// The white fill must come before drawImage, so transparent pixels end up white in the RGB
		// result.
		g2.fillRect(0, 0, w, h);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(img, 0, 0, w, h, null);
		g2.dispose();
		return scaled;
	}

	@Override
	public void apply() {}

	@Override
	public void cancel() {
		dlg.dispose();
	}
}
