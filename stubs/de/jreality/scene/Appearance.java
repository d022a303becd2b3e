// Stand-in for jReality's Appearance (not served by any registry here): only the calls this project makes.
package de.jreality.scene;

import java.util.HashMap;
import java.util.Map;

/** Named attributes for the shaders; the line viewer stand-in reads none of them. */
public class Appearance extends SceneGraphNode {

	private final Map<String, Object> attributes = new HashMap<>();

	public Appearance() {
		super("appearance");
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}
}
