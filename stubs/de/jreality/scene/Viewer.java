// Stand-in for jReality's Viewer interface (not served by any registry here): only the calls this project makes.
package de.jreality.scene;

public interface Viewer {

	SceneGraphComponent getSceneRoot();
}
