package org.bukkit.command;

/** Stand-in for the host's API. */
public interface CommandSender {
    boolean isOp();

    boolean hasPermission(String node);

    void sendMessage(String message);
}
