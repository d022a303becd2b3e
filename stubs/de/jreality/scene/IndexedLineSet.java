// Stand-in for jReality's IndexedLineSet (not served by any registry here): only the calls this project makes.
package de.jreality.scene;

/** Vertices and edges, each edge a list of vertex indices. */
public class IndexedLineSet extends PointSet {

	private volatile int[][] edgeIndices = new int[0][];

	public int[][] getEdgeIndices() {
		return edgeIndices;
	}

	public void setEdgeIndices(int[][] edgeIndices) {
		this.edgeIndices = edgeIndices;
	}
}
