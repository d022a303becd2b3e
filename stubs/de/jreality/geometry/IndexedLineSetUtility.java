// Stand-in for jReality's IndexedLineSetUtility (not served by any registry here): only the calls this project makes.
package de.jreality.geometry;

import de.jreality.scene.IndexedLineSet;

public final class IndexedLineSetUtility {

	private IndexedLineSetUtility() {
	}

	/** Edges from point i to i+1, and from the last to the first when closed. */
	public static IndexedLineSet createCurveFromPoints(double[][] points, boolean closed) {
		int n = points.length;
		int[][] edges = new int[closed ? n : n - 1][];
		for (int i = 0; i < edges.length; i++) edges[i] = new int[] { i, (i + 1) % n };
		IndexedLineSetFactory factory = new IndexedLineSetFactory();
		factory.setVertexCount(n);
		factory.setVertexCoordinates(points);
		factory.setLineCount(edges.length);
		factory.setEdgeIndices(edges);
		factory.update();
		return factory.getIndexedLineSet();
	}
}
