package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the host's API: a player and what he holds; messages are printed and kept. */
public class Player implements CommandSender {
    public boolean op;
    public World world;
    public final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
    public final List<String> messages = new ArrayList<String>();
    private ItemStack hand = new ItemStack(Material.AIR);

    public Player(World world) {
        this.world = world;
    }

    public boolean isOp() {
        return op;
    }

    /** A node not set on the player answers as isOp() does. */
    public boolean hasPermission(String node) {
        Boolean value = permissions.get(node);
        return value == null ? op : value;
    }

    public ItemStack getItemInHand() {
        return hand;
    }

    public void setItemInHand(ItemStack item) {
        hand = item;
    }

    public World getWorld() {
        return world;
    }

    public void sendMessage(String message) {
        System.out.println(message);
        messages.add(message);
    }
}
