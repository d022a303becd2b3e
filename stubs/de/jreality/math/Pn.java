// Stand-in for jReality's Pn (not served by any registry here): only the calls this project makes.
package de.jreality.math;

public final class Pn {

	private Pn() {
	}

	/** Divides the homogeneous vector by its last coordinate. */
	public static double[] dehomogenize(double[] dst, double[] src) {
		return Rn.times(dst, 1 / src[src.length - 1], src);
	}
}
