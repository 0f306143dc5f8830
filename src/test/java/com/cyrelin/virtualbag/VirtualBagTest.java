package com.cyrelin.virtualbag;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import com.cyrelin.virtualbag.data.DataManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.junit.*;

import standin.StandInServer;
import standin.StandInServer.MemoryEconomy;

public class VirtualBagTest {
	private final Economy economy = new MemoryEconomy();
	private final CommandSender console = new CommandSender("CONSOLE");
	private VirtualBag plugin;

	@Before
	public void start() throws Exception {
		// Removes saved config and bag files so no test starts from another test's data.
		delete(new File("plugins"));
		plugin = (VirtualBag) StandInServer.start(economy);
	}

	/**
	 * Depth first: children are deleted before their folder, since a non-empty directory cannot be
	 * deleted.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	private Player join(String name, String... permissions) {
		Player p = new Player(name, false, permissions);
		Bukkit.getServer().join(p);
		return p;
	}

	private static List<Inventory> bags(Player p) {
		return VirtualBag.virtualbag.get(p.getUniqueId());
	}

	/**
	 * Gives the last message, or an empty string if none was sent. The assert requires the
	 * executor to report the command as handled.
	 */
	private String run(CommandSender sender, String command, String... args) {
		assertTrue(plugin.getCommand(command).execute(sender, command, args));
		return sender.messages.isEmpty() ? "" : sender.messages.get(sender.messages.size() - 1);
	}

	// Right-clicks with the key; gives the title, size and chests of what opens.
	private String use(Player p) {
		// The event carries the hook whether or not the player holds one.
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, new ItemStack(Material.TRIPWIRE_HOOK, 1)));
		if (p.getOpenInventory() == null) {
			return "none";
		}
		int chests = 0;
		// Counts chests from slot 0 up to the first empty slot. For example, "Choose Virtual
		// Bag:9/3" means a 9-slot chooser holding three chests.
		while (chests < top(p).getSize() && top(p).getItem(chests) != null) {
			chests++;
		}
		return top(p).getTitle() + top(p).getSize() + "/" + chests;
	}

	private static Inventory top(Player p) {
		return p.getOpenInventory().getTopInventory();
	}

	private boolean click(Player p, int rawSlot) {
		// Hotbar button -1 marks a click not made with a number key.
		InventoryClickEvent event = new InventoryClickEvent(p, rawSlot, ClickType.RIGHT, -1);
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	@Test
	public void enableFindsVaultAndWritesConfig() {
		assertSame(economy, VirtualBag.econ);
		assertTrue(new File("plugins/VirtualBag/config.yml").exists());
	}

	@Test
	public void bagsAndBoughtCountsSurviveARestart() throws Exception {
		// a crash before the first save leaves empty data files
		plugin = (VirtualBag) StandInServer.start(economy);
		Player alice = join("alice");
		// This is bag index 1 and slot 5, so the title check below shows index 1 coming back as
		// "Virtual Bag 2".
		bags(alice).get(1).setItem(5, new ItemStack(Material.DIAMOND, 2));
		VirtualBag.virtualbag_buyed.put(alice.getUniqueId(), 2);
		plugin.onDisable();
		plugin = (VirtualBag) StandInServer.start(economy);
		join("alice");
		assertEquals("Virtual Bag 2", bags(alice).get(1).getTitle());
		assertEquals(Material.DIAMOND, bags(alice).get(1).getItem(5).getType());
		assertEquals(2, (int) VirtualBag.virtualbag_buyed.get(alice.getUniqueId()));
		// With the amounts file gone and the cached data dropped, the bag is checked again after
		// one more start.
		new File("plugins/VirtualBag/Data/virtualbag_amount.rpg").delete();
		DataManager.virtualbag_base64 = null; // as in a new class loader
		StandInServer.start(economy);
		assertEquals(Material.DIAMOND, bags(alice).get(1).getItem(5).getType());
	}

	@Test
	public void firstJoinGivesBagsAndAnAccountLaterJoinsKeepThem() {
		Player alice = join("alice");
		Inventory first = bags(alice).get(0);
		join("alice");
		// Same object, so a second join does not rebuild bags that already exist. There are 54
		// bags of 54 slots each, and the bought count starts at 0.
		assertSame(first, bags(alice).get(0));
		assertEquals(54, bags(alice).size());
		assertEquals(54, first.getSize());
		assertEquals(0, (int) VirtualBag.virtualbag_buyed.get(alice.getUniqueId()));
		assertTrue(economy.hasAccount("alice"));
	}

	@Test
	public void getBagKeyGivesTheKeyToPlayersOnly() {
		Player alice = join("alice", "virtualbag.getbagkey");
		run(alice, "getbagkey");
		// The key lands in the empty slot 0. 131 is TRIPWIRE_HOOK's id in the Material enum used
		// here.
		assertEquals(131, alice.getInventory().getItem(0).getTypeId());
		assertTrue(run(join("bob"), "getbagkey").contains("permission"));
		assertTrue(run(console, "getbagkey").contains("only for players"));
	}

	@Test
	public void keyOpensTheChooserOnlyWithUsePermission() {
		// With use permission the chooser is 9 slots holding 3 chests. Without it nothing opens
		// and a message is sent.
		assertEquals("Choose Virtual Bag:9/3", use(join("alice", "virtualbag.use.player")));
		Player bob = join("bob");
		assertEquals("none", use(bob));
		assertTrue(bob.messages.get(0).contains("permission to use"));
	}

	@Test
	public void chooserClickOpensTheBagOfItsLoreAndIsCancelled() {
		Player alice = join("alice", "virtualbag.use.player");
		use(alice);
		Inventory chooser = top(alice);
		// getItemMeta hands back the item's own meta here, so this edit reaches the chooser item.
		// With a lore that names no bag, the click is still cancelled and the chooser stays open.
		chooser.getItem(0).getItemMeta().setLore(Collections.singletonList("bag"));
		assertTrue(click(alice, 0));
		assertSame(chooser, top(alice));
		// Slot 1 opens bag index 1.
		assertTrue(click(alice, 1));
		assertSame(bags(alice).get(1), top(alice));
	}

	@Test
	public void blacklistedItemsCannotBeClickedInABag() {
		Player alice = join("alice", "virtualbag.use.player");
		alice.getInventory().addItem(new ItemStack(Material.TNT, 1));
		alice.getInventory().addItem(new ItemStack(Material.DIAMOND, 1));
		use(alice);
		// Opens bag 0, which has 54 slots, so raw slot 54 is the player's slot 0 (TNT) and raw
		// slot 55 is slot 1 (diamond).
		click(alice, 0);
		assertTrue(click(alice, 54));
		// A number-key click on an empty bag slot would bring in hotbar slot 0, the TNT, so it is
		// refused too.
		InventoryClickEvent numberKey = new InventoryClickEvent(alice, 0, ClickType.NUMBER_KEY, 0);
		Bukkit.getPluginManager().callEvent(numberKey);
		assertTrue(numberKey.isCancelled());
		assertFalse(click(alice, 55));
	}

	@Test
	public void buyBagWithdrawsThePriceAndAddsABag() {
		Player alice = join("alice", "virtualbag.use.player", "virtualbag.buy");
		// 150 less the price leaves 50, so a bag costs 100 here. The chooser then shows 4 chests
		// instead of 3.
		economy.depositPlayer("alice", 150);
		assertTrue(run(alice, "buybag").contains("New balance: 50.0"));
		assertEquals(50, economy.getBalance("alice"), 0);
		assertEquals("Choose Virtual Bag:9/4", use(alice));
	}

	@Test
	public void buyBagRefusals() throws Exception {
		Player alice = join("alice", "virtualbag.use.player", "virtualbag.buy");
		assertTrue(run(alice, "buybag").contains("too low"));
		assertTrue(run(join("bob", "virtualbag.use.player"), "buybag").contains("permission"));
		assertTrue(run(console, "buybag").contains("only for players"));
		economy.depositPlayer("alice", 1000);
		// At 3 bought, a player in the player group can buy no more.
		VirtualBag.virtualbag_buyed.put(alice.getUniqueId(), 3);
		assertTrue(run(alice, "buybag").contains("can't buy more"));
		// With Vault marked disabled the purchase is refused and no money moves, even though econ
		// still holds the economy.
		Bukkit.getPluginManager().enabled.remove("Vault");
		assertTrue(run(alice, "buybag").contains("Vault is not installed"));
		assertEquals(1000, economy.getBalance("alice"), 0);
		VirtualBag.econ = null;
		// start(null) registers no usable provider, so getRegistration yields null and the plug-in
		// also sees no Vault.
		plugin = (VirtualBag) StandInServer.start(null);
		assertTrue(run(join("alice", "virtualbag.buy"), "buybag").contains("Vault is not installed"));
	}

	@Test
	public void chooserIsCappedAtTheLimitAndRoundedUpToRows() {
		Player player = join("alice", "virtualbag.use.player");
		Player vip = join("bob", "virtualbag.use.vip");
		VirtualBag.virtualbag_buyed.put(player.getUniqueId(), 5);
		VirtualBag.virtualbag_buyed.put(vip.getUniqueId(), 7);
		// 5 bought still gives only 6 chests, the player group's cap. The vip's 10 chests need two
		// rows of 9, so 18 slots. The op, never joined, fills all 54.
		assertEquals("Choose Virtual Bag:9/6", use(player));
		assertEquals("Choose Virtual Bag:18/10", use(vip));
		assertEquals("Choose Virtual Bag:54/54", use(new Player("op", true)));
	}

	@Test
	public void bagSeeOpensTheNamedPlayersBags() {
		Player alice = join("alice", "virtualbag.use.player");
		Player admin = join("admin", "virtualbag.bagsee");
		run(admin, "bagsee", "alice");
		// The admin's chooser shows alice's chests, so slot 2 opens her bag index 2.
		assertTrue(click(admin, 2));
		assertSame(bags(alice).get(2), top(admin));
		assertTrue(run(admin, "bagsee").contains("Usage"));
		assertTrue(run(admin, "bagsee", "nobody").contains("not online"));
	}
}
