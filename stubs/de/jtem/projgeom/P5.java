// Stand-in for jtem projgeom's P5 (not served by any registry here): only the calls this project makes.
package de.jtem.projgeom;

import de.jreality.math.Rn;

/** Points of projective 5-space as 6-vectors. */
public final class P5 {

	private P5() {
	}

	/**
	 * sig 0: the Pluecker form of PlueckerLineGeometry; sig 1: the Lie quadric's form of
	 * signature (4,2), -a0b0 + a1b1 + a2b2 + a3b3 + a4b4 - a5b5.
	 */
	public static double innerProduct(double[] a, double[] b, int sig) {
		switch (sig) {
		case 0:
			return PlueckerLineGeometry.innerProduct(a, b);
		case 1:
			return -a[0] * b[0] + a[1] * b[1] + a[2] * b[2] + a[3] * b[3] + a[4] * b[4] - a[5] * b[5];
		default:
			throw new IllegalArgumentException("Unknown signature " + sig);
		}
	}

	/** The point of the line through a and b that is polar to q: <b,q> a - <a,q> b. */
	public static double[] getIntersectionOfLineWithPolar(double[] dst, double[] a, double[] b, double[] q, int sig) {
		return Rn.linearCombination(dst, innerProduct(b, q, sig), a, -innerProduct(a, q, sig), b);
	}

	/** <a,b> = 0 within the tolerance, relative to |a||b|. */
	public static boolean arePolarPoints(double[] a, double[] b, int sig) {
		return Math.abs(innerProduct(a, b, sig)) <= PlueckerLineGeometry.getTolerance()
				* Math.sqrt(Rn.euclideanNormSquared(a) * Rn.euclideanNormSquared(b));
	}
}
