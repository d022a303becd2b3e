// Stand-in for jReality's View plugin (not served by any registry here): a plain Swing viewer, not a renderer.
package de.jreality.plugin.basic;

import de.jreality.scene.SceneGraphComponent;
import de.jreality.util.LineViewer;
import de.jtem.jrworkspace.plugin.Plugin;
import de.jtem.jrworkspace.plugin.sidecontainer.SideContainerPerspective;

/** The perspective that holds the viewer of the host's scene. */
public class View extends Plugin implements SideContainerPerspective {

	private final LineViewer viewer = new LineViewer(new SceneGraphComponent("root"));

	public LineViewer getViewer() {
		return viewer;
	}
}
