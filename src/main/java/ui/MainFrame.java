/*
 * Creates the undecorated main window. It registers itself with ComponentManager first, installs
 * MainPanel as the content, then sizes itself from the saved config. The close button is routed to
 * the shared exit action, and the window becomes visible at the end of the constructor. setTitle
 * also copies the title to the custom TitleBar once that exists.
 */
package ui;

import entity.Config;

import images.ImageLoader;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JFrame;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.container.TitleBar;

/**
 * 主窗口，无系统标题栏，由 BCHMenuBar 中的 TitleBar 充当标题栏
 * 
 */
public class MainFrame extends JFrame {
	private ManagerCenter center;

	public MainFrame(ManagerCenter center) {
		this.center = center;
		// 先登记窗口，MainPanel 和 TitleBar 创建时要用到它
		center.getComponentManager().addFrame(this);
		setUndecorated(true);
		setContentPane(new MainPanel(center));
		initBounds();
		// Closing does nothing by default, so the window stays open unless the exit action ends
		// the program.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// 关闭窗口与菜单的退出相同
				ActionManager.get("exit").actionPerformed(
						new ActionEvent(MainFrame.this, ActionEvent.ACTION_PERFORMED, "exit"));
			}
		});
		setVisible(true);
	}

	/**
	 * 按配置设置窗口的位置和大小
	 */
	private void initBounds() {
		Config cfg = center.getConfigManager().getConfig();
		// Saved bounds are used only if both width and height are positive. A width of 0 falls
		// through to pack and centring.
		if (cfg.getFrmWidth() > 0 && cfg.getFrmHeight() > 0) {
			setBounds(cfg.getFrmX(), cfg.getFrmY(), cfg.getFrmWidth(), cfg.getFrmHeight());
		} else {
			pack();
			setLocationRelativeTo(null); // 居中
		}
		// The maximised-start branch runs after the bounds are set, so the saved or packed size is
		// what the window returns to when restored.
		if (cfg.isMaxiumnStart()) {
			setExtendedState(MAXIMIZED_BOTH);
			// 与 TitleBar 双击最大化相同：换图标，最大化时不能拖动
			ActionManager.get("maxium").putValue(Action.SMALL_ICON, ImageLoader.getIcon("frameIcon/normal.gif"));
			((TitleBar) center.getComponentManager().get("titleBar")).removeDraggedListener();
		}
	}

	/**
	 * 标题同时显示在自定义标题栏上
	 */
	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		// center is null until the constructor's first line runs, and titleBar is null until
		// BCHMenuBar registers it; in either case only the frame's own title is set.
		TitleBar titleBar = center == null ? null : (TitleBar) center.getComponentManager().get("titleBar");
		if (titleBar != null) {
			titleBar.setTitle(title);
		}
	}
}
