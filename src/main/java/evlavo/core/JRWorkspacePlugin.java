/*
 * Puts the explorer's parameter panel into a side panel of the View perspective. On install, it
 * shows the scene of DataModel.hv in the JRViewer's content plugin and then fits the camera. main
 * starts a JRViewer with just this plugin registered.
 */
package evlavo.core;

import de.jreality.plugin.JRViewer;
import de.jreality.plugin.JRViewerUtility;
import de.jreality.plugin.basic.Content;
import de.jreality.plugin.basic.View;
import de.jreality.scene.Viewer;
import de.jreality.util.CameraUtility;
import de.jtem.jrworkspace.plugin.Controller;
import de.jtem.jrworkspace.plugin.PluginInfo;
import de.jtem.jrworkspace.plugin.sidecontainer.SideContainerPerspective;
import de.jtem.jrworkspace.plugin.sidecontainer.template.ShrinkPanelPlugin;

import java.awt.GridLayout;

public class JRWorkspacePlugin extends ShrinkPanelPlugin {
	private Content content = null;

	public JRWorkspacePlugin() {
		shrinkPanel.setLayout(new GridLayout());
		// getInspector builds a separate panel, but its buttons and sliders drive the same
		// DataModel and viewer.
		shrinkPanel.add(DataModel.hv.getInspector());
	}

	@Override
	public Class<? extends SideContainerPerspective> getPerspectivePluginClass() {
		return View.class;
	}

	@Override
	public void install(Controller c) throws Exception {
		// The base install comes first; the content is set before encompass so that the camera
		// fits the new scene.
		super.install(c);
		content = JRViewerUtility.getContentPlugin(c);
		content.setContent(DataModel.hv.viewer.getSceneRoot());
		View view = c.getPlugin(View.class);
		Viewer v = view.getViewer().getCurrentViewer();
		CameraUtility.encompass(v);
	}

	@Override
	public PluginInfo getPluginInfo() {
		PluginInfo info = new PluginInfo();
		info.name = "Hyperbolic Net Explorer";
		info.vendorName = "Sample Vendor";
		return info;
	}

	public static void main(String[] args) {
		JRViewer v = new JRViewer();

		v.registerPlugin(new JRWorkspacePlugin());
		v.startup();
	}
}
