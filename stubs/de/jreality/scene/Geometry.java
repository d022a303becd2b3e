// Stand-in for jReality's Geometry (not served by any registry here): only the calls this project makes.
package de.jreality.scene;

public abstract class Geometry extends SceneGraphNode {

	protected Geometry(String name) {
		super(name);
	}
}
