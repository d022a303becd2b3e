/*
 * Builds a surface patch in which the point for parameters (u, v) is where line u of the first
 * planar family meets line v of the second, with every line held as six Plücker coordinates.
 * Either constructor leaves both the families and the three spanning lines per family set. It then
 * samples the patch into a quad mesh under the patch's own scene graph component. Sampling reads
 * the shared DataModel.resolution, and update() repeats it so that a new resolution takes effect.
 */
package evlavo.core;

import de.jreality.geometry.QuadMeshFactory;
import de.jreality.math.Pn;
import de.jreality.math.Rn;
import de.jreality.scene.Appearance;
import de.jreality.scene.IndexedFaceSet;
import de.jreality.scene.SceneGraphComponent;
import de.jtem.projgeom.PlueckerLineGeometry;

import evlavo.util.SGCFactory;

import java.awt.Color;

public class HyperbolicPatch {
	private String name;
	
	private double[][][] spanningPoints; //spanningPoints: dim 1 = family u,v; dim 2 = lines at t = 0, 0.5, 1; dim 3 = line coordinates
	
	private PlanarFamily planarFamiliesOfLines[]; //this is the data of the spanning families
	
	double[][][] pointsOnPatch; //dim 1:u, dim 2: v, dim 3: x,y,z,w (homogeneous coordinates)
	
	private SceneGraphComponent sgc; //this is the Scene Graph Component containing the surface patch
	
	private QuadMeshFactory qmf;
	private IndexedFaceSet surface;
	private SceneGraphComponent surfaceSGC;
	
	public HyperbolicPatch(String name, PlanarFamily[] planarFamiliesOfLines){
		this.name = name;
		
		this.planarFamiliesOfLines = planarFamiliesOfLines;
		
		spanningPoints = new double[2][3][6];
		for(int i = 0; i < 2; i++){
			// Samples each family at its start, middle and end, matching the index order of
			// spanningPoints.
			spanningPoints[i][0] = evaluatePlanarFamily(i,0);
			spanningPoints[i][1] = evaluatePlanarFamily(i,0.5);
			spanningPoints[i][2] = evaluatePlanarFamily(i,1);
		}
		
		sgc = new SceneGraphComponent(name);
		
		qmf = new QuadMeshFactory();
		
		updateSGC();
	}
	
	public HyperbolicPatch(String name, double[][][] spanningPoints){
		this.name = name;
		this.spanningPoints = spanningPoints;
		
		planarFamiliesOfLines = new PlanarFamily[2];
		planarFamiliesOfLines[0] = new PlanarFamily(spanningPoints[0], 0, PlueckerLineGeometry.getTolerance());
		planarFamiliesOfLines[1] = new PlanarFamily(spanningPoints[1], 0, PlueckerLineGeometry.getTolerance());
		
		sgc = new SceneGraphComponent(name);
		
		qmf = new QuadMeshFactory();
		
		updateSGC();
	}
	
	public void update(){
		updateParametrizationData();
		updateSGC();
	}
	
	private void updateParametrizationData(){
		
	}
	
	private void updateSGC(){
		try {
			
			
			// Only the first dimension is compared; the grid is always square, so that is enough
			// to detect a resolution change.
			if(pointsOnPatch == null || DataModel.resolution != pointsOnPatch.length){
				pointsOnPatch = new double[DataModel.resolution][DataModel.resolution][4];
			}
			
			// Spaces samples so both ends, 0 and 1, are hit: resolution 11 gives step 0.1 and
			// parameters 0, 0.1, ..., 1. Resolution 1 would divide by zero.
			double stepsize = 1.0 / (DataModel.resolution - 1);
					
			for(int u = 0; u < DataModel.resolution; u++){ for(int v = 0; v < DataModel.resolution; v++){
				pointsOnPatch[u][v] = evaluate(u*stepsize,v*stepsize); 
				// Divides in place by the homogeneous coordinate, giving the affine point the mesh
				// expects.
				Pn.dehomogenize(pointsOnPatch[u][v], pointsOnPatch[u][v]);
			}}
		
			qmf.setULineCount(DataModel.resolution);
			qmf.setVLineCount(DataModel.resolution);
			qmf.setVertexCoordinates(pointsOnPatch);
			qmf.setGenerateFaceNormals(true);
			qmf.setGenerateVertexNormals(true);
			qmf.setGenerateEdgesFromFaces(true);
			qmf.update();

			// The face set and its component are attached once; later passes only refill and
			// update the factory.
			if(surface == null){
				surface = qmf.getIndexedFaceSet();
				surfaceSGC = SGCFactory.getSceneGraphComponent(surface, "Surface patch");
				
				Appearance ap = null; 	
				
				if(surfaceSGC.getAppearance() == null){
					ap = new Appearance();
					surfaceSGC.setAppearance(ap);
				} else {
					ap = surfaceSGC.getAppearance();
				}
				 ap.setAttribute("lineShader.tubeRadius", 0.005);
				 ap.setAttribute("polygonShader.diffuseColor", new Color(150,255,255));
				 ap.setAttribute("transparency", 0.4);
				 ap.setAttribute("transparencyEnabled", true);
				 ap.setAttribute("opaqueTubesAndSpheres", true);
				 ap.setAttribute("showPoints", false);
				 ap.setAttribute("lineShader.polygonShader.diffuseColor", new Color(50,255,50));
				
				sgc.addChild(surfaceSGC);
			}

		} catch (IllegalStateException e) {
			// If the exception occurs while sampling, the factory update is skipped and the error
			// is only logged.
			System.err.println("Cannot compute patch");
			e.printStackTrace();
		}
	}
	
	public SceneGraphComponent getSgc() {
		return sgc;
	}

	public double[] evaluate(double u, double v){
		// Normalises the homogeneous intersection point to unit length; updateSGC dehomogenises it
		// afterwards.
		return Rn.normalize(null, PlueckerLineGeometry.lineIntersectLineWhileExistenceIsUnchecked( null, planarFamiliesOfLines[0].evaluate(u), planarFamiliesOfLines[1].evaluate(v)));
	}
	
	public double[] evaluatePlanarFamily(int i, double t){
		return Rn.normalize(null, planarFamiliesOfLines[i].evaluate(t));
	}
	
	

}
