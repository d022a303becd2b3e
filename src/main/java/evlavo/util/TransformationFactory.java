/*
 * Wraps jReality's MatrixBuilder to produce Euclidean reflections, rotations, translations and the
 * identity. Some methods return scene Transformation objects and others return Matrix values. A
 * further method builds a matrix from three given column vectors.
 */
package evlavo.util;

import de.jreality.math.Matrix;
import de.jreality.math.MatrixBuilder;
import de.jreality.scene.Transformation;

public class TransformationFactory {

	/**
	 * The mirror plane passes through the origin with normal b - a, so a is mapped onto b whenever
	 * |a| = |b|. For example, a=(1,0,0) and b=(0,1,0) give normal (-1,1,0), which swaps x and y.
	 */
	public static Transformation getReflection( double[] a, double[] b ){
		double[] homogeneusPlaneCoordinates = new double[4];
		homogeneusPlaneCoordinates[0] = b[0] - a[0];
		homogeneusPlaneCoordinates[1] = b[1] - a[1];
		homogeneusPlaneCoordinates[2] = b[2] - a[2];
		homogeneusPlaneCoordinates[3] = 0.0;
		Transformation trafo = new Transformation( MatrixBuilder.euclidean().reflect(homogeneusPlaneCoordinates).getArray() );
		return trafo;
	}

	/**
	 * Uses the same plane as getReflection but returns a Matrix instead of a Transformation.
	 */
	public static Matrix getReflectionMatrix( double[] a, double[] b ){
		double[] homogeneusPlaneCoordinates = new double[4];
		homogeneusPlaneCoordinates[0] = b[0] - a[0];
		homogeneusPlaneCoordinates[1] = b[1] - a[1];
		homogeneusPlaneCoordinates[2] = b[2] - a[2];
		homogeneusPlaneCoordinates[3] = 0.0;
		Matrix matrix = MatrixBuilder.euclidean().reflect(homogeneusPlaneCoordinates).getMatrix();
		return matrix;
	}

	public static Transformation getRotation( double angle, double[] axis  ){
		Transformation trafo = new Transformation( MatrixBuilder.euclidean().rotate(angle, axis).getArray() );
		return trafo;
	}

	public static Transformation getIdentity(){
		Transformation trafo = new Transformation(  MatrixBuilder.euclidean().getArray() );
		return trafo;
	}

	public static Transformation getTranslation( double[] t ){
		Transformation trafo = new Transformation( MatrixBuilder.euclidean().translate(t).getArray() );
		return trafo;
	}

	public static Matrix getTranslationMatrix( double[] t ) {
		Matrix matrix = MatrixBuilder.euclidean().translate(t).getMatrix();
		return matrix;
	}
	
	/**
	 * The columns are the first three coordinates of v1, v2 and v3, so e_x, e_y and e_z map onto
	 * them and the homogeneous coordinate is kept fixed.
	 */
	public static Matrix getMatrixForImagesOfStdONB (double[] v1,double[] v2,double[] v3 ) {
		// jRealities matrices are column vector style
		Matrix m = new Matrix(v1[0],v2[0],v3[0],0.,
						  v1[1],v2[1],v3[1],0.,
						  v1[2],v2[2],v3[2],0.,
						  0.,0.,0.,1. );
		return m;
		}
}
