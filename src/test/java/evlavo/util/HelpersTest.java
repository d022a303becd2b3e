/*
 * Each helper of evlavo.util is run on an input whose answer can be worked out by hand: plane and
 * line meeting, bisecting plane, the scaled standard frame, a reflection, coordinate removal and
 * basis coordinates, and printing.
 */
package evlavo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.jreality.math.Rn;
import de.jreality.scene.IndexedLineSet;
import de.jreality.scene.PointSet;
import de.jreality.scene.SceneGraphComponent;

import evlavo.core.Constants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Each helper class of evlavo.util on a case whose answer is known by hand. */
public class HelpersTest {

	@Test
	public void planeThroughThreeCubePointsMeetsAnEdge() {
		// The three points span the plane z = 0.5; (2, 0, 1, 2) is (1, 0, 0.5) given with w = 2.
		// The line x = y = 1 crosses that plane at (1, 1, 0.5).
		double[] point = ElementaryGeometry.getPlaneLineIntersection(new double[] { 0, 0, 0.5, 1 },
				new double[] { 2, 0, 1, 2 }, new double[] { 0, 1, 0.5, 1 }, new double[] { 1, 1, 0, 1 },
				new double[] { 1, 1, 1, 1 });
		assertArrayEquals(new double[] { 1, 1, 0.5, 1 }, point, 1E-12);
	}

	@Test
	public void bisectingPlaneOfTwoPoints() {
		// The points (0,0,0) and (2,0,0) are bisected by the plane x = 1, which is written 2x + 0y
		// + 0z - 2 = 0.
		assertArrayEquals(new double[] { 2, 0, 0, -2 },
				GeometryFactory.getBisectingPlane(new double[] { 0, 0, 0 }, new double[] { 2, 0, 0 }), 0);
	}

	@Test
	public void standardFrameIsScaledAndLeavesTheConstantsAlone() {
		SceneGraphComponent onb = SGCFactory.getStandardONB();
		double[][] frame = ((IndexedLineSet) onb.getGeometry()).getVertexCoordinates();
		assertArrayEquals(new double[] { 0, 0.35, 0 }, frame[2], 1E-12);
		assertArrayEquals(new double[] { 0, 0, 0.35 }, ((PointSet) onb.getChildComponent(2).getGeometry()).getVertexCoordinates()[0], 1E-12);
		// This checks that scaling the frame did not write into the shared constant E_X.
		assertArrayEquals(new double[] { 1, 0, 0 }, Constants.E_X, 0);
	}

	@Test
	public void reflectionMapsAToB() {
		// a and b both have length 5, so the plane that bisects them passes through the origin,
		// and reflecting in it swaps the two points.
		double[] a = { 3, 0, 4, 1 }, b = { 0, 5, 0, 1 };
		double[] m = TransformationFactory.getReflectionMatrix(a, b).getArray();
		assertArrayEquals(b, Rn.matrixTimesVector(null, m, a), 1E-12);
		assertArrayEquals(a, Rn.matrixTimesVector(null, m, b), 1E-12);
	}

	@Test
	public void coordinatesAreRemovedAndFoundInABasis() {
		assertArrayEquals(new double[] { 1, 3, 4 }, VectorOperations.removeCoordinate(new double[] { 1, 2, 3, 4 }, 1), 0);
		assertArrayEquals(new double[] { 1, 2 }, VectorOperations.removeLastCoordinate(new double[] { 1, 2, 3 }), 0);
		double[] e0 = { 1, 1, 0 }, e1 = { 0, 1, 0 }, e2 = { 0, 1, 1 };
		double[] coefficients = VectorOperations.getCoordinatesInBasis(new double[] { 2, 5, 3 }, e0, e1, e2);
		// 2(1,1,0) + 0(0,1,0) + 3(0,1,1) = (2, 5, 3).
		assertArrayEquals(new double[] { 2, 0, 3 }, coefficients, 1E-12);
		assertArrayEquals(new double[] { 2, 5, 3 }, VectorOperations.getPointFromCoordinates(coefficients, e0, e1, e2), 1E-12);
	}

	@Test
	public void vectorPrintsOneCoordinateALine() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The print stream flushes on each write, so the printed bytes are in the buffer before it
		// is read.
		System.setOut(new PrintStream(printed, true));
		try {
			PrintMethods.printVector("v", new double[] { 1, 2.5 });
		} finally {
			System.setOut(out);
		}
		// The breaks inside the text are "\n" on every platform, and only the final line ending is
		// the platform's separator.
		assertEquals("v:\n(1.0\n2.5)\n" + System.lineSeparator(), printed.toString());
	}
}
