package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/** Stand-in for the host's API. */
public class ItemStack {
    private final Material type;
    private final byte data;
    public int amount = 1;

    public ItemStack(Material type) {
        this(type, (short) 0);
    }

    /**
     * The short is the data value here; Bukkit's two-argument constructor takes an amount.
     */
    public ItemStack(Material type, short data) {
        this.type = type;
        this.data = (byte) data;
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public MaterialData getData() {
        return new MaterialData(data);
    }

    @Override
    public String toString() {
        return type + ":" + data + " x" + amount;
    }
}
