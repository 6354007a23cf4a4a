package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for the host's API. */
public class PlayerPickupItemEvent extends Event {
    /**
     * Bukkit's also takes the count left on the ground; this stub keeps none.
     */
    private final Item item;

    public PlayerPickupItemEvent(Player player, Item item) {
        super(player);
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
