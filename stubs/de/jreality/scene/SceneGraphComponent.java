// Stand-in for jReality's SceneGraphComponent (not served by any registry here): only the calls this project makes.
package de.jreality.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A node of the scene tree: child components, and at most one geometry, appearance and transformation. */
public class SceneGraphComponent extends SceneGraphNode {

	private final List<SceneGraphComponent> children = new CopyOnWriteArrayList<>();
	private volatile Geometry geometry;
	private Appearance appearance;
	private Transformation transformation;

	public SceneGraphComponent() {
		this("unnamed");
	}

	public SceneGraphComponent(String name) {
		super(name);
	}

	public void addChild(SceneGraphComponent child) {
		children.add(child);
	}

	public void removeChild(SceneGraphComponent child) {
		children.remove(child);
	}

	public SceneGraphComponent getChildComponent(int index) {
		return children.get(index);
	}

	public int getChildComponentCount() {
		return children.size();
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	public Appearance getAppearance() {
		return appearance;
	}

	public void setAppearance(Appearance appearance) {
		this.appearance = appearance;
	}

	public void setTransformation(Transformation transformation) {
		this.transformation = transformation;
	}
}
