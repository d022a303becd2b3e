/*
 * Builds the desktop viewer window with a side panel. The panel's buttons load test vertex sets
 * into DataModel and construct a focal net, edge midpoints and a hyperbolic net; its sliders
 * rebuild that net with new parameters or a new resolution. Geometry lives under geometricObjects,
 * which every rebuild swaps for an empty component before calling DataModel; includeGeometrySGC
 * always adds to the current one, so the old net goes with the old node. Buttons refit the camera
 * after building, sliders do not.
 */
package evlavo.core;

import de.jreality.geometry.CoordinateSystemFactory;
import de.jreality.io.JrScene;
import de.jreality.io.JrSceneFactory;
import de.jreality.scene.SceneGraphComponent;
import de.jreality.ui.viewerapp.ViewerApp;
import de.jreality.util.CameraUtility;

import evlavo.test.TestVertices;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HyperbolicViewer {
	
	JrScene jrScene;
	SceneGraphComponent root;
	/**
	 * First child of the default desktop scene's root; geometry and the coordinate system hang
	 * below it.
	 */
	SceneGraphComponent scene;
	SceneGraphComponent geometricObjects;
	SceneGraphComponent coordinateSystem;
	
	ViewerApp viewer;
	
	// Set by the net buttons, so that the 2D slider rebuilds the four-patch net after its button.
	boolean fourPatches;

	/**
	 * Builds the scene and viewer and attaches one inspector panel; the window is shown only once
	 * display() runs.
	 */
	public HyperbolicViewer(){
		jrScene = JrSceneFactory.getDefaultDesktopScene();
		root = jrScene.getSceneRoot();
		scene = root.getChildComponent(0);
		
		geometricObjects = new SceneGraphComponent("Geometric Objects");
		scene.addChild(geometricObjects);
		
		viewer = new ViewerApp( jrScene );
		viewer.setAttachNavigator( true );
		viewer.setAttachBeanShell( false );

		
		
		Component inspector = getInspector();
		viewer.addAccessory( inspector, "Change geometry" );
		viewer.setBackgroundColor(new Color[]{Color.WHITE});
		// Opens the side panel on this inspector at start.
		viewer.setFirstAccessory(inspector);
	}
	
	public void display(){
		viewer.update();
		viewer.display();
	}
	
	public void initGeometry(){
		// Only requests a garbage collection; it builds no geometry.
		System.gc();
	}
	
	/**
	 * Axes go under scene rather than geometricObjects, so net rebuilds keep them; a second call
	 * adds a second system beside the first.
	 */
	public void createCoordinateSystem(){
		CoordinateSystemFactory factory = new CoordinateSystemFactory(1.5,1);
		factory.showAxes(true);
		coordinateSystem = factory.getCoordinateSystem();
		scene.addChild(coordinateSystem);
		
		viewer.update();
	}

	public void includeGeometrySGC(SceneGraphComponent sgc){
		geometricObjects.addChild(sgc);
	}
	
	static int newRange;
	
	
	/**
	 * Each call builds a new, independent panel with its own sliders and listeners, all acting on
	 * the shared DataModel and this viewer's fields. The sliders are created before the layout
	 * blocks because the button listeners read their values.
	 */
	public Component getInspector(){
		JPanel panel = new JPanel(new BorderLayout());
	    Box vbox = Box.createVerticalBox();
	    panel.add(BorderLayout.NORTH, vbox);
	    
	    // Values 5001 to 9999 times 1E-4 give 0.5001 to 0.9999; the default 7500 gives 0.75, or
	    // 0.75 pi (about 2.356) where the polar-line variant multiplies by pi.
	    JSlider paramSlider2D = new JSlider(JSlider.HORIZONTAL, 5001, 9999, 7500);
	    
	    // Each 3D slider maps 1 to 999 to 0.001 to 0.999 through the factor 0.001, default 0.5,
	    // keeping the parameter strictly between 0 and 1.
	    JSlider paramSlider3D_u = new JSlider(JSlider.HORIZONTAL, 1, 999, 500);
	    JSlider paramSlider3D_v = new JSlider(JSlider.HORIZONTAL, 1, 999, 500);
	    JSlider paramSlider3D_w = new JSlider(JSlider.HORIZONTAL, 1, 999, 500);
	    JSlider paramSlider3D_t = new JSlider(JSlider.HORIZONTAL, 1, 999, 500);
	    
	    // Resolution runs from 2 to 31 grid lines per direction, default 11; the minimum of 2
	    // keeps the patch step size 1/(resolution-1) finite.
	    JSlider resSlider = new JSlider(JSlider.HORIZONTAL, 2, 31, 11);
	    
	    //Choose Geometry
	    {
	    	 Box hbox = Box.createHorizontalBox();
		     vbox.add(hbox);
	    	 
			 hbox.add(new JLabel("Choose Geometry"));
		}
	    
	    //2x2
	    {
	    	vbox.add(Box.createVerticalStrut(5));
	    	
		    Box hbox = Box.createHorizontalBox();
		    vbox.add(hbox);
		    
		    JButton button2x2 = new JButton("2D: One Patch");
			button2x2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Detaches the old geometry before any new net is built, so nothing from the
					// previous model stays visible.
					scene.removeChild(geometricObjects);
					geometricObjects = new SceneGraphComponent("Geometric Objects");
					scene.addChild(geometricObjects);
					
					// Records the mode so that later 2D slider moves choose the polar-line
					// variant.
					fourPatches = false;
					// Steps run in this order: vertices, focal net, edge midpoints, then the net,
					// which uses the slider's current value times pi.
					DataModel.setVertices(TestVertices.testVertices2x2());
					DataModel.create2DFocalNet();
					DataModel.createMiddlePointsOnEdges();
					DataModel.create2DHyperbolicNetFromPolarLine(paramSlider2D.getValue() * 1E-4 * Math.PI);
					System.gc();
					// Fits the camera to the new geometry; slider rebuilds skip this, so the view
					// stays still while dragging.
					CameraUtility.encompass(viewer.getViewer());
				}
			});
			button2x2.setMaximumSize(new Dimension(250,100));
			
			hbox.add(button2x2);
	    }
	    
	    {
		    //3x3
	    	vbox.add(Box.createVerticalStrut(5));
	    	
		    Box hbox = Box.createHorizontalBox();
		    vbox.add(hbox);
		    
		    JButton button3x3 = new JButton("2D: Four Patches");
		    button3x3.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					scene.removeChild(geometricObjects);
					geometricObjects = new SceneGraphComponent("Geometric Objects");
					scene.addChild(geometricObjects);
					
					fourPatches = true;
					DataModel.setVertices(TestVertices.testVertices3x3());
					DataModel.create2DFocalNet();
					DataModel.createMiddlePointsOnEdges();
					// Here the slider value is passed without the pi factor, e.g. 0.75 at the
					// default.
					DataModel.create2DHyperbolicNet(paramSlider2D.getValue() * 1E-4);
					System.gc();
					CameraUtility.encompass(viewer.getViewer());
				}
			});
		    button3x3.setMaximumSize(new Dimension(250,100));
			hbox.add(button3x3);
	    }

	    {
	    	vbox.add(Box.createVerticalStrut(5));
	    	
		    //Cube
		    Box hbox = Box.createHorizontalBox();
		    vbox.add(hbox);
		    
		    JButton buttonCube = new JButton("3D: Hyperbolic Cube");
		    buttonCube.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					scene.removeChild(geometricObjects);
					geometricObjects = new SceneGraphComponent("Geometric Objects");
					scene.addChild(geometricObjects);
					
					fourPatches = false;
					DataModel.setVertices(TestVertices.testVerticesCube());
					DataModel.create3DFocalNet();
					DataModel.createMiddlePointsOnEdges();
					// All four 3D slider values are read at press time, so the cube starts from
					// whatever the sliders show.
					DataModel.create3DHyperbolicNet(0.001 * paramSlider3D_u.getValue(),0.001 * paramSlider3D_v.getValue(),0.001 * paramSlider3D_w.getValue(),0.001 * paramSlider3D_t.getValue());
					System.gc();
					CameraUtility.encompass(viewer.getViewer());
				}
			});
		    buttonCube.setMaximumSize(new Dimension(250,100));
			hbox.add(buttonCube);
	    }
	    
	    
		//Resolution
		{
    		vbox.add(Box.createVerticalStrut(5));
    	
    		Box hbox = Box.createHorizontalBox();
			vbox.add(hbox);
			 
			hbox.add(new JLabel("Resolution"));
		}
		
		//Resolution slider
		{
			Box hbox = Box.createHorizontalBox();
			vbox.add(hbox);
			
			resSlider.setMaximumSize(new Dimension(250,20));
			resSlider.addChangeListener(new ChangeListener() {
			    @Override
			    public void stateChanged(ChangeEvent e) {
			    	// Set before updateResolution so that anything reading DataModel.resolution
			    	// during it, such as HyperbolicPatch sampling, sees the new value. Fires on
			    	// every change while dragging.
			    	DataModel.resolution = resSlider.getValue();
			    	DataModel.updateResolution();
			    }
			});
			hbox.add(resSlider);
		}
	    
		//2D 1-parameter-family
		{
    		Box hbox = Box.createHorizontalBox();
			vbox.add(hbox);
			 
			hbox.add(new JLabel("2D: 1-parameter family"));
		}
		
		//Parameter slider 2d
		{
			Box hbox = Box.createHorizontalBox();
			vbox.add(hbox);
			
			paramSlider2D.setMaximumSize(new Dimension(250,20));
			paramSlider2D.addChangeListener(new ChangeListener() {
			    @Override
			    public void stateChanged(ChangeEvent e) {
					// Each change event rebuilds the whole net from scratch; no camera refit
					// follows.
					scene.removeChild(geometricObjects);
					geometricObjects = new SceneGraphComponent("Geometric Objects");
					scene.addChild(geometricObjects);
			    	
					// Rebuilds as the four-patch button does after it, else through the polar-line
					// variant with the vertices last set.
					if(fourPatches)
						DataModel.create2DHyperbolicNet(1E-4 * paramSlider2D.getValue());
					else
						DataModel.create2DHyperbolicNetFromPolarLine(1E-4 * paramSlider2D.getValue() * Math.PI);
			    	
			    	System.gc();
			    }
			});
			hbox.add(paramSlider2D);
		}
		
		//3D 4-parameter-family
		{
    		Box hbox = Box.createHorizontalBox();
			vbox.add(hbox);
			 
			hbox.add(new JLabel("3D: 4-parameter family"));
		}
	   
		//Parameter slider 3d
		{
			Box hbox = Box.createHorizontalBox();
			vbox.add(hbox);
			
			paramSlider3D_u.setMaximumSize(new Dimension(250,20));
			paramSlider3D_u.addChangeListener(new ChangeListener() {
			    @Override
			    public void stateChanged(ChangeEvent e) {
			    	// Every 3D listener reads all four sliders, so moving one keeps the other
			    	// three parameters as currently set; the net is rebuilt on each change event.
			    	System.err.println("New Parameter u is " + 0.001 * paramSlider3D_u.getValue());
			    	
					scene.removeChild(geometricObjects);
					geometricObjects = new SceneGraphComponent("Geometric Objects");
					scene.addChild(geometricObjects);
			    	
			    	DataModel.create3DHyperbolicNet(0.001 * paramSlider3D_u.getValue(),0.001 * paramSlider3D_v.getValue(),0.001 * paramSlider3D_w.getValue(),0.001 * paramSlider3D_t.getValue());
			    	
			    	System.gc();
			    }
			});
			hbox.add(paramSlider3D_u);
		}
		
		{
			Box hbox = Box.createHorizontalBox();
			vbox.add(hbox);
			
			paramSlider3D_v.setMaximumSize(new Dimension(250,20));
			paramSlider3D_v.addChangeListener(new ChangeListener() {
			    @Override
			    public void stateChanged(ChangeEvent e) {
			    	System.err.println("New Parameter v is " + 0.001 * paramSlider3D_v.getValue());
			    	
			    	scene.removeChild(geometricObjects);
					geometricObjects = new SceneGraphComponent("Geometric Objects");
					scene.addChild(geometricObjects);
			    	
			    	DataModel.create3DHyperbolicNet(0.001 * paramSlider3D_u.getValue(),0.001 * paramSlider3D_v.getValue(),0.001 * paramSlider3D_w.getValue(),0.001 * paramSlider3D_t.getValue());
			    	
			    	System.gc();
			    }
			});
			hbox.add(paramSlider3D_v);
		}
		
		{
			Box hbox = Box.createHorizontalBox();
			vbox.add(hbox);
			
			paramSlider3D_w.setMaximumSize(new Dimension(250,20));
			paramSlider3D_w.addChangeListener(new ChangeListener() {
			    @Override
			    public void stateChanged(ChangeEvent e) {
			    	System.err.println("New Parameter w is " + 0.001 * paramSlider3D_w.getValue());
			    	
			    	scene.removeChild(geometricObjects);
					geometricObjects = new SceneGraphComponent("Geometric Objects");
					scene.addChild(geometricObjects);
			    	
			    	DataModel.create3DHyperbolicNet(0.001 * paramSlider3D_u.getValue(),0.001 * paramSlider3D_v.getValue(),0.001 * paramSlider3D_w.getValue(),0.001 * paramSlider3D_t.getValue());
			    	
			    	System.gc();
			    }
			});
			hbox.add(paramSlider3D_w);
		}
		
		{
			Box hbox = Box.createHorizontalBox();
			vbox.add(hbox);
			
			paramSlider3D_t.setMaximumSize(new Dimension(250,20));
			paramSlider3D_t.addChangeListener(new ChangeListener() {
			    @Override
			    public void stateChanged(ChangeEvent e) {
			    	System.err.println("New Parameter t is " + 0.001 * paramSlider3D_t.getValue());
			    	
			    	scene.removeChild(geometricObjects);
					geometricObjects = new SceneGraphComponent("Geometric Objects");
					scene.addChild(geometricObjects);
			    	
			    	DataModel.create3DHyperbolicNet(0.001 * paramSlider3D_u.getValue(),0.001 * paramSlider3D_v.getValue(),0.001 * paramSlider3D_w.getValue(),0.001 * paramSlider3D_t.getValue());
			    	
			    	System.gc();
			    }
			});
			hbox.add(paramSlider3D_t);
		}

		

	    panel.setName("parameters");
	    return panel;
	}

	
}
