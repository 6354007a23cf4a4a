/*
 * Enforces the item bans held in Main on four player events: interacting, picking up, dropping and
 * crafting. Each handler first lets ops and holders of the bypass or admin permission through,
 * unless Main.debug is set. It then asks Main.isBannedFromUse or Main.isBannedFromCraft and, on a
 * match, cancels the event and sends a prefixed message from Strings. The handlers keep no state
 * of their own, so Main's static collections must be filled by ReadConfig before any ban can
 * match.
 */
package org.TaldeDor.ThePrometeus.Listeners;

import org.TaldeDor.ThePrometeus.Main;
import org.TaldeDor.ThePrometeus.Strings;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class VanillaListener implements Listener{
    private final Main main;

    public VanillaListener(Main plugin) {
        this.main = plugin;
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // Ops and holders of the bypass or admin permission are exempt only while Main.debug is
        // false, which is how it starts.
        if((p.isOp() || p.hasPermission("taldedor.bypass") 
                || p.hasPermission("taldedor.admin")) 
                && !Main.debug) return;
        // The item in hand is tested even when the event carries only a block, so clicking a block
        // while holding a banned item is stopped too; an event with neither an item nor a block is
        // let through.
        if((e.hasItem() || e.hasBlock()) && Main.isBannedFromUse(p.getItemInHand(), p.getWorld()))
        {
            e.setCancelled(true);
            p.sendMessage(Strings.prefix + Strings.cantUse);
        }
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerPickupItem(PlayerPickupItemEvent e) {
        Player p = e.getPlayer();
        if((p.isOp() || p.hasPermission("taldedor.bypass") 
                || p.hasPermission("taldedor.admin")) 
                && !Main.debug) return;
        // A pickup uses the drop message, whose text covers both dropping and getting an item.
        if(Main.isBannedFromUse(e.getItem().getItemStack(), p.getWorld()))
        {
            e.setCancelled(true);
            p.sendMessage(Strings.prefix + Strings.cantDrop);
        }
    }
    
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        if((p.isOp() || p.hasPermission("taldedor.bypass") 
                || p.hasPermission("taldedor.admin")) 
                && !Main.debug) return;
        if(Main.isBannedFromUse(e.getItemDrop().getItemStack(), p.getWorld()))
        {
            e.setCancelled(true);
            p.sendMessage(Strings.prefix + Strings.cantDrop);
            // The server gives a cancelled drop back, and the dropped entity is removed from the
            // world.
            e.getItemDrop().remove();
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCraftItem(CraftItemEvent e) {
        if(!(e.getWhoClicked() instanceof Player)) return;
        Player p = (Player) e.getWhoClicked();
        if((p.isOp() || p.hasPermission("taldedor.bypass") 
                || p.hasPermission("taldedor.admin")) 
                && !Main.debug) return;
        // Only the craft list decides here, so an item banned just for use can still be crafted,
        // though interacting with it afterwards is blocked.
        if (Main.isBannedFromCraft(e.getCurrentItem())) {
            e.setCancelled(true);
            e.setCurrentItem(new ItemStack(Material.AIR));
            if(e.getWhoClicked() instanceof Player)
            {
                p.sendMessage(Strings.prefix + Strings.cantCraft);
            }
        }
    }
}
