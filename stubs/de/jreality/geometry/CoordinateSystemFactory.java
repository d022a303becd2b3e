// Stand-in for jReality's CoordinateSystemFactory (not served by any registry here): only the calls this project makes.
package de.jreality.geometry;

import de.jreality.scene.SceneGraphComponent;

/** The three axes as one line set, each from -size*scale to size*scale. */
public class CoordinateSystemFactory {

	private final double length;
	private boolean showAxes;

	public CoordinateSystemFactory(double size, double scale) {
		length = size * scale;
	}

	public void showAxes(boolean show) {
		showAxes = show;
	}

	/** A component holding the axes, or nothing when they are off. */
	public SceneGraphComponent getCoordinateSystem() {
		SceneGraphComponent coordinateSystem = new SceneGraphComponent("coordinate system");
		if (showAxes) {
			double l = length;
			IndexedLineSetFactory factory = new IndexedLineSetFactory();
			factory.setVertexCount(6);
			factory.setVertexCoordinates(new double[][] { { -l, 0, 0 }, { l, 0, 0 }, { 0, -l, 0 }, { 0, l, 0 }, { 0, 0, -l }, { 0, 0, l } });
			factory.setLineCount(3);
			factory.setEdgeIndices(new int[][] { { 0, 1 }, { 2, 3 }, { 4, 5 } });
			factory.update();
			coordinateSystem.setGeometry(factory.getIndexedLineSet());
		}
		return coordinateSystem;
	}
}
