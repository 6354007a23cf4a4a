package org.bukkit.material;

/** Stand-in for the host's API. */
public class MaterialData {
    private final byte data;

    public MaterialData(byte data) {
        this.data = data;
    }

    public byte getData() {
        return data;
    }
}
