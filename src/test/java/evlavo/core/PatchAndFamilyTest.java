/*
 * Checks HyperbolicPatch and PlanarFamily against the saddle z = x y, where both families of
 * rulings are known exactly. A patch spanned by three lines of each family must lie on the saddle
 * and bound itself by its outer lines. A planar family must reproduce its spanning lines and
 * reject bad input.
 */
package evlavo.core;

import static evlavo.core.ProgramJobsTest.assertProportional;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import de.jreality.math.Pn;
import de.jtem.projgeom.PlueckerLineGeometry;

import org.junit.Test;

/** On the saddle z = x y, ruled by the lines x = a and y = b. */
public class PatchAndFamilyTest {

	/**
	 * (a, 0, 0) and (a, 1, a) both satisfy z = x y, so the whole line x = a, z = a y lies on the
	 * saddle.
	 */
	static double[] lineX(double a) {
		return PlueckerLineGeometry.lineFromPoints(null, new double[] { a, 0, 0, 1 }, new double[] { a, 1, a, 1 });
	}

	/**
	 * (0, b, 0) and (1, b, b) give the line y = b, z = b x, which also lies on the saddle.
	 */
	static double[] lineY(double b) {
		return PlueckerLineGeometry.lineFromPoints(null, new double[] { 0, b, 0, 1 }, new double[] { 1, b, b, 1 });
	}

	@Test
	public void patchFromSpanningLinesLiesOnBothFamilies() {
		double[][][] spanning = { { lineX(0), lineX(0.5), lineX(1) }, { lineY(0), lineY(0.5), lineY(1) } };
		HyperbolicPatch patch = new HyperbolicPatch("saddle", spanning);
		// Steps of 0.25 are exact in binary, so the loops reach 1 exactly.
		for (double u = 0; u <= 1; u += 0.25) {
			for (double v = 0; v <= 1; v += 0.25) {
				double[] x = Pn.dehomogenize(null, patch.evaluate(u, v));
				assertEquals(x[0] * x[1], x[2], 1E-9);
			}
		}
		// u = 0 runs along the first spanning line of the first family, x = 0.
		assertEquals(0, Pn.dehomogenize(null, patch.evaluate(0, 0.7))[0], 1E-9);
		// v = 1 runs along the last line of the second family, y = 1.
		assertEquals(1, Pn.dehomogenize(null, patch.evaluate(0.3, 1))[1], 1E-9);
	}

	@Test
	public void planarFamilyEvaluatesToItsSpanningLinesAndRejectsBadInput() {
		double[][] lines = { lineX(0), lineX(0.5), lineX(1) };
		PlanarFamily family = new PlanarFamily(lines, 0, 1E-9);
		// Plücker coordinates are homogeneous, so lines are compared only up to a factor.
		assertProportional(lines[0], family.evaluate(0));
		assertProportional(lines[1], family.evaluate(0.5));
		assertProportional(lines[2], family.evaluate(1));

		assertThrows(IllegalArgumentException.class, () -> new PlanarFamily(lines, 2, 1E-9));
		// lineY(0.5) meets lineX(0) at (0, 0.5, 0) and lineX(1) at (1, 0.5, 0.5), so these three
		// lines are not pairwise skew.
		double[][] meeting = { lineX(0), lineY(0.5), lineX(1) };
		assertThrows(IllegalArgumentException.class, () -> new PlanarFamily(meeting, 0, 1E-9));
	}
}
