package org.bukkit.plugin;

/** Stand-in for the host's API. */
public class PluginDescriptionFile {
    /**
     * Only the version is kept; Bukkit's holds every plugin.yml field.
     */
    private final String version;

    public PluginDescriptionFile(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
