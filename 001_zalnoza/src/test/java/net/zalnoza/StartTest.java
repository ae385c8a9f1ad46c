/*
 * Checks that the plug-in enables and writes its full default config, and that it keeps an owner's
 * value while filling in the rest. It also checks that the plug-in asks the server to shut down
 * when started without an economy.
 */
package net.zalnoza;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The server enables the plug-in. */
class StartTest extends PluginTestBase {

    @Test
    void enablesWithTheEconomyAndSavesItsConfig() throws Exception {
        assertShows(String.join("\n", output), "[server] Enabling CustomBows");
        assertFalse(console.getServer().isStopping());
        String saved = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
        assertShows(saved, "tnt_bow:", "warrior_bow:", "black_market_shop:", "bows_list:");
        joinSteveAndAlex();
        assertShows(run("Steve: /custombows list"), "to Steve: §6Bows:");
    }

    @Test
    void keepsTheOwnersValuesAndFillsInTheDefaults() throws Exception {
        run("stop");
        // The server is stopped first so the plug-in reads this one-line config on the next start.
        Files.write(configFile().toPath(), "tnt_bow:\n  price: 42\n".getBytes(StandardCharsets.UTF_8));
        start(true);
        String saved = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
        assertShows(saved, "price: 42", "display_name: '&cTNT Bow'", "translations:");
    }

    @Test
    void asksTheServerToShutDownWithoutAnEconomy() throws Exception {
        // Output from the start in startServer is cleared so only the start without an economy is
        // checked.
        output.clear();
        start(false);
        assertShows(String.join("\n", output), "[server] Shutdown requested");
        assertTrue(console.getServer().isStopping());
    }
}
