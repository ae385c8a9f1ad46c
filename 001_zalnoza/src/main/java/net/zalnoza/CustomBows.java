/*
 * Runs a set of special bows on a Bukkit server, with a shop for buying them through a Vault
 * economy. onEnable finds the economy and then copies the config into cached prices, display
 * names, chat messages, shop titles and bow item templates that are stored as MainMenu statics;
 * the reload command repeats those register steps. When a player shoots, onArrowShot matches the
 * bow's display name against the configured names, checks the shared cooldownTracker and takes
 * ammo through CheckItemStack. It then either acts at once (TNT, a mob, an arrow burst) or pushes
 * a tag into arrowTracker, which onArrowLand and onEntityDamage remove when the arrow lands or
 * hits. inventoryClickEvent recognises the three shop inventories by title, charges the player and
 * hands out copies of the templates; entity and nature bows instead wait for a chat reply naming
 * the type, which onPlayerChatted checks before giving the bow or refunding the price.
 */
package net.zalnoza;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_11_R1.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.TreeType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class CustomBows extends JavaPlugin implements Listener, CommandExecutor {
	/**
	 * Vault economy provider set by setupEconomy; it stays null when no provider is registered,
	 * and every purchase, refund and balance message goes through it.
	 */
	private static Economy eco = null;

	//Arrowtracker
	//Key: Player
	//Value: Array of all arrow types in flight by a player.
	public Map<Player,List<String>> arrowTracker = new HashMap<Player,List<String>>();
	// Cooldown map.
	// Key: Player
	// Value: ArrayList of bows on cooldown
	public static Map<Player,List<String>> cooldownTracker = new HashMap<Player,List<String>>();
	// Players inputting a mob as their id. Read on the chat thread, so synchronized.
	public List<Player> entityIDInput = Collections.synchronizedList(new ArrayList<Player>());
	// Players inputting a treeid as their id.
	public List<Player> treeIDInput = Collections.synchronizedList(new ArrayList<Player>());
	// The list which always gets updated upon reload.
	// Lets other methods know of all the bow names active all the time.
	public List<String> namesList = new ArrayList<String>();

	/**
	 * Static handle to this plugin, assigned in onEnable before any register step; the static
	 * helpers list and CheckItemStack read the config through it, so they only work after onEnable
	 * has set it.
	 */
	public static Plugin pl;
	/**
	 * Entity type spawned in place of the arrow by the TNT bow.
	 */
	private EntityType tntType = EntityType.PRIMED_TNT;
	// Load all the prices
	int price_entitybow;
	/**
	 * Cached purchase prices filled by registerPrice from the <bow>.price config keys; a missing
	 * or non-numeric value reads as 0 through getInt.
	 */
	int price_lightningbow;
	int price_naturebow;
	int price_tntbow;
	int price_teleportbow;
	int price_attractionbow;
	int price_machinegunbow;
	int price_firebow;
	int price_icebow;
	int price_lifestealbow;
	int price_thiefbow;
	int price_apollosbow;
	int price_warriorbow;
	//----------------------------------
	// Load all the guinames.
	public static String gui_lobby;
	/**
	 * Inventory titles set by registerGUINames; inventoryClickEvent tells the stockpile, lobby and
	 * black-market shops apart only by comparing the open inventory's title with these, checking
	 * them in that order.
	 */
	public static String gui_blackmarket;
	public static String gui_stockpile;
	// Load all the displaynames.
	public static String name_entitybow;
	/**
	 * Colour-translated display names set by registerDisplayNames; checkBowPrice compares item
	 * names with these to pick a price, and registerNamesList copies them into namesList.
	 */
	public static String name_lightningbow;
	public static String name_naturebow;
	public static String name_tntbow;
	public static String name_teleportbow;
	public static String name_attractionbow;
	public static String name_machinegunbow;
	public static String name_firebow;
	public static String name_icebow;
	public static String name_lifestealbow;
	public static String name_thiefbow;
	public static String name_apollosbow;
	public static String name_warriorbow;
	// Load all translations
	// Error messages
	String invalid_command_permission;
	/**
	 * Chat messages loaded by registerTranslations from the translations section, with & colour
	 * codes already converted.
	 */
	String invalid_give_bow;
	String invalid_argument;
	String invalid_missing_player;
	String invalid_price_set;
	String invalid_entity;
	String invalid_bow_enchant;
	String missing_ammo;
	String missing_buy_permission;
	String missing_funds;
	String missing_spawnentity_permission;
	// Notifications
	String entity_id_set;
	String purchase;
	String balance_update;
	//----------------------------------
	// Information
	String bows_list;
	// Others
	String missing_shop_permission;

	/**
	 * Setup order matters: pl must be assigned before the register methods run because they read
	 * the config through it, and the default config is copied before anything reads a key. If no
	 * economy provider is found, the server is asked to shut down, but the rest of this method
	 * still runs.
	 */
	@Override
	public void onEnable() {
		if(!setupEconomy()) {
			Bukkit.shutdown();
		}

		pl = this;
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getCommand("custombows").setExecutor(this);
		// Writes the bundled default values into the saved config before any getString call, so
		// keys missing from an older file come back filled.
		registerConfig();
		registerTranslations();
		registerBlackMarket();
		registerPrice();
		registerItems();
		registerNamesList();
		registerDisplayNames();
		registerGUINames();
	}

	@Override
	public void onDisable(){

	}

	/**
	 * Looks up the registered Vault Economy service and keeps its provider; returns true only when
	 * a provider was found and eco is set.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if(economyProvider != null) {
			eco = economyProvider.getProvider();
		}

		return (eco != null);
	}

	/**
	 * Handles /custombows for players only; any other sender gets false, which Bukkit answers with
	 * the command's usage text. The number of arguments picks the subcommand: none prints a short
	 * usage line, one selects reload, buy, help or list, three give one of the fixed bows, and
	 * four give a nature or entity bow with its type.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Declares player
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;


		// Rejects argument counts that no subcommand accepts.
		if (args.length > 4) {
			player.sendMessage(invalid_argument);
			return false;
		}
		if (args.length < 0) {
			player.sendMessage(invalid_argument);
			return false;
		}
		// Two arguments would be give with a player but no bow, so they are refused here; the
		// branches below only see 0, 1, 3 or 4 arguments.
		if (args.length == 2) {
			player.sendMessage(invalid_argument);
			return false;
		}


		// No arguments only prints the usage line and falls through to return true.
		if (args.length == 0) {
			player.sendMessage(ChatColor.RED+">> /custombows help/reload/buy/list/give"); 
		}

		else if (args.length == 1) {
			// Subcommand words here are matched case-insensitively, unlike give further down,
			// which needs the exact lowercase word.
			if (args[0].equalsIgnoreCase("reload")) {
				// Gets permission from permission nodes.
				if(!player.hasPermission("custombows.reload")) {
					player.sendMessage(invalid_command_permission);
					return false;
				}

				// Reloads config. 
				reloadConfig();
				// Repeats the onEnable register chain after reloadConfig, so cached messages,
				// prices, templates, names and shop titles follow the reloaded file; the economy
				// lookup, listener and command registration are not repeated.
				registerTranslations();
				registerBlackMarket();
				registerPrice();
				registerItems();
				registerNamesList();
				registerDisplayNames();
				registerGUINames();
				player.sendMessage(ChatColor.GREEN + "[CustomBows] Reload complete.");
			}

			else if (args[0].equalsIgnoreCase("buy")) {
				// Gets permission from permission nodes.
				if(!player.hasPermission("custombows.buy")) {
					player.sendMessage(invalid_command_permission);
					return false;
				}

				// The condition reads (!enabled) == true: with black_market.enabled false the
				// stockpile shop opens directly, and with it true the lobby opens so the player
				// can pick the stockpile or the black market.
				if (!pl.getConfig().getBoolean("black_market.enabled") == true) {
					MainMenu menu = new MainMenu();
					player.openInventory(menu.MainMenuObject());
				} else {
					LobbyMenu menu = new LobbyMenu();
					player.openInventory(menu.LobbyMenuObject());
				}
			}

			else if (args[0].equalsIgnoreCase("help")) {
				// Gets permission from permission nodes.
				if(!player.hasPermission("custombows.help")) {
					player.sendMessage(ChatColor.RED + "You don't have permission to execute that command.");
					return false;
				}
				player.sendMessage(ChatColor.GREEN +"----------"+ChatColor.GOLD+"[Custom Bows]"+ChatColor.GREEN+"----------");
				player.sendMessage(ChatColor.GOLD+"/custombows help");
				player.sendMessage(ChatColor.GRAY+"     >> Shows you a list of all commands.");
				player.sendMessage(ChatColor.GOLD+"/custombows reload");
				player.sendMessage(ChatColor.GRAY+"     >> Reloads the config for the plugin.");
				player.sendMessage(ChatColor.GOLD+"/custombows buy");
				player.sendMessage(ChatColor.GRAY+"     >> Opens the purchase menu for the bows.");
				player.sendMessage(ChatColor.GOLD+"/custombows list");
				player.sendMessage(ChatColor.GRAY+"     >> Shows a list of all custom bows available.");
				player.sendMessage(ChatColor.GOLD+"/custombows give [PlayerName] [BowName]");
				player.sendMessage(ChatColor.GRAY+"     >> Spawns in a default bow, free of charge.");
				player.sendMessage(ChatColor.GREEN+"-------------------------------");
			}

			else if (args[0].equalsIgnoreCase("list")) {
				// Gets permission from permission nodes.
				if(!player.hasPermission("custombows.list")) {
					player.sendMessage(invalid_command_permission);
					return false;
				}

				player.sendMessage(bows_list);
			}

			else {
				player.sendMessage(invalid_argument); 
				return true;
			}
		}
		else if (args.length > 0) {
			if(args.length == 3) {
				// Three-argument give: args[1] is the target player's name and args[2] the bow
				// key. "give" must be lowercase here.
				if (args[0].equals("give")) {
					if(!player.hasPermission("custombows.give")) {
						player.sendMessage(invalid_command_permission);
						return false;
					}


					try {
						// getPlayer returns null for a player who is not online; the first use of
						// calledplayer then throws the NullPointerException that the catch below
						// turns into invalid_missing_player.
						Player calledplayer = Bukkit.getServer().getPlayer(args[1]);
						ItemStack stack = null;
						List<String> lore = new ArrayList<String>();
						
						
						// Bow keys are matched after lowercasing, so "TNTBow" and "tntbow" both
						// work. naturebow and entitybow are left out because they need a type in a
						// fourth argument, so here they reach the default case and get
						// invalid_give_bow.
						switch(args[2].toLowerCase()) {
						case "tntbow":
							stack = MainMenu.tntBow; break;
							
						case "lightningbow":
							stack = MainMenu.lightningBow; break;
							
						case "teleportbow":
							stack = MainMenu.teleportBow; break;
							
						case "machinegunbow":
							stack = MainMenu.machineGunBow; break;
							
						case "attractionbow":
							stack = MainMenu.attractionBow; break;
							
						case "firebow":
							stack = MainMenu.fireBow; break;
							
						case "icebow":
							stack = MainMenu.iceBow; break;
							
						case "lifestealbow":
							stack = MainMenu.lifestealBow; break;
							
						case "thiefbow":
							stack = MainMenu.thiefBow; break;
							
						case "apollosbow":
							stack = MainMenu.apollosBow; break;
							
						case "warriorbow":
							stack = MainMenu.warriorBow; break;
							
						default:
							player.sendMessage(invalid_give_bow); return true;
						}
						
						// Work on a copy so the shop template keeps its lore.
						stack = stack.clone();
						ItemMeta meta = stack.getItemMeta();
						lore = meta.getLore();
						// Index 0 of every template's lore is the "Price: N$" line that list()
						// puts first, so removing it leaves only the configured description on the
						// bow that is given for free.
						lore.remove(0);
						meta.setLore(lore);
						stack.setItemMeta(meta);
						calledplayer.getInventory().addItem(stack);
						
					} catch (NullPointerException e) {
						player.sendMessage(invalid_missing_player);
						return false;
					}
				} else {
					player.sendMessage(invalid_argument); 
					return true;
				}
			} else if (args[0].length() == 4) {
				if (args[0].equals("give")) {
					if(!player.hasPermission("custombows.give")) {
						player.sendMessage(invalid_command_permission);
						return false;
					}
					if (args[2].equals("naturebow")) {

						Player calledplayer;
						ItemStack nature;
						//Check if the player is online
						try {
							// requireNonNull turns an offline target into an immediate
							// NullPointerException, so the missing-player message is sent before
							// any item work starts.
							calledplayer = Objects.requireNonNull(Bukkit.getServer().getPlayer(args[1]));
							nature = MainMenu.natureBow.clone();
						} catch (NullPointerException e) {
							player.sendMessage(invalid_missing_player);
							return false;
						}

						//Check if the tree id exists
						try {
							// TreeType.valueOf needs the exact constant name: "BIRCH" passes but
							// "birch" throws. The catch below takes any exception from this block
							// as a bad tree type, including failures after the check.
							TreeType.valueOf(args[3]);
							//Adds the type to the bow name and removes the price line from lore
							ItemMeta meta = nature.getItemMeta();
							List<String> lore = meta.getLore();

							// Appends an aqua space and the type to the name, e.g. "Nature Bow"
							// plus " BIRCH". When shooting, the text after the last space is read
							// back as the tree type, and the enchant and shot handlers find these
							// bows with contains rather than equals.
							meta.setDisplayName(meta.getDisplayName() + ChatColor.AQUA + " " + args[3]);
							lore.remove(0);
							meta.setLore(lore);
							nature.setItemMeta(meta);

							//Add the weapon to the players inventory
							calledplayer.getInventory().addItem(nature);
							return true;
						} catch (Exception e) {
							player.sendMessage(ChatColor.RED + "Couldn't understand that tree type!");
							return false;
						}
					}
					//Do this if they entered "entitybow"
					else if (args[2].equals("entitybow")) {
						try {
							Player calledplayer;
							ItemStack entityBow;
							try {
								// Same online check as the nature branch, done before the template
								// is cloned.
								calledplayer = Objects.requireNonNull(Bukkit.getServer().getPlayer(args[1]));
								entityBow = MainMenu.entityBow.clone();
							} catch (NullPointerException e) {
								player.sendMessage(invalid_missing_player);
								return false;
							}

							//Check if the entity id exists
							try {
								// EntityType.valueOf also needs the exact constant name, e.g.
								// "ZOMBIE"; the name is then suffixed the same way as the nature
								// bow so that onArrowShot can read the mob type back.
								EntityType.valueOf(args[3]);
								//Adds the type to the bow name and removes the price line from lore
								ItemMeta meta = entityBow.getItemMeta();
								List<String> lore = meta.getLore();

								meta.setDisplayName(meta.getDisplayName() + ChatColor.AQUA + " " + args[3]);
								lore.remove(0);
								meta.setLore(lore);
								entityBow.setItemMeta(meta);

								//Add the weapon to the players inventory
								calledplayer.getInventory().addItem(entityBow);
								return true;
							} catch (Exception e) {
								player.sendMessage(ChatColor.RED + "Couldn't understand that entity type!");
								return false;
							}

						} catch(NullPointerException e){
							player.sendMessage(invalid_missing_player);
							return false;
						}
					}

					else {
						player.sendMessage(invalid_argument); 
						return true;
					}
				} else {
					player.sendMessage(invalid_argument); 
					return true;
				}
			} else {
				player.sendMessage(invalid_argument); 
				return true;
			} 
		}


		else if (args.length > 0) {
			player.sendMessage(invalid_argument); 
			return false;
		} 

		return true;
	}

	//When player shoots an arrow.
	@EventHandler
	public void onArrowShot(EntityShootBowEvent event) {   	
		//This is for the player entity shooting the bow -----
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		//This is for projectile being a arrow.
		if (!(event.getProjectile() instanceof Arrow)) {
			return;
		}
		//This is for the bow having Metadata attached to it.---
		if (event.getBow().hasItemMeta()) {
			// Only named bows get past the next check. Each branch below then tests the name
			// against one configured bow, using equals for most and contains for the entity and
			// nature bows because their bought copies carry a type suffix; the first match wins,
			// so a bow whose name contains the entity bow's name is taken as an entity bow. Every
			// branch checks the cooldown before CheckItemStack, so a bow on cooldown fires nothing
			// and uses no ammo.
			Player player = (Player)event.getEntity();
			ItemMeta meta = event.getBow().getItemMeta();
			//This is for if the bow has a display name.
			if (!meta.hasDisplayName()) {
				return;
			}

			// Cooldown keys are camel-case tags such as "tntBow"; the check reads the same string
			// that mapInsertCooldowns stores at the end of the branch, so the two must stay
			// spelled alike.
			if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("tnt_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player,List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("tntBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				// CheckItemStack both tests and takes the ammo; when it returns false the shot is
				// cancelled, nothing is taken, and the player is told which material is missing.
				if (!CheckItemStack(player,"tnt_bow.ammo.use",pl.getConfig().getString("tnt_bow.ammo.ammo_type"), pl.getConfig().getInt("tnt_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("tnt_bow.ammo.ammo_type"));
					return;
				}

				//The fired arrow.
				Projectile projectile = (Projectile) event.getProjectile();
				//Player's Location
				Location location = player.getLocation();
				//TNT spawns at player's location
				Entity tntEntity = player.getWorld().spawnEntity(location, tntType);
				//TNT gets some velocity
				tntEntity.setVelocity(projectile.getVelocity());
				//Stop the arrow from spawning by killing the event
				event.setCancelled(true);

				//Inserts player into cooldown cache.
				new CoolDownManager("tntBow", player, pl.getConfig().getInt("tnt_bow.cooldown")).runTaskTimer(pl, 0, 2);
				// The cooldown task is started with a 2-tick period and the tag is added to the
				// static cooldownTracker, which the check at the top of this branch reads on the
				// next shot with this bow.
				mapInsertCooldowns(cooldownTracker, player, "tntBow");
				for (Player player2 : cooldownTracker.keySet()) {
					pl.getServer().broadcastMessage("Players: "+player2);    			
				}
			} else if (meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', getConfig().getString("entity_bow.display_name")))){
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("entityBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"entity_bow.ammo.use",pl.getConfig().getString("entity_bow.ammo.ammo_type"), pl.getConfig().getInt("entity_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("entity_bow.ammo.ammo_type"));
					return;
				}

				// Spawns the mob one block ahead of the eyes along the look direction. add(vec)
				// moves only the coordinates and keeps the eye location's yaw and pitch, so
				// frontlocation.getDirection() is still the look direction, doubled here as the
				// launch velocity.
				Vector vec = player.getLocation().getDirection();
				Location frontlocation = player.getEyeLocation().add(vec);
				// The mob type is the text after the last space of the colour-stripped bow name,
				// e.g. "Entity Bow ZOMBIE" gives "ZOMBIE". If that text is not an EntityType
				// constant, valueOf throws before the shot is cancelled.
				String typeName = ChatColor.stripColor(event.getBow().getItemMeta().getDisplayName());
				typeName = typeName.substring(typeName.lastIndexOf(" ") + 1);
				EntityType calledEntity = EntityType.valueOf(typeName);
				Entity shotEntity = player.getWorld().spawnEntity(frontlocation, calledEntity);
				shotEntity.setVelocity(frontlocation.getDirection().multiply(2));
				event.setCancelled(true);
				new CoolDownManager("entityBow", player, pl.getConfig().getInt("entity_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "entityBow");

			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lightning_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("lightningBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"lightning_bow.ammo.use",pl.getConfig().getString("lightning_bow.ammo.ammo_type"), pl.getConfig().getInt("lightning_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("lightning_bow.ammo.ammo_type"));
					return;
				}
				// The lightning arrow itself flies; the "LightningArrow" tag waits in arrowTracker
				// until onArrowLand finds it and strikes at the landing point.
				mapInsertCooldowns(cooldownTracker, player, "lightningBow");
				new CoolDownManager("lightningBow", player, pl.getConfig().getInt("lightning_bow.cooldown")).runTaskTimer(pl, 0, 2);

				// Tags are stored per player, not per arrow, so with several tagged arrows in
				// flight the first arrow to land uses whichever matching tag onArrowLand checks
				// first.
				mapInsert(arrowTracker, player, "LightningArrow");
			} else if (meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nature_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("natureBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"nature_bow.ammo.use",pl.getConfig().getString("nature_bow.ammo.ammo_type"), pl.getConfig().getInt("nature_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("nature_bow.ammo.ammo_type"));
					return;
				}

				// Reads the tree type from the bow name the same way as the entity bow, e.g.
				// "Nature Bow BIRCH" gives "BIRCH".
				String typeName = ChatColor.stripColor(event.getBow().getItemMeta().getDisplayName());
				typeName = typeName.substring(typeName.lastIndexOf(" ") + 1);
				// Stored as "nature BIRCH"; onArrowLand finds it by the word "nature" and splits
				// off the type after the last space, so the type itself must not contain a space.
				mapInsert(arrowTracker, player, "nature " + typeName);
				new CoolDownManager("natureBow", player, pl.getConfig().getInt("nature_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "natureBow");
			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("teleport_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("teleportBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"teleport_bow.ammo.use",pl.getConfig().getString("teleport_bow.ammo.ammo_type"), pl.getConfig().getInt("teleport_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("teleport_bow.ammo.ammo_type"));
					return;
				}

				// Tag consumed by onArrowLand, which moves the shooter to where the arrow lands.
				mapInsert(arrowTracker, player, "TeleportBow");
				new CoolDownManager("teleportBow", player, pl.getConfig().getInt("teleport_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "teleportBow");
			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("attraction_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("attractionBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"attraction_bow.ammo.use",pl.getConfig().getString("attraction_bow.ammo.ammo_type"), pl.getConfig().getInt("attraction_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("attraction_bow.ammo.ammo_type"));
					return;
				}
				// Tag consumed by onArrowLand, which pulls the entity that was hit to the shooter.
				mapInsert(arrowTracker, player, "AttractionBow");
				new CoolDownManager("attractionBow", player, pl.getConfig().getInt("attraction_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "attractionBow");
			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("fire_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("fireBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"fire_bow.ammo.use",pl.getConfig().getString("fire_bow.ammo.ammo_type"), pl.getConfig().getInt("fire_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("fire_bow.ammo.ammo_type"));
					return;
				}


				// Tag consumed by onArrowLand, which sets living entities near the landing point
				// on fire.
				mapInsert(arrowTracker, player, "FireBow");
				new CoolDownManager("fireBow", player, pl.getConfig().getInt("fire_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "fireBow");
			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ice_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("iceBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"ice_bow.ammo.use",pl.getConfig().getString("ice_bow.ammo.ammo_type"), pl.getConfig().getInt("ice_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("ice_bow.ammo.ammo_type"));
					return;
				}

				// Tag consumed by onArrowLand, which keeps the entity that was hit at the spot
				// where it was struck.
				mapInsert(arrowTracker, player, "IceBow");
				new CoolDownManager("iceBow", player, pl.getConfig().getInt("ice_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "iceBow");
			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lifesteal_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("lifestealBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"lifesteal_bow.ammo.use",pl.getConfig().getString("lifesteal_bow.ammo.ammo_type"), pl.getConfig().getInt("lifesteal_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("lifesteal_bow.ammo.ammo_type"));
					return;
				}
				// When the arrow hits an entity this tag is removed by onEntityDamage to heal the
				// shooter; when it hits no entity, onArrowLand removes it so it doesn't carry over
				// to a later arrow.
				mapInsert(arrowTracker, player, "LifeStealBow");
				new CoolDownManager("lifestealBow", player, pl.getConfig().getInt("lifesteal_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "lifestealBow");
			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("thief_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("thiefBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"thief_bow.ammo.use",pl.getConfig().getString("thief_bow.ammo.ammo_type"), pl.getConfig().getInt("thief_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("thief_bow.ammo.ammo_type"));
					return;
				}

				// Like the lifesteal tag: onEntityDamage uses it on an entity hit, and onArrowLand
				// discards it when no entity was hit.
				mapInsert(arrowTracker, player, "ThiefBow");
				new CoolDownManager("thiefBow", player, pl.getConfig().getInt("thief_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "thiefBow");

			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("apollos_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("apollosBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"apollos_bow.ammo.use",pl.getConfig().getString("apollos_bow.ammo.ammo_type"), pl.getConfig().getInt("apollos_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("apollos_bow.ammo.ammo_type"));
					return;
				}
				// No tag and no cancel: the arrow flies as a normal shot, and this branch only
				// applies the cooldown and ammo rules to the bow built with NMSBow.nmsCraft.
				new CoolDownManager("apollosBow", player, pl.getConfig().getInt("apollos_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "apollosBow");

			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("warrior_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("warriorBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"warrior_bow.ammo.use",pl.getConfig().getString("warrior_bow.ammo.ammo_type"), pl.getConfig().getInt("warrior_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("warrior_bow.ammo.ammo_type"));
					return;
				}
				// Like the apollos branch, only cooldown and ammo are applied and the normal arrow
				// is kept.
				new CoolDownManager("warriorBow", player, pl.getConfig().getInt("warrior_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "warriorBow");

			} else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("machinegun_bow.display_name")))) {
				if (cooldownTracker.containsKey(player)) {
					for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
						if (item.getKey().equals(player)) { //Found player
							if (item.getValue().contains("machinegunBow")) {
								player.sendMessage(ChatColor.RED+">> This bow is on cooldown!");
								event.setCancelled(true);
								return;
							}
						}
					}
				}
				if (!CheckItemStack(player,"machinegun_bow.ammo.use",pl.getConfig().getString("machinegun_bow.ammo.ammo_type"), pl.getConfig().getInt("machinegun_bow.ammo.amount"))) {
					event.setCancelled(true);
					player.sendMessage(missing_ammo+getConfig().getString("machinegun_bow.ammo.ammo_type"));
					return;
				}
				// The drawn arrow is cancelled and replaced by the burst below.
				event.setCancelled(true);
				
				new CoolDownManager("machinegunBow", player, pl.getConfig().getInt("machinegun_bow.cooldown")).runTaskTimer(pl, 0, 2);
				mapInsertCooldowns(cooldownTracker, player, "machinegunBow");

				// Runs every 2 ticks. cancel() only stops later runs, so the run that sees ticks =
				// 21 still fires: 21 arrows over about 40 ticks (2 seconds). These arrows are
				// spawned without a shooter, so the tracker-based hit handlers ignore them.
				new BukkitRunnable() {
					int ticks = 0;

					@Override
					public void run() {
						ticks++;
						if (ticks > 20) {
							this.cancel();
						}

						// Direction and position are read again on each run, so the burst follows
						// where the player is looking while it lasts.
						Vector vec = player.getLocation().getDirection();
						Location frontlocation = player.getEyeLocation().add(vec);
						Entity shotEntity = player.getWorld().spawnEntity(frontlocation, EntityType.ARROW);
						shotEntity.setVelocity(frontlocation.getDirection().multiply(3));
						player.getWorld().playSound(frontlocation, Sound.ENTITY_FIREWORK_LARGE_BLAST, 1.5F, 0.5F);
						player.getWorld().playEffect(frontlocation, Effect.SMOKE, 10, 10);
					}

				}.runTaskTimer(this, 0, 2);
			}
		}
	}

	@EventHandler
	public void inventoryClickEvent(InventoryClickEvent event) {
		//----------------------
		// Main Menu Inventory
		//----------------------

		if (event.getInventory().getTitle().equals(gui_stockpile)) {
			// Only clicks in the shop's top inventory buy anything; clicks in the player's own
			// inventory skip to the cancel at the end of this branch, so items never move in or
			// out of the shop.
			if (event.getClickedInventory() == event.getView().getTopInventory()) {
				// Filler items without meta are not for sale and are simply blocked.
				if (!event.getCurrentItem().hasItemMeta()) {
					event.setCancelled(true);
					return;
				}

				// Entitybow Code
				if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("entity_bow.display_name")))) {

					// Permission node check.
					if (!event.getWhoClicked().hasPermission("entitybow.buy")) {
						event.setCancelled(true);
						event.getWhoClicked().sendMessage(missing_buy_permission);
						return;
					}

					// Check if player has enough money. If not cancel event.
					// Also takes money away from the player
					try {
						// The price is the cached value from registerPrice. The balance must be
						// strictly greater than the price: with a price of 100, a balance of 100
						// is refused and 100.01 is accepted. Unlike the generic branch below,
						// allbows.buy does not skip the entitybow.buy check.
						Integer result = price_entitybow;

						if (result < eco.getBalance((OfflinePlayer) event.getWhoClicked())) {
							eco.withdrawPlayer((OfflinePlayer)event.getWhoClicked(), result);
							event.getWhoClicked().sendMessage(purchase);
							event.getWhoClicked().sendMessage(ChatColor.GOLD+balance_update+ChatColor.GREEN+eco.getBalance((OfflinePlayer)event.getWhoClicked())+"$");
							event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 3, 1);
						} else {
							event.getWhoClicked().sendMessage(missing_funds);
							event.setCancelled(true);
							event.getWhoClicked().closeInventory();
							return;
						}

					} catch (IllegalArgumentException e) {
						event.getWhoClicked().sendMessage(invalid_price_set);
						event.setCancelled(true);
						return;
					}


					event.getWhoClicked().sendMessage(ChatColor.DARK_GRAY+"----------------------------------------------------");
					event.getWhoClicked().sendMessage(ChatColor.GOLD+"Please enter a mob ID in chat to make your bow shoot it."); 
					event.getWhoClicked().sendMessage(ChatColor.DARK_GRAY+"----------------------------------------------------");
					event.getWhoClicked().closeInventory();

					// Money is taken now, but the bow is only given when the player's next chat
					// line names a valid mob; onPlayerChatted reads this list and refunds the
					// price if the type is rejected.
					entityIDInput.add((Player)event.getWhoClicked());
				}

				// NatureBow Code
				else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nature_bow.display_name")))) {

					// Permission node check.
					if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("nature_bow.display_name")))) {
						if (!event.getWhoClicked().hasPermission("naturebow.buy")) {
							event.setCancelled(true);
							event.getWhoClicked().sendMessage(missing_buy_permission);
							return;
						}
					}

					// Check if player has enough money. If not cancel event.
					// Also takes money away from the player
					try {
						// Same strict balance rule as the entity bow, using the cached nature bow
						// price.
						Integer result = price_naturebow;

						if (result < eco.getBalance((OfflinePlayer) event.getWhoClicked())) {
							eco.withdrawPlayer((OfflinePlayer)event.getWhoClicked(), result);
							event.getWhoClicked().sendMessage(purchase);
							event.getWhoClicked().sendMessage(ChatColor.GOLD+balance_update+ChatColor.GREEN+eco.getBalance((OfflinePlayer)event.getWhoClicked())+"$");
							event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 3, 1);
						} else {
							event.getWhoClicked().sendMessage(missing_funds);
							event.setCancelled(true);
							event.getWhoClicked().closeInventory();
							return;
						}
					} catch (IllegalArgumentException e) {
						event.getWhoClicked().sendMessage(invalid_price_set);
						event.setCancelled(true);
						return;
					}


					event.getWhoClicked().sendMessage(ChatColor.DARK_GRAY+"----------------------------------------------------");
					event.getWhoClicked().sendMessage(ChatColor.GOLD+"Please enter a treetype ID in chat to make your bow shoot it."); 
					event.getWhoClicked().sendMessage(ChatColor.DARK_GRAY+"----------------------------------------------------");
					event.getWhoClicked().closeInventory();

					// Queues the player for onPlayerChatted, which reads the next chat line as a
					// tree type.
					treeIDInput.add((Player)event.getWhoClicked());
				}

				// Any other arrow.
				else {
					// A copy of the clicked item is what gets given, so the shop's own item keeps
					// its price line.
					ItemStack stack = event.getCurrentItem().clone();
					ItemMeta meta = stack.getItemMeta();
					List<String> lore = meta.getLore();

					// Permission node check.
					if (event.getWhoClicked().hasPermission("allbows.buy")) {

					}else {
						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("tnt_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("tntbow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}

						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lightning_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("lightningbow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}

						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("teleport_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("teleportbow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}

						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("attraction_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("attractionbow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}


						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("machinegun_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("machinegunbow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}

						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("fire_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("firebow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}


						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("ice_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("icebow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}

						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lifesteal_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("lifesteal.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}

						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("thief_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("thiefbow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}


						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("warrior_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("warriorbow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}


						if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("apollos_bow.display_name")))) {
							if (!event.getWhoClicked().hasPermission("apollosbow.buy")) {
								event.setCancelled(true);
								event.getWhoClicked().sendMessage(missing_buy_permission);
								return;
							}
						}
					}

					// Check if player has enough money. If not cancel event.
					// Also takes money away from the player
					try {
						// The price comes from the cached values keyed by display name through
						// checkBowPrice, not from the price shown in the item's lore.
						Integer result = checkBowPrice(meta);

						// Same strict rule: the balance has to be above the price, not equal to
						// it.
						if (result < eco.getBalance((OfflinePlayer) event.getWhoClicked())) {
							eco.withdrawPlayer((OfflinePlayer)event.getWhoClicked(), result);
						} else {
							event.getWhoClicked().sendMessage(missing_funds);
							event.setCancelled(true);
							event.getWhoClicked().closeInventory();
							return;
						}
					} catch (IllegalArgumentException e) {
						event.getWhoClicked().sendMessage(invalid_price_set);
						event.setCancelled(true);
						return;
					}

					event.getWhoClicked().sendMessage(purchase);
					event.getWhoClicked().sendMessage(ChatColor.GOLD+balance_update+ChatColor.GREEN+eco.getBalance((OfflinePlayer)event.getWhoClicked())+"$");
					// Removes the "Price: N$" line from the copy only, so the given bow shows just
					// its description.
					lore.remove(0);
					meta.setLore(lore);
					stack.setItemMeta(meta);
					event.getWhoClicked().getInventory().addItem(stack);
					event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 3, 1);
				}
			}
			event.setCancelled(true);
		}

		//----------------------
		// Lobby Menu Inventory
		//----------------------
		else if (event.getInventory().getTitle().equals(gui_lobby)) {
			// Lobby clicks only move between shops; nothing is bought here, and every click is
			// cancelled.
			if (event.getClickedInventory() == event.getView().getTopInventory()) {
				if (!event.getCurrentItem().hasItemMeta()) {
					event.setCancelled(true);
					return;
				};
				if (!event.getCurrentItem().getItemMeta().hasDisplayName()) {
					event.setCancelled(true);
					return;
				};

				// Button names are compared with literal gold "StockPile" and "BlackMarket" text
				// rather than config values, so they must match the items the lobby menu shows.
				if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD+"StockPile")) {
					if (!event.getWhoClicked().hasPermission("custombows.stockpile")) {
						event.setCancelled(true);
						event.getWhoClicked().sendMessage(missing_shop_permission);
						return;
					}
					event.getWhoClicked().closeInventory();
					MainMenu menu = new MainMenu();
					event.getWhoClicked().openInventory(menu.MainMenuObject());
				}

				else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD+"BlackMarket")) {
					if (!event.getWhoClicked().hasPermission("custombows.blackmarket")) {
						event.setCancelled(true);
						event.getWhoClicked().sendMessage(missing_shop_permission);
						return;
					}
					event.getWhoClicked().closeInventory();
					BlackMarketMenu menu = new BlackMarketMenu();
					event.getWhoClicked().openInventory(menu.BlackMarketMenuObject());
				}

				//it is an empty/holder item.
				event.setCancelled(true);
			} else {
				event.setCancelled(true);
			}
		}
		//----------------------
		// Black Market Inventory
		//----------------------
		else if (event.getInventory().getTitle().equals(gui_blackmarket)) {
			if (event.getClickedInventory() == event.getView().getTopInventory()) {
				if (!event.getCurrentItem().hasItemMeta()) {
					event.setCancelled(true);
					return;
				};
				if (!event.getCurrentItem().getItemMeta().hasDisplayName()) {
					event.setCancelled(true);
					return;
				};

				// Only items whose name contains "Entity Bow" need an extra permission in the
				// black market; every other item there can be bought by anyone who can open the
				// shop.
				if (event.getCurrentItem().getItemMeta().getDisplayName().contains("Entity Bow")) {
					if (!event.getWhoClicked().hasPermission("entitybow_blackmarket.buy")) {
						event.setCancelled(true);
						event.getWhoClicked().sendMessage(missing_buy_permission);
						return;
					}
				}

				ItemStack stack = event.getCurrentItem().clone();
				ItemMeta meta = stack.getItemMeta();
				List<String> lore = meta.getLore();

				// The black-market price is read from the clicked item's first lore line: colours
				// are stripped, the text after the last space is kept and its last character
				// dropped, e.g. "Price: 250$" to "250$" to "250".
				String price = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getLore().get(0));
				price = price.substring(price.lastIndexOf(" ") + 1);
				price = price.substring(0, price.length() - 1);

				try {
					// A lore value that isn't a whole number makes Integer.valueOf throw
					// NumberFormatException, which is an IllegalArgumentException, so the catch
					// below sends invalid_price_set.
					Integer result = Integer.valueOf(price);

					// Same strict rule as the stockpile shop: a balance equal to the price is
					// refused.
					if (result < eco.getBalance((OfflinePlayer) event.getWhoClicked())) {
						eco.withdrawPlayer((Player)event.getWhoClicked(), result);
						event.getWhoClicked().sendMessage(purchase);
						event.getWhoClicked().sendMessage(ChatColor.GOLD+balance_update+ChatColor.GREEN+eco.getBalance((OfflinePlayer)event.getWhoClicked())+"$");
						lore.remove(0);
						meta.setLore(lore);
						stack.setItemMeta(meta);
						event.getWhoClicked().getInventory().addItem(stack);
						event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 3, 1);
						event.setCancelled(true);
						return;
					} else {
						event.getWhoClicked().sendMessage(missing_funds);
						event.setCancelled(true);
						event.getWhoClicked().closeInventory();
						event.getWhoClicked().sendMessage(ChatColor.GOLD+balance_update+ChatColor.GREEN+eco.getBalance((OfflinePlayer)event.getWhoClicked())+"$");
						return;
					}
				} catch (IllegalArgumentException e) {
					event.getWhoClicked().sendMessage(invalid_price_set);
					event.setCancelled(true);
					return;
				}
			} else {
				event.setCancelled(true);
			}
		}
	}

	//Applies the lifesteal and thief effects when a tracked arrow hits an entity.
	@EventHandler
	public void onEntityDamage(EntityDamageByEntityEvent event) {
		// Only arrows shot by players count. The loop looks for the shooter's entry in
		// arrowTracker and applies at most one effect per hit, lifesteal before thief, removing
		// the tag it uses.
		if (event.getDamager() instanceof Arrow){
			for (Map.Entry<Player, List<String>> item : arrowTracker.entrySet()) {
				if (!(((Arrow)event.getDamager()).getShooter() instanceof Player)) {
					return;
				}
				if (item.getKey().equals(((Arrow)event.getDamager()).getShooter())) {
					// The player that shot the arrow that hit the entity.
					Player player = (Player) ((Arrow)event.getDamager()).getShooter();
					// arrowTypes is the same list object as item.getValue(), so removing from it
					// changes the entry in place.
					List<String> arrowTypes = arrowTracker.get(player);
					if (item.getValue().contains("LifeStealBow")) {
						arrowTypes.remove("LifeStealBow");
						item.setValue(arrowTypes);
						try {
							// Heals by half the damage dealt, capped at 20 health. For example,
							// with health 15 and damage 8, 15 + 4 = 19 and the message shows +2.0
							// hearts; with health 18 and damage 8, 22 ≥ 20, so health is set to 20
							// and the message shows 10 - 9 = +1.0. Messages are in hearts, half a
							// health point each.
							if (player.getHealth()+(event.getDamage()/2) >= 20.0) {
								player.sendMessage(ChatColor.GREEN + "[+" + (10 - (player.getHealth()/2)) + "] Health");
								player.setHealth(20.0);
							} else {
								double originalhealth = player.getHealth();

								double health = player.getHealth()+(event.getDamage()/2);
								player.setHealth(health);
								player.sendMessage(ChatColor.GREEN+"[+"+(player.getHealth()-originalhealth)/2+"] Health");
							}
							//Heart particle effects
							ParticleManager heal = new ParticleManager (EnumParticle.HEART, player.getEyeLocation(), true, 0.0F, 0.0F, 0.0F, 2F, 1);
							heal.sendAll();


						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					} else if (item.getValue().contains("ThiefBow")) {
						arrowTypes.remove("ThiefBow");
						item.setValue(arrowTypes);

						try {
							if (event.getEntity() instanceof Player) {
								Player hitplayer = (Player)event.getEntity();

								Random rnd = new Random();

								// nextInt(100) + 1 gives 1 to 100, so a steal_chance of 30
								// succeeds on 30 of the 100 values, a 30% chance; 0 never succeeds
								// and 100 always does. The tag is used up either way, and only
								// player targets can be robbed.
								int firstRandom = rnd.nextInt(100)+1;
								if (firstRandom >= 0 && firstRandom <= pl.getConfig().getInt("thief_bow.steal_chance")) {
									player.sendMessage(ChatColor.GREEN+">> We gripped onto the enemy!");
								} else {
									if (firstRandom > pl.getConfig().getInt("thief_bow.steal_chance")) {
										player.sendMessage(ChatColor.RED+">> Could not steal the item...");
										return;
									}
								}
								// Picks one armour slot from 1 to 4 (boots, leggings, chestplate,
								// helmet); the piece is copied to the shooter and the target's
								// slot emptied. Any exception while stealing ends the handler
								// without a message.
								int randomNumber = rnd.nextInt(4)+1;

								ItemStack copyboots = null;
								ItemStack copyhelmet = null;
								ItemStack copychest = null;
								ItemStack copyleggings = null;
								switch(randomNumber) {
								case 1:
									copyboots = hitplayer.getInventory().getBoots().clone();
									hitplayer.getInventory().setBoots(new ItemStack(Material.AIR));
									player.getInventory().addItem(copyboots);
									break;
								case 2:
									copyleggings = hitplayer.getInventory().getLeggings().clone();
									hitplayer.getInventory().setLeggings(new ItemStack(Material.AIR));
									player.getInventory().addItem(copyleggings);
									break;
								case 3:
									copychest = hitplayer.getInventory().getChestplate().clone();
									hitplayer.getInventory().setChestplate(new ItemStack(Material.AIR));
									player.getInventory().addItem(copychest);
									break;
								case 4:
									copyhelmet = hitplayer.getInventory().getHelmet().clone();
									hitplayer.getInventory().setHelmet(new ItemStack(Material.AIR));
									player.getInventory().addItem(copyhelmet);
									break;
								}

							}
						} catch (Exception e) {
							return;
						}
						break;
					}
				}
			}
		}
	}


	//When an arrow hits a location.

	@EventHandler
	public void onArrowLand(ProjectileHitEvent event) {
		// Takes only player-shot arrows, then works through the shooter's tags: a nature tag is
		// handled first and on its own, after which at most one other tag from the chain below is
		// used for this landing.
		if (!(event.getEntity().getShooter() instanceof Player)) {
			return;
		}
		if (!(event.getEntity() instanceof Arrow)) {
			return;
		}
		Player player = (Player)event.getEntity().getShooter();

		// Entries are compared by player, so only the shooter's own tags are used.
		for (Map.Entry<Player,List<String>> item : arrowTracker.entrySet()) { //Goes through every tracked player
			if (item.getKey().equals(player)) {
				List<String> arrowTypes = arrowTracker.get(player);

				Iterator<String> iter = arrowTypes.iterator();
				while (iter.hasNext()) {
					String str = iter.next();
					// Takes the first "nature <TYPE>" tag, removes it and grows that tree at the
					// arrow's position. The break only leaves this while loop, so another tag can
					// still fire on the same landing.
					if (str.contains("nature")) {
						String typeName = str.substring(str.lastIndexOf(" ") + 1);
						iter.remove();
						item.setValue(arrowTypes);
						player.getWorld().generateTree(event.getEntity().getLocation(), TreeType.valueOf(typeName));
						break;
					}
				}

				// The chain order sets the priority when several tags are waiting: lightning, then
				// fire, then teleport, attraction, ice, and finally discarding lifesteal or thief
				// tags from arrows that hit no entity.
				if (item.getValue().contains("LightningArrow")) {
					arrowTypes.remove("LightningArrow");
					item.setValue(arrowTypes);
					player.getWorld().strikeLightning(event.getEntity().getLocation());
					break;
				} else if (item.getValue().contains("FireBow")) {
					arrowTypes.remove("FireBow");
					item.setValue(arrowTypes);
					// Sets every living entity within 5 blocks on each axis of the arrow on fire
					// for 80 ticks (4 seconds), armour stands excepted, and shows lava particles
					// on each; the shooter is not excluded.
					for (Entity entity : event.getEntity().getNearbyEntities(5.0, 5.0, 5.0)) {
						if (entity instanceof LivingEntity) {
							if (!(entity instanceof ArmorStand)) {
								entity.setFireTicks(80);

								ParticleManager flame = new ParticleManager (EnumParticle.LAVA, entity.getLocation(), true, 0.0F, 2.0F, 0.0F, 0.05F, 20);
								flame.sendAll();
							}
						}
					}
				} else if (item.getValue().contains("NatureArrow")) {
					arrowTypes.remove("NatureArrow");
					item.setValue(arrowTypes);
					player.getWorld().generateTree(event.getEntity().getLocation(), TreeType.BIRCH);
					break;
				} else if (item.getValue().contains("TeleportBow")) {
					arrowTypes.remove("TeleportBow");
					item.setValue(arrowTypes);
					// Teleports the shooter to the arrow's coordinates but keeps the shooter's own
					// yaw and pitch, so the view direction does not jump.
					Location location = new Location(player.getWorld(), event.getEntity().getLocation().getX(), event.getEntity().getLocation().getY(), event.getEntity().getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
					player.teleport(location);
					break;
				} else if (item.getValue().contains("AttractionBow")) {
					arrowTypes.remove("AttractionBow");
					item.setValue(arrowTypes);
					try {
						// getHitEntity is null when the arrow hit a block; the resulting
						// NullPointerException is caught and the tag stays used.
						Entity hitEntity = event.getHitEntity();
						hitEntity.teleport(player.getLocation());
					} catch (NullPointerException e) {
						return;
					}
					break;
				} else if (item.getValue().contains("IceBow")) {
					arrowTypes.remove("IceBow");
					item.setValue(arrowTypes);
					try {
						// A block hit leaves entity null, so getLocation throws and the handler
						// returns; the tag is already removed. loc is the spot where the entity
						// was struck.
						Entity entity = event.getHitEntity();
						Location loc = entity.getLocation();

						player.playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 0.75F, 1);
						player.playSound(player.getLocation(), Sound.BLOCK_FIRE_EXTINGUISH, 0.75F, 1);

						// Runs every tick; the run with ticks = 41 cancels but still finishes, so
						// the entity is held for 41 ticks, about 2 seconds. It is only moved back,
						// with snow particles, on ticks when its velocity is not zero.
						new BukkitRunnable() {
							int ticks = 0;

							@Override
							public void run() {
								ticks++;
								if (ticks > 40) {
									this.cancel();
								}
								if (!entity.getVelocity().equals(new Vector(0, 0, 0))) {
									entity.teleport(loc);
									ParticleManager snow = new ParticleManager (EnumParticle.SNOW_SHOVEL, entity.getLocation(), true, 0.0F, 1.0F, 0.0F, 0.1F, 20);
									snow.sendAll();
								}
							}
						}.runTaskTimer(this, 0, 1);
					} catch (Exception e) {
						return;
					}
				} else if (event.getHitEntity() == null && item.getValue().contains("LifeStealBow")) {
					arrowTypes.remove("LifeStealBow");
					item.setValue(arrowTypes);
					break;
				} else if (event.getHitEntity() == null && item.getValue().contains("ThiefBow")) {
					arrowTypes.remove("ThiefBow");
					item.setValue(arrowTypes);
					break;
				}
			}
		} 
	}
	//When someone chats. For TreeIDInput and EntityIDInput
	//Runs on the chat thread, so money and inventory are handed to the main thread.
	@EventHandler
	public void onPlayerChatted(AsyncPlayerChatEvent event) {    	
		// A player in the entity queue has their next chat message used as the mob type. They are
		// removed from the queue first so only one message is read, and the message is cancelled
		// so it is not shown in chat.
		if (!entityIDInput.isEmpty()) {
			if (entityIDInput.contains(event.getPlayer())) {
				//Remove player from inputlist
				entityIDInput.remove(event.getPlayer());

				// The bow is built from a copy of the template, so removing the price line later
				// does not change the shop's item.
				event.setCancelled(true);
				ItemStack entityBow = MainMenu.entityBow.clone();
				ItemMeta itemMeta = entityBow.getItemMeta();
				List<String> lore = itemMeta.getLore();

				// Checks if it matches an entity type.
				try {
					// The colour-stripped message must be an exact EntityType constant such as
					// "ZOMBIE"; anything else throws IllegalArgumentException and goes to the
					// refund in the catch below.
					EntityType.valueOf(ChatColor.stripColor(event.getMessage()));
					String attempt = ChatColor.stripColor(event.getMessage());

					// Checks if name is on blacklist, and refunds the price.
					if (pl.getConfig().getStringList("blacklist").contains(attempt)) {
						// A blacklisted type is refunded at the entity_bow.price value from the
						// config. The deposit and balance message are scheduled with runTask so
						// they run on the main server thread.
						event.getPlayer().sendMessage(missing_spawnentity_permission);
						int result = Integer.parseInt(getConfig().getString("entity_bow.price"));
						Bukkit.getScheduler().runTask(this, () -> {
							eco.depositPlayer(event.getPlayer(), result);
							event.getPlayer().sendMessage(ChatColor.GOLD+balance_update+ChatColor.GREEN+eco.getBalance(event.getPlayer())+"$");
						});
						event.setCancelled(true);
						return;
					}

					// The name is built as "<configured name> <aqua><type>", the form the shot
					// handler reads the mob type back from.
					itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("entity_bow.display_name")+ " "+ChatColor.AQUA+attempt));
					event.getPlayer().sendMessage(entity_id_set+attempt);
				} catch (IllegalArgumentException e) {
					event.getPlayer().sendMessage(invalid_entity);
					// An unknown type is also refunded in full, so the purchase made in the shop
					// is undone.
					int result = Integer.parseInt(getConfig().getString("entity_bow.price"));
					Bukkit.getScheduler().runTask(this, () -> {
						eco.depositPlayer(event.getPlayer(), result);
						event.getPlayer().sendMessage(ChatColor.GOLD+balance_update+ChatColor.GREEN+eco.getBalance(event.getPlayer())+"$");
					});
					event.setCancelled(true);
					return;
				}


				// The first lore line is the price line, so removing it leaves only the
				// description.
				lore.remove(0);
				itemMeta.setLore(lore);
				entityBow.setItemMeta(itemMeta);
				// The finished copy is added on the main thread; the lambda captures the item that
				// was fully built on the chat thread.
				Bukkit.getScheduler().runTask(this, () -> event.getPlayer().getInventory().addItem(entityBow));
				return;
			}
		}
		// Same flow for the tree-type queue, reusing the entity messages and the same config
		// blacklist.
		if (!treeIDInput.isEmpty()) {
			if (treeIDInput.contains(event.getPlayer())) {
				//Remove player from inputlist
				treeIDInput.remove(event.getPlayer());

				event.setCancelled(true);
				ItemStack natureBow = MainMenu.natureBow.clone();
				ItemMeta itemMeta = natureBow.getItemMeta();
				List<String> lore = itemMeta.getLore();

				// Checks if it matches a tree type.
				try {
					// Needs an exact TreeType constant name such as "BIRCH"; the bow name is later
					// read back in onArrowShot and used by onArrowLand to grow that tree.
					TreeType.valueOf(ChatColor.stripColor(event.getMessage()));
					String attempt = ChatColor.stripColor(event.getMessage());

					// Checks if name is on blacklist, and refunds the price.
					if (pl.getConfig().getStringList("blacklist").contains(attempt)) {
						event.getPlayer().sendMessage(missing_spawnentity_permission);
						int result = Integer.parseInt(getConfig().getString("nature_bow.price"));
						Bukkit.getScheduler().runTask(this, () -> {
							eco.depositPlayer(event.getPlayer(), result);
							event.getPlayer().sendMessage(ChatColor.GOLD+balance_update+ChatColor.GREEN+eco.getBalance(event.getPlayer())+"$");
						});
						event.setCancelled(true);
						return;
					}

					// Same "<name> <aqua><type>" naming as the entity bow, so the shot handler can
					// read the tree type back.
					itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nature_bow.display_name")+ " "+ChatColor.AQUA+attempt));
					event.getPlayer().sendMessage(entity_id_set+attempt);
				} catch (IllegalArgumentException e) {
					event.getPlayer().sendMessage(invalid_entity);
					// Refunds the nature_bow.price config value on the main thread when the type
					// is unknown.
					int result = Integer.parseInt(getConfig().getString("nature_bow.price"));
					Bukkit.getScheduler().runTask(this, () -> {
						eco.depositPlayer(event.getPlayer(), result);
						event.getPlayer().sendMessage(ChatColor.GOLD+balance_update+ChatColor.GREEN+eco.getBalance(event.getPlayer())+"$");
					});
					event.setCancelled(true);
					return;
				}

				lore.remove(0);
				itemMeta.setLore(lore);
				natureBow.setItemMeta(itemMeta);
				Bukkit.getScheduler().runTask(this, () -> event.getPlayer().getInventory().addItem(natureBow));
				return;
			}
		}
	}

	@EventHandler
	public void onEnchantItem(EnchantItemEvent event) {
		// Items without meta are never custom bows and are left alone.
		if (!event.getItem().hasItemMeta()) {
			return;
		}

		// When allow_enchants is true, all enchanting is allowed and the name checks below are
		// skipped.
		if (getConfig().getBoolean("allow_enchants")) {
			return;
		}
		ItemMeta meta = event.getItem().getItemMeta();

		// Each of the 13 configured bow names is checked in turn; a match cancels the enchant and
		// tells the enchanter why.
		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("tnt_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lightning_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		// contains is used for the nature and entity bows because bought copies carry a type after
		// the configured name.
		if (meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("nature_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("teleport_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("attraction_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("entity_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("machinegun_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("fire_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("ice_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lifesteal_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("thief_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("apollos_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}

		if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("warrior_bow.display_name")))) {
			event.setCancelled(true);
			event.getEnchanter().sendMessage(invalid_bow_enchant);
			return;
		}
	}

	/**
	 * Builds the shop lore for one bow key such as "tntBow": first a green "Price: N$" line with
	 * the raw config price, then the configured lore lines with & codes converted. An unknown key
	 * returns an empty list.
	 */
	public static List<String> list(String string) {
		List<String> lore = new ArrayList<String>();
		//The player will see all this in the buy inventory menu

		switch(string) {
		case "tntBow":
			// The price line has to stay at index 0, because every place that gives a bow removes
			// lore index 0 to strip it.
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("tnt_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("tnt_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "lightningBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("lightning_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("lightning_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "natureBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("nature_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("nature_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "entityBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("entity_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("entity_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "teleportBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("teleport_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("teleport_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "attractionBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("attraction_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("attraction_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "machinegunBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("machinegun_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("machinegun_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&',item));
			}
			break;
		case "fireBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("fire_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("fire_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "iceBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("ice_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("ice_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "lifestealBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("lifesteal_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("lifesteal_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "thiefBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("thief_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("thief_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "apollosBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("apollos_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("apollos_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		case "warriorBow":
			lore.add(ChatColor.GREEN+"Price: "+pl.getConfig().getString("warrior_bow.price")+"$");
			for (String item : pl.getConfig().getStringList("warrior_bow.lore")) {
				lore.add(ChatColor.translateAlternateColorCodes('&', item));
			}
			break;
		}
		return lore;
	}

	/**
	 * Returns true when the ammo rule at path is off, or when a single inventory stack of the
	 * material can cover the amount, and takes the ammo in that case. Slots are scanned in order
	 * and the first stack with at least the amount is used; smaller stacks are not added together,
	 * so two stacks of 2 with an amount of 3 return false.
	 */
	public static boolean CheckItemStack(Player player, String path, String id, Integer ammount) {
		boolean hasAmmo = false;

		// A false or missing <bow>.ammo.use value means the bow needs no ammo, which goes to the
		// else branch.
		if (pl.getConfig().getBoolean(path) == true) {
			ItemStack[] invContents = player.getInventory().getContents();
			for (int i = 0; i < invContents.length; i++) {

				if (invContents[i] == null) {

				} else {
					// Material.getMaterial needs an exact material name such as "ARROW"; an
					// unknown name gives null, which no stack's type equals, so the result is
					// false.
					if (invContents[i].getType() == Material.getMaterial(id)) {
						// A stack of exactly the amount is replaced with air, e.g. 3 arrows with
						// an amount of 3 empties the slot.
						if (invContents[i].getAmount() == ammount) {
							player.getInventory().setItem(i, new ItemStack(Material.AIR));
							hasAmmo = true;
							return hasAmmo;
						} else if (invContents[i].getAmount() >= ammount) {
							invContents[i].setAmount(invContents[i].getAmount() - ammount);
							hasAmmo = true;
							return hasAmmo;

						}

					} else {

					}
				}
			}
		} else {
			hasAmmo = true;
		}

		return hasAmmo;
	}

	/**
	 * Creates the bow item template with a display name, lore and stack size, and hides the
	 * attribute tooltip lines.
	 */
	public static ItemStack craftBow(String name, List<String> lore, int quantity) {
		ItemStack stack = new ItemStack(Material.BOW, quantity);
		ItemMeta itemMeta = stack.getItemMeta();

		itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		itemMeta.setDisplayName(name);
		itemMeta.setLore(lore);

		stack.setItemMeta(itemMeta);
		return stack;
	}

	/**
	 * Adds a tag to the player's list, creating the list on first use. Duplicates are kept, so two
	 * lightning arrows in flight give two entries, and List.remove takes away one per landing.
	 */
	public void mapInsert(Map<Player, List<String>> map, Player player, String arrowType) {
		if (map.containsKey(player)) {
			List<String> arrowTypes = map.get(player);
			arrowTypes.add(arrowType);
			map.put(player, arrowTypes);
		} else {
			List<String> arrowTypes = new ArrayList<String>();
			arrowTypes.add(arrowType);
			map.put(player, arrowTypes);
		}
	}


	/**
	 * Same behaviour for cooldown tags; onArrowShot only calls it after checking that the tag is
	 * not already in the list, so a bow's tag appears at most once there.
	 */
	public void mapInsertCooldowns(Map<Player, List<String>> map, Player player, String arrowType) {
		if (map.containsKey(player)) {
			List<String> cooldownTypes = map.get(player);
			cooldownTypes.add(arrowType);
			map.put(player, cooldownTypes);
		} else {
			List<String> cooldownTypes = new ArrayList<String>();
			cooldownTypes.add(arrowType);
			map.put(player, cooldownTypes);
		}
	}

	/**
	 * Maps a display name to its cached price and returns null for an item with no name or a name
	 * that matches no bow. Names are checked in a fixed order, so if two bows share a name the
	 * first one listed sets the price.
	 */
	public Integer checkBowPrice(ItemMeta meta)
	{
		if(!meta.hasDisplayName()) return null;
		String name = meta.getDisplayName();

		if(name.equals(name_attractionbow)) return price_attractionbow;
		else if(name.equals(name_naturebow)) return price_naturebow;
		else if(name.equals(name_entitybow)) return price_entitybow;
		else if(name.equals(name_lightningbow)) return price_lightningbow;
		else if(name.equals(name_machinegunbow)) return price_machinegunbow;
		else if(name.equals(name_teleportbow)) return price_teleportbow;
		else if(name.equals(name_tntbow)) return price_tntbow;
		else if(name.equals(name_firebow)) return price_firebow;
		else if(name.equals(name_icebow)) return price_icebow;
		else if(name.equals(name_lifestealbow)) return price_lifestealbow;
		else if(name.equals(name_thiefbow)) return price_thiefbow;
		else if(name.equals(name_apollosbow)) return price_apollosbow;
		else if(name.equals(name_warriorbow)) return price_warriorbow;
		else return null;
	}

	/**
	 * Empties BlackMarketMenu.blackMarketItems before asking BlackMarketMenu to fill it again, so
	 * entries from before a reload are gone first.
	 */
	private void registerBlackMarket() {
		BlackMarketMenu.blackMarketItems.clear();
		BlackMarketMenu.setBlackMarketItems();
	}

	/**
	 * Both branches give the same result: namesList holds the 13 current name_* values in a fixed
	 * order, with any earlier contents cleared first.
	 */
	private void registerNamesList() {
		//This method always gets called at onEnable or reload to make sure list is always updated.
		if (namesList.isEmpty()) {
			namesList.add(name_attractionbow);
			namesList.add(name_entitybow);
			namesList.add(name_lightningbow);
			namesList.add(name_machinegunbow);
			namesList.add(name_naturebow);
			namesList.add(name_teleportbow);
			namesList.add(name_tntbow);
			namesList.add(name_firebow);
			namesList.add(name_icebow);
			namesList.add(name_lifestealbow);
			namesList.add(name_thiefbow);
			namesList.add(name_apollosbow);
			namesList.add(name_warriorbow);
		} else {
			namesList.clear();
			namesList.add(name_attractionbow);
			namesList.add(name_entitybow);
			namesList.add(name_lightningbow);
			namesList.add(name_machinegunbow);
			namesList.add(name_naturebow);
			namesList.add(name_teleportbow);
			namesList.add(name_tntbow);
			namesList.add(name_firebow);
			namesList.add(name_icebow);
			namesList.add(name_lifestealbow);
			namesList.add(name_thiefbow);
			namesList.add(name_apollosbow);
			namesList.add(name_warriorbow);
		}
	}

	/**
	 * The lobby's title comes from shops_market.gui_name; the other two shops use their own
	 * gui_name keys.
	 */
	private void registerGUINames() {
		gui_blackmarket = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("black_market.gui_name"));
		gui_lobby = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("shops_market.gui_name"));
		gui_stockpile = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("stockpile_market.gui_name"));
	}

	/**
	 * These names are compared with item names character for character, so they carry the same
	 * colour translation the templates get.
	 */
	private void registerDisplayNames() {
		name_attractionbow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("attraction_bow.display_name"));
		name_naturebow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("nature_bow.display_name"));
		name_entitybow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("entity_bow.display_name"));
		name_lightningbow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lightning_bow.display_name"));
		name_machinegunbow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("machinegun_bow.display_name"));
		name_teleportbow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("teleport_bow.display_name"));
		name_tntbow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("tnt_bow.display_name"));
		name_firebow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("fire_bow.display_name"));
		name_icebow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("ice_bow.display_name"));
		name_lifestealbow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lifesteal_bow.display_name"));
		name_thiefbow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("thief_bow.display_name"));
		name_apollosbow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("apollos_bow.display_name"));
		name_warriorbow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("warrior_bow.display_name"));
	}

	/**
	 * Fills the MainMenu template statics that the shop, the give command and the chat handler
	 * copy from. Each template's name is the translated config name, and its lore comes from
	 * list(), so the price line is first.
	 */
	private void registerItems() {
		MainMenu.tntBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("tnt_bow.display_name"))),list("tntBow"),1);
		MainMenu.lightningBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lightning_bow.display_name"))),list("lightningBow"),1);
		MainMenu.natureBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("nature_bow.display_name"))),list("natureBow"),1);
		MainMenu.entityBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("entity_bow.display_name"))),list("entityBow"),1);
		MainMenu.teleportBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("teleport_bow.display_name"))),list("teleportBow"),1);
		MainMenu.attractionBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("attraction_bow.display_name"))),list("attractionBow"),1);
		MainMenu.machineGunBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("machinegun_bow.display_name"))),list("machinegunBow"),1);
		MainMenu.fireBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("fire_bow.display_name"))),list("fireBow"),1);
		MainMenu.iceBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("ice_bow.display_name"))),list("iceBow"),1);
		MainMenu.lifestealBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lifesteal_bow.display_name"))),list("lifestealBow"),1);
		MainMenu.thiefBow = craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("thief_bow.display_name"))),list("thiefBow"),1);
		// The apollos and warrior templates are also passed through NMSBow.nmsCraft, each with its
		// own pair of flags.
		MainMenu.apollosBow = NMSBow.nmsCraft(craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("apollos_bow.display_name"))),list("apollosBow"),1), false, true);
		MainMenu.warriorBow = NMSBow.nmsCraft(craftBow(ChatColor.translateAlternateColorCodes('&',ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("warrior_bow.display_name"))),list("warriorBow"),1), true, false);
	}

	/**
	 * getInt yields 0 for a missing or non-numeric price; with the strict balance check, a price
	 * of 0 still refuses a player whose balance is exactly 0.
	 */
	private void registerPrice() {
		price_entitybow= pl.getConfig().getInt("entity_bow.price");
		price_lightningbow= pl.getConfig().getInt("lightning_bow.price");
		price_naturebow= pl.getConfig().getInt("nature_bow.price");
		price_tntbow= pl.getConfig().getInt("tnt_bow.price");
		price_teleportbow= pl.getConfig().getInt("teleport_bow.price");
		price_attractionbow= pl.getConfig().getInt("attraction_bow.price");
		price_machinegunbow= pl.getConfig().getInt("machinegun_bow.price");
		price_firebow= pl.getConfig().getInt("fire_bow.price");
		price_icebow= pl.getConfig().getInt("ice_bow.price");
		price_lifestealbow= pl.getConfig().getInt("lifesteal_bow.price");
		price_thiefbow= pl.getConfig().getInt("thief_bow.price");
		price_apollosbow= pl.getConfig().getInt("apollos_bow.price");
		price_warriorbow= pl.getConfig().getInt("warrior_bow.price");
	}

	/**
	 * Config keys are the translations.* names; note that the invalid_argument field reads the
	 * plural key translations.invalid_arguments.
	 */
	private void registerTranslations() {
		invalid_command_permission = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_command_permission"));
		invalid_give_bow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_give_bow"));
		invalid_argument = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_arguments"));
		invalid_missing_player = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_missing_player"));
		invalid_price_set = ChatColor.translateAlternateColorCodes('&',pl.getConfig().getString("translations.invalid_price_set"));
		invalid_entity = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_entity"));
		invalid_bow_enchant = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_bow_enchant"));
		missing_ammo = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.missing_ammo"));
		missing_buy_permission = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.missing_buy_permission"));
		missing_funds = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.missing_funds"));
		missing_spawnentity_permission = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.missing_spawnentity_permission"));
		entity_id_set = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.entity_id_set"));
		purchase = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.purchase"));
		balance_update = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.balance_update"));
		bows_list = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.bows_list"));   	
		missing_shop_permission = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.missing_shop_permission"));
	}

	/**
	 * copyDefaults(true) merges the bundled defaults into the loaded config, and saveConfig writes
	 * the result to the plugin's data folder.
	 */
	private void registerConfig() {
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
}
