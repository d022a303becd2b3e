// Stand-in for jReality's CameraUtility (not served by any registry here): only the calls this project makes.
package de.jreality.util;

import de.jreality.scene.PointSet;
import de.jreality.scene.Viewer;

public final class CameraUtility {

	private CameraUtility() {
	}

	/** Fits the bounding box of every vertex under the viewer's scene root into the view; an empty scene keeps the view. */
	public static void encompass(Viewer viewer) {
		double[] min = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE };
		double[] max = { -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
		LineViewer.forEachGeometry(viewer.getSceneRoot(), geometry -> {
			if (!(geometry instanceof PointSet)) return;
			for (double[] vertex : ((PointSet) geometry).getVertexCoordinates()) {
				double[] p = LineViewer.euclidean(vertex);
				for (int i = 0; p != null && i < 3; i++) {
					min[i] = Math.min(min[i], p[i]);
					max[i] = Math.max(max[i], p[i]);
				}
			}
		});
		if (min[0] <= max[0]) ((LineViewer) viewer).fitBox(min, max);
	}
}
