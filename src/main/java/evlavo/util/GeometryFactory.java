/*
 * Builds jReality geometry from coordinate arrays: point sets, line sets, face sets, a segment
 * along a normal, a circle polygon, and the plane equidistant from two points. Each builder stores
 * a fresh factory in a static field, sets counts before coordinates and indices, and calls
 * update() before reading the result.
 */
package evlavo.util;

import de.jreality.geometry.IndexedFaceSetFactory;
import de.jreality.geometry.IndexedLineSetFactory;
import de.jreality.geometry.IndexedLineSetUtility;
import de.jreality.geometry.PointSetFactory;
import de.jreality.math.Rn;
import de.jreality.scene.IndexedFaceSet;
import de.jreality.scene.IndexedLineSet;
import de.jreality.scene.PointSet;

import evlavo.core.Constants;

public class GeometryFactory {
	
	private static PointSetFactory psf = new PointSetFactory();
	private static IndexedLineSetFactory ilsf = new IndexedLineSetFactory();
	private static IndexedFaceSetFactory ifsf = new IndexedFaceSetFactory();

	public GeometryFactory(){}
	
	public static PointSet getPointSet( double[][] vertices ){
		psf = new PointSetFactory();
		psf.setVertexCount(vertices.length);
		psf.setVertexCoordinates(vertices);
		psf.update();
		PointSet ps = psf.getPointSet();
		return ps;
	}
	
	public static IndexedLineSet getIndexedLineSet( double[][] vertices, int[][] edgeIndices){
		ilsf = new IndexedLineSetFactory();
		ilsf.setVertexCount(vertices.length);
		ilsf.setVertexCoordinates(vertices);
		ilsf.setLineCount(edgeIndices.length);
		ilsf.setEdgeIndices(edgeIndices);
		ilsf.update();
		IndexedLineSet ils = ilsf.getIndexedLineSet();
		return ils;
	}
	
	/**
	 * The vertices are normal scaled by l1 and l2, so the single edge lies on the line through the
	 * origin along normal.
	 */
	public static IndexedLineSet getNormalLine( double[] normal, double l1, double l2 ){
		double[][] vertices = { Rn.times(null, l1, normal ), Rn.times(null, l2, normal ) };
		ilsf = new IndexedLineSetFactory();
		ilsf.setVertexCount(vertices.length);
		ilsf.setVertexCoordinates(vertices);
		ilsf.setLineCount(1);
		ilsf.setEdgeIndices(Constants.lineIndices);
		ilsf.update();
		IndexedLineSet ils = ilsf.getIndexedLineSet();
		return ils;
		
	}
	
	/**
	 * drawEdges controls whether edges are derived from the faces, while face normals are always
	 * generated.
	 */
	public static IndexedFaceSet getIndexedFaceSet( double[][] vertices, int[][] faceIndices, boolean drawEdges ){
		ifsf = new IndexedFaceSetFactory();
		ifsf.setVertexCount(vertices.length);
		ifsf.setVertexCoordinates(vertices);
		ifsf.setFaceCount(faceIndices.length);
		ifsf.setFaceIndices(faceIndices);
		ifsf.setGenerateFaceNormals(true);
		ifsf.setGenerateEdgesFromFaces(drawEdges);
		ifsf.update();
		IndexedFaceSet ifs = ifsf.getIndexedFaceSet();
		return ifs;
	}

	/**
	 * Places Constants.circleOrder evenly spaced vertices in the z=0 plane as a closed curve. For
	 * example, 4 vertices with r=1 give (1,0,0), (0,1,0), (-1,0,0) and (0,-1,0), up to rounding.
	 */
	public static IndexedLineSet getCirclePolygon( double r ) {
		double[][] verts = new double[Constants.circleOrder][3];
		for (int i = 0; i < Constants.circleOrder; i++) {
			double angle = (2 * i * Math.PI) / Constants.circleOrder;
			verts[i][0] = (r * Math.cos(angle));
			verts[i][1] = (r * Math.sin(angle));
			verts[i][2] = 0.0;
		}
		return IndexedLineSetUtility.createCurveFromPoints(verts, true);
	}
	
	
	
	/**
	 * Returns (n, d) with n = y - x and d = (|x|²-|y|²)/2, so that n·p + d = 0 exactly for points
	 * p equidistant from x and y. For example, x=(0,0,0) and y=(2,0,0) give (2,0,0,-2), which is
	 * the plane p0=1.
	 */
	public static double[] getBisectingPlane(double[] x, double[] y) {
		double[] plane = new double[4];
		plane[0] = y[0] - x[0];
		plane[1] = y[1] - x[1];
		plane[2] = y[2] - x[2];
		plane[3] = 0.5 * (Rn.euclideanNormSquared(x) - Rn.euclideanNormSquared(y));
		return plane;
	}

	
	
}
