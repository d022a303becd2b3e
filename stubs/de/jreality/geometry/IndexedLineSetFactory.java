// Stand-in for jReality's IndexedLineSetFactory (not served by any registry here): only the calls this project makes.
package de.jreality.geometry;

import de.jreality.scene.IndexedLineSet;

public class IndexedLineSetFactory extends PointSetFactory {

	private int lineCount;
	private int[][] edgeIndices = new int[0][];

	public IndexedLineSetFactory() {
		this(new IndexedLineSet());
	}

	IndexedLineSetFactory(IndexedLineSet geometry) {
		super(geometry);
	}

	public void setLineCount(int count) {
		lineCount = count;
	}

	public void setEdgeIndices(int[][] indices) {
		edgeIndices = indices;
	}

	@Override
	public void update() {
		checkCount("line", lineCount, edgeIndices.length);
		super.update();
		getIndexedLineSet().setEdgeIndices(edgeIndices.clone());
	}

	public IndexedLineSet getIndexedLineSet() {
		return (IndexedLineSet) geometry;
	}
}
