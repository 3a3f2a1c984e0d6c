/*
 * Shows one HTML page from the classpath in a read-only, transparent editor pane inside a scroll
 * pane. The constructor loads the page once through showPage. When followLinks is set, each
 * clicked link replaces the page in the same pane, with no history to go back to.
 */
package ui.right;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import manager.ManagerCenter;

import ui.UIHelper;

/**
 * 主页面板：显示类路径中的一个HTML页面（主页、本地美食）
 */
public class HomePanel extends JPanel {
	private JEditorPane edPane;

	/**
	 * @param page 类路径中的页面，如 doc/index.htm
	 * @param followLinks 为 true 时点击链接在本面板中打开
	 */
	public HomePanel(ManagerCenter center, String page, boolean followLinks) {
		setLayout(new BorderLayout());
		// 透明，露出 RightPanel 画的背景；上下留出顶部条纹和底图
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(20, 15, 10, 15));
		edPane = new JEditorPane();
		edPane.setEditable(false);
		edPane.setOpaque(false);
		edPane.setBorder(null);
		JScrollPane spa = UIHelper.getScrollComponent(edPane);
		spa.setOpaque(false);
		spa.getViewport().setOpaque(false);
		spa.setBorder(BorderFactory.createEmptyBorder());
		add(spa, BorderLayout.CENTER);
		// ClassLoader.getResource takes a path from the classpath root with no leading slash, as
		// in the doc/index.htm example.
		showPage(getClass().getClassLoader().getResource(page));
		if (followLinks) {
			edPane.addHyperlinkListener(new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// 点击的链接在同一面板中打开
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
						showPage(e.getURL());
				}
			});
		}
	}

	private void showPage(URL url) {
		try {
			// 资源不存在时 url 为 null，setPage 抛出 IOException
			edPane.setPage(url);
		} catch (IOException e) {
			e.printStackTrace();
			// The error text replaces the page, so a missing resource shows a message instead of
			// an empty panel.
			edPane.setText(e.toString());
		}
	}
}
