/* Stand-in for the console's API (the real one cannot be had here): only the members the snap-ins call. */
package com.novell.admin.snapins.creator;

/** A creator shown inside the console's own New dialog; no creator of the snap-ins is registered as one. */
public abstract class CreatorSnapinPanel {
}
