/*
 * Builds a fixed set of UI action groups, each given the shared ManagerCenter, and asks each one
 * to refresh itself at construction and whenever updateActions runs. Separately, a static map lets
 * any code register a Swing Action by name and look it up later.
 */
package manager;

import actions.AboutDialog;
import actions.ControlBar;
import actions.DialogButton;
import actions.FoodDetail;
import actions.FoodsManagerDialog;
import actions.IAction;
import actions.MainIcon;
import actions.MenuBar;
import actions.SearchCondition;
import actions.SingleItemDialog;
import actions.TitleBarButton;
import actions.TypeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

public class ActionManager {
	/**
	 * Static, so one registry serves every ActionManager instance and the static accessors below.
	 */
	private static Map<String, Action> mapActions = new HashMap<String, Action>();
	private List<IAction> actionQueue = new ArrayList<IAction>();
	private ManagerCenter center;

	public ActionManager(ManagerCenter center) {
		this.center = center;
		// Registration must come first, or the update loop would run over an empty list.
		registerActions();
		updateActions();
	}

	private void registerActions() {
		actionQueue.add(new FoodsManagerDialog(center));
		actionQueue.add(new SearchCondition(center));
		actionQueue.add(new FoodDetail(center));
		actionQueue.add(new SingleItemDialog(center));
		actionQueue.add(new AboutDialog(center));
		actionQueue.add(new MenuBar(center));
		actionQueue.add(new MainIcon(center));
		actionQueue.add(new TypeManager(center));
		actionQueue.add(new TitleBarButton(center));
		actionQueue.add(new ControlBar(center));
		actionQueue.add(new DialogButton(center));
	}

	public void updateActions() {
		Iterator<IAction> iterator = actionQueue.iterator();
		while (iterator.hasNext()) {
			IAction ia = iterator.next();
			ia.updateActions();
		}
	}

	/**
	 * Returns null for a name that was never registered.
	 */
	public static Action get(String actName) {
		return mapActions.get(actName);
	}

	/**
	 * Registering under a name already in use replaces the earlier Action.
	 */
	public static void createAction(String actName, Action action) {
		mapActions.put(actName, action);
	}
}
