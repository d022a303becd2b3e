// Stand-in for jReality's ViewerApp (not served by any registry here): a plain Swing window, not a renderer.
package de.jreality.ui.viewerapp;

import de.jreality.io.JrScene;
import de.jreality.scene.SceneGraphComponent;
import de.jreality.scene.Viewer;
import de.jreality.util.LineViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * The line viewer of a scene, with accessories in tabs on its right. No window exists before
 * display(); no navigator or shell is ever built, their flags are only kept.
 */
public class ViewerApp {

	private final JrScene scene;
	private final LineViewer viewer;
	private final JTabbedPane accessories = new JTabbedPane();
	private boolean attachNavigator;
	private boolean attachBeanShell;
	private JFrame frame;

	public ViewerApp(JrScene scene) {
		this.scene = scene;
		viewer = new LineViewer(scene.getSceneRoot());
	}

	public void setAttachNavigator(boolean attach) {
		attachNavigator = attach;
	}

	public void setAttachBeanShell(boolean attach) {
		attachBeanShell = attach;
	}

	public void addAccessory(Component accessory, String title) {
		accessories.addTab(title, accessory);
	}

	public void setFirstAccessory(Component accessory) {
		accessories.setSelectedComponent(accessory);
	}

	public void setBackgroundColor(Color[] colors) {
		viewer.setBackground(colors[0]);
	}

	/** Builds and shows the frame; closing it exits the program. */
	public void display() {
		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(viewer, BorderLayout.CENTER);
		frame.add(accessories, BorderLayout.EAST);
		frame.pack();
		frame.setVisible(true);
	}

	public void update() {
		viewer.revalidate();
		viewer.repaint();
	}

	public JFrame getFrame() {
		return frame;
	}

	public Viewer getViewer() {
		return viewer;
	}

	public SceneGraphComponent getSceneRoot() {
		return scene.getSceneRoot();
	}
}
