/*
 * Registers five dialog button actions. Done, apply and cancel forward to whichever dialog panel
 * the component manager reports as current, while prev and next forward to the component
 * registered as "wizardPanel". Each lookup happens at click time, so the same shared actions serve
 * whichever dialog is open, and a missing panel makes the click do nothing.
 */
package actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import manager.ManagerCenter;

import ui.dialog.IDialogAction;
import ui.dialog.wizard.CreateWizardPanel;

/**
 * 对话框按钮：确定、应用、取消交给当前对话框面板；上一步、下一步交给创建向导
 */
public class DialogButton implements IAction {
	private ManagerCenter center;

	public DialogButton(ManagerCenter center) {
		this.center = center;
		IAction.create("done", 'O', new AbstractAction("确定(O)") {
			public void actionPerformed(ActionEvent e) {
				IDialogAction panel = getDialogPanel();
				if (panel != null)
					panel.done();
			}
		});
		IAction.create("apply", 'A', new AbstractAction("应用(A)") {
			public void actionPerformed(ActionEvent e) {
				IDialogAction panel = getDialogPanel();
				if (panel != null)
					panel.apply();
			}
		});
		IAction.create("cancel", 'C', new AbstractAction("取消(C)") {
			public void actionPerformed(ActionEvent e) {
				IDialogAction panel = getDialogPanel();
				if (panel != null)
					panel.cancel();
			}
		});
		IAction.create("prev", 'P', new AbstractAction("上一步(P)") {
			public void actionPerformed(ActionEvent e) {
				CreateWizardPanel wizard = getWizardPanel();
				if (wizard != null)
					wizard.doPrev();
			}
		});
		IAction.create("next", 'N', new AbstractAction("下一步(N)") {
			public void actionPerformed(ActionEvent e) {
				CreateWizardPanel wizard = getWizardPanel();
				if (wizard != null)
					wizard.doNext();
			}
		});
	}

	private IDialogAction getDialogPanel() {
		return center.getComponentManager().getCurrentDialogPanel();
	}

	private CreateWizardPanel getWizardPanel() {
		// The cast requires anything registered as "wizardPanel" to be a CreateWizardPanel; any
		// other type throws ClassCastException here.
		return (CreateWizardPanel) center.getComponentManager().get("wizardPanel");
	}

	/**
	 * 确定、应用、取消总是可用；上一步、下一步的状态由 CreateWizardPanel.updateAction 管理
	 */
	public void updateActions() {
	}
}
