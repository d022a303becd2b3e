// Stand-in for jrworkspace's PluginInfo (not served by any registry here): only the calls this project makes.
package de.jtem.jrworkspace.plugin;

public class PluginInfo {

	public String name;
	public String vendorName;
}
