// Stand-in for Vault's economy API: the members the plug-in and the stand-in server call.
package net.milkbowl.vault.economy;

public interface Economy {
	boolean hasAccount(String playerName);

	boolean createPlayerAccount(String playerName);

	double getBalance(String playerName);

	boolean withdrawPlayer(String playerName, double amount);

	boolean depositPlayer(String playerName, double amount);
}
