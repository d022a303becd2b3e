// Stand-in for jReality's IndexedFaceSet (not served by any registry here): only the calls this project makes.
package de.jreality.scene;

/** Vertices, edges and faces, each face a cycle of vertex indices. */
public class IndexedFaceSet extends IndexedLineSet {

	private volatile int[][] faceIndices = new int[0][];

	public int[][] getFaceIndices() {
		return faceIndices;
	}

	public void setFaceIndices(int[][] faceIndices) {
		this.faceIndices = faceIndices;
	}
}
