package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for the host's API. */
public class PlayerInteractEvent extends Event {
    private final boolean block;

    public PlayerInteractEvent(Player player, boolean block) {
        super(player);
        this.block = block;
    }

    /**
     * Reads the player's hand here; Bukkit's checks the item the event was built with.
     */
    public boolean hasItem() {
        return getPlayer().getItemInHand().getType() != Material.AIR;
    }

    public boolean hasBlock() {
        return block;
    }
}
