package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

/** Stand-in for the host's API: the base of a plug-in, given its server, plugin.yml and folder. */
public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private final Map<String, Command> commands = new HashMap<String, Command>();

    @SuppressWarnings("unchecked")
    public void init(Server server, Map<String, Object> yml, File dataFolder) {
        this.server = server;
        this.description = new PluginDescriptionFile(String.valueOf(yml.get("version")));
        this.dataFolder = dataFolder;
        for (String command : ((Map<String, Object>) yml.get("commands")).keySet()) {
            commands.put(command, new Command(command));
        }
        // The config is read at setup here; Bukkit loads it on the first getConfig call.
        reloadConfig();
    }

    /**
     * Abstract here; Bukkit's versions are empty, with onCommand returning false.
     */
    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public Server getServer() {
        return server;
    }

    /**
     * Returns the server's PluginManager here, not a PluginLoader as in Bukkit.
     */
    public PluginManager getPluginLoader() {
        return server.getPluginManager();
    }

    public Logger getLogger() {
        return Logger.getLogger(dataFolder.getName());
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        config.save();
    }

    public void reloadConfig() {
        config = new FileConfiguration(new File(dataFolder, "config.yml"));
    }
}
