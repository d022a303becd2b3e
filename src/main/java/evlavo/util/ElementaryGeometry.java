package evlavo.util;

import de.jreality.math.Pn;
import de.jtem.projgeom.PlueckerLineGeometry;

public class ElementaryGeometry {

	/**
	 * The point where the plane through p0, p1 and p2 meets the line through a and b, as a
	 * homogeneous 4-vector with w = 1. All five are homogeneous 4-vectors.
	 */
	public static double[] getPlaneLineIntersection(double[] p0, double[] p1, double[] p2, double[] a, double[] b){
		double[] plane = PlueckerLineGeometry.lineJoinPoint(null, PlueckerLineGeometry.lineFromPoints(null, p0, p1), p2);
		double[] point = PlueckerLineGeometry.lineIntersectPlane(null, PlueckerLineGeometry.lineFromPoints(null, a, b), plane);
		return Pn.dehomogenize(point, point);
	}
}
