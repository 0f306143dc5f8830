// Stand-in for an economy plug-in beside Vault: balances kept in memory by player name.
package standin;

import java.util.HashMap;

import net.milkbowl.vault.economy.Economy;

public class MemoryEconomy implements Economy {
	private final HashMap<String, Double> balances = new HashMap<>();

	public boolean hasAccount(String playerName) {
		return balances.containsKey(playerName);
	}

	public boolean createPlayerAccount(String playerName) {
		return balances.putIfAbsent(playerName, 0.0) == null;
	}

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	public boolean withdrawPlayer(String playerName, double amount) {
		return getBalance(playerName) >= amount && depositPlayer(playerName, -amount);
	}

	public boolean depositPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) + amount);
		return true;
	}
}
