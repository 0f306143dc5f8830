// Stand-in server: enables "Vault" with an in-memory economy, loads the plug-in named by plugin.yml,
// plays the lines of standard input (see README) until they end, then disables it.
package standin;

import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	// A fresh server with "Vault" and the economy, and the plug-in enabled.
	public static JavaPlugin start(Economy economy) throws ReflectiveOperationException {
		Server server = new Server();
		server.getServicesManager().register(Economy.class, economy);
		server.getPluginManager().enabled.add("Vault");
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		// Bukkit loads each plug-in in its own class loader. This shared loader keeps static
		// fields across starts, which is why the tests reset them by hand.
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		Economy economy = new MemoryEconomy();
		JavaPlugin plugin = start(economy);
		Server server = Bukkit.getServer();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split("\\s+");
			if (words.length < 2) {
				continue;
			}
			Player p = server.getPlayerExact(words[0]);
			String[] rest = Arrays.copyOfRange(words, 2, words.length);
			try {
				switch (words[1]) {
				case "join":
					server.join(new Player(words[0], Arrays.asList(rest).contains("op"), rest));
					break;
				case "money":
					economy.depositPlayer(words[0], Double.parseDouble(rest[0]));
					break;
				case "give":
					p.getInventory().addItem(new ItemStack(Material.valueOf(rest[0]), rest.length > 1 ? Integer.parseInt(rest[1]) : 1));
					break;
				case "use":
					server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItem(0)));
					break;
				case "close":
					p.closeInventory();
					break;
				case "click":
					InventoryView view = p.getOpenInventory();
					int slot = Integer.parseInt(rest[0]);
					InventoryClickEvent event = new InventoryClickEvent(p, slot, ClickType.LEFT, -1);
					ItemStack item = event.getCurrentItem();
					server.getPluginManager().callEvent(event);
					System.out.println(words[0] + " click " + slot + (event.isCancelled() ? ": cancelled" : ": done"));
					// A client moves items through the cursor and stacks them. Here an uncancelled
					// click moves the whole stack straight into the other inventory.
					if (!event.isCancelled() && item != null) {
						Inventory top = view.getTopInventory();
						boolean fromTop = slot < top.getSize();
						(fromTop ? top : view.getBottomInventory()).setItem(fromTop ? slot : slot - top.getSize(), null);
						(fromTop ? view.getBottomInventory() : top).addItem(item);
					}
					break;
				default:
					plugin.getCommand(words[1].substring(1)).execute(p, words[1].substring(1), rest);
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		plugin.onDisable();
	}

	// An economy plug-in beside Vault: balances kept in memory by player name.
	public static class MemoryEconomy implements Economy {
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
}
