/*
 * Creates jReality scene-graph nodes and appearances. The getSceneGraphComponent overloads name a
 * node and attach the given geometry or transformation. Each node gets either the passed
 * appearance or a fresh empty one, so every node they return has an appearance. getStandardONB
 * combines GeometryFactory output into a frame with coloured tips. The remaining methods set
 * shader attributes on new appearances by key.
 */
package evlavo.util;

import de.jreality.math.Rn;
import de.jreality.scene.Appearance;
import de.jreality.scene.Geometry;
import de.jreality.scene.IndexedLineSet;
import de.jreality.scene.SceneGraphComponent;
import de.jreality.scene.Transformation;

import evlavo.core.Constants;

import java.awt.Color;

public class SGCFactory {
	
	public static SceneGraphComponent getSceneGraphComponent(String name){
		SceneGraphComponent sgc = new SceneGraphComponent(name);
		Appearance app = new Appearance();
		sgc.setAppearance(app);
		return sgc;
	}
	
	public static SceneGraphComponent getSceneGraphComponent(Geometry geom, String name){
		SceneGraphComponent sgc = new SceneGraphComponent(name);
		Appearance app = new Appearance();
		sgc.setGeometry(geom);
		sgc.setAppearance(app);
		return sgc;
	}
	
	public static SceneGraphComponent getSceneGraphComponent(Transformation trafo, String name){
		SceneGraphComponent sgc = new SceneGraphComponent(name);
		Appearance app = new Appearance();
		sgc.setTransformation(trafo);
		sgc.setAppearance(app);
		return sgc;
	}
	
	public static SceneGraphComponent getSceneGraphComponent(Geometry geom, Appearance app, String name){
		SceneGraphComponent sgc = new SceneGraphComponent(name);
		sgc.setGeometry(geom);
		sgc.setAppearance(app);
		return sgc;
	}
	
	public static SceneGraphComponent getSceneGraphComponent(Geometry geom, Transformation trafo, String name){
		SceneGraphComponent sgc = new SceneGraphComponent(name);
		Appearance app = new Appearance();
		sgc.setGeometry(geom);
		sgc.setAppearance(app);
		sgc.setTransformation(trafo);
		return sgc;
	}
	
	public static SceneGraphComponent getSceneGraphComponent(Geometry geom, Transformation trafo, Appearance app, String name){
		SceneGraphComponent sgc = new SceneGraphComponent(name);
		sgc.setGeometry(geom);
		sgc.setAppearance(app);
		sgc.setTransformation(trafo);
		return sgc;
	}
	
	/**
	 * Scales Constants.FRAME_VERTICES into a 4x3 array and draws FRAME_EDGES between those
	 * vertices. It then hangs single-point children at rows 1 to 3 as tips, while row 0 gets no
	 * tip.
	 */
	public static SceneGraphComponent getStandardONB(){
		double[][] scaledONB = new double[4][3];
		Rn.times(scaledONB, Constants.frameScaleFactor, Constants.FRAME_VERTICES);
		IndexedLineSet onbLineSet = GeometryFactory.getIndexedLineSet(scaledONB, Constants.FRAME_EDGES);
		SceneGraphComponent onb = SGCFactory.getSceneGraphComponent(onbLineSet,"ONB");
		
		Geometry xTip = GeometryFactory.getPointSet(new double[][] {scaledONB[1]});
		Geometry yTip = GeometryFactory.getPointSet(new double[][] {scaledONB[2]});
		Geometry zTip = GeometryFactory.getPointSet(new double[][] {scaledONB[3]});
		
		SceneGraphComponent xSphereNode =  SGCFactory.getSceneGraphComponent( xTip, "Red ONB tip");
		SceneGraphComponent ySphereNode =  SGCFactory.getSceneGraphComponent( yTip, "Green ONB tip");
		SceneGraphComponent zSphereNode =  SGCFactory.getSceneGraphComponent( zTip, "Blue ONB tip");
		
		// These calls replace the empty appearances attached above. The Constants appearances are
		// shared objects, so changing one recolours the matching tip of every frame built here.
		xSphereNode.setAppearance( Constants.redAppearence );
		ySphereNode.setAppearance( Constants.greenAppearence );
		zSphereNode.setAppearance( Constants.blueAppearence );
		
		onb.addChild(xSphereNode);
		onb.addChild(ySphereNode);
		onb.addChild(zSphereNode);
		
		return onb;
	}
	
	/**
	 * Draws a segment along Constants.E_Z from -5*E_Z to 3*E_Z.
	 */
	public static SceneGraphComponent getStandardNormal(){
		return getNormalThroughOrigin(Constants.E_Z, -5, 3);
	}
	
	/**
	 * The segment runs from l1*normal to l2*normal, so the line passes through the origin only if
	 * normal is scaled accordingly; the node is always named "Normal".
	 */
	public static SceneGraphComponent getNormalThroughOrigin( double[] normal, double l1, double l2 ){
		return SGCFactory.getSceneGraphComponent(GeometryFactory.getNormalLine( normal, l1, l2 ),"Normal");
	}
	
	/**
	 * Sets only the diffuse colour of polygons, leaving point and line colours untouched.
	 */
	public static Appearance createFaceColorApperance( Color color ){
		Appearance app = new Appearance();
		app.setAttribute("polygonShader.diffuseColor", color );
		return app;
	}
	

	/**
	 * size becomes the point radius alongside the point diffuse colour.
	 */
	public static Appearance createPointColorApperance( Color color, double size ){
		Appearance app = new Appearance();
		app.setAttribute("pointShader.diffuseColor", color);
		app.setAttribute("pointShader.pointRadius", size);
		return app;
	}
	
	public static Appearance createPointApperance(){
		Appearance app = new Appearance();
		app.setAttribute("pointShader.pointRadius", Constants.pointRadius);
		return app;
	}
	
	public static Appearance createNoVerticesApperance(){
		Appearance app = new Appearance();
		app.setAttribute("showPoints", false);
		return app;
	}
	
	/**
	 * Sets both the enabling flag and a transparency level of 0.8.
	 */
	public static Appearance createTransparentApperance(){
		Appearance app = new Appearance();
		app.setAttribute("transparencyEnabled", true);
		app.setAttribute("transparency", 0.8);
		return app;
	}

}
