// Stand-in for jrworkspace's Plugin (not served by any registry here): only the calls this project makes.
package de.jtem.jrworkspace.plugin;

public abstract class Plugin {

	/** Called once by the host, which hands itself in to serve the other plugins. */
	public void install(Controller c) throws Exception {
	}

	public PluginInfo getPluginInfo() {
		PluginInfo info = new PluginInfo();
		info.name = getClass().getSimpleName();
		return info;
	}
}
