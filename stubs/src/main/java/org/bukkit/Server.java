/*
 * Unlike Bukkit's Server interface, this class loads one plug-in and turns each typed line into a
 * change to its single player, an event or a command, then prints whether the event was cancelled.
 * A command line starting with a slash runs as the player, and one without a slash runs as the
 * console.
 */
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the host's server: loads the plug-in and lets Steve, its one player, type lines. */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    public final Player player = new Player(new World("world"));
    private JavaPlugin plugin;
    /** The console: an op with every permission, that prints what it is told. */
    private final CommandSender console = new CommandSender() {
        public boolean isOp() {
            return true;
        }

        public boolean hasPermission(String node) {
            return true;
        }

        public void sendMessage(String message) {
            System.out.println(message);
        }
    };

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        URL[] jar = {new File(args[0]).toURI().toURL()};
        server.load(new URLClassLoader(jar, Server.class.getClassLoader()), new File("."));
        Scanner in = new Scanner(System.in, "UTF-8");
        for (String line; in.hasNextLine() && !"stop".equals(line = in.nextLine().trim()); ) {
            try {
                server.run(line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        server.pluginManager.disablePlugin(server.plugin);
    }

    /** Enables the class that plugin.yml names, with root/plugins/<name> as its folder. */
    public JavaPlugin load(ClassLoader loader, File root) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, yml, new File(root, "plugins/" + yml.get("name")));
        plugin.onEnable();
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Carries out one typed line and returns the event it called, if any. */
    public Event run(String line) throws Exception {
        String[] args = line.split(" +");
        Event event;
        String after = "";
        switch (args[0]) {
            case "op":
            case "deop":
                player.op = "op".equals(args[0]);
                return null;
            case "perm":
                player.permissions.put(args[1], Boolean.valueOf(args[2]));
                return null;
            case "world":
                player.world = new World(args[1]);
                return null;
            case "hold":
                player.setItemInHand(item(args));
                return null;
            case "interact":
                pluginManager.callEvent(event = new PlayerInteractEvent(player, args.length > 1));
                break;
            case "pickup":
                Item item = new Item(item(args));
                pluginManager.callEvent(event = new PlayerPickupItemEvent(player, item));
                if (!event.isCancelled()) {
                    player.setItemInHand(item.getItemStack());
                }
                break;
            case "drop":
                ItemStack held = player.getItemInHand();
                Item drop = new Item(new ItemStack(held.getType(), held.getData().getData()));
                held.amount--; // one item is thrown, and a cancelled throw is given back
                pluginManager.callEvent(event = new PlayerDropItemEvent(player, drop));
                held.amount += event.isCancelled() ? 1 : 0;
                after = ", ground " + (drop.removed ? "nothing" : drop.getItemStack());
                break;
            case "craft":
                CraftItemEvent craft = new CraftItemEvent(player, item(args));
                pluginManager.callEvent(event = craft);
                // An allowed craft moves the result into the hand and empties the slot; a
                // cancelled one keeps whatever the plug-in left there.
                if (!craft.isCancelled()) {
                    player.setItemInHand(craft.getCurrentItem());
                    craft.setCurrentItem(new ItemStack(Material.AIR));
                }
                after = ", result slot " + craft.getCurrentItem();
                break;
            default:
                Command command = plugin.getCommand(args[0].replaceFirst("^/", ""));
                if (command == null) {
                    System.out.println("Unknown command. Type \"/help\" for help.");
                } else {
                    command.executor.onCommand(args[0].startsWith("/") ? player : console, command, command.getName(), Arrays.copyOfRange(args, 1, args.length));
                }
                return null;
        }
        System.out.println((event.isCancelled() ? "cancelled" : "allowed") + ": hand " + player.getItemInHand() + after);
        return event;
    }

    private static ItemStack item(String[] args) {
        // Items read as NAME [data [amount]], so "hold WOOL 14 5" gives five WOOL with data 14.
        ItemStack item = new ItemStack(Material.valueOf(args[1].toUpperCase()), args.length > 2 ? Short.parseShort(args[2]) : 0);
        item.amount = args.length > 3 ? Integer.parseInt(args[3]) : 1;
        return item;
    }
}
