/*
 * Builds nets of hyperbolic patches over a grid of homogeneous points and hands their scene graph
 * pieces to a shared viewer. setVertices fixes the grid and its sizes I, J and K. A focal-net step
 * then turns grid edges into Plücker line coordinates, and points are placed on some edges. A
 * hyperbolic-net step derives the remaining edge points and the patches from them. Each patch
 * comes from two planar families of three lines: two opposite grid edges plus a middle line
 * through chosen edge points, with the second middle line forced to meet the first. All arrays are
 * static and shared, so the 2D path (initPatches) and the single-cube 3D path (create3DFocalNet,
 * then create3DHyperbolicNet) must run their steps in order.
 */
package evlavo.core;

import de.jreality.math.Rn;
import de.jreality.scene.SceneGraphComponent;
import de.jtem.projgeom.P5;
import de.jtem.projgeom.PlueckerLineGeometry;

import evlavo.util.ElementaryGeometry;

/**
 * All state is static, so only one net exists at a time and each build step overwrites what the
 * previous one left in the shared arrays.
 */
public class DataModel {
	
	/**
	 * Grid of homogeneous 4-vector points indexed [i][j][k]; setVertices stores the caller's array
	 * itself, not a copy.
	 */
	static double[][][][] vertices;	
	/**
	 * Slot 0 holds the edge toward i+1, slot 1 toward j+1 and slot 2 toward k+1, each stored at
	 * its start vertex; the 2D builder fills only k = 0 and never slot 2, and slots without a
	 * forward neighbour stay null.
	 */
	static double[][][][][] edges;	//I*J*K*E*V, E is the number of edges per vertex, V the number of entries of the pluecker vector
	/**
	 * One homogeneous 4-vector per edge, indexed like edges, marking where a patch's middle line
	 * crosses that edge.
	 */
	static double[][][][][] pointsOnEdges; //as edges, but as vector of the annihilator space

	/**
	 * In the 2D builders the face whose lower corner is (i,j) goes to slot [i][j][0]; the 3D
	 * builder stores its six cube faces in slots chosen per face instead.
	 */
	static HyperbolicPatch[][][] patches;
	
	/**
	 * Receives each patch's scene graph component; its geometricObjects root is what
	 * getGeometricObjects returns.
	 */
	static HyperbolicViewer hv = new HyperbolicViewer();
	
	/**
	 * Grid sizes along i, j and k, copied from the vertex array by setVertices; every loop and
	 * allocation below depends on them.
	 */
	static int I;
	static int J;
	static int K;
	
	/**
	 * Starts at 11 and is replaced by setResolution, which then updates every patch.
	 */
	static int resolution = 11;
	
	/**
	 * Assumes a non-empty rectangular array: J and K are read from the first row and first column
	 * only, so an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public static void setVertices(double[][][][] verts){
		vertices = verts;
		I = verts.length;
		J = verts[0].length;
		K = verts[0][0].length;
	}
	
	/**
	 * Allocates a fresh edge array and fills the direction-0 and direction-1 edges of the k = 0
	 * layer, each as the Plücker line joining its two end vertices. The main loop covers every
	 * vertex that has both forward neighbours. The two loops after it add the direction-1 edges of
	 * the last i row and the direction-0 edges of the last j column, so vertex (I-1, J-1) gets
	 * none. For a 3×3 grid that is 8 interior edges plus 2 on row i = 2 and 2 on column j = 2,
	 * twelve in all.
	 */
	static void create2DFocalNet(){
		edges = new double[I][J][K][3][6];
		
		for(int i = 0; i < I-1; i++){
			for(int j = 0; j < J-1; j++){
				//  (i,j) --> (i+1,j)		        				
				edges[i][j][0][0] = PlueckerLineGeometry.lineFromPoints(null, vertices[i][j][0], vertices[i+1][j][0] );
				
				//  (i,j) --> (i,j+1)						
				edges[i][j][0][1] = PlueckerLineGeometry.lineFromPoints(null, vertices[i][j][0], vertices[i][j+1][0] );
			}			
		}				

		//edges at the lower and upper boundary of our grid
		
		for(int j = 0; j < J-1; j++){
			//  (i,j) --> (i,j+1)						
			edges[I-1][j][0][1] =
				PlueckerLineGeometry.lineFromPoints(null, vertices[I-1][j][0], vertices[I- 1][j+1][0] );
		}

		for(int i = 0; i < I-1; i++){
			//  (i,j) --> (i+1,j)		        				
			edges[i][J-1][0][0] = 
				PlueckerLineGeometry.lineFromPoints(null, vertices[i][J-1][0], vertices[i+1][J-1][0] );			
		}		
	}

	/**
	 * Seeds the two boundary rows the propagation starts from: direction-0 edges along j = 0 and
	 * direction-1 edges along i = 0 get the point with equal weights of both end vectors. A fresh
	 * array is allocated, so earlier derived points are discarded and every other slot stays null
	 * until create2DHyperbolicNet fills it.
	 */
	static void createMiddlePointsOnEdges(){
		pointsOnEdges = new double[I][J][K][3][4];
		//compute midpoints for edges			
		for(int i = 0; i < I-1; i++){
			// Example: end vectors (0,0,0,1) and (2,0,0,1) give (1,0,0,1).
			pointsOnEdges[i][0][0][0] = 															
				Rn.linearCombination(null, 0.5, vertices[i][0][0], 0.5, vertices[i+1][0][0]);
		}				

		for(int j = 0; j < J-1; j++){
			pointsOnEdges[0][j][0][1] = 															
				Rn.linearCombination(null, 0.5, vertices[0][j][0], 0.5, vertices[0][j+1][0]);
		}		
	}		

	/**
	 * Propagates edge points and patches across the k = 0 layer and needs create2DFocalNet and
	 * createMiddlePointsOnEdges to have run first. Patch (0,0) is built first, then the rest of
	 * row i = 0, then rows i ≥ 1. Each patch needs the points on its two start edges and on one
	 * far edge. The far point comes from cutting that edge with the plane spanned by a family line
	 * of the neighbouring patch and a known edge point. The new patch then supplies, through
	 * evaluate, the start point of the next patch.
	 */
	static void create2DHyperbolicNet(double t){
		
		// Drops all earlier patches. The only free choice follows: t places the point on edge
		// (1,0)→(1,1), where t = 0 gives vertex (1,0), t = 1 gives (1,1) and t = 0.25 gives
		// 0.75·(1,0) + 0.25·(1,1).
		patches = new HyperbolicPatch[I][J][K];

		//pointOnEdges for patch creation
		
		pointsOnEdges[1][0][0][1] =
			Rn.linearCombination(null, 1-t, vertices[1][0][0], t, vertices[1][1][0]);

		//create first patch at vertex 0 0 0 and initial direction 1	
		createHyperbolicPatch(0,0,1);		
		// Patch (0,0) was built in initial direction 1 from the points on its two direction-1
		// edges. Its evaluate(1.0, 0.5) becomes the point on the direction-0 edge starting at
		// (0,1), which the loop below needs as the start point of patch (0,1).
		pointsOnEdges[0][1][0][0] =
			patches[0][0][0].evaluate(1.0, 0.5);

		//edges at the lower boundary
		for(int j = 1; j < J-1; j++){
			
			// The plane joins the family-0 line at parameter 1.0 of the previous patch (0,j-1)
			// with the point on that patch's direction-0 start edge; for j = 1 that is patch (0,0)
			// and pointsOnEdges[0][0][0][0].
			double[] crossPlane = 
				PlueckerLineGeometry.lineJoinPoint(null, 
						patches[0][j-1][0].evaluatePlanarFamily(0, 1.0), 
						pointsOnEdges[0][j-1][0][0]);
			
			// Cutting edge (0,j+1) in direction 0 with that plane gives the far point that initial
			// direction 0 of patch (0,j) reads; j stops at J-2, so j+1 reaches at most the last
			// column, whose edges create2DFocalNet added.
			pointsOnEdges[0][j+1][0][0] =
				PlueckerLineGeometry.lineIntersectPlane(null, 
						edges[0][j+1][0][0], crossPlane);
			
			// Initial direction 0 reads the direction-0 points at (0,j) and (0,j+1) and the
			// boundary direction-1 point at (0,j); all three are set by now.
			createHyperbolicPatch(0,j,0);
			
			// Seeds the direction-1 edge starting at (1,j), which row i = 1 uses as a start point.
			pointsOnEdges[1][j][0][1] =
				patches[0][j][0].evaluate(0.5, 1.0);
		}

		//remaining rows of patches
		for(int i = 1; i < I-1; i++){
			// For each j, row i needs the direction-1 point at (i,j) and the direction-0 point at
			// (i,j). The direction-1 point comes from the row below, or for i = 1 from the loop
			// above or the t choice. The direction-0 point comes from createMiddlePointsOnEdges
			// for j = 0, or from the previous j step.
			for(int j = 0; j < J-1; j++){
				// Same construction as the boundary row with the directions swapped: the family-1
				// line at parameter 1.0 of patch (i-1,j) joined with the point on that patch's
				// direction-1 start edge.
				double[] crossPlane = 
					PlueckerLineGeometry.lineJoinPoint(null, 
							patches[i-1][j][0].evaluatePlanarFamily(1, 1.0), 
							pointsOnEdges[i-1][j][0][1]);
				
				// Gives the far point for initial direction 1; for i = I-2 it writes into row I-1,
				// whose direction-1 edges come from create2DFocalNet's boundary loop.
				pointsOnEdges[i+1][j][0][1] =
					PlueckerLineGeometry.lineIntersectPlane(null, 
							edges[i+1][j][0][1], crossPlane);
				
				// Initial direction 1 reads the direction-1 points at (i,j) and (i+1,j) and the
				// direction-0 point at (i,j).
				createHyperbolicPatch(i,j,1);
				
				// The start point of the next patch in this row.
				pointsOnEdges[i][j+1][0][0] =
					patches[i][j][0].evaluate(1.0, 0.5);								
			}
		}
		
	}	
	
	/**
	 * Builds patch (i,j) of the k = 0 layer from two planar families. Family 0 is the direction-0
	 * edges at (i,j) and (i,j+1), family 1 the direction-1 edges at (i,j) and (i+1,j), each with a
	 * middle line in slot 1. initialDirection picks which middle line is drawn first, through two
	 * stored edge points. The other middle line runs from a stored point on the remaining start
	 * edge to where the opposite edge cuts the plane of the first line and that point, so both
	 * middle lines share a plane and meet. Only 0 and 1 build families; any other value leaves
	 * both null.
	 */
	static void createHyperbolicPatch(int i, int j, int initialDirection){
		
		// Slots 0 and 2 are replaced below by references to the shared edge arrays; only the
		// slot-1 arrays allocated here are filled, in place, by lineFromPoints.
		double[][][] plueckerLineCoordinates = new double[2][3][6];
		PlanarFamily[] planarFamiliesOfLines = new PlanarFamily[2];

		//we have to create the families of planar lines out of the forward starting edges.
		//for this, we interpolate the stars S(p,q) from the origins of the forward starting edges
				
		plueckerLineCoordinates[0][0] = edges[i][j][0][0];
		// The far line of family 0 is the direction-0 edge one step along j.
		plueckerLineCoordinates[0][2] = edges[i][j+1][0][0];
		plueckerLineCoordinates[1][0] = edges[i][j][0][1];
		// The far line of family 1 is the direction-1 edge one step along i.
		plueckerLineCoordinates[1][2] = edges[i+1][j][0][1];	
		
		// Direction 0: the family-1 middle line joins the stored points on both direction-0 edges.
		if(initialDirection == 0){
			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[1][1], 
					pointsOnEdges[i][j][0][0], 
					pointsOnEdges[i][j+1][0][0] );
			
			//		*****************build plane system for initialdirection 0*******************************	

			planarFamiliesOfLines[1] = new PlanarFamily(plueckerLineCoordinates[1], 0, PlueckerLineGeometry.getTolerance());

			// Plane through that middle line and the stored point on the direction-1 start edge;
			// where the opposite direction-1 edge cuts it is the point the family-0 middle line
			// must reach.
			double[] crossPlane = 
				PlueckerLineGeometry.lineJoinPoint(null, plueckerLineCoordinates[1][1], pointsOnEdges[i][j][0][1]);

			double[] crossSection = 
				PlueckerLineGeometry.lineIntersectPlane(null, plueckerLineCoordinates[1][2], crossPlane);

			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[0][1], 
					pointsOnEdges[i][j][0][1],
					crossSection);

			planarFamiliesOfLines[0] = new PlanarFamily(plueckerLineCoordinates[0], 0, PlueckerLineGeometry.getTolerance());		
		}
		
		// Mirror of direction 0 with the families swapped: the points on both direction-1 edges
		// fix the family-0 middle line, and the family-1 middle line is derived through the plane.
		if(initialDirection == 1){
			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[0][1], 
					pointsOnEdges[i][j][0][1], 
					pointsOnEdges[i+1][j][0][1] );
			
			//		*****************build plane system for initial direction 1*******************************	

			planarFamiliesOfLines[0] = new PlanarFamily(plueckerLineCoordinates[0], 0, PlueckerLineGeometry.getTolerance());

			double[] crossPlane = 
				PlueckerLineGeometry.lineJoinPoint(null, plueckerLineCoordinates[0][1], pointsOnEdges[i][j][0][0]);

			double[] crossSection = 
				PlueckerLineGeometry.lineIntersectPlane(null, plueckerLineCoordinates[0][2], crossPlane);

			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[1][1], 
					pointsOnEdges[i][j][0][0],
					crossSection);

			planarFamiliesOfLines[1] = new PlanarFamily(plueckerLineCoordinates[1], 0, PlueckerLineGeometry.getTolerance());
		}		
	
		// The indices are concatenated without a separator, so patch (2,3) is named Patch_230.
		patches[i][j][0] 
		        = new HyperbolicPatch("Patch_" + Integer.toString(i) 
	        			 + Integer.toString(j) + "0", planarFamiliesOfLines);
		hv.includeGeometrySGC(patches[i][j][0].getSgc());
	}
	
	/**
	 * Builds a single patch at (0,0) whose middle lines come from a point of Plücker space instead
	 * of from propagated edge points. It reads edges and the boundary points
	 * pointsOnEdges[0][0][0][0] and [0][0][0][1], so create2DFocalNet and
	 * createMiddlePointsOnEdges must have run. It also discards all earlier patches.
	 */
	static void create2DHyperbolicNetFromPolarLine(double a){
		
		patches = new HyperbolicPatch[I][J][K];

		double[][][] plueckerLineCoordinates = new double[2][3][6];
		PlanarFamily[] planarFamiliesOfLines = new PlanarFamily[2];
		
		double[] diag_00_11 = PlueckerLineGeometry.lineFromPoints(null, vertices[0][0][0], vertices[1][1][0]);
		double[] diag_10_01 = PlueckerLineGeometry.lineFromPoints(null, vertices[1][0][0], vertices[0][1][0]);
		// q0 lies on the span of the two diagonals of quad (0,0): a = 0 gives diag_00_11, a = π/2
		// gives diag_10_01, and a = π/4 weights both by about 0.707. q1 is then taken from the
		// same span by P5's polar routine applied to q0.
		double[] q0 = Rn.linearCombination(null, Math.cos(a), diag_00_11, Math.sin(a), diag_10_01);
		double[] q1 = P5.getIntersectionOfLineWithPolar(null, diag_00_11, diag_10_01, q0, 0);		
		
		plueckerLineCoordinates[0][0] = edges[0][0][0][0];
		plueckerLineCoordinates[0][2] = edges[0][1][0][0];
		plueckerLineCoordinates[1][0] = edges[0][0][0][1];
		plueckerLineCoordinates[1][2] = edges[1][0][0][1];	
	
		// getLineOfPlanarFamilyThroughPoint throws unless both direction-0 edges are polar to q0;
		// its result is normalized before it joins the family.
		plueckerLineCoordinates[0][1] = 
			PlueckerLineGeometry.normalize(null, 
					getLineOfPlanarFamilyThroughPoint(plueckerLineCoordinates[0][0], 
							plueckerLineCoordinates[0][2], 
							q0,
							pointsOnEdges[0][0][0][1]));
	
		// Family 1 pairs q1 with the two direction-1 edges and the point on the direction-0 start
		// edge.
		plueckerLineCoordinates[1][1] = 
			PlueckerLineGeometry.normalize(null,
					getLineOfPlanarFamilyThroughPoint(plueckerLineCoordinates[1][0], 
							plueckerLineCoordinates[1][2], 
							q1,
							pointsOnEdges[0][0][0][0]));	

		planarFamiliesOfLines[0] = new PlanarFamily(plueckerLineCoordinates[0], 0, PlueckerLineGeometry.getTolerance());		
		planarFamiliesOfLines[1] = new PlanarFamily(plueckerLineCoordinates[1], 0, PlueckerLineGeometry.getTolerance());

		patches[0][0][0] = 	new HyperbolicPatch("Patch_" + Integer.toString(0) + 
				Integer.toString(0) + "0", planarFamiliesOfLines);
		hv.includeGeometrySGC(patches[0][0][0].getSgc());
	}
	
	
	/**
	 * Builds the twelve edges of the single cube whose corners have index 0 or 1 in each
	 * direction, each as the Plücker line from its lower-index corner, and allocates a fresh,
	 * empty pointsOnEdges. Each direction gets four edges, one from each corner with index 0 in
	 * that direction; all other slots stay null. The grid therefore needs I, J and K of at least
	 * 2.
	 */
	static void create3DFocalNet(){
		edges = new double[I][J][K][3][6];
		pointsOnEdges = new double[I][J][K][3][4];
		
		// edge in x-direction			
		edges[0][0][0][0] =  
			PlueckerLineGeometry.lineFromPoints(null, vertices[0][0][0], vertices[1][0][0] );			
		
		// edge in y-direction	
		edges[0][0][0][1] =  
			PlueckerLineGeometry.lineFromPoints(null, vertices[0][0][0], vertices[0][1][0] );

		// edge in z-direction		
		edges[0][0][0][2] =  
			PlueckerLineGeometry.lineFromPoints(null, vertices[0][0][0], vertices[0][0][1] );

		//edge in y-direction from vertex (1,0,0)
		edges[1][0][0][1] = 
			PlueckerLineGeometry.lineFromPoints(null, vertices[1][0][0], vertices[1][1][0] );
				
		//edge in z-direction from vertex (1,0,0)
		edges[1][0][0][2] = 
			PlueckerLineGeometry.lineFromPoints(null, vertices[1][0][0], vertices[1][0][1] );	
		
		// edge in x-direction from (0,1,0)
		edges[0][1][0][0] =
			PlueckerLineGeometry.lineFromPoints(null, vertices[0][1][0], vertices[1][1][0] );			

		// edge in z-direction from (0,1,0)
		edges[0][1][0][2] =
			PlueckerLineGeometry.lineFromPoints(null, vertices[0][1][0], vertices[0][1][1] );	
		
		// edge in x-direction from (0,0,1)
		edges[0][0][1][0] =  
			PlueckerLineGeometry.lineFromPoints(null, vertices[0][0][1], vertices[1][0][1] );
		
		// edge in y-direction from (0,0,1)
		edges[0][0][1][1] =  
			PlueckerLineGeometry.lineFromPoints(null, vertices[0][0][1], vertices[0][1][1] );

		// edge in z-direction from (1,1,0)
		edges[1][1][0][2] =  
			PlueckerLineGeometry.lineFromPoints(null, vertices[1][1][0], vertices[1][1][1] );			
		
		// edge in x-direction from (0,1,1)
		edges[0][1][1][0] =  
			PlueckerLineGeometry.lineFromPoints(null, vertices[0][1][1], vertices[1][1][1] );			
		
		// edge in y-direction from (1,0,1)
		edges[1][0][1][1] =  
			PlueckerLineGeometry.lineFromPoints(null, vertices[1][0][1], vertices[1][1][1] );			
	}		

	/**
	 * Places one point on each of the twelve cube edges and builds one patch per face; needs
	 * create3DFocalNet first. u, v, w and t are free positions on four edges (0 keeps the start
	 * vertex, 1 the end vertex). The three edges at (0,0,0) get equal weights. The other five
	 * points come from cutting an edge with the plane through three points already placed on the
	 * same face. That makes the four points on each such face coplanar, so a patch builder cutting
	 * the far edge with the plane of its first middle line reaches the stored point.
	 */
	public static void create3DHyperbolicNet(double u, double v, double w, double t){
		
		patches = new HyperbolicPatch[I][J][K];		
		
		//midpoint on edges going out of vertex 0 0 0
		//in x-direction
		pointsOnEdges[0][0][0][0] = 															
			Rn.linearCombination(null, 0.5, vertices[0][0][0], 0.5, vertices[1][0][0]);
		
		//in y-direction
		pointsOnEdges[0][0][0][1] = 															
			Rn.linearCombination(null, 0.5, vertices[0][0][0], 0.5, vertices[0][1][0]);
		
		//in z-direction
		pointsOnEdges[0][0][0][2] = 															
			Rn.linearCombination(null, 0.5, vertices[0][0][0], 0.5, vertices[0][0][1]);
		
		//choose point on edge  vertex 1 0 0 to 1 1 0
		pointsOnEdges[1][0][0][1] =
			Rn.linearCombination(null, 1-u, vertices[1][0][0], u, vertices[1][1][0]);

		//choose point on edge  vertex 0 1 0 to 0 1 1
		pointsOnEdges[0][1][0][2] =
			Rn.linearCombination(null, 1-v, vertices[0][1][0], v, vertices[0][1][1]);
		
		//choose point on edge  vertex 0 0 1 to 1 0 1
		pointsOnEdges[0][0][1][0] =
			Rn.linearCombination(null, 1-w, vertices[0][0][1], w, vertices[1][0][1]);	
		
		//intersect the plane through the points on edges (0,0,0)(1,0,0), (0,0,0)(0,0,1) and (0,0,1)(1,0,1) with the edge (1,0,0)(1,0,1)
		pointsOnEdges[1][0][0][2] =
			ElementaryGeometry.getPlaneLineIntersection(pointsOnEdges[0][0][0][0], 
					pointsOnEdges[0][0][0][2], 
					pointsOnEdges[0][0][1][0], 
					vertices[1][0][0], 
					vertices[1][0][1]);
		
		//intersect the plane through the points on edges (0,0,0)(1,0,0), (0,0,0)(0,1,0) and (1,0,0)(1,1,0) with the edge (0,1,0)(1,1,0)
		pointsOnEdges[0][1][0][0] =
			ElementaryGeometry.getPlaneLineIntersection(pointsOnEdges[0][0][0][0], 
					pointsOnEdges[0][0][0][1], 
					pointsOnEdges[1][0][0][1], 
					vertices[0][1][0], 
					vertices[1][1][0]);

		//intersect the plane through the points on edges (0,0,0)(0,1,0), (0,0,0)(0,0,1) and (0,1,0)(0,1,1) with the edge (0,0,1)(0,1,1)
		pointsOnEdges[0][0][1][1] =
			ElementaryGeometry.getPlaneLineIntersection(pointsOnEdges[0][0][0][1], 
					pointsOnEdges[0][0][0][2], 
					pointsOnEdges[0][1][0][2], 
					vertices[0][0][1], 
					vertices[0][1][1]);

		//choose point on edge  vertex 1 1 0 to 1 1 1
		pointsOnEdges[1][1][0][2] =
			Rn.linearCombination(null, 1-t, vertices[1][1][0], t, vertices[1][1][1]);

		//intersect the plane through the points on edges (0,1,0)(1,1,0), (1,1,0)(1,1,1) and (0,1,0)(0,1,1) with the edge (0,1,1)(1,1,1)
		pointsOnEdges[0][1][1][0] =
			ElementaryGeometry.getPlaneLineIntersection(pointsOnEdges[0][1][0][0], 
					pointsOnEdges[1][1][0][2], 
					pointsOnEdges[0][1][0][2], 
					vertices[0][1][1], 
					vertices[1][1][1]);

		//intersect the plane through the points on edges (1,0,0)(1,1,0), (1,1,0)(1,1,1) and (1,0,0)(1,0,1) with the edge (1,0,1)(1,1,1)
		pointsOnEdges[1][0][1][1] =
			ElementaryGeometry.getPlaneLineIntersection(pointsOnEdges[1][0][0][1], 
					pointsOnEdges[1][1][0][2], 
					pointsOnEdges[1][0][0][2], 
					vertices[1][0][1], 
					vertices[1][1][1]);	
			
		// The z = 0 face goes to slot [1][0][0] and the z = 1 face to [1][1][0]; the builder
		// arguments name the face's corner and the patch name, not the slot.
		patches[1][0][0] = createHyperbolicPatchXY(0,0,0,1);
		hv.includeGeometrySGC(patches[1][0][0].getSgc());
		
		patches[1][1][0] = createHyperbolicPatchXY(0,0,1,1);
		hv.includeGeometrySGC(patches[1][1][0].getSgc());
		
		// YZ faces x = 0 and x = 1 use initial direction 1, so their first middle line goes
		// through the points on the two y-edges.
		patches[0][1][0] = createHyperbolicPatchYZ(0,0,0,1);
		hv.includeGeometrySGC(patches[0][1][0].getSgc());
		
		patches[0][1][1] = createHyperbolicPatchYZ(1,0,0,1);
		hv.includeGeometrySGC(patches[0][1][1].getSgc());
		
		// ZX faces y = 0 and y = 1 use initial direction 0, so their first middle line goes
		// through the points on the two x-edges.
		patches[0][0][1] = createHyperbolicPatchZX(0,0,0,0);
		hv.includeGeometrySGC(patches[0][0][1].getSgc());
		
		patches[1][0][1] = createHyperbolicPatchZX(0,1,0,0);
		hv.includeGeometrySGC(patches[1][0][1].getSgc());
	}
	
	/**
	 * Same construction as createHyperbolicPatch on the face spanned by directions 0 and 1 at
	 * layer k. Family 0 is the x-edges at (i,j,k) and (i,j+1,k), family 1 the y-edges at (i,j,k)
	 * and (i+1,j,k). initialDirection names the direction whose edge points fix the first middle
	 * line; only 0 and 1 build families. The patch is returned unregistered, and the caller stores
	 * it and adds it to the viewer.
	 */
	static HyperbolicPatch createHyperbolicPatchXY(int i, int j, int k, int initialDirection){
		
		double[][][] plueckerLineCoordinates = new double[2][3][6];
		PlanarFamily[] planarFamiliesOfLines = new PlanarFamily[2];

		//we have to create the families of planar lines out of the forward starting edges.
		//for this, we interpolate the stars S(p,q) from the origins of the forward starting edges
				
		plueckerLineCoordinates[0][0] = edges[i][j][k][0];
		plueckerLineCoordinates[0][2] = edges[i][j+1][k][0];				
		plueckerLineCoordinates[1][0] = edges[i][j][k][1];
		plueckerLineCoordinates[1][2] = edges[i+1][j][k][1];	
		
		if(initialDirection == 0){
			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[1][1], 
					pointsOnEdges[i][j][k][0], 
					pointsOnEdges[i][j+1][k][0] );
			
			//		*****************build plane system for initialdirection 0*******************************	

			planarFamiliesOfLines[1] = new PlanarFamily(plueckerLineCoordinates[1], 0, PlueckerLineGeometry.getTolerance());

			double[] crossPlane = 
				PlueckerLineGeometry.lineJoinPoint(null, plueckerLineCoordinates[1][1], pointsOnEdges[i][j][k][1]);

			double[] crossSection = 
				PlueckerLineGeometry.lineIntersectPlane(null, plueckerLineCoordinates[1][2], crossPlane);

			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[0][1], 
					pointsOnEdges[i][j][k][1],
					crossSection);

			planarFamiliesOfLines[0] = new PlanarFamily(plueckerLineCoordinates[0], 0, PlueckerLineGeometry.getTolerance());		
		}
		
		if(initialDirection == 1){
			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[0][1], 
					pointsOnEdges[i][j][k][1], 
					pointsOnEdges[i+1][j][k][1] );
			
			//		*****************build plane system for initial direction 1*******************************	

			planarFamiliesOfLines[0] = new PlanarFamily(plueckerLineCoordinates[0], 0, PlueckerLineGeometry.getTolerance());

			double[] crossPlane = 
				PlueckerLineGeometry.lineJoinPoint(null, plueckerLineCoordinates[0][1], pointsOnEdges[i][j][k][0]);

			double[] crossSection = 
				PlueckerLineGeometry.lineIntersectPlane(null, plueckerLineCoordinates[0][2], crossPlane);

			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[1][1], 
					pointsOnEdges[i][j][k][0],
					crossSection);

			planarFamiliesOfLines[1] = new PlanarFamily(plueckerLineCoordinates[1], 0, PlueckerLineGeometry.getTolerance());
		}			
	
		return new HyperbolicPatch("Patch_" + Integer.toString(i) + 
				Integer.toString(j) + k, planarFamiliesOfLines);
	}	
	
	/**
	 * Face spanned by directions 1 and 2 at fixed i. Family 0 is the y-edges at (i,j,k) and
	 * (i,j,k+1), family 1 the z-edges at (i,j,k) and (i,j+1,k). Only initial directions 1 and 2
	 * build families; any other value leaves both null.
	 */
	static HyperbolicPatch createHyperbolicPatchYZ(int i, int j, int k, int initialDirection){
		
		double[][][] plueckerLineCoordinates = new double[2][3][6];
		PlanarFamily[] planarFamiliesOfLines = new PlanarFamily[2];

		//we have to create the families of planar lines out of the forward starting edges.
		//for this, we interpolate the stars S(p,q) from the origins of the forward starting edges
				
		plueckerLineCoordinates[0][0] = edges[i][j][k][1];
		plueckerLineCoordinates[0][2] = edges[i][j][k+1][1];				
		plueckerLineCoordinates[1][0] = edges[i][j][k][2];
		plueckerLineCoordinates[1][2] = edges[i][j+1][k][2];	
		
		// Direction 1: the y-edge points fix the family-1 middle line, and the family-0 line runs
		// from the z start-edge point to where the far z-edge meets their common plane.
		if(initialDirection == 1){
			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[1][1], 
					pointsOnEdges[i][j][k][1], 
					pointsOnEdges[i][j][k+1][1] );
			
			//		*****************build plane system for initial direction 1*******************************	

			planarFamiliesOfLines[1] = new PlanarFamily(plueckerLineCoordinates[1], 0, PlueckerLineGeometry.getTolerance());

			double[] crossPlane = 
				PlueckerLineGeometry.lineJoinPoint(null, plueckerLineCoordinates[1][1], pointsOnEdges[i][j][k][2]);

			double[] crossSection = 
				PlueckerLineGeometry.lineIntersectPlane(null, plueckerLineCoordinates[1][2], crossPlane);

			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[0][1], 
					pointsOnEdges[i][j][k][2],
					crossSection);

			planarFamiliesOfLines[0] = new PlanarFamily(plueckerLineCoordinates[0], 0, PlueckerLineGeometry.getTolerance());		
		}
		
		// Direction 2 swaps the roles: the z-edge points fix the family-0 middle line first.
		if(initialDirection == 2){
			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[0][1], 
					pointsOnEdges[i][j][k][2], 
					pointsOnEdges[i][j+1][k][2] );
			
			//		*****************build plane system for initial direction 2*******************************	

			planarFamiliesOfLines[0] = new PlanarFamily(plueckerLineCoordinates[0], 0, PlueckerLineGeometry.getTolerance());

			double[] crossPlane = 
				PlueckerLineGeometry.lineJoinPoint(null, plueckerLineCoordinates[0][1], pointsOnEdges[i][j][k][1]);

			double[] crossSection = 
				PlueckerLineGeometry.lineIntersectPlane(null, plueckerLineCoordinates[0][2], crossPlane);

			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[1][1], 
					pointsOnEdges[i][j][k][1],
					crossSection);

			planarFamiliesOfLines[1] = new PlanarFamily(plueckerLineCoordinates[1], 0, PlueckerLineGeometry.getTolerance());
		}			
	
		return new HyperbolicPatch("Patch_" + Integer.toString(i) + 
				Integer.toString(j) + k, planarFamiliesOfLines);
	}
	
	/**
	 * Face spanned by directions 0 and 2 at fixed j. Family 0 is the x-edges at (i,j,k) and
	 * (i,j,k+1), family 1 the z-edges at (i,j,k) and (i+1,j,k). Only initial directions 0 and 2
	 * build families.
	 */
	static HyperbolicPatch createHyperbolicPatchZX(int i, int j, int k, int initialDirection){
		
		double[][][] plueckerLineCoordinates = new double[2][3][6];
		PlanarFamily[] planarFamiliesOfLines = new PlanarFamily[2];

		//we have to create the families of planar lines out of the forward starting edges.
		//for this, we interpolate the stars S(p,q) from the origins of the forward starting edges
				
		plueckerLineCoordinates[0][0] = edges[i][j][k][0];
		plueckerLineCoordinates[0][2] = edges[i][j][k+1][0];				
		plueckerLineCoordinates[1][0] = edges[i][j][k][2];
		plueckerLineCoordinates[1][2] = edges[i+1][j][k][2];	
		
		// Direction 0: the x-edge points fix the family-1 middle line, and the family-0 line is
		// derived through their common plane.
		if(initialDirection == 0){
			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[1][1], 
					pointsOnEdges[i][j][k][0], 
					pointsOnEdges[i][j][k+1][0] );
			
			//		*****************build plane system for initialdirection 0*******************************	

			planarFamiliesOfLines[1] = new PlanarFamily(plueckerLineCoordinates[1], 0, PlueckerLineGeometry.getTolerance());

			double[] crossPlane = 
				PlueckerLineGeometry.lineJoinPoint(null, plueckerLineCoordinates[1][1], pointsOnEdges[i][j][k][2]);

			double[] crossSection = 
				PlueckerLineGeometry.lineIntersectPlane(null, plueckerLineCoordinates[1][2], crossPlane);

			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[0][1], 
					pointsOnEdges[i][j][k][2],
					crossSection);

			planarFamiliesOfLines[0] = new PlanarFamily(plueckerLineCoordinates[0], 0, PlueckerLineGeometry.getTolerance());		
		}
		
		// Direction 2: the z-edge points fix the family-0 middle line first.
		if(initialDirection == 2){
			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[0][1], 
					pointsOnEdges[i][j][k][2], 
					pointsOnEdges[i+1][j][k][2] );
			
			//		*****************build plane system for initial direction 2*******************************	

			planarFamiliesOfLines[0] = new PlanarFamily(plueckerLineCoordinates[0], 0, PlueckerLineGeometry.getTolerance());

			double[] crossPlane = 
				PlueckerLineGeometry.lineJoinPoint(null, plueckerLineCoordinates[0][1], pointsOnEdges[i][j][k][0]);

			double[] crossSection = 
				PlueckerLineGeometry.lineIntersectPlane(null, plueckerLineCoordinates[0][2], crossPlane);

			PlueckerLineGeometry.lineFromPoints(plueckerLineCoordinates[1][1], 
					pointsOnEdges[i][j][k][0],
					crossSection);

			planarFamiliesOfLines[1] = new PlanarFamily(plueckerLineCoordinates[1], 0, PlueckerLineGeometry.getTolerance());
		}			
	
		return new HyperbolicPatch("Patch_" + Integer.toString(i) + 
				Integer.toString(j) + k, planarFamiliesOfLines);
	}
	
	/**
	 * Gives the viewer a new empty root, so patches from an earlier build are not kept in it. Then
	 * edges, boundary points and patches are built in the order each step needs. setVertices must
	 * have been called first.
	 */
	public void initPatches(double t) {
		hv.geometricObjects = new SceneGraphComponent();
		create2DFocalNet();
		createMiddlePointsOnEdges();
		create2DHyperbolicNet(t);
	}

	public SceneGraphComponent getGeometricObjects() {
		return hv.geometricObjects;
	}

	/**
	 * The new value is stored before the patches update. A net must have been built first: patches
	 * is null until then, and the loop would throw NullPointerException.
	 */
	public static void setResolution(int res) {
		resolution = res;
		updateResolution();
	}
	
	static void updateResolution(){
		for(int i=0; i<I; i++) {
			for(int j=0; j<J; j++) {
				for(int k=0; k<K; k++) {
					// Slots no builder filled stay null and are skipped.
					if(patches[i][j][k] != null){					
						patches[i][j][k].update();
					}
				}
			}
		}	
	}	
	
	/**
	 * Solves the 2×2 system a·x = b by Cramer's rule into dst, or into a new array when dst is
	 * null. Only an exactly zero determinant is rejected up front. A nearly singular matrix passes
	 * and is caught only if the residual of either equation exceeds the Plücker tolerance.
	 * Example: a = [[2,0],[0,4]] and b = [2,8] give detA = 8, det0 = 8 and det1 = 16, so x =
	 * [1,2].
	 */
	static double[] solve2DSystem(double[] dst, double[][] a, double[] b) {
		
		double detA, det0, det1, ax0, ax1;
		
		if (a.length != 2 || a[0].length != 2 || b.length != 2)
			throw new IllegalArgumentException("Input data of wrong dimension");
		if (dst == null)
			dst = new double[2];
		else
			if (dst.length != 2)
				throw new IllegalArgumentException("Input data of wrong dimension");
		detA = a[0][0]*a[1][1] - a[1][0]*a[0][1];
		if (detA == 0)
			throw new IllegalArgumentException("Matrix not invertible");
		det0 = b[0]*a[1][1] - b[1]*a[0][1];
		det1 = a[0][0]*b[1] - a[1][0]*b[0];
		dst[0] = det0/detA;
		dst[1] = det1/detA;
		// Substitutes the solution back; IllegalStateException means rounding left a residual
		// above the tolerance.
		ax0 = a[0][0]*dst[0] + a[0][1]*dst[1];
		ax1 = a[1][0]*dst[0] + a[1][1]*dst[1];
		if(Math.abs(ax0 - b[0]) > PlueckerLineGeometry.getTolerance() || Math.abs(ax1 - b[1]) > PlueckerLineGeometry.getTolerance())
			throw new IllegalStateException("Wrong Solution");
		return dst;
	}

	/**
	 * Finds the combination g = q + x0·g0 + x1·g1 meant to pass through point y. Two lines meet
	 * exactly when their Plücker inner product is zero. Requiring g to meet the three axis lines
	 * through y therefore gives three linear equations in x0 and x1, of which two are solved. The
	 * checks require g0 and g1 to be valid lines polar to q. The result is not normalized, so
	 * callers normalize it.
	 */
	public static double[] getLineOfPlanarFamilyThroughPoint(double[] g0, double[] g1, double[] q, double[] y){
		
		if(!PlueckerLineGeometry.isValidLine(g0)) throw new IllegalArgumentException("g0 is not a pluecker line");
		if(!PlueckerLineGeometry.isValidLine(g1)) throw new IllegalArgumentException("g1 is not a pluecker line");
		if(!P5.arePolarPoints(g0, q, 0)) throw new IllegalArgumentException("g0 and q are not polar");
		if(!P5.arePolarPoints(g1, q, 0)) throw new IllegalArgumentException("g1 and q are not polar");

		double[][] linesThroughY = getPlueckerLinesThroughPoint(y);

		// Row r holds the coefficients of x0 and x1 in the condition for the r-th line through y.
		double [][] a = new double[3][2];
		a[0][0] = PlueckerLineGeometry.innerProduct(g0, linesThroughY[0]);
		a[0][1] = PlueckerLineGeometry.innerProduct(g1, linesThroughY[0]);
		a[1][0] = PlueckerLineGeometry.innerProduct(g0, linesThroughY[1]);
		a[1][1] = PlueckerLineGeometry.innerProduct(g1, linesThroughY[1]);
		a[2][0] = PlueckerLineGeometry.innerProduct(g0, linesThroughY[2]);
		a[2][1] = PlueckerLineGeometry.innerProduct(g1, linesThroughY[2]);	

		// pick the pair of equations with the largest 2x2 determinant
		double det_01 = Math.abs(a[0][0]*a[1][1] - a[1][0]*a[0][1]);
		double det_02 = Math.abs(a[0][0]*a[2][1] - a[2][0]*a[0][1]);
		double det_12 = Math.abs(a[1][0]*a[2][1] - a[2][0]*a[1][1]);

		// Picks the row pair with the largest absolute determinant, the best-conditioned system:
		// det_01 = 0.1, det_02 = 0.5 and det_12 = 0.3 select rows 0 and 2. Ties keep the earlier
		// pair, because each later pair must be strictly larger.
		int i = 0;
		int j = 1;
		if(det_02 > det_01){
			i = 0;
			j = 2;
		}
		if(det_12 > Math.max(det_01, det_02)){
			i = 1;
			j = 2;
		}

		// Rebuilds the two chosen rows from the inner products; the values equal those already in
		// a.
		double[][] m = new double[2][2];
		m[0][0] = PlueckerLineGeometry.innerProduct(g0, linesThroughY[i]);
		m[0][1] = PlueckerLineGeometry.innerProduct(g1, linesThroughY[i]);
		m[1][0] = PlueckerLineGeometry.innerProduct(g0, linesThroughY[j]);
		m[1][1] = PlueckerLineGeometry.innerProduct(g1, linesThroughY[j]);

		double[] b = new double[2];
		// Moving the q term across turns <q,l> + x0<g0,l> + x1<g1,l> = 0 into m·x = b.
		b[0] = -PlueckerLineGeometry.innerProduct(q, linesThroughY[i]);
		b[1] = -PlueckerLineGeometry.innerProduct(q, linesThroughY[j]);			

		// Throws IllegalArgumentException if even the best pair has a zero determinant.
		double[] affineCoords = solve2DSystem(null, m, b);
		double[] g = 
			Rn.add(null, q, 
					Rn.linearCombination(null, affineCoords[0], g0, affineCoords[1], g1));

		return g;
	}

	/**
	 * Returns three lines through y, each joining y with y plus a unit vector in one of the first
	 * three coordinates. For y = (1,2,3,1) the first line joins (1,2,3,1) and (2,2,3,1).
	 */
	static double[][] getPlueckerLinesThroughPoint(double[] y){

		double[][] plueckerCoords = new double[3][6];

		plueckerCoords[0] =
			PlueckerLineGeometry.lineFromPoints(null,
					y, Rn.add(null, y, new double[]{1.0, 0.0, 0.0, 0.0}));			

		plueckerCoords[1] =
			PlueckerLineGeometry.lineFromPoints(null,
					y, Rn.add(null, y, new double[]{0.0, 1.0, 0.0, 0.0}));			

		plueckerCoords[2] =
			PlueckerLineGeometry.lineFromPoints(null,
					y, Rn.add(null, y, new double[]{0.0, 0.0, 1.0, 0.0}));

		return plueckerCoords;

	}	
}
