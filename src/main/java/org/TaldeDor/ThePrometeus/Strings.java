/*
 * Holds the red bold chat prefix and the three deny messages, which Main.ReadConfig sets from
 * config.
 */
package org.TaldeDor.ThePrometeus;

import org.bukkit.ChatColor;

public class Strings {

    public static final String prefix = ChatColor.RED + "" + ChatColor.BOLD + "[BanItem] " + ChatColor.LIGHT_PURPLE;
    public static String cantUse;
    public static String cantCraft;
    public static String cantDrop;
}
