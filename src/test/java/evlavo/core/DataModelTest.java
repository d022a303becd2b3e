/*
 * Tests three parts of DataModel: building the four-patch net from a 3x3 vertex grid, the 2x2
 * linear solver, and finding the line of a planar family through a given point. Each test sets up
 * the static state it reads, and each failure case is checked with assertThrows.
 */
package evlavo.core;

import static evlavo.core.ProgramJobsTest.assertSamePoint;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import de.jtem.projgeom.PlueckerLineGeometry;

import evlavo.test.TestVertices;

import org.junit.Test;

public class DataModelTest {

	@Test
	public void initPatchesBuildsTheFourPatchNet() {
		// pointsOnEdges is static, so it is reset here to keep this test from depending on which
		// tests ran before it.
		DataModel.pointsOnEdges = null; // as when no button was pressed before
		DataModel.setVertices(TestVertices.testVertices3x3());
		DataModel model = new DataModel();
		// DataModel.vertices is static and is filled by setVertices above, so that call must come
		// first.
		model.initPatches(0.6);
		// A 3x3 grid of vertices forms 2x2 quads, which gives one patch per quad and four in all.
		assertEquals(4, model.getGeometricObjects().getChildComponentCount());
		// Corner (1, 1) of the last patch is the far corner of the net, vertex [2][2] = (2, 2,
		// 2.0, 1).
		assertSamePoint(DataModel.vertices[2][2][0], DataModel.patches[1][1][0].evaluate(1, 1));
	}

	@Test
	public void solve2DSystemSolvesAndRejectsBadInput() {
		double[][] a = { { 2, 1 }, { 1, 3 } };
		double[] dst = new double[2];
		// Solves 2x + y = 3, x + 3y = 5. The determinant is 5, so x = (9 - 5) / 5 = 0.8 and y =
		// (10 - 3) / 5 = 1.4.
		assertArrayEquals(new double[] { 0.8, 1.4 }, DataModel.solve2DSystem(dst, a, new double[] { 3, 5 }), 1E-12);
		// The result is also written into dst, not only returned.
		assertEquals(0.8, dst[0], 1E-12);
		// The determinant 1*4 - 2*2 = 0 makes the system singular.
		assertThrows(IllegalArgumentException.class,
				() -> DataModel.solve2DSystem(null, new double[][] { { 1, 2 }, { 2, 4 } }, new double[] { 1, 1 }));
		// A dst of length 3 does not fit the 2-unknown system and is rejected.
		assertThrows(IllegalArgumentException.class, () -> DataModel.solve2DSystem(new double[3], a, new double[] { 3, 5 }));
	}

	/** The quad (0,0,0), (1,0,0), (0,1,0), (1,1,1) and its two diagonals. */
	static final double[] P00 = { 0, 0, 0, 1 }, P10 = { 1, 0, 0, 1 }, P01 = { 0, 1, 0, 1 }, P11 = { 1, 1, 1, 1 };

	@Test
	public void lineOfPlanarFamilyPassesThroughThePointOrRejects() {
		// g0 and g1 are opposite sides of the quad, and q is its diagonal from P00 to P11.
		double[] g0 = PlueckerLineGeometry.lineFromPoints(null, P00, P10);
		double[] g1 = PlueckerLineGeometry.lineFromPoints(null, P01, P11);
		double[] q = PlueckerLineGeometry.lineFromPoints(null, P00, P11);
		// y is the midpoint of the edge from P00 to P01.
		double[] y = { 0, 0.5, 0, 1 };
		double[] g = DataModel.getLineOfPlanarFamilyThroughPoint(g0, g1, q, y);
		// A zero Plücker inner product means two lines meet, so g meeting each listed line through
		// y is the check that g passes through y.
		for (double[] l : DataModel.getPlueckerLinesThroughPoint(y)) {
			assertEquals(0, PlueckerLineGeometry.innerProduct(g, l), 1E-12);
		}

		// This 6-vector is not on the Plücker quadric, so it stands for no line.
		double[] notALine = { 1, 0, 0, 1, 0, 0 };
		assertThrows(IllegalArgumentException.class, () -> DataModel.getLineOfPlanarFamilyThroughPoint(notALine, g1, q, y));
		double[] notPolar = PlueckerLineGeometry.lineFromPoints(null, new double[] { 0, 0, 1, 1 }, new double[] { 1, 1, 0, 1 });
		assertThrows(IllegalArgumentException.class, () -> DataModel.getLineOfPlanarFamilyThroughPoint(g0, g1, notPolar, y));
	}
}
