/*
 * Gives each test a fresh temporary folder and starts a server console there with this module's
 * plug-in loaded and enabled. The console is driven by text lines, and everything it prints goes
 * into one list. run returns just the lines one call printed, and the static helpers search that
 * text. JUnit runs startServer before any subclass @BeforeEach, so the players those methods join
 * arrive on a running server.
 */
package net.zalnoza;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Starts the stand-in server in a fresh folder with this module's plug-in, and drives it by console lines. */
abstract class PluginTestBase {
    @TempDir
    File folder;
    final List<String> output = new ArrayList<>();
    Console console;

    @BeforeEach
    void startServer() throws Exception {
        start(true);
    }

    void start(boolean withEconomy) throws Exception {
        console = new Console(folder, withEconomy, output::add);
        // The plug-in is loaded from wherever the CustomBows class itself was loaded, this
        // module's compiled classes or jar.
        console.getServer().loadPlugin(new File(CustomBows.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        console.getServer().enablePlugins();
    }

    /** Runs console lines and returns all they printed. */
    String run(String... lines) {
        // Only output added after this index is returned, so earlier lines don't leak into the
        // result.
        int from = output.size();
        for (String line : lines) {
            console.run(line);
        }
        return String.join("\n", output.subList(from, output.size()));
    }

    /** Steve, an operator with money, and Alex, a player with neither. */
    void joinSteveAndAlex() {
        run("join Steve", "op Steve", "money Steve 10000", "join Alex");
    }

    CraftPlayer player(String name) {
        return console.getServer().getPlayer(name);
    }

    File configFile() {
        return new File(folder, "plugins/CustomBows/config.yml");
    }

    void editConfig(String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
        // Checking the text first makes a mistyped edit fail the test instead of leaving the file
        // unchanged; replace then changes every match.
        assertTrue(text.contains(from), from);
        Files.write(configFile().toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    static void assertShows(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), "expected <" + part + "> in:\n" + out);
        }
    }

    static int count(String out, String part) {
        // The limit -1 keeps trailing empty pieces, so a match at the very end still counts. For
        // example, "a x b x" split on "x" gives three pieces, so two matches.
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    static void assertLacks(String out, String... parts) {
        for (String part : parts) {
            assertFalse(out.contains(part), "did not expect <" + part + "> in:\n" + out);
        }
    }
}
