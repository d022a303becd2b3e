// Stand-in for jReality's QuadMeshFactory (not served by any registry here): only the calls this project makes.
package de.jreality.geometry;

/** Turns a u x v grid of points, double[u][v][3 or 4], into (u-1)(v-1) quads. */
public class QuadMeshFactory extends IndexedFaceSetFactory {

	private int uLineCount;
	private int vLineCount;
	private boolean generateVertexNormals;

	public void setULineCount(int count) {
		uLineCount = count;
	}

	public void setVLineCount(int count) {
		vLineCount = count;
	}

	public void setGenerateVertexNormals(boolean generate) {
		generateVertexNormals = generate;
	}

	public void setVertexCoordinates(double[][][] grid) {
		checkCount("u line", uLineCount, grid.length);
		double[][] vertices = new double[uLineCount * vLineCount][];
		int[][] quads = new int[(uLineCount - 1) * (vLineCount - 1)][];
		for (int u = 0; u < uLineCount; u++) {
			checkCount("v line", vLineCount, grid[u].length);
			for (int v = 0; v < vLineCount; v++) {
				vertices[u * vLineCount + v] = grid[u][v];
				if (u > 0 && v > 0) {
					int corner = u * vLineCount + v;
					quads[(u - 1) * (vLineCount - 1) + v - 1] = new int[] { corner - vLineCount - 1, corner - 1, corner, corner - vLineCount };
				}
			}
		}
		setVertexCount(vertices.length);
		setVertexCoordinates(vertices);
		setFaceCount(quads.length);
		setFaceIndices(quads);
	}
}
