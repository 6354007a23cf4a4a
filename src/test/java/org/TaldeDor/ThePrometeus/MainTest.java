/*
 * Drives the plug-in end to end through the stub server. Each test types lines such as op, hold,
 * interact or /mbi ban. It then checks one of four things: the returned event's cancel flag,
 * Steve's last message, Main's static ban tables, or config.yml on disk. Before each test
 * Main.debug is set to true, the craft list is emptied and the plug-in is loaded into a new
 * temporary folder.
 */
package org.TaldeDor.ThePrometeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each test loads the plug-in as the server does, into a fresh folder, and types Steve's lines. */
public class MainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Server server = new Server();
    private JavaPlugin plugin;
    private File config;

    @Before
    public void enable() throws Exception {
        Main.debug = true;
        // Main's lists are static, so they outlive a single test in the same JVM; emptying this
        // one keeps earlier craft bans from leaking in.
        Main.blockedCraftItems.clear();
        plugin = server.load(getClass().getClassLoader(), folder.getRoot());
        // This path matches the folder that load builds from plugin.yml's name, so the file checks
        // hold only if that name is TaldeDor.
        config = new File(folder.getRoot(), "plugins/TaldeDor/config.yml");
    }

    /**
     * Runs the lines in order and returns only the last line's event. It returns null when that
     * line called no event (op, perm, world, hold or a command) or when no lines are given.
     */
    private Event run(String... lines) throws Exception {
        Event event = null;
        for (String line : lines) {
            event = server.run(line);
        }
        return event;
    }

    /**
     * Compares the text, with the chat prefix, against Steve's latest message; with no messages,
     * get(-1) throws and the test fails.
     */
    private void said(String text) {
        List<String> messages = server.player.messages;
        assertEquals(Strings.prefix + text, messages.get(messages.size() - 1));
    }

    /**
     * Writes config.yml as flow-style YAML in UTF-8, with non-ASCII text in cantUse to check that
     * it survives the round trip, then reloads as an op.
     */
    private void writeAndReload(String blackList) throws Exception {
        Files.write(config.toPath(), ("BlackList: [" + blackList + "]\nMessages: {cantCraft: c, "
                + "cantUse: No puedes usar ñ á, cantDrop: d}\n").getBytes(StandardCharsets.UTF_8));
        run("op", "/mbi reload");
    }

    @Test
    public void enableWritesDefaultConfig() throws Exception {
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("BlackList: []") && text.contains("cantCraft: You can't craft")
                && text.contains("cantUse: You can't use") && text.contains("cantDrop: You can't drop"));
        plugin.getPluginLoader().disablePlugin(plugin);
    }

    @Test
    public void mbiNeedsOpAndAdmin() throws Exception {
        // In the stub Player an unset node answers as op does, so after op the admin node is set
        // false to get an op without it; the two /mbi calls leave two messages in all.
        run("/mbi", "op", "perm taldedor.admin false", "/mbi");
        assertEquals(2, server.player.messages.size());
        said("You don't have permission to do that.");
        run("perm taldedor.admin true", "/mbi");
        assertEquals(Strings.prefix + "/mbi reload - Reload configuration", server.player.messages.get(2));
        said("/mbi ban [action] [world] - Ban item in hand");
        run("/mbi foo");
        said("Command not found.");
        // Without a slash these lines run as the console, which holds no item, and no use ban
        // appears.
        run("mbi ban", "mbi reload");
        assertTrue(Main.blockedUseItems.isEmpty());
    }

    @Test
    public void banSavesHeldItemAndSurvivesReload() throws Exception {
        // Keys are type id and data: STONE gives 1:0, WOOL 14 gives 35:14 and TNT gives 46:0. A
        // ban with no action puts the item in both tables with world global.
        run("op", "hold STONE", "/mbi ban craft", "hold WOOL 14", "/mbi ban", "hold TNT", "/mbi ban use nether");
        said("Item banned by 'use' on world 'nether|'");
        // The same checks run before and after a reload, so the bans must have been written to
        // disk and read back.
        for (String line : new String[] {"hold AIR", "/mbi reload"}) {
            run(line);
            assertEquals("global", Main.blockedUseItems.get("35:14"));
            assertEquals("nether|", Main.blockedUseItems.get("46:0"));
            assertTrue(Main.blockedCraftItems.containsAll(Arrays.asList("35:14", "1:0")));
            assertFalse(Main.blockedCraftItems.contains("46:0") || Main.blockedUseItems.containsKey("1:0"));
        }
    }

    @Test
    public void reloadReadsBlackListAndMessagesFromDisk() throws Exception {
        // Entries read as id:data;action;worlds. An entry with no action, like 35:3, lands in both
        // tables as global, and the equality check also requires the craft list to keep file
        // order.
        writeAndReload("'1:0;both', '46:0;use;world|nether|', '276:0;craft', '35:3'");
        said("Configuration reloaded.");
        assertEquals(Arrays.asList("1:0", "276:0", "35:3"), Main.blockedCraftItems);
        assertEquals("world|nether|", Main.blockedUseItems.get("46:0"));
        assertEquals("global", Main.blockedUseItems.get("35:3"));
        run("hold TNT", "interact");
        said("No puedes usar ñ á");
    }

    @Test
    public void interactIsCancelledOnlyWhereTheUseBanHolds() throws Exception {
        run("op", "hold WOOL 14", "/mbi ban use nether");
        assertFalse(run("interact").isCancelled());
        assertTrue(run("world nether", "interact block").isCancelled());
        said(Strings.cantUse);
    }

    @Test
    public void wildcardUseBanMatchesEveryDataValue() throws Exception {
        writeAndReload("'35:-1;use;global'");
        assertTrue(run("hold WOOL 14", "interact").isCancelled());
        writeAndReload("'35:-1;use;nether|'");
        assertFalse(run("interact").isCancelled());
        assertTrue(run("world nether", "interact").isCancelled());
    }

    @Test
    public void pickupAndDropOfBannedItemAreCancelled() throws Exception {
        run("op", "hold WOOL 14 5", "/mbi ban");
        // The stub takes one item from the hand before the event and gives it back on cancel, so
        // x5 shows the cancel; removed shows that remove() was called on the dropped item.
        PlayerDropItemEvent drop = (PlayerDropItemEvent) run("drop");
        assertTrue(drop.isCancelled() && drop.getItemDrop().removed);
        assertEquals("WOOL:14 x5", server.player.getItemInHand().toString());
        // The stub sets the hand only for an allowed pickup, so it stays AIR.
        assertTrue(run("hold AIR", "pickup WOOL 14").isCancelled());
        assertEquals(Material.AIR, server.player.getItemInHand().getType());
        said(Strings.cantDrop);
        assertEquals(3, server.player.messages.size());
    }

    @Test
    public void craftBanEmptiesResultSlotAndBlocksUse() throws Exception {
        run("op", "hold WOOL 14", "/mbi ban craft");
        CraftItemEvent craft = (CraftItemEvent) run("craft WOOL 14");
        assertTrue(craft.isCancelled());
        // The stub empties the result slot only for an allowed craft, so AIR here was set by the
        // plug-in.
        assertEquals(Material.AIR, craft.getCurrentItem().getType());
        said(Strings.cantCraft);
        assertTrue(run("interact").isCancelled());
    }

    @Test
    public void opAndBypassAreExemptOnlyWithoutDebug() throws Exception {
        run("op", "hold WOOL 14", "/mbi ban");
        // With debug on, an op is blocked like anyone else; with it off, being op or holding the
        // bypass node lets the item through.
        assertTrue(run("interact").isCancelled());
        Main.debug = false;
        assertFalse(run("interact").isCancelled());
        assertTrue(run("deop", "interact").isCancelled());
        assertFalse(run("perm taldedor.bypass true", "interact").isCancelled());
    }
}
