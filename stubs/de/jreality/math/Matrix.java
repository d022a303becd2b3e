// Stand-in for jReality's Matrix (not served by any registry here): only the calls this project makes.
package de.jreality.math;

/** A 4x4 matrix, row-major, acting on column vectors. */
public class Matrix {

	private final double[] entries;

	public Matrix(double... entries) {
		if (entries.length != 16) throw new IllegalArgumentException("A Matrix takes 16 entries");
		this.entries = entries.clone();
	}

	public double[] getArray() {
		return entries.clone();
	}
}
