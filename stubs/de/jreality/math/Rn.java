// Stand-in for jReality's Rn (not served by any registry here): only the calls this project makes.
package de.jreality.math;

import java.util.ArrayList;
import java.util.List;

/**
 * Vectors are double[], matrices flat row-major double[n*n]. Where dst is null a new array is
 * returned; otherwise the result is written into dst, which may also be a source.
 */
public final class Rn {

	private Rn() {
	}

	public static double[] add(double[] dst, double[] a, double[] b) {
		return linearCombination(dst, 1, a, 1, b);
	}

	public static double[] linearCombination(double[] dst, double a, double[] aVec, double b, double[] bVec) {
		if (dst == null) dst = new double[aVec.length];
		for (int i = 0; i < aVec.length; i++) dst[i] = a * aVec[i] + b * bVec[i];
		return dst;
	}

	public static double[] times(double[] dst, double factor, double[] src) {
		if (dst == null) dst = new double[src.length];
		for (int i = 0; i < src.length; i++) dst[i] = factor * src[i];
		return dst;
	}

	public static double[][] times(double[][] dst, double factor, double[][] src) {
		if (dst == null) dst = new double[src.length][];
		for (int i = 0; i < src.length; i++) dst[i] = times(dst[i], factor, src[i]);
		return dst;
	}

	public static double euclideanNormSquared(double[] v) {
		double sum = 0;
		for (double x : v) sum += x * x;
		return sum;
	}

	/** Scales src to Euclidean length 1. */
	public static double[] normalize(double[] dst, double[] src) {
		return times(dst, 1 / Math.sqrt(euclideanNormSquared(src)), src);
	}

	/**
	 * An n x n basis of R^n, n the length of the given vectors, whose first rows are copies of
	 * them. The remaining rows are unit vectors, each the one farthest from the span so far.
	 */
	public static double[][] completeBasis(double[][] dst, double[][] partial) {
		int n = partial[0].length;
		if (dst == null) dst = new double[n][];
		List<double[]> orthonormal = new ArrayList<>();
		for (int i = 0; i < partial.length; i++) {
			dst[i] = partial[i].clone();
			double[] r = residual(orthonormal, dst[i]);
			if (euclideanNormSquared(r) > 0) orthonormal.add(normalize(r, r));
		}
		for (int i = partial.length; i < n; i++) {
			double[] best = null;
			for (int k = 0; k < n; k++) {
				double[] e = new double[n];
				e[k] = 1;
				double[] r = residual(orthonormal, e);
				if (best == null || euclideanNormSquared(r) > euclideanNormSquared(best)) {
					best = r;
					dst[i] = e;
				}
			}
			orthonormal.add(normalize(best, best));
		}
		return dst;
	}

	/** The part of v orthogonal to the given orthonormal vectors. */
	private static double[] residual(List<double[]> orthonormal, double[] v) {
		double[] r = v.clone();
		for (double[] e : orthonormal) {
			double dot = 0;
			for (int i = 0; i < r.length; i++) dot += r[i] * e[i];
			linearCombination(r, 1, r, -dot, e);
		}
		return r;
	}

	/** Gauss-Jordan elimination with partial pivoting; throws on a singular matrix. */
	public static double[] inverse(double[] dst, double[] src) {
		int n = (int) Math.round(Math.sqrt(src.length));
		double[] a = src.clone();
		double[] inv = new double[n * n];
		for (int i = 0; i < n; i++) inv[i * n + i] = 1;
		for (int col = 0; col < n; col++) {
			int pivot = col;
			for (int row = col + 1; row < n; row++) {
				if (Math.abs(a[row * n + col]) > Math.abs(a[pivot * n + col])) pivot = row;
			}
			if (a[pivot * n + col] == 0) throw new IllegalArgumentException("Matrix is singular");
			swapRows(a, n, col, pivot);
			swapRows(inv, n, col, pivot);
			double p = a[col * n + col];
			for (int k = 0; k < n; k++) {
				a[col * n + k] /= p;
				inv[col * n + k] /= p;
			}
			for (int row = 0; row < n; row++) {
				double f = a[row * n + col];
				if (row == col || f == 0) continue;
				for (int k = 0; k < n; k++) {
					a[row * n + k] -= f * a[col * n + k];
					inv[row * n + k] -= f * inv[col * n + k];
				}
			}
		}
		if (dst == null) return inv;
		System.arraycopy(inv, 0, dst, 0, inv.length);
		return dst;
	}

	private static void swapRows(double[] m, int n, int r, int s) {
		for (int k = 0; k < n; k++) {
			double t = m[r * n + k];
			m[r * n + k] = m[s * n + k];
			m[s * n + k] = t;
		}
	}

	public static double[] matrixTimesVector(double[] dst, double[] matrix, double[] vector) {
		int n = vector.length;
		double[] result = new double[matrix.length / n];
		for (int row = 0; row < result.length; row++) {
			for (int k = 0; k < n; k++) result[row] += matrix[row * n + k] * vector[k];
		}
		if (dst == null) return result;
		System.arraycopy(result, 0, dst, 0, result.length);
		return dst;
	}
}
