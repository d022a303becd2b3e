// Stand-in for jtem projgeom's PlueckerLineGeometry (not served by any registry here): only the calls this project makes.
package de.jtem.projgeom;

import de.jreality.math.Rn;

/**
 * Points and planes are homogeneous 4-vectors (x, y, z, w); the plane (a, b, c, d) holds the
 * points with a x + b y + c z + d w = 0. The line through the points p and q has the six
 * Pluecker coordinates (D, M): the direction D = p_w q - q_w p and the moment M = p x q, both
 * taken over the first three entries. The form <g,h> = D_g . M_h + M_g . D_h is zero exactly when
 * the lines meet, and <g,g> = 2 D . M = 0 for every line. Where dst is null a new array is
 * returned; otherwise the result is written into dst.
 */
public final class PlueckerLineGeometry {

	private static final double TOLERANCE = 1E-14;

	private PlueckerLineGeometry() {
	}

	public static double getTolerance() {
		return TOLERANCE;
	}

	public static double[] lineFromPoints(double[] dst, double[] p, double[] q) {
		double[] m = cross(p, 0, q, 0);
		return into(dst, new double[] { p[3] * q[0] - q[3] * p[0], p[3] * q[1] - q[3] * p[1],
				p[3] * q[2] - q[3] * p[2], m[0], m[1], m[2] });
	}

	public static double innerProduct(double[] g, double[] h) {
		return dot(g, 0, h, 3) + dot(g, 3, h, 0);
	}

	/** Non-zero, and on the Klein quadric within the tolerance relative to |g|^2. */
	public static boolean isValidLine(double[] g) {
		double norm = Rn.euclideanNormSquared(g);
		return norm > 0 && Math.abs(innerProduct(g, g)) <= TOLERANCE * norm;
	}

	public static double[] normalize(double[] dst, double[] g) {
		return Rn.normalize(dst, g);
	}

	/** The plane holding the line and the point: (D x p + p_w M, -M . p). */
	public static double[] lineJoinPoint(double[] dst, double[] line, double[] point) {
		double[] n = cross(line, 0, point, 0);
		return into(dst, new double[] { n[0] + point[3] * line[3], n[1] + point[3] * line[4],
				n[2] + point[3] * line[5], -dot(line, 3, point, 0) });
	}

	/** The point where the line meets the plane (n, d): (n x M - d D, n . D). */
	public static double[] lineIntersectPlane(double[] dst, double[] line, double[] plane) {
		double[] x = cross(plane, 0, line, 3);
		return into(dst, new double[] { x[0] - plane[3] * line[0], x[1] - plane[3] * line[1],
				x[2] - plane[3] * line[2], dot(plane, 0, line, 0) });
	}

	/**
	 * The common point of two lines that meet, unchecked: g is cut with the four planes that join
	 * h to the points e_0 ... e_3, and the largest result is kept. At most one plane of that pencil
	 * holds g, so the kept point is well-conditioned even for nearly parallel lines.
	 */
	public static double[] lineIntersectLineWhileExistenceIsUnchecked(double[] dst, double[] g, double[] h) {
		double[] best = null;
		for (int k = 0; k < 4; k++) {
			double[] e = new double[4];
			e[k] = 1;
			double[] x = lineIntersectPlane(null, g, lineJoinPoint(null, h, e));
			if (best == null || Rn.euclideanNormSquared(x) > Rn.euclideanNormSquared(best)) best = x;
		}
		return into(dst, best);
	}

	private static double[] cross(double[] a, int i, double[] b, int j) {
		return new double[] { a[i + 1] * b[j + 2] - a[i + 2] * b[j + 1], a[i + 2] * b[j] - a[i] * b[j + 2],
				a[i] * b[j + 1] - a[i + 1] * b[j] };
	}

	private static double dot(double[] a, int i, double[] b, int j) {
		return a[i] * b[j] + a[i + 1] * b[j + 1] + a[i + 2] * b[j + 2];
	}

	private static double[] into(double[] dst, double[] result) {
		if (dst == null) return result;
		System.arraycopy(result, 0, dst, 0, result.length);
		return dst;
	}
}
