// Part of the stand-in host (stubs/), not the real server.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

/** The economy plug-in behind Vault: balances in memory, 0 for a new player, no overdraft. */
public class MemoryEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName(), 0.0);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (amount > balance) {
            return new EconomyResponse(0, balance);
        }
        balances.put(player.getName(), balance - amount);
        return new EconomyResponse(amount, balance - amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getName(), getBalance(player) + amount);
        return new EconomyResponse(amount, getBalance(player));
    }
}
