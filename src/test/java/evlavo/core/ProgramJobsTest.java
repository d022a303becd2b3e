/*
 * Runs the program as a user would, through the static DataModel.hv viewer. It finds buttons and
 * sliders by walking the Swing component tree, presses and moves them, and checks the patches that
 * result. Buttons are matched by label and sliders by their position in a depth-first walk. The
 * tests share one static model, so each one presses the button it needs first, and slider changes
 * are set back afterwards.
 */
package evlavo.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.jreality.math.Pn;
import de.jreality.math.Rn;
import de.jreality.plugin.JRViewer;
import de.jreality.plugin.basic.View;
import de.jreality.scene.IndexedFaceSet;
import de.jreality.scene.PointSet;
import de.jreality.scene.SceneGraphComponent;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSlider;

import org.junit.Test;

/** Each job as a user runs it: the buttons and sliders of the inspector panel, pressed and moved. */
public class ProgramJobsTest {

	static final double EPS = 1E-9;

	/**
	 * The walk is depth-first and adds a component before its children, and slider(...) relies on
	 * this order for its indices.
	 */
	static <T extends Component> List<T> find(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) find(child, type, found);
		}
		return found;
	}

	static void press(Component panel, String text) {
		for (AbstractButton b : find(panel, AbstractButton.class, new ArrayList<>())) {
			if (b.getText().equals(text)) {
				// doClick fires the button's listeners before it returns, so the patches are
				// rebuilt when press returns.
				b.doClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Resolution, 2D, then the 3D sliders u, v, w and t, in panel order. */
	static JSlider slider(Component panel, int index) {
		return find(panel, JSlider.class, new ArrayList<>()).get(index);
	}

	/** Asserts that the homogeneous points p and q are the same point. */
	static void assertSamePoint(double[] p, double[] q) {
		// Both points are divided by their last coordinate first, so different scalings of one
		// point compare equal.
		assertArrayEquals(Pn.dehomogenize(null, p), Pn.dehomogenize(null, q), EPS);
	}

	/** Asserts that the vectors p and q are equal up to a non-zero factor. */
	static void assertProportional(double[] p, double[] q) {
		// When the two unit vectors point in opposite directions, the sign of cos flips b. For
		// example p = (1, 0) and q = (-2, 0) give b = (-1, 0) and cos = -1, and -b equals a.
		double[] a = Rn.normalize(null, p), b = Rn.normalize(null, q);
		double cos = 0;
		for (int i = 0; i < a.length; i++) cos += a[i] * b[i];
		assertArrayEquals(a, Rn.times(null, Math.signum(cos), b), EPS);
	}

	static int patchCount() {
		return DataModel.hv.geometricObjects.getChildComponentCount();
	}

	static double[] vertex(int i, int j, int k) {
		return DataModel.vertices[i][j][k];
	}

	@Test
	public void mainOpensTheWindowAndDisposesOnCloseOnlyWhenAsked() {
		// Only the exact text "Dispose On Close" is asked for here; "dispose" below still leaves
		// EXIT_ON_CLOSE.
		HyperbolicNetExplorer.main(new String[] { "Dispose On Close" });
		JFrame frame = DataModel.hv.viewer.getFrame();
		assertEquals("Hyperbolic Net Explorer", frame.getTitle());
		assertEquals(JFrame.DISPOSE_ON_CLOSE, frame.getDefaultCloseOperation());
		assertTrue(find(frame, Component.class, new ArrayList<>()).stream().anyMatch(c -> "parameters".equals(c.getName())));
		frame.dispose();

		// main replaces DataModel.hv, so the frame is fetched again below.
		HyperbolicNetExplorer.main(new String[] { "dispose" });
		frame = DataModel.hv.viewer.getFrame();
		assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		frame.dispose();
	}

	@Test
	public void onePatchSpansTheSkewQuad() {
		press(DataModel.hv.getInspector(), "2D: One Patch");
		assertEquals(1, patchCount());
		HyperbolicPatch p = DataModel.patches[0][0][0];
		assertSamePoint(vertex(0, 0, 0), p.evaluate(0, 0));
		// evaluate(1, 0) reaches vertex (0, 1), so the first parameter follows j and the second
		// follows i.
		assertSamePoint(vertex(0, 1, 0), p.evaluate(1, 0));
		assertSamePoint(vertex(1, 0, 0), p.evaluate(0, 1));
		assertSamePoint(vertex(1, 1, 0), p.evaluate(1, 1));
	}

	@Test
	public void fourPatchesFitTogetherOnTheNet() {
		press(DataModel.hv.getInspector(), "2D: Four Patches");
		assertEquals(4, patchCount());
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				HyperbolicPatch p = DataModel.patches[i][j][0];
				assertSamePoint(vertex(i, j, 0), p.evaluate(0, 0));
				assertSamePoint(vertex(i, j + 1, 0), p.evaluate(1, 0));
				assertSamePoint(vertex(i + 1, j, 0), p.evaluate(0, 1));
				assertSamePoint(vertex(i + 1, j + 1, 0), p.evaluate(1, 1));
			}
		}
		HyperbolicPatch[][][] patches = DataModel.patches;
		// Neighbouring patches agree at the middle of their shared edge as well as at its corners.
		assertSamePoint(patches[0][0][0].evaluate(1, 0.5), patches[0][1][0].evaluate(0, 0.5));
		assertSamePoint(patches[0][0][0].evaluate(0.5, 1), patches[1][0][0].evaluate(0.5, 0));
		assertSamePoint(patches[1][0][0].evaluate(1, 0.5), patches[1][1][0].evaluate(0, 0.5));
		// the slider's default t = 0.75 places the point on the edge (1,0)-(1,1)
		assertSamePoint(Rn.linearCombination(null, 0.25, vertex(1, 0, 0), 0.75, vertex(1, 1, 0)),
				patches[0][0][0].evaluate(0.5, 1));
	}

	@Test
	public void cubeHasSixPatchesOnItsFaces() {
		press(DataModel.hv.getInspector(), "3D: Hyperbolic Cube");
		assertEquals(6, patchCount());
		for (HyperbolicPatch[][] plane : DataModel.patches) {
			for (HyperbolicPatch[] row : plane) {
				for (HyperbolicPatch p : row) {
					// The patch array has slots with no face in them, which are left null.
					if (p == null) continue;
					for (double[] uv : new double[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } }) {
						assertTrue(isCubeVertex(Pn.dehomogenize(null, p.evaluate(uv[0], uv[1]))));
					}
				}
			}
		}
	}

	static boolean isCubeVertex(double[] x) {
		for (double[][][] plane : DataModel.vertices) {
			for (double[][] row : plane) {
				for (double[] v : row) {
					// Both points have w = 1, so the fourth coordinate adds nothing to the
					// distance.
					if (Math.sqrt(Rn.euclideanNormSquared(Rn.linearCombination(null, 1, x, -1, v))) < EPS) return true;
				}
			}
		}
		return false;
	}

	@Test
	public void slidersRemeshAndRebuild() {
		Component panel = DataModel.hv.getInspector();
		press(panel, "3D: Hyperbolic Cube");
		// A resolution of 5 gives a 5x5 grid, which is 25 vertices and 4x4 = 16 quads per patch.
		slider(panel, 0).setValue(5);
		try {
			for (int c = 0; c < patchCount(); c++) {
				SceneGraphComponent surface = DataModel.hv.geometricObjects.getChildComponent(c).getChildComponent(0);
				IndexedFaceSet mesh = (IndexedFaceSet) surface.getGeometry();
				assertEquals(25, mesh.getVertexCoordinates().length);
				assertEquals(16, mesh.getFaceIndices().length);
			}
		} finally {
			// The resolution goes back to 11 even when an assertion fails, so the steps and tests
			// after this one start from that value.
			slider(panel, 0).setValue(11);
		}

		// A u value of 200 puts the point at t = 0.2, giving 0.8 of vertex (1,0,0) plus 0.2 of
		// vertex (1,1,0).
		slider(panel, 2).setValue(200);
		assertEquals(6, patchCount());
		assertSamePoint(Rn.linearCombination(null, 0.8, vertex(1, 0, 0), 0.2, vertex(1, 1, 0)),
				DataModel.patches[1][0][0].evaluate(0.5, 1));
		// every 3D slider at either end, in every combination, still builds the cube
		for (int ends = 0; ends < 16; ends++) {
			// Bit s of ends picks 999 or 1 for slider 2 + s. For example, ends = 5 (binary 0101)
			// sets sliders 2 and 4 to 999 and sliders 3 and 5 to 1.
			for (int s = 0; s < 4; s++) slider(panel, 2 + s).setValue((ends >> s & 1) == 1 ? 999 : 1);
			assertEquals(6, patchCount());
		}
		for (int s = 2; s < 6; s++) slider(panel, s).setValue(500);

		press(panel, "2D: One Patch");
		double[] before = Pn.dehomogenize(null, DataModel.patches[0][0][0].evaluate(0.3, 0.6));
		slider(panel, 1).setValue(9000);
		assertEquals(1, patchCount());
		double[] moved = Pn.dehomogenize(null, DataModel.patches[0][0][0].evaluate(0.3, 0.6));
		// The point must move by more than 1E-3 in distance, because its squared distance is
		// compared with 1E-6.
		assertTrue(Rn.euclideanNormSquared(Rn.linearCombination(null, 1, before, -1, moved)) > 1E-6);
		// Rebuilding directly with angle 0.9π matches the slider at 9000, which ties the slider
		// value to the angle.
		DataModel.create2DHyperbolicNetFromPolarLine(0.9 * Math.PI);
		assertSamePoint(DataModel.patches[0][0][0].evaluate(0.3, 0.6), moved);
		slider(panel, 1).setValue(7500);

		// after the four-patch button the 2D slider rebuilds the four patches, with t = 0.9
		press(panel, "2D: Four Patches");
		slider(panel, 1).setValue(9000);
		assertEquals(4, patchCount());
		// t = 0.9 gives 0.1 of vertex (1,0,0) plus 0.9 of vertex (1,1,0).
		assertSamePoint(Rn.linearCombination(null, 0.1, vertex(1, 0, 0), 0.9, vertex(1, 1, 0)),
				DataModel.patches[0][0][0].evaluate(0.5, 1));
		slider(panel, 1).setValue(7500);
	}

	@Test
	public void coordinateSystemJoinsTheScene() {
		HyperbolicViewer viewer = new HyperbolicViewer();
		viewer.createCoordinateSystem();
		// The coordinate system is added as the last child of the scene.
		assertSame(viewer.coordinateSystem, viewer.scene.getChildComponent(viewer.scene.getChildComponentCount() - 1));
		// The six vertices are the two ends of each of the three axes.
		assertEquals(6, ((PointSet) viewer.coordinateSystem.getGeometry()).getVertexCoordinates().length);
	}

	@Test
	public void pluginShowsTheSceneBesideItsPanel() {
		JRWorkspacePlugin.main(new String[0]);
		JRViewer host = JRViewer.getLastJRViewer();
		JRWorkspacePlugin plugin = host.getPlugin(JRWorkspacePlugin.class);
		assertNotNull(plugin);
		SceneGraphComponent viewRoot = host.getPlugin(View.class).getViewer().getSceneRoot();
		// The viewer's own scene root becomes child 0 of the host view's root.
		assertSame(DataModel.hv.viewer.getSceneRoot(), viewRoot.getChildComponent(0));

		press(plugin.getShrinkPanel(), "2D: Four Patches");
		SceneGraphComponent shown = viewRoot.getChildComponent(0).getChildComponent(0);
		assertSame(DataModel.hv.geometricObjects, shown.getChildComponent(shown.getChildComponentCount() - 1));
		assertEquals(4, patchCount());
	}
}
