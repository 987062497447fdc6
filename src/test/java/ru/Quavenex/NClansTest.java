/*
 * Tests the plugin end to end on a test server whose console takes lines such as "join Steve",
 * "Steve /clan shop", "Steve click 20" or "Steve inv" and returns the printed output. The tests
 * search that output line by line. Before each test, a fresh temporary folder gets a clans.yml
 * with two clans, Wolves with three members and Bears with one. The server is then started on that
 * folder, four players join, Steve is made operator and Alex wears an iron chestplate. restart
 * recreates the server on the same folder, so the tests can check what was saved and loaded again.
 */
package ru.Quavenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.ProtocolLibrary;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.server.v1_16_R3.EnumItemSlot;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.Quavenex.clans.Clan;
import ru.Quavenex.function.impl.glow.GlowListener;
import ru.Quavenex.function.impl.glow.GlowManager;
import ru.Quavenex.status.Status;
import ru.Quavenex.utils.ConfigUtil;
import ru.Quavenex.utils.LevelUtil;

/**
 * Класс, отвечающий за проверку задач плагина на сервере-заглушке через его консоль
 */
class NClansTest {
    private static final String GLOW = "CHEST=LEATHER_CHESTPLATE x1 #FF0000";
    @TempDir
    Path folder;
    private Main server;

    @BeforeEach
    void start() throws Exception {
        // The members cover the KDA cases: Steve 10/4, Alex with no deaths and Kate 1/3. Bears has
        // 50 points, too few for the 100-point kit, and 400 exp, which is past the last level
        // threshold.
        Files.write(Files.createDirectories(folder.resolve("plugins/NClans")).resolve("clans.yml"), Arrays.asList("clans:",
                "- {name: Wolves, points: 500, exp: 50, members: [{name: Steve, role: LEADER, kills: 10, deaths: 4, level: 3, points: 1},",
                "  {name: Alex, role: MEMBER, kills: 3, deaths: 0, level: 1, points: 2}, {name: Kate, role: MEMBER, kills: 1, deaths: 3, level: 1, points: 0}]}",
                "- {name: Bears, points: 50, exp: 400, members: [{name: Bob, role: LEADER, kills: 0, deaths: 0, level: 1, points: 0}]}"));
        restart();
        // Nobody belongs to no clan and is used to check outsiders. Only Steve is operator, so he
        // passes the admin permission check and Alex does not.
        run("join Steve", "join Alex 40 40", "join Bob", "join Nobody", "op Steve");
        ((CraftPlayer) Bukkit.getPlayerExact("Alex")).getHandle().setSlot(EnumItemSlot.CHEST, CraftItemStack.asNMSCopy(new ItemStack(Material.IRON_CHESTPLATE)));
    }

    private void restart() throws Exception {
        if (server != null) {
            server.stop();
        }
        // A new Main on the same folder must load what the stopped server saved; the persistence
        // tests rely on this.
        server = new Main(folder.toFile());
    }

    private String run(String... lines) {
        // The outputs of all the given lines are joined, so one assertion sees the combined
        // output.
        return Arrays.stream(lines).map(server::run).collect(Collectors.joining());
    }

    private static String line(String out, String part) {
        // An empty string is returned when no line matches, so a missing line makes the contains
        // checks fail instead of throwing.
        return Arrays.stream(out.split("\n")).filter(line -> line.contains(part)).findFirst().orElse("");
    }

    private static void assertExchanged(String out, String steveWears, String alexWears) {
        // Checks both directions of the armour exchange. The full output is passed as the failure
        // message.
        assertTrue(line(out, "[Alex] sees Steve:").contains(steveWears) && line(out, "[Steve] sees Alex:").contains(alexWears), out);
    }

    private static Clan clan(String name) {
        return NClans.getInstance().getClanManager().getClanByName(name);
    }

    private static String text(String path) {
        return ConfigUtil.getString(path);
    }

    @Test
    void startLoadsAndStopWritesClans() throws Exception {
        // The glow packet listener must be registered with ProtocolLib when the plugin starts.
        assertTrue(ProtocolLibrary.getProtocolManager().getPacketListeners().stream().anyMatch(GlowListener.class::isInstance));
        // Points changed only in memory must survive a restart, which shows that stopping saves
        // clans and starting loads them.
        clan("Wolves").setPoints(7);
        restart();
        assertEquals(7, clan("Wolves").getPoints());
        assertEquals(3, clan("Wolves").getMemberList().size());
        // After the list is cleared and the server restarted, the clans must stay gone. An empty
        // list therefore has to be saved as well.
        NClans.getInstance().getClanManager().clans.clear();
        restart();
        assertTrue(NClans.getInstance().getClanManager().clans.isEmpty());
    }

    @Test
    void adminCommandSetsReloadsAndRemoves() throws Exception {
        // The second command spells the clan as wolves, yet its exp still changes, so the admin
        // command finds the clan regardless of case.
        run("Steve /clanadmin set Wolves points 250", "Steve /clanadmin set wolves exp 120");
        assertEquals(250, clan("Wolves").getPoints());
        assertEquals(120, clan("Wolves").getExp());
        // Tab completion with no argument lists the three sub-commands in this order.
        assertEquals("[set, reload, remove]\n", run("Steve tab /clanadmin"));
        Path config = folder.resolve("plugins/NClans/config.yml");
        // The shop title is changed on disk first, so the reload has to reread config.yml for the
        // new title to appear.
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replaceAll("shopInvName: .*", "shopInvName: Shop")
                .getBytes(StandardCharsets.UTF_8));
        assertTrue(run("Steve /clanadmin reload", "Steve /clan shop").contains("opens \"Shop\""));
        // The restart shows that the removal was saved.
        run("Steve /clanadmin remove Bears");
        restart();
        assertNull(clan("Bears"));
    }

    @Test
    void adminCommandRefusesWrongSendersAndArguments() {
        assertTrue(run("Alex /clanadmin remove Bears").contains(text("messages.noPermission")));
        // The console is also refused: at the end Bears must still exist with its 50 points, or
        // clan("Bears") would be null.
        run("console /clanadmin remove Bears");
        assertTrue(run("Steve /clanadmin set Nope points 1").contains(text("messages.clanNotFound")));
        // A non-numeric value and a set command with no value must each give a message and change
        // nothing.
        assertTrue(run("Steve /clanadmin set Bears points x").contains(text("messages.uncorrectNumber")));
        assertTrue(run("Steve /clanadmin set Bears").contains(text("messages.admUsage")));
        assertEquals(50, clan("Bears").getPoints());
    }

    @Test
    void clanCommandOpensMenusWhoseClicksAreCancelled() {
        assertTrue(run("Steve /clan glow").contains(text("glowInvName")));
        // The click in the glow menu must be cancelled, so the item stays in slot 4.
        run("Steve click 4");
        assertTrue(Bukkit.getPlayerExact("Steve").getOpenInventory().getTopInventory().getItem(4) != null);
    }

    @Test
    void clanCommandAnswersOutsidersAndWrongArguments() {
        assertTrue(run("Nobody /clan info").contains(text("messages.notInClan")));
        assertTrue(run("Steve /clan").contains(text("messages.usage")));
    }

    @Test
    void infoMenuShowsClanAndMembersAndOpensMemberMenu() {
        String info = run("Steve /clan info");
        // For Wolves the clock must show 50 exp against the next level's 100, and 3 of 5 members.
        assertTrue(line(info, "4: CLOCK").contains("\u00a7f50.0 \u00a77/ \u00a7f100") && line(info, "4: CLOCK").contains("\u00a7f3 \u00a77/ \u00a7f5"));
        String kate = line(info, "\u00a76Kate");
        // Kate's KDA is 1/3 rounded to 0.33 and she has not joined, so she is offline. Alex has no
        // deaths, so his 3 kills show as 3.0, and he is online.
        assertTrue(kate.contains(ChatColor.translateAlternateColorCodes('&', Status.OFFLINE.getName())) && kate.contains("\u00a7f0.33"));
        String alex = line(info, "\u00a76Alex");
        assertTrue(alex.contains(ChatColor.translateAlternateColorCodes('&', Status.ONLINE.getName())) && alex.contains("\u00a7f3.0"));
        // Clicking the member in slot 10 opens Alex's member menu, with his head in slot 13.
        assertTrue(line(run("Steve click 10"), "13: PLAYER_HEAD").contains("\u00a76Alex"));
        // Bears' 400 exp leaves no next level, so MAXIMUM is shown instead of a target.
        assertTrue(line(run("Bob /clan info"), "4: CLOCK").contains("MAXIMUM"));
    }

    @Test
    void levelsFollowExperienceBoundaries() {
        // With the default levels, exactly 100 exp reaches level 2 and 99.5 stays at level 1. 300
        // is the last threshold, so it has no next level, and 5000 still gives level 3.
        assertEquals(2, LevelUtil.getClanLevel(100).getLevel());
        assertEquals(300, LevelUtil.getNextClanLevel(100).getExp());
        assertEquals(1, LevelUtil.getClanLevel(99.5).getLevel());
        assertEquals(3, LevelUtil.getClanLevel(5000).getLevel());
        assertNull(LevelUtil.getNextClanLevel(300));
    }

    @Test
    void leaderPicksAndRemovesGlowColour() {
        // Steve is the leader. Picking the glow in slot 9 sends both Wolves players each other's
        // leather chestplate from GLOW, while Bob, in another clan, is sent nothing.
        String picked = run("Steve /clan glow", "Steve click 9");
        assertExchanged(picked, GLOW, GLOW);
        assertFalse(picked.contains("[Bob] sees"));
        // Removing the glow restores the real armour: Steve wears none and Alex his iron
        // chestplate.
        String removed = run("Steve click 53");
        assertTrue(removed.contains(text("messages.glowRemoved")));
        assertExchanged(removed, "CHEST=AIR", "CHEST=IRON_CHESTPLATE");
    }

    @Test
    void glowNeedsPermissionAndFollowsChunkChanges() {
        // Alex is a plain member, so he is refused and no armour packets are sent.
        String refused = run("Alex /clan glow", "Alex click 9");
        assertTrue(refused.contains(text("messages.noPermission")) && !refused.contains("sees"));
        run("Steve /clan glow", "Steve click 9");
        // As on the server, the player is still in the chunk he leaves while PlayerMoveEvent runs
        run("Steve move 41 41");
        assertExchanged(run("Steve move 42 42"), GLOW, GLOW);
        assertFalse(run("Steve move 43 43").contains("sees"));
    }

    @Test
    void publicGlowCallsExchangeArmourForOnePlayer() {
        run("Steve /clan glow", "Steve click 9");
        Player steve = Bukkit.getPlayerExact("Steve");
        // The packets sent by these direct calls are checked in the output returned by the next
        // console line.
        GlowManager.sendArmorsForNewMember(steve, clan("Wolves"));
        assertExchanged(run("Nobody inv"), GLOW, GLOW);
        GlowManager.removeArmorsForPlayer(steve, clan("Wolves"));
        assertExchanged(run("Nobody inv"), "CHEST=AIR", "CHEST=IRON_CHESTPLATE");
        // removeGlow after the armour is already restored must still leave the real armour shown.
        GlowListener.removeGlow(steve, clan("Wolves"));
        assertExchanged(run("Nobody inv"), "CHEST=AIR", "CHEST=IRON_CHESTPLATE");
    }

    @Test
    void shopMenusLeadToEachOtherAndSellForClanPoints() {
        // Slot 20 of the main shop opens the kits menu. The kit in slot 22 then costs 100 of
        // Wolves' 500 points.
        assertTrue(run("Steve /clan shop", "Steve click 20").contains(text("kitsInvName")));
        // Slot 54 is the first slot of Steve's own inventory below the 54-slot menu. The
        // shift-click there must be cancelled and leave the kit items in place.
        run("Steve click 22", "Steve click 54 SHIFT_LEFT");
        assertEquals(400, clan("Wolves").getPoints());
        assertTrue(run("Steve inv").contains("0: IRON_SWORD x1\n  1: IRON_CHESTPLATE x1\n  2: COOKED_BEEF x16"));
        // Slot 45 returns each sub-menu to the one before it, which this chain of clicks walks
        // through.
        assertTrue(run("Steve click 45").contains(text("shopInvName")));
        assertTrue(run("Steve click 24").contains(text("thingsMenuInvName")));
        assertTrue(run("Steve click 22").contains(text("spawnerInvName")));
        assertTrue(run("Steve click 45", "Steve click 24").contains(text("thingInvName")));
        assertTrue(run("Steve click 45", "Steve click 20").contains(text("shulkerInvName")));
        // The shulker box costs 150, taking Wolves from 400 to 250 points.
        assertTrue(run("Steve click 22").contains(text("messages.buySuccess").replace("%price%", "150")));
        assertEquals(250, clan("Wolves").getPoints());
        assertTrue(run("Steve inv").contains("3: SHULKER_BOX x1"));
        // With slots 0 to 3 already taken, filling 4 to 35 leaves no room, so the next shulker box
        // is dropped in the world.
        for (int slot = 4; slot < 36; slot++) {
            Bukkit.getPlayerExact("Steve").getInventory().setItem(slot, new ItemStack(Material.CHEST));
        }
        assertTrue(run("Steve click 22").contains("[world] drops SHULKER_BOX"));
    }

    @Test
    void shopRefusesTooFewPointsAndUntaggedItems() {
        // Bears' 50 points are below the kit's 100, so the purchase is refused and nothing is
        // deducted or given.
        assertTrue(run("Bob /clan shop", "Bob click 20", "Bob click 22").contains(text("messages.notEnoughPoints")));
        // An item without the shop tag buys nothing and prints nothing.
        assertFalse(run("Bob click 49").contains("[Bob]"));
        assertEquals(50, clan("Bears").getPoints());
        assertEquals("[Bob] has\n", run("Bob inv"));
    }
}
