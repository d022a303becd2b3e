// Stand-in for jReality's JrSceneFactory (not served by any registry here): only the calls this project makes.
package de.jreality.io;

import de.jreality.scene.SceneGraphComponent;

public final class JrSceneFactory {

	private JrSceneFactory() {
	}

	/** A root component whose child 0 is the component "scene". */
	public static JrScene getDefaultDesktopScene() {
		SceneGraphComponent root = new SceneGraphComponent("root");
		root.addChild(new SceneGraphComponent("scene"));
		return new JrScene(root);
	}
}
