package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the host's API. */
public class CraftItemEvent extends Event {
    /**
     * Bukkit's is an inventory click event; this stub keeps only the player and the result stack.
     */
    private ItemStack current;

    public CraftItemEvent(Player player, ItemStack current) {
        super(player);
        this.current = current;
    }

    public Player getWhoClicked() {
        return getPlayer();
    }

    public ItemStack getCurrentItem() {
        return current;
    }

    public void setCurrentItem(ItemStack item) {
        current = item;
    }
}
