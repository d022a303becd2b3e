/*
 * Coordinate helpers on plain double arrays. They drop one entry, express a vector in a basis
 * built from three vectors, and rebuild a vector as a combination of three.
 */
package evlavo.util;

import de.jreality.math.Rn;

public class VectorOperations {

	public VectorOperations() {
		
	}

	
	public static double[] removeLastCoordinate( double [] vec ){
		return removeCoordinate( vec, vec.length-1 );
	}
	
	
	/**
	 * Copies the entries before i, skips i and shifts the rest down, so i must lie in 0..length-1.
	 * For example, (a,b,c,d) with i=1 gives (a,c,d).
	 */
	public static double[] removeCoordinate( double [] vec, int i ){
		double[] shorterVec = new double[ vec.length -1 ];
		int j;
		for( j=0; j<i; j++ ){
			shorterVec[j] = vec[j];
		}
		j++;
		for( ; j<vec.length; j++ ){
			shorterVec[j-1] = vec[j];
		}
		return shorterVec;
	}
	
	
	/**
	 * completeBasis extends the three vectors to a full basis, and each basis vector becomes a
	 * column of a flattened square matrix. The inverse of that matrix applied to vector gives
	 * coefficients, of which only the first three are returned.
	 */
	public static double[] getCoordinatesInBasis( double[] vector, double[] e0, double[] e1, double[] e2 ){
		double[][] basis = Rn.completeBasis(null, new double[][]{e0, e1, e2});
		double[] basisMatrix = new double[basis.length*basis.length];
		for( int j=0; j<basis.length; j++){
			for( int i=0; i<basis.length; i++ ){
				basisMatrix[i*basis.length+j] =  basis[j][i];
			}
		}
		Rn.inverse(basisMatrix, basisMatrix);
		double[] coefficients = Rn.matrixTimesVector(null, basisMatrix, vector);
		double[] result = new double[3];
		result[0] = coefficients[0];
		result[1] = coefficients[1];
		result[2] = coefficients[2];
		return result;
	}
	
	
	public static double[] getPointFromCoordinates( double[] coefficients, double[] e0, double[] e1, double[] e2 ){
		return Rn.linearCombination(null, 1, Rn.linearCombination(null, coefficients[0], e0, coefficients[1], e1), coefficients[2], e2);
	}
	
	
	/**
	 * Returns c0*vecs[0] + c1*vecs[1] + c2*vecs[2], using only the first three rows of vecs.
	 */
	public static double[] getPointFromCoordinates( double[] coefficients, double[][] vecs ){
		return Rn.linearCombination(null, 1, Rn.linearCombination(null, coefficients[0], vecs[0], coefficients[1], vecs[1]), coefficients[2], vecs[2]);
	}
	
}
