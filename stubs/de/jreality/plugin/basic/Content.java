// Stand-in for jReality's Content plugin (not served by any registry here): only the calls this project makes.
package de.jreality.plugin.basic;

import de.jreality.scene.SceneGraphComponent;
import de.jreality.scene.SceneGraphNode;
import de.jtem.jrworkspace.plugin.Plugin;

/** Holds what the View shows, under the View's scene root. */
public class Content extends Plugin {

	private final View view;
	private SceneGraphComponent content;

	public Content(View view) {
		this.view = view;
	}

	/** Puts the component under the View's scene root, in place of the content set before. */
	public void setContent(SceneGraphNode node) {
		SceneGraphComponent root = view.getViewer().getSceneRoot();
		if (content != null) root.removeChild(content);
		content = (SceneGraphComponent) node;
		root.addChild(content);
	}
}
