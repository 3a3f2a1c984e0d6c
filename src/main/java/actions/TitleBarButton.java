/*
 * Registers icon-only title bar actions for minimizing, toggling the maximized state and closing.
 * Close reuses the action registered as "exit", so that action must exist before close is clicked.
 * The maximize toggle swaps its own icon and adds or removes the title bar's drag listener, so the
 * window cannot be dragged while maximized.
 */
package actions;

import images.ImageLoader;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

import manager.ActionManager;
import manager.ManagerCenter;

import ui.container.TitleBar;

/**
 * 标题栏按钮：最小化、最大化/还原、关闭（即退出）
 */
public class TitleBarButton implements IAction {
	private ManagerCenter center;

	public TitleBarButton(final ManagerCenter center) {
		this.center = center;
		create("minium", "最小化", "frameIcon/minium.gif", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				JFrame frm = center.getComponentManager().getFrame();
				if (frm != null)
					frm.setState(Frame.ICONIFIED);
			}
		});
		create("maxium", "最大化", "frameIcon/maxium.gif", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				switchMaximum(this);
			}
		});
		create("close", "关闭", "frameIcon/close.gif", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// Closing the window goes through the exit action, so it gets the same save prompt
				// and configuration saving.
				ActionManager.get("exit").actionPerformed(e);
			}
		});
	}

	/**
	 * 标题栏动作只有图标和提示，没有文字
	 */
	private void create(String name, String tip, String icon, Action action) {
		action.putValue(Action.SHORT_DESCRIPTION, tip);
		action.putValue(Action.SMALL_ICON, ImageLoader.getIcon(icon));
		ActionManager.createAction(name, action);
	}

	/**
	 * 同 TitleBar 上的双击：切换最大化，换图标，最大化时不能拖动
	 */
	private void switchMaximum(Action action) {
		JFrame frm = center.getComponentManager().getFrame();
		if (frm == null)
			return;
		TitleBar titleBar = (TitleBar) center.getComponentManager().get("titleBar");
		// Masking with MAXIMIZED_BOTH counts only a fully maximized frame as maximized. A frame
		// maximized on one axis takes the else branch and becomes fully maximized.
		if ((frm.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH) {
			action.putValue(Action.SMALL_ICON, ImageLoader.getIcon("frameIcon/maxium.gif"));
			frm.setExtendedState(Frame.NORMAL);
			if (titleBar != null)
				titleBar.installDraggedListener();
		} else {
			action.putValue(Action.SMALL_ICON, ImageLoader.getIcon("frameIcon/normal.gif"));
			frm.setExtendedState(Frame.MAXIMIZED_BOTH);
			if (titleBar != null)
				titleBar.removeDraggedListener();
		}
	}

	public void updateActions() {
	}
}
