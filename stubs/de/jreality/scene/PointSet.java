// Stand-in for jReality's PointSet (not served by any registry here): only the calls this project makes.
package de.jreality.scene;

/** Vertices with three, or four homogeneous, coordinates each. */
public class PointSet extends Geometry {

	private volatile double[][] vertexCoordinates = new double[0][];

	public PointSet() {
		super("point set");
	}

	public double[][] getVertexCoordinates() {
		return vertexCoordinates;
	}

	public void setVertexCoordinates(double[][] vertexCoordinates) {
		this.vertexCoordinates = vertexCoordinates;
	}
}
