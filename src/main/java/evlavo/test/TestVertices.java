package evlavo.test;

/**
 * Vertex sets for the buttons of the HyperbolicViewer, indexed [i][j][k], each vertex (x, y, z, 1).
 * A cube vertex lies near (i, j, k); a 2D net vertex is (i, j, HEIGHTS[i][j]), near z = 0.5 i j.
 * Every quad of the nets and every face of the cube is non-planar, and no three
 * corners of a quad are collinear.
 */
public class TestVertices {

	/**
	 * Heights of the 2D nets: near the saddle z = 0.5 x y, so every quad is skew, with a small
	 * irregular offset.
	 */
	private static final double[][] HEIGHTS = { { 0.0, 0.05, -0.03 }, { 0.04, 0.5, 1.06 }, { -0.05, 1.03, 2.0 } };

	/** Offsets of the cube's vertices, at index 4i + 2j + k: every face is skew. */
	private static final double[][] CUBE_OFFSETS = { { 0.0, 0.0, 0.0 }, { 0.1, -0.05, 0.05 }, { -0.05, 0.1, 0.15 },
			{ 0.05, 0.15, -0.1 }, { 0.15, 0.05, -0.05 }, { -0.1, 0.2, 0.1 }, { 0.2, -0.1, 0.05 }, { 0.1, 0.05, 0.25 } };

	public static double[][][][] testVertices2x2() {
		return net(2);
	}

	public static double[][][][] testVertices3x3() {
		return net(3);
	}

	private static double[][][][] net(int n) {
		double[][][][] vertices = new double[n][n][1][];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				vertices[i][j][0] = new double[] { i, j, HEIGHTS[i][j], 1 };
			}
		}
		return vertices;
	}

	public static double[][][][] testVerticesCube() {
		double[][][][] vertices = new double[2][2][2][];
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 2; j++) {
				for (int k = 0; k < 2; k++) {
					double[] offset = CUBE_OFFSETS[4 * i + 2 * j + k];
					vertices[i][j][k] = new double[] { i + offset[0], j + offset[1], k + offset[2], 1 };
				}
			}
		}
		return vertices;
	}
}
