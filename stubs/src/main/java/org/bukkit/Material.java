package org.bukkit;

/** Stand-in for the host's API. */
public enum Material {
    AIR(0), STONE(1), WOOL(35), TNT(46), DIAMOND_SWORD(276);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
