// Stand-in for jReality's MatrixBuilder (not served by any registry here): only the calls this project makes.
package de.jreality.math;

/**
 * Holds a 4x4 matrix, row-major, acting on column vectors. Each operation multiplies it from the
 * right, so the operation named last acts on a point first.
 */
public class MatrixBuilder {

	private Matrix matrix = new Matrix(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);

	public static MatrixBuilder euclidean() {
		return new MatrixBuilder();
	}

	/** The reflection in the plane a x + b y + c z + d = 0, plane = (a, b, c, d). */
	public MatrixBuilder reflect(double[] plane) {
		double nn = plane[0] * plane[0] + plane[1] * plane[1] + plane[2] * plane[2];
		double[] m = new double[16];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) m[4 * i + j] = (i == j ? 1 : 0) - 2 * plane[i] * plane[j] / nn;
			m[4 * i + 3] = -2 * plane[3] * plane[i] / nn;
		}
		m[15] = 1;
		return multiply(m);
	}

	/** The right-handed rotation by angle about the axis through the origin. */
	public MatrixBuilder rotate(double angle, double[] axis) {
		double[] u = Rn.normalize(null, new double[] { axis[0], axis[1], axis[2] });
		double c = Math.cos(angle), s = Math.sin(angle), t = 1 - c;
		return multiply(new double[] {
				c + u[0] * u[0] * t, u[0] * u[1] * t - u[2] * s, u[0] * u[2] * t + u[1] * s, 0,
				u[1] * u[0] * t + u[2] * s, c + u[1] * u[1] * t, u[1] * u[2] * t - u[0] * s, 0,
				u[2] * u[0] * t - u[1] * s, u[2] * u[1] * t + u[0] * s, c + u[2] * u[2] * t, 0,
				0, 0, 0, 1 });
	}

	public MatrixBuilder translate(double[] t) {
		return multiply(new double[] { 1, 0, 0, t[0], 0, 1, 0, t[1], 0, 0, 1, t[2], 0, 0, 0, 1 });
	}

	private MatrixBuilder multiply(double[] right) {
		double[] left = matrix.getArray();
		double[] product = new double[16];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				for (int k = 0; k < 4; k++) product[4 * i + j] += left[4 * i + k] * right[4 * k + j];
			}
		}
		matrix = new Matrix(product);
		return this;
	}

	public double[] getArray() {
		return matrix.getArray();
	}

	public Matrix getMatrix() {
		return matrix;
	}
}
