// Stand-in for jReality's Transformation (not served by any registry here): only the calls this project makes.
package de.jreality.scene;

/** A 4x4 matrix, row-major; the line viewer stand-in does not apply it. */
public class Transformation extends SceneGraphNode {

	private final double[] matrix;

	public Transformation(double[] matrix) {
		super("transformation");
		this.matrix = matrix.clone();
	}
}
