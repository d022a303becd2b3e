// Stand-in for jReality's JRViewer (not served by any registry here): a plain Swing plug-in host.
package de.jreality.plugin;

import de.jreality.plugin.basic.Content;
import de.jreality.plugin.basic.View;
import de.jtem.jrworkspace.plugin.Controller;
import de.jtem.jrworkspace.plugin.Plugin;
import de.jtem.jrworkspace.plugin.sidecontainer.template.ShrinkPanelPlugin;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFrame;

/**
 * Makes one View and one Content, serves them and the registered plugins to each other, installs
 * them all and shows the View's viewer with the side panels of the View perspective on its right.
 */
public class JRViewer implements Controller {

	private static JRViewer lastViewer;

	private final List<Plugin> plugins = new ArrayList<>();

	public JRViewer() {
		lastViewer = this;
	}

	/** The last JRViewer made, or null. */
	public static JRViewer getLastJRViewer() {
		return lastViewer;
	}

	public void registerPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	@Override
	public <T extends Plugin> T getPlugin(Class<T> pluginClass) {
		for (Plugin plugin : plugins) {
			if (pluginClass.isInstance(plugin)) return pluginClass.cast(plugin);
		}
		return null;
	}

	/** Closing the window exits the program. */
	public void startup() {
		View view = new View();
		plugins.add(0, view);
		plugins.add(1, new Content(view));
		Box sidePanels = Box.createVerticalBox();
		for (Plugin plugin : plugins) {
			try {
				plugin.install(this);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot install " + plugin.getPluginInfo().name, e);
			}
			if (plugin instanceof ShrinkPanelPlugin && ((ShrinkPanelPlugin) plugin).getPerspectivePluginClass() == View.class) {
				ShrinkPanelPlugin panelPlugin = (ShrinkPanelPlugin) plugin;
				panelPlugin.getShrinkPanel().setBorder(BorderFactory.createTitledBorder(plugin.getPluginInfo().name));
				sidePanels.add(panelPlugin.getShrinkPanel());
			}
		}
		JFrame frame = new JFrame("JRViewer");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(view.getViewer(), BorderLayout.CENTER);
		frame.add(sidePanels, BorderLayout.EAST);
		frame.pack();
		frame.setVisible(true);
	}
}
