// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

public interface Economy {
	boolean hasAccount(String playerName);

	boolean createPlayerAccount(String playerName);

	double getBalance(String playerName);

	/**
	 * Vault returns an EconomyResponse, not a boolean.
	 */
	boolean withdrawPlayer(String playerName, double amount);

	boolean depositPlayer(String playerName, double amount);
}
