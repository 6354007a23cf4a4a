package org.bukkit;

/** Stand-in for the host's API. */
public class ChatColor {
    public static final String RED = "\u00A7c";
    public static final String BOLD = "\u00A7l";
    public static final String LIGHT_PURPLE = "\u00A7d";
}
