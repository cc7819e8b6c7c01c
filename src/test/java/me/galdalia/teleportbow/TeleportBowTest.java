/*
 * Runs the compiled plugin inside StandInServer and compares the lines it prints with what each
 * scenario expects. Each test gets a fresh server in a new temporary folder, with Steve holding
 * all three permissions and Alex none. run clears the captured output before typing its lines, so
 * its result holds only their output. configure edits the config.yml written at enable, and the
 * plugin sees such an edit only after a "tpbow reload".
 */
package me.galdalia.teleportbow;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

class TeleportBowTest {
    /**
     * Inventory line in the ItemStack stub's toString format: type, amount, then meta.
     * Enchantments print in the order they were added because the stub keeps them in a
     * LinkedHashMap.
     */
    static final String BOW = "BOW x1 name=§5Teleport Bow lore=[§7Shoot a teleport arrow to go where it lands.]"
            + " unbreakable=true enchantments={DURABILITY=3, ARROW_INFINITE=1}";
    static final String DENIED = "§cYou do not have permission to do that.";

    @TempDir
    File root;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(root, new PrintStream(out, true, UTF_8));
        // Reads plugin.yml from the build output, so the plugin must be compiled before these
        // tests run.
        server.load(new File("target/classes"));
        server.type("join Steve teleportbow.givebow teleportbow.givearrow teleportbow.reload");
        server.type("join Alex");
    }

    /**
     * Each output line becomes one entry, so a message with line breaks yields several entries.
     * StandInServer.type catches exceptions and prints "Error: ...", so a failure shows up as an
     * entry rather than a thrown exception.
     */
    List<String> run(String... lines) {
        out.reset();
        Arrays.stream(lines).forEach(server::type);
        return out.toString(UTF_8).lines().toList();
    }

    /**
     * Plain text replacement: if the text to replace is absent, the file stays as it was and the
     * test goes on with the old setting.
     */
    void configure(String from, String to) throws Exception {
        Path config = root.toPath().resolve("plugins/TeleportBow/config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    @Test
    void enablingWritesConfigAndWiresCommands() throws Exception {
        assertTrue(out.toString(UTF_8).startsWith("[TeleportBow] TeleportBow has enabled."));
        assertTrue(Files.exists(root.toPath().resolve("plugins/TeleportBow/config.yml")));
        // Both replies carry the plugin-name prefix that StandInServer's logger adds, so the
        // plugin answered the console through its logger.
        assertEquals(List.of("[TeleportBow] You should specify the player.",
                "[TeleportBow] Use: \"tpbow reload\" , \"givebow (player)\" or \"givearrow (player)\""),
                run("givearrow", "tpbow"));
    }

    @Test
    void giveBow() {
        assertEquals(List.of("[Steve] §aYou gave yourself a§e teleportation bow",
                "[Steve] §aYou gave §eAlex§a a teleportation bow", "[Steve] §eBob§a is not a valid player.",
                "[Alex] " + DENIED, "[TeleportBow] You should specify a player.", BOW, BOW),
                run("Steve /givebow", "Steve /givebow Alex", "Steve /givebow Bob", "Alex /givebow", "givebow",
                        "Steve inventory", "Alex inventory"));
    }

    @Test
    void giveArrow() {
        // One x3 line, because the stub inventory merges similar stacks up to 64, however the
        // plugin hands out the three arrows.
        assertEquals(List.of("[Steve] §aYou gave §eAlex§a x3 teleportation arrows",
                "SPECTRAL_ARROW x3 name=§dTeleport Arrow lore=[§7Shoot it with the teleport bow.]"
                        + " unbreakable=false enchantments={}",
                "[Steve] §a(!) Invalid player or amount, use: §e/givearrow (player) (amount)"),
                run("Steve /givearrow Alex 3", "Alex inventory", "Steve /givearrow Alex x"));
    }

    @Test
    void tpbowShowsUsageAndReloads() throws Exception {
        run("join Sam teleportbow.givebow", "Steve /givebow", "Steve /givearrow");
        // The usage text is one message with line breaks, so only its first line carries the
        // [Steve] prefix.
        assertEquals(List.of("[Steve] §a(!) Useage:", "§e/givebow (player) ", "/givearrow (player) ", "/tpbow reload",
                "[Sam] " + DENIED), run("Steve /tpbow", "Sam /tpbow reload"));
        configure("You have been teleported.", "Hop!");
        assertEquals(List.of("[Steve] §aTeleportBow has been reloaded."), run("Steve /tpbow reload"));
        assertTrue(run("Steve shoot 3 63.5 4").contains("[Steve] §aHop!"));
    }

    @Test
    void tpbowCompletesReload() {
        // The trailing space makes the split give args [""], so args.length is 1 and
        // ReloadTabCompleter answers; the list prints as [reload].
        assertEquals(List.of("[reload]"), run("Steve tab /tpbow "));
    }

    @Test
    void teleportByRequirementsAndMethod() throws Exception {
        run("join Sam", "givebow Steve", "givearrow Steve 3", "givebow Sam", "givearrow Alex 3");
        // Steve at 0 64 0 aims at 3 63.5 4. Yaw is atan2(-3, 4) = -36.9. Pitch is atan2(2.12, 5) =
        // 23.0, where 2.12 = 64 + 1.62 - 63.5. The hit block 3 63 4 leads to a teleport to 3 64 4
        // with that facing kept.
        assertEquals(List.of("Steve teleports to 3.0 64.0 4.0 -36.9 23.0",
                "Steve sees 100 PORTAL at 3.0 64.0 4.0 -36.9 23.0",
                "Steve hears ENTITY_ENDERMAN_TELEPORT at 3.0 64.0 4.0 -36.9 23.0",
                "[Steve] §aYou have been teleported.", "Steve stands at 3.0 64.0 4.0 -36.9 23.0"),
                run("Steve shoot 3 63.5 4"));
        // under both, the teleport bow alone and the teleport arrow alone leave the shooter where they are
        assertEquals(List.of("Sam stands at 0.0 64.0 0.0 -36.9 23.0", "Alex stands at 0.0 64.0 0.0 -36.9 23.0"),
                run("Sam shoot 3 63.5 4", "Alex shoot 3 63.5 4"));
        configure("requirements_for_tp: both", "requirements_for_tp: bow");
        assertTrue(run("tpbow reload", "Sam shoot 3 63.5 4").contains("Sam stands at 3.0 64.0 4.0 -36.9 23.0"));
        // a teleport is used up: no snowball after it, nor after an arrow on a player (no block), takes anyone
        assertTrue(run("Sam shoot Alex", "Sam throw 6 63.5 8").contains("Sam stands at 3.0 64.0 4.0 -36.9 23.0"));
        configure("requirements_for_tp: bow", "requirements_for_tp: arrow");
        configure("teleportation_method: block", "teleportation_method: arrow");
        // With the arrow method Alex lands on the arrow's own point, 3 63.5 4. The throw then only
        // re-aims, to pitch atan2(1.62, 5) = 18.0, without moving him. subList(5, 7) relies on the
        // reload and the shot printing exactly five lines before these.
        assertEquals(List.of("Alex stands at 3.0 63.5 4.0 -36.9 23.0", "Alex stands at 3.0 63.5 4.0 -36.9 18.0"),
                run("tpbow reload", "Alex shoot 3 63.5 4", "Alex throw 6 63.5 8").subList(5, 7));
    }
}
