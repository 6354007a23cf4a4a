/*
 * Loads item bans from the plugin config into two static collections and tells the listeners
 * whether an item is banned from use in a world or from crafting. Bans are keyed as "typeId:data",
 * where a data of -1 matches every data value of that type. onEnable registers the listeners and
 * the mbi command, writes config defaults, then fills the collections through ReadConfig. The mbi
 * command can refill them from disk or ban the item in hand, updating the collections and the
 * saved config together.
 */
package org.TaldeDor.ThePrometeus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.TaldeDor.ThePrometeus.Listeners.VanillaListener;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    
    /**
     * Keys of items banned from crafting; as a list it keeps repeated entries.
     */
    public static List <String> blockedCraftItems = new ArrayList < String > ();
    /**
     * Maps each use-banned key to "global" or to the world text taken from the config or the ban
     * command, such as "world|nether|".
     */
    public static Map <String, String> blockedUseItems = new HashMap <String, String> ();
    /**
     * When true, ops and bypass or admin holders are checked like everyone else.
     */
    public static Boolean debug = false;
    
    public static boolean isBannedFromUse(ItemStack item, World world){
        // For type 35 with data 14 in a world named world, it is "35:14", itId is "35:-1" and wn
        // is "world|", so an entry "35:-1" mapped to "world|nether|" matches.
        String it = item.getTypeId() + ":" + item.getData().getData();
        String itId = item.getTypeId() + ":-1";
        String wn = (world == null) ? "global" : world.getName() + "|"; // a null world is treated as global
        // With a null world, every listed key blocks. Otherwise the stored value must be "global"
        // for the exact key or the "-1" key, or must contain the world name.
        if((blockedUseItems.containsKey(it) || blockedUseItems.containsKey(itId))
                && ("global".equals(wn) 
                || "global".equals(blockedUseItems.get(it))
                || "global".equals(blockedUseItems.get(itId))
                || (blockedUseItems.containsKey(it) 
                    && blockedUseItems.get(it).contains(wn)
                   )
                || (blockedUseItems.containsKey(itId) 
                    && blockedUseItems.get(itId).contains(wn)
                   )
            )
          ) return true;
        if (Main.isBannedFromCraft(item)) return true; // Blocked from craft is blocked from use
        return false;
    }
    
    public static boolean isBannedFromCraft(ItemStack item){
        // An exact entry or the type's wildcard entry matches: type 35 with data 14 is banned by
        // either "35:14" or "35:-1".
        if(blockedCraftItems.contains(item.getTypeId() + ":" + item.getData().getData())
                || blockedCraftItems.contains(item.getTypeId() + ":-1")
          ) return true;
        return false;
    }

    @Override
    public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        try {
            pm.registerEvents(this, this);
            pm.registerEvents(new VanillaListener(this), this);
        } catch (Exception ex) {
            getPluginLoader().disablePlugin(this);
            getLogger().info("An error ocurred registering plugin events. Plugin disabled.");
        }
        
        this.getCommand("mbi").setExecutor(this);
        // Defaults are written before ReadConfig so the three message keys exist when it reads
        // them.
        this.SetDefaults();
        this.ReadConfig();
        getLogger().log(Level.INFO, "TaldeDor v{0} on!", getDescription().getVersion());
    }

    @Override
    public void onDisable() {
        getLogger().log(Level.INFO, "TaldeDor v{0} off!", getDescription().getVersion());
    }

    public void SetDefaults() {

       
        // The BlackList default copies blockedCraftItems, which is still empty on a first enable
        // because ReadConfig has not yet run.
        getConfig().addDefault("BlackList", new ArrayList <String> (blockedCraftItems));
        getConfig().addDefault("Messages.cantCraft", "You can't craft this item, because it's banned.");
        getConfig().addDefault("Messages.cantUse", "You can't use this item, because it's banned.");
        getConfig().addDefault("Messages.cantDrop", "You can't drop / get this item, because it's banned.");

        // copyDefaults adds any missing keys to the live config and saveConfig writes them to
        // disk, so a fresh install gets a complete file.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public void ReadConfig() {
        // Both collections are cleared first so that a reload replaces the bans instead of adding
        // to them.
        blockedUseItems.clear();
        blockedCraftItems.clear();
        Strings.cantCraft = Utils.fixAccents(getConfig().getString("Messages.cantCraft"));
        Strings.cantUse = Utils.fixAccents(getConfig().getString("Messages.cantUse"));
        Strings.cantDrop = Utils.fixAccents(getConfig().getString("Messages.cantDrop"));
        
        // Each line reads "id:data;option;worlds". A line with the key alone counts as "both" and
        // global. "use" takes the third field as its world list, and "craft" ignores it.
        for (String line : getConfig().getStringList("BlackList")) {
            String item[] = line.split(";");
            // "both" always stores "global", whatever a third field says, and a line whose option
            // is none of the three is skipped.
            if (item.length == 1 || "both".equals(item[1])){
                blockedUseItems.put(item[0], "global");
                blockedCraftItems.add(item[0]);
            } else if("use".equals(item[1]))
            {
                // The world text is stored as written, so its names need the "|" ending that
                // isBannedFromUse searches for.
                blockedUseItems.put(item[0], item[2]);
            } else if("craft".equals(item[1])){
                blockedCraftItems.add(item[0]); 
            }

        }
        getLogger().log(Level.INFO, "{0} items banned from craft", blockedCraftItems.size());
        getLogger().log(Level.INFO, "{0} items banned from use", blockedUseItems.size());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("mbi")) {
            // The sender must both be an op and hold the admin permission; lacking either one is
            // refused.
            if(!sender.isOp() || !sender.hasPermission("taldedor.admin"))
            {
                sender.sendMessage(Strings.prefix + "You don't have permission to do that.");
                return true;
            }
            if (args.length == 0){
                sender.sendMessage(Strings.prefix + "/mbi reload - Reload configuration");
                sender.sendMessage(Strings.prefix + "/mbi ban [action] [world] - Ban item in hand");
                return true;
            }
            switch(args[0])
            {
                case "reload":
                    reloadConfig();
                    this.ReadConfig();
                    sender.sendMessage(Strings.prefix + Utils.fixAccents("Configuration reloaded."));
                    break;
                case "ban":
                    // The console has no hand, and an empty hand holds nothing to ban.
                    ItemStack item = (sender instanceof Player) ? ((Player) sender).getItemInHand() : new ItemStack(Material.AIR);
                    if(item.getType() == Material.AIR)
                    {
                        sender.sendMessage(Strings.prefix + "You have no item in hand.");
                        break;
                    }
                    // With no extra arguments the ban is "both" and global; a second argument sets
                    // the option and a third names a single world.
                    String world = "global";
                    String option = "both";
                    if(args.length == 1)
                    {
                        world = "global";
                        option = "both";
                    } else if(args.length == 2) 
                    {
                        option = args[1];
                        world = "global";
                    } else if(args.length >= 3) {
                        option = args[1];
                        // The "|" suffix matches the form isBannedFromUse searches for.
                        world = args[2] + "|";
                    }
                    
                    if("both".equals(option) || "use".equals(option))
                    {
                        // The key always uses the exact data value, so a ban made here never takes
                        // the "-1" wildcard form.
                        blockedUseItems.put(item.getType().getId() + ":" + item.getData().getData(), world);
                    }
                    if("both".equals(option) || "craft".equals(option))
                    {
                        blockedCraftItems.add(item.getType().getId() + ":" + item.getData().getData());
                    }
                    // The new line is appended in the "id:data;option;world" form that ReadConfig
                    // parses, so the ban outlasts a restart; an option other than both, use or
                    // craft changes neither collection and is skipped when read back.
                    List <String> blackList = getConfig().getStringList("BlackList");
                    blackList.add(item.getType().getId() + ":" + item.getData().getData() + ";" + option + ";" + world);
                    getConfig().set("BlackList", blackList);
                    this.saveConfig();
                    
                    sender.sendMessage(Strings.prefix + "Item banned by '" + option + "' on world '" + world + "'");
                    break;
                default:
                    sender.sendMessage(Strings.prefix + "Command not found.");
                    break;
            }
            return true;
            
        }
        return false;
    }
}
