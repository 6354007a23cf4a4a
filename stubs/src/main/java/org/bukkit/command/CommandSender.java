package org.bukkit.command;

/** Stand-in for the host's API. */
public interface CommandSender {
}
