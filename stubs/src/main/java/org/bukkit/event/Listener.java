package org.bukkit.event;

/** Stand-in for the host's API. */
public interface Listener {
}
