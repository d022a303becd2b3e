// Stand-in for jrworkspace's Controller (not served by any registry here): only the calls this project makes.
package de.jtem.jrworkspace.plugin;

public interface Controller {

	/** The host's plugin of that class, or null. */
	<T extends Plugin> T getPlugin(Class<T> pluginClass);
}
