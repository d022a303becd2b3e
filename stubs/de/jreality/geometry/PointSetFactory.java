// Stand-in for jReality's PointSetFactory (not served by any registry here): only the calls this project makes.
package de.jreality.geometry;

import de.jreality.scene.PointSet;

/** Owns one geometry: update() writes the current settings into it, and the getter returns it. */
public class PointSetFactory {

	final PointSet geometry;
	private int vertexCount;
	private double[][] vertexCoordinates = new double[0][];

	public PointSetFactory() {
		this(new PointSet());
	}

	PointSetFactory(PointSet geometry) {
		this.geometry = geometry;
	}

	public void setVertexCount(int count) {
		vertexCount = count;
	}

	public void setVertexCoordinates(double[][] coordinates) {
		vertexCoordinates = coordinates;
	}

	public void update() {
		checkCount("vertex", vertexCount, vertexCoordinates.length);
		double[][] copy = new double[vertexCount][];
		for (int i = 0; i < vertexCount; i++) copy[i] = vertexCoordinates[i].clone();
		geometry.setVertexCoordinates(copy);
	}

	static void checkCount(String what, int count, int given) {
		if (count != given) throw new IllegalStateException(what + " count is " + count + " but " + given + " are given");
	}

	public PointSet getPointSet() {
		return geometry;
	}
}
