// Stand-in for jrworkspace's SideContainerPerspective (not served by any registry here): only the calls this project makes.
package de.jtem.jrworkspace.plugin.sidecontainer;

/** A plugin whose window has side panels that other plugins fill. */
public interface SideContainerPerspective {
}
