package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** Stand-in for the host's API. */
public class Item {
    private final ItemStack stack;
    /**
     * Only set by remove() here; Bukkit's Item is an entity whose remove() takes it out of the
     * world.
     */
    public boolean removed;

    public Item(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public void remove() {
        removed = true;
    }
}
