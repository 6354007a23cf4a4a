package org.bukkit.event;

/** Stand-in for the host's API. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
