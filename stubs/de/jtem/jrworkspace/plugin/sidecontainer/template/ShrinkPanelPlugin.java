// Stand-in for jrworkspace's ShrinkPanelPlugin (not served by any registry here): only the calls this project makes.
package de.jtem.jrworkspace.plugin.sidecontainer.template;

import de.jtem.jrworkspace.plugin.Plugin;
import de.jtem.jrworkspace.plugin.sidecontainer.SideContainerPerspective;

import javax.swing.JPanel;

/** A plugin that fills one side panel of the perspective it names. */
public abstract class ShrinkPanelPlugin extends Plugin {

	protected JPanel shrinkPanel = new JPanel();

	public abstract Class<? extends SideContainerPerspective> getPerspectivePluginClass();

	public JPanel getShrinkPanel() {
		return shrinkPanel;
	}
}
