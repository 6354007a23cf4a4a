package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the host's API. */
public class Command {
    private final String name;
    public JavaPlugin executor;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Bukkit's PluginCommand takes any CommandExecutor here.
     */
    public void setExecutor(JavaPlugin executor) {
        this.executor = executor;
    }
}
