/*
 * Holds shared numeric and scene settings: a tolerance, the unit frame as vertices and edges, axis
 * ranges and lengths, radii, index permutations and prebuilt Appearance objects. Static fields
 * initialise in declaration order, so any field computed from others is fixed once, at class load.
 */
package evlavo.core;

import de.jreality.scene.Appearance;

import evlavo.util.SGCFactory;

import java.awt.Color;

public class Constants {

	//numeric accuracy
	public static final double tolerance = 1E-7;

	//coordinates
	public static final double[] ORIGIN = new double[]{ 0, 0, 0 };
	public static final double[] E_X = new double[]{ 1, 0, 0 };
	public static final double[] E_Y = new double[]{ 0, 1, 0 };
	public static final double[] E_Z = new double[]{ 0, 0, 1 };
	/**
	 * Holds the same array objects as ORIGIN and E_X to E_Z; final fixes only the references, so
	 * writing into E_X also changes this frame.
	 */
	public static final double[][] FRAME_VERTICES = new double[][]{ ORIGIN, E_X, E_Y, E_Z };
	/**
	 * Each pair indexes FRAME_VERTICES, joining the origin to E_X, E_Y and E_Z in turn.
	 */
	public static final int[][] FRAME_EDGES = { { 0, 1 }, { 0, 2 }, { 0, 3 } };
	
	public static double xRangeCoordinateSystem = 3;
	public static double yRangeCoordinateSystem = 3;
	public static double zRangeCoordinateSystem = 3;
	public static double coordinateScaling = 1;
	
	public static final int edgeLength = 2;
	public static final int maxPoints = 5;

	public static double pointRadius = 0.07;
	public static double tipSphereRadius = 0.05;
	
	public static double frameScaleFactor = 0.35;
	
	public static int circleOrder = 100;
	
	public static double xLength = 5;
	public static double yLength = 5;
	public static double zLength = 5;
	
	/**
	 * End points at plus and minus the axis length, joined by lineIndices; later changes to
	 * xLength and its siblings do not move them.
	 */
	public static double[][] xNormalPoints = new double[][]{ {xLength,0,0}, {-xLength,0,0} };
	public static double[][] yNormalPoints = new double[][]{ {0,yLength,0}, {0,-yLength,0} };
	public static double[][] zNormalPoints = new double[][]{ {0,0,zLength}, {0,0,-zLength} };
	
	public static int[][] lineIndices = new int[][]{ {0,1}};
	
	public static int i012[] = new int[]{0,1,2};
	public static int i120[] = new int[]{1,2,0};
	public static int i201[] = new int[]{2,0,1};
	
	/**
	 * tipSphereRadius is read here at class load, after it is set above, so changing it later
	 * leaves these three appearances as built.
	 */
	public static Appearance redAppearence = SGCFactory.createPointColorApperance(Color.RED,tipSphereRadius);
	public static Appearance greenAppearence = SGCFactory.createPointColorApperance(Color.GREEN,tipSphereRadius);
	public static Appearance blueAppearence = SGCFactory.createPointColorApperance(Color.BLUE,tipSphereRadius);
	public static Appearance pointApp = SGCFactory.createPointApperance();
	public static Appearance noVerticesApp = SGCFactory.createNoVerticesApperance();
	public static Appearance sphereApp = SGCFactory.createTransparentApperance();
	
}
