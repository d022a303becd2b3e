// Stand-in for jReality's JRViewerUtility (not served by any registry here): only the calls this project makes.
package de.jreality.plugin;

import de.jreality.plugin.basic.Content;
import de.jtem.jrworkspace.plugin.Controller;

public final class JRViewerUtility {

	private JRViewerUtility() {
	}

	public static Content getContentPlugin(Controller c) {
		return c.getPlugin(Content.class);
	}
}
