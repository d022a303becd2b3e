// Stand-in for jReality's viewer (not served by any registry here): a plain Swing component, not a renderer.
package de.jreality.util;

import de.jreality.scene.Geometry;
import de.jreality.scene.IndexedLineSet;
import de.jreality.scene.PointSet;
import de.jreality.scene.SceneGraphComponent;
import de.jreality.scene.Viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Draws the edges of every line set under the scene root (face sets included) as thin lines in a
 * fixed oblique parallel projection: x to the right, z up, y receding at 30 degrees. It repaints
 * on a short timer while it is shown, so changes to the scene show. No shading, transparency or
 * appearances.
 */
public class LineViewer extends JComponent implements Viewer {

	private static final double RECEDE_X = 0.5 * Math.cos(Math.PI / 6), RECEDE_Y = 0.5 * Math.sin(Math.PI / 6);

	private final SceneGraphComponent sceneRoot;
	private final Timer repaintTimer = new Timer(100, e -> repaint());
	/** The box that fills the view: its least and its greatest corner. */
	private volatile double[][] box = { { -0.5, -0.5, -0.5 }, { 2.5, 2.5, 2.5 } };

	public LineViewer(SceneGraphComponent sceneRoot) {
		this.sceneRoot = sceneRoot;
		setPreferredSize(new Dimension(700, 600));
		setBackground(Color.WHITE);
		setOpaque(true);
	}

	@Override
	public SceneGraphComponent getSceneRoot() {
		return sceneRoot;
	}

	public LineViewer getCurrentViewer() {
		return this;
	}

	void fitBox(double[] min, double[] max) {
		box = new double[][] { min, max };
	}

	@Override
	public void addNotify() {
		super.addNotify();
		repaintTimer.start();
	}

	@Override
	public void removeNotify() {
		repaintTimer.stop();
		super.removeNotify();
	}

	/** Applies the action to the geometry of every component under c, c included. */
	static void forEachGeometry(SceneGraphComponent c, Consumer<Geometry> action) {
		if (c.getGeometry() != null) action.accept(c.getGeometry());
		for (int i = 0; i < c.getChildComponentCount(); i++) forEachGeometry(c.getChildComponent(i), action);
	}

	/** The Euclidean point of a vertex, or null where it has none. */
	static double[] euclidean(double[] v) {
		double w = v.length > 3 ? v[3] : 1;
		double[] p = { v[0] / w, v[1] / w, v[2] / w };
		return Double.isFinite(p[0] + p[1] + p[2]) ? p : null;
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		double[][] b = box;
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int corner = 0; corner < 8; corner++) {
			double[] s = project(new double[] { b[corner & 1][0], b[(corner >> 1) & 1][1], b[corner >> 2][2] });
			minX = Math.min(minX, s[0]);
			maxX = Math.max(maxX, s[0]);
			minY = Math.min(minY, s[1]);
			maxY = Math.max(maxY, s[1]);
		}
		double scale = 0.9 * Math.min(getWidth() / Math.max(maxX - minX, 1E-9), getHeight() / Math.max(maxY - minY, 1E-9));
		double centerX = (minX + maxX) / 2, centerY = (minY + maxY) / 2;
		g.setColor(new Color(20, 90, 60));
		forEachGeometry(sceneRoot, geometry -> {
			if (!(geometry instanceof IndexedLineSet)) return;
			double[][] vertices = ((PointSet) geometry).getVertexCoordinates();
			for (int[] edge : ((IndexedLineSet) geometry).getEdgeIndices()) {
				for (int k = 0; k + 1 < edge.length; k++) {
					if (edge[k] >= vertices.length || edge[k + 1] >= vertices.length) continue;
					double[] p = euclidean(vertices[edge[k]]), q = euclidean(vertices[edge[k + 1]]);
					if (p == null || q == null) continue;
					p = project(p);
					q = project(q);
					g.draw(new Line2D.Double(getWidth() / 2.0 + scale * (p[0] - centerX), getHeight() / 2.0 - scale * (p[1] - centerY),
							getWidth() / 2.0 + scale * (q[0] - centerX), getHeight() / 2.0 - scale * (q[1] - centerY)));
				}
			}
		});
	}

	private static double[] project(double[] p) {
		return new double[] { p[0] + RECEDE_X * p[1], p[2] + RECEDE_Y * p[1] };
	}
}
