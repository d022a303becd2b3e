/*
 * Holds three points of a projective space and traces a quadratic curve through their span. The
 * constructor caches their pairwise inner products under the chosen signature. evaluate then mixes
 * the points with weights built from those products.
 */
package evlavo.core;

import de.jreality.math.Rn;
import de.jtem.projgeom.P5;

import evlavo.util.PrintMethods;
import evlavo.util.VectorOperations;

public class PlanarFamily {
	
	private double[][] spanningPoints;
	// <x,y> =: mixedProduct[i][j] where x= spanningPoints[i], y= spanningPoints[j]
	private double[][] mixedProducts;
	// 0 or 1
	private int sig;
	
	public PlanarFamily(double[][] spanningPoints, int sig, double tolerance){
		this.spanningPoints = spanningPoints;
		this.sig = sig;
		if( sig == 0 || sig == 1 ) {
		}else {
			throw new IllegalArgumentException( "Invalid signature" );
		}
		mixedProducts = new double[3][3];
		for( int i = 0; i <= 2; i++ ) {
			for( int j = 0; j <= 2; j++ ) {
				mixedProducts[i][j] = P5.innerProduct( spanningPoints[i], spanningPoints[j], sig);
				// Off-diagonal products must exceed the tolerance, so with a non-negative
				// tolerance the weight vector in evaluate is never all zero.
				if ( Math.abs( mixedProducts[i][j] ) <= tolerance && i != j ) {
					throw new IllegalArgumentException( "Polar points used to span planar family" );
				}
			}
		}
		
		
	}
	
	/**
	 * The weights are chosen so that t=0 gives spanningPoints[0], t=0.5 gives spanningPoints[1]
	 * (only 0.25*mixedProducts[0][2] survives), and t=1 gives spanningPoints[2], each up to sign
	 * after normalizing.
	 */
	public double[] evaluate( double t ) {
		double[] localCoordinates = new double[3];
		localCoordinates[0] = mixedProducts[1][2] * ( 2*t*t - 3*t + 1 );
		localCoordinates[1] = mixedProducts[0][2] * ( t       - t*t );
		localCoordinates[2] = mixedProducts[0][1] * ( 2*t*t - t     );
		localCoordinates = Rn.normalize(localCoordinates, localCoordinates );
		double[] projectivePoint = VectorOperations.getPointFromCoordinates(localCoordinates, spanningPoints);
		return projectivePoint;
	}
	
	public void printData(String name){
		System.err.println(name);
		PrintMethods.printVector("spanningPoints[0]", spanningPoints[0]);
		PrintMethods.printVector("spanningPoints[1]", spanningPoints[1]);
		PrintMethods.printVector("spanningPoints[2]", spanningPoints[2]);
	}
	
}
