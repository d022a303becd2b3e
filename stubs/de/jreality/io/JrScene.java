// Stand-in for jReality's JrScene (not served by any registry here): only the calls this project makes.
package de.jreality.io;

import de.jreality.scene.SceneGraphComponent;

public class JrScene {

	private final SceneGraphComponent sceneRoot;

	public JrScene(SceneGraphComponent sceneRoot) {
		this.sceneRoot = sceneRoot;
	}

	public SceneGraphComponent getSceneRoot() {
		return sceneRoot;
	}
}
