// Stand-in for jReality's IndexedFaceSetFactory (not served by any registry here): only the calls this project makes.
package de.jreality.geometry;

import de.jreality.scene.IndexedFaceSet;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The normal flags are kept; no renderer here reads normals, so none are computed. */
public class IndexedFaceSetFactory extends IndexedLineSetFactory {

	private int faceCount;
	private int[][] faceIndices = new int[0][];
	private boolean generateFaceNormals;
	private boolean generateEdgesFromFaces;

	public IndexedFaceSetFactory() {
		super(new IndexedFaceSet());
	}

	public void setFaceCount(int count) {
		faceCount = count;
	}

	public void setFaceIndices(int[][] indices) {
		faceIndices = indices;
	}

	public void setGenerateFaceNormals(boolean generate) {
		generateFaceNormals = generate;
	}

	/** When set, update() makes the edges: every side of every face, once. */
	public void setGenerateEdgesFromFaces(boolean generate) {
		generateEdgesFromFaces = generate;
	}

	@Override
	public void update() {
		checkCount("face", faceCount, faceIndices.length);
		if (generateEdgesFromFaces) {
			Set<List<Integer>> sides = new LinkedHashSet<>();
			for (int[] face : faceIndices) {
				for (int k = 0; k < face.length; k++) {
					int a = face[k], b = face[(k + 1) % face.length];
					sides.add(List.of(Math.min(a, b), Math.max(a, b)));
				}
			}
			int[][] edges = sides.stream().map(s -> new int[] { s.get(0), s.get(1) }).toArray(int[][]::new);
			setLineCount(edges.length);
			setEdgeIndices(edges);
		}
		super.update();
		getIndexedFaceSet().setFaceIndices(faceIndices.clone());
	}

	public IndexedFaceSet getIndexedFaceSet() {
		return (IndexedFaceSet) geometry;
	}
}
