// Stand-in for jReality's SceneGraphNode (not served by any registry here): only the calls this project makes.
package de.jreality.scene;

/** A named node. The stand-in has no locking; the thread-safety flag is only kept. */
public class SceneGraphNode {

	private static boolean threadSafe = true;

	private final String name;

	public SceneGraphNode(String name) {
		this.name = name;
	}

	public static void setThreadSafe(boolean threadSafe) {
		SceneGraphNode.threadSafe = threadSafe;
	}

	@Override
	public String toString() {
		return name;
	}
}
