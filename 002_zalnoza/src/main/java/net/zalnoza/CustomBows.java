/*
 * Sells, gives and runs a set of special bows, each recognised only by the item display name it
 * carries, taken from the plugin config. On enable the plugin requires a Vault economy, then
 * caches messages, prices, display names, menu titles and template bow items built from config.
 * When a bow is fired, onArrowShot matches the name, checks the per-player cooldown tag in
 * cooldownTracker and takes ammo through CheckItemStack. It then either acts at once (TNT, entity,
 * machine gun) or queues a tag in arrowTracker for onArrowLand or onEntityDamage to use up later.
 * Menu clicks charge the buyer through Vault, and the entity and nature bows wait for one chat
 * message naming their type.
 */
package net.zalnoza;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
     * Vault economy provider found by setupEconomy; every charge, balance read and refund in this
     * class goes through it.
     */
    private static Economy eco = null;
    /**
     * Pending shot effects per player: onArrowShot appends a tag for each deferred bow, and
     * onArrowLand or onEntityDamage removes one tag as it applies the effect. Tags are not tied to
     * a particular arrow, so the next arrow that lands or hits for that player uses up the tag.
     */
    public Map<Player, List<String>> arrowTracker = new HashMap<>();
    /**
     * Tags of bows currently on cooldown, per player. Each shot appends its bow tag, and while a
     * tag is present the shot handler cancels further shots with that bow; the same tag string is
     * handed to CoolDownManager.
     */
    public static Map<Player, List<String>> cooldownTracker = new HashMap<>();
    /**
     * Players who paid for an entity bow and whose next chat message names the entity. It is
     * synchronized because the async chat handler reads and removes entries off the main thread,
     * while click events add them.
     */
    public List<Player> entityIDInput = Collections.synchronizedList(new ArrayList<>());
    /**
     * Same role as entityIDInput, but for nature bow buyers, who must answer with a tree type.
     */
    public List<Player> treeIDInput = Collections.synchronizedList(new ArrayList<>());
    /**
     * The ten cached bow display names, rebuilt by registerNamesList on enable and on reload.
     */
    public List<String> namesList = new ArrayList<>();
    /**
     * This plugin, set in onEnable so the static helpers list and CheckItemStack can reach the
     * config.
     */
    public static Plugin pl;
    /**
     * Entity spawned in place of the arrow when the TNT bow is fired.
     */
    private EntityType tntType = EntityType.PRIMED_TNT;
    /**
     * Bow prices cached by registerPrice through getInt, which yields 0 for a missing or
     * non-numeric key; stockpile purchases read these, not the config.
     */
    int price_entitybow;
    int price_lightningbow;
    int price_naturebow;
    int price_tntbow;
    int price_teleportbow;
    int price_attractionbow;
    int price_machinegunbow;
    int price_firebow;
    int price_icebow;
    int price_lifestealbow;
    /**
     * Menu titles with colour codes translated; inventoryClickEvent tells the three menus apart
     * only by comparing the open inventory's title to these.
     */
    public static String gui_lobby;
    public static String gui_blackmarket;
    public static String gui_stockpile;
    /**
     * Bow display names with '&' codes translated into colour codes; checkBowPrice compares
     * clicked items against them by exact equality.
     */
    public static String name_entitybow;
    public static String name_lightningbow;
    public static String name_naturebow;
    public static String name_tntbow;
    public static String name_teleportbow;
    public static String name_attractionbow;
    public static String name_machinegunbow;
    public static String name_firebow;
    public static String name_icebow;
    public static String name_lifestealbow;
    /**
     * Player-facing messages, each loaded from a key under "translations" by registerTranslations.
     */
    String invalid_command_permission;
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
    String entity_id_set;
    String purchase;
    String balance_update;
    String bows_list;
    String missing_shop_permission;

    /**
     * Enable sequence: the economy check comes first, then listener and command registration, then
     * config-driven caches. registerConfig must run before any getConfig read so that default keys
     * exist, and registerItems depends on list, which reads pl, so pl must be set before it.
     */
    public void onEnable() {
        // With no Vault economy provider registered, setupEconomy returns false and a server
        // shutdown is requested.
        if (!setupEconomy()) Bukkit.shutdown();
        pl = this;
        // The one instance serves as listener and command executor, so every @EventHandler below
        // receives events from this point on.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        getCommand("custombows").setExecutor(this);
        registerConfig();
        registerTranslations();
        registerBlackMarket();
        registerPrice();
        registerItems();
        registerNamesList();
        registerDisplayNames();
        registerGUINames();

    }

    /**
     * No shutdown work: the tracker maps and input lists are plain in-memory collections and are
     * not saved.
     */
    public void onDisable() {
    }


    /**
     * Asks the Bukkit services manager for a Vault Economy registration. It returns true only when
     * a provider exists and eco was set from it.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null)
            eco = economyProvider.getProvider();

        return (eco != null);
    }

    // --------------- COMMANDS --------------------
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Routes /custombows by argument count: none prints usage, one selects reload, buy, help
        // or list, two is rejected, three gives a fixed-type bow, and four gives a nature or
        // entity bow with its type. A false return lets Bukkit echo the command's usage text,
        // while true suppresses it. Console senders get false at once.
        if (!(sender instanceof Player)) return false;


        Player player = (Player) sender;
        // More than four arguments is never valid; the longest form is "give <player>
        // naturebow|entitybow <TYPE>".
        if (args.length > 4) {
            player.sendMessage(invalid_argument);
            return false;
        } else if (args.length < 0) {
            player.sendMessage(invalid_argument);
            return false;
        } else if (args.length == 2) {
            player.sendMessage(invalid_argument);
            return false;
        } else if (args.length == 0) {
            // With no arguments only a short usage line is sent; the method still returns true at
            // the end.
            player.sendMessage(ChatColor.RED + ">> /custombows help/reload/buy/list/give");
        } else if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                // Each subcommand checks its own permission node before acting.
                if (!player.hasPermission("custombows.reload")) {
                    player.sendMessage(invalid_command_permission);
                    return false;
                }
                // Rereads config.yml from disk, then rebuilds every cache in the same order as
                // onEnable, so prices, names, menu titles and template items pick up the edits;
                // registerConfig is not repeated.
                reloadConfig();
                registerTranslations();
                registerBlackMarket();
                registerPrice();
                registerItems();
                registerNamesList();
                registerDisplayNames();
                registerGUINames();
                player.sendMessage(ChatColor.GREEN + "[CustomBows] Reload complete.");

            } else if (args[0].equalsIgnoreCase("buy")) {
                if (!player.hasPermission("custombows.buy")) {
                    player.sendMessage(invalid_command_permission);
                    return false;
                }
                // Opens the lobby menu; the actual buying happens in inventoryClickEvent once the
                // player clicks in it.
                LobbyMenu menu = new LobbyMenu();
                player.openInventory(menu.LobbyMenuObject());

            } else if (args[0].equalsIgnoreCase("help")) {
                if (!player.hasPermission("custombows.help")) {
                    // This branch uses a fixed English message instead of
                    // invalid_command_permission.
                    player.sendMessage(ChatColor.RED + "You don't have permission to execute that command.");
                    return false;
                }
                player.sendMessage(ChatColor.GREEN + "----------" + ChatColor.GOLD + "[Custom Bows]" + ChatColor.GREEN + "----------");
                player.sendMessage(ChatColor.GOLD + "/custombows help");
                player.sendMessage(ChatColor.GRAY + "     >> Shows you a list of all commands.");
                player.sendMessage(ChatColor.GOLD + "/custombows reload");
                player.sendMessage(ChatColor.GRAY + "     >> Reloads the config for the plugin.");
                player.sendMessage(ChatColor.GOLD + "/custombows buy");
                player.sendMessage(ChatColor.GRAY + "     >> Opens the purchase menu for the bows.");
                player.sendMessage(ChatColor.GOLD + "/custombows list");
                player.sendMessage(ChatColor.GRAY + "     >> Shows a list of all custom bows available.");
                player.sendMessage(ChatColor.GOLD + "/custombows give [PlayerName] [BowName]");
                player.sendMessage(ChatColor.GRAY + "     >> Spawns in a default bow, free of charge.");
                player.sendMessage(ChatColor.GREEN + "-------------------------------");

            } else if (args[0].equalsIgnoreCase("list")) {
                if (!player.hasPermission("custombows.list")) {
                    player.sendMessage(invalid_command_permission);
                    return false;
                }
                // The bow list is a single config message, not built from namesList.
                player.sendMessage(bows_list);
            } else {
                player.sendMessage(invalid_argument);
                return true;
            }
        } else {
            if (args.length <= 0) {
                player.sendMessage(invalid_argument);
                return false;
            }
            // Three arguments: "give <player> <bow>". The subcommand word is compared
            // case-sensitively here, while the bow name is lowercased, so "give Steve TNTBOW"
            // works but "GIVE Steve tntbow" does not.
            if (args.length == 3) {
                if (!args[0].equals("give")) {
                    player.sendMessage(invalid_argument);
                    return true;
                }
                if (!player.hasPermission("custombows.give")) {
                    player.sendMessage(invalid_command_permission);
                    return false;
                }
                try {
                    // getPlayer returns null for a name with no online match; the first addItem
                    // call then throws NullPointerException, which the catch below turns into
                    // invalid_missing_player.
                    Player calledplayer = Bukkit.getServer().getPlayer(args[1]);
                    switch (args[2].toLowerCase()) {
                        // The template stacks in MainMenu are added directly. The nature and
                        // entity bows are not listed because they need a type and so use the
                        // four-argument form; naming them here falls to the default branch.
                        case "tntbow":
                            calledplayer.getInventory().addItem(MainMenu.tntBow);
                            break;
                        case "lightningbow":
                            calledplayer.getInventory().addItem(MainMenu.lightningBow);
                            break;
                        case "teleportbow":
                            calledplayer.getInventory().addItem(MainMenu.teleportBow);
                            break;
                        case "machinegunbow":
                            calledplayer.getInventory().addItem(MainMenu.machineGunBow);
                            break;
                        case "attractionbow":
                            calledplayer.getInventory().addItem(MainMenu.attractionBow);
                            break;
                        case "firebow":
                            calledplayer.getInventory().addItem(MainMenu.fireBow);
                            break;
                        case "icebow":
                            calledplayer.getInventory().addItem(MainMenu.iceBow);
                            break;
                        case "lifestealbow":
                            calledplayer.getInventory().addItem(MainMenu.lifestealBow);
                            break;
                        default:
                            // An unknown bow name never touches calledplayer, so a missing player
                            // combined with a bad bow name gives invalid_give_bow, not the
                            // missing-player message.
                            player.sendMessage(invalid_give_bow);
                            break;
                    }
                } catch (NullPointerException e) {
                    player.sendMessage(invalid_missing_player);
                    return false;
                }


            } else {
                // Four-argument path: only a four-character first word can be "give"; any other
                // four-letter word reaches the invalid_argument reply at the end of this block.
                if (args[0].length() != 4) {
                    player.sendMessage(invalid_argument);
                    return true;
                }

                if (args[0].equals("give")) {
                    if (!player.hasPermission("custombows.give")) {
                        player.sendMessage(invalid_command_permission);
                        return false;
                    }

                    // Nature bow with a tree type, for example "give Steve naturebow BIRCH". The
                    // template is cloned so the shared MainMenu stack keeps its plain name.
                    if (args[2].equals("naturebow")) {
                        Player calledplayer;
                        ItemStack nature;
                        try {
                            // requireNonNull turns an offline or unknown player into a
                            // NullPointerException so that the catch below can report it.
                            calledplayer = Objects.requireNonNull(Bukkit.getServer().getPlayer(args[1]));
                            nature = MainMenu.natureBow.clone();
                        } catch (NullPointerException e) {
                            player.sendMessage(invalid_missing_player);
                            return false;
                        }
                        try {
                            // Checks the type only: valueOf is case-sensitive and throws
                            // IllegalArgumentException for anything that is not an exact TreeType
                            // constant, which the catch below answers.
                            TreeType.valueOf(args[3]);
                            ItemMeta meta = nature.getItemMeta();
                            // The type is appended after a space as the last word of the name.
                            // onArrowShot later strips colours and takes the text after the last
                            // space, so "<nature name> §bBIRCH" gives back "BIRCH".
                            meta.setDisplayName(meta.getDisplayName() + ChatColor.AQUA + " " + args[3]);
                            nature.setItemMeta(meta);
                            calledplayer.getInventory().addItem(nature);
                            return true;
                        } catch (Exception e) {
                            player.sendMessage(ChatColor.RED + "Couldn't understand that tree type!");
                            return false;
                        }

                    } else if (args[2].equals("entitybow")) {
                        // Same pattern as the nature bow but validated against EntityType. The
                        // inner catch reports a bad type, and the outer one reports a missing
                        // player from requireNonNull.
                        try {
                            Player calledplayer = Objects.requireNonNull(Bukkit.getServer().getPlayer(args[1]));
                            ItemStack entityBow = MainMenu.entityBow.clone();
                            try {
                                EntityType.valueOf(args[3]);
                                ItemMeta meta = entityBow.getItemMeta();
                                // The entity type becomes the last word of the display name;
                                // onArrowShot matches this bow with contains and reads the type
                                // back from that word.
                                meta.setDisplayName(meta.getDisplayName() + ChatColor.AQUA + " " + args[3]);
                                entityBow.setItemMeta(meta);
                                calledplayer.getInventory().addItem(entityBow);
                                return true;
                            } catch (Exception e) {
                                player.sendMessage(ChatColor.RED + "Couldn't understand that entity type!");
                                return false;
                            }

                        } catch (NullPointerException e) {
                            player.sendMessage(invalid_missing_player);
                            return false;
                        }
                    }
                    // Reached when the third argument is neither naturebow nor entitybow.
                    player.sendMessage(invalid_argument);
                    return true;

                }
                player.sendMessage(invalid_argument);
                return true;

            }

        }

        return true;
    }

    // ------------ SHOOTING --------------------
    @EventHandler
    public void onArrowShot(EntityShootBowEvent event) {
        // Handles every bow shot by a player that has a display name. The name is compared with
        // each configured bow name, with equals for fixed bows and contains for the entity and
        // nature bows, whose names carry a type suffix. The chain is checked in order, so the
        // entity name is tried before the nature name. Each branch rejects the shot if its
        // cooldown tag is present or ammo is missing, then applies or queues its effect and starts
        // a cooldown.
        if(!(event.getEntity() instanceof Player)) return;
        if (!(event.getProjectile() instanceof Arrow)) return;
        if (!event.getBow().hasItemMeta()) return;
        Player player = (Player) event.getEntity();
        ItemMeta meta = event.getBow().getItemMeta();
        if (!meta.hasDisplayName()) return;

        // The config is read and translated on every shot, so a changed name only takes effect
        // after reload rebuilds the config in memory.
        if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("tnt_bow.display_name")))) {

            // Scans for this player's entry and refuses the shot while "tntBow" is in its cooldown
            // list; cancelling the event stops the arrow from being launched.
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("tntBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            // Ammo is taken only after the cooldown check passes; when ammo use is turned off in
            // config, CheckItemStack returns true without touching the inventory.
            if (!CheckItemStack(player, "tnt_bow.ammo.use", pl.getConfig().getString("tnt_bow.ammo.ammo_type"), pl.getConfig().getInt("tnt_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("tnt_bow.ammo.ammo_type"));
                return;
            }

            Projectile projectile = (Projectile) event.getProjectile();

            Location location = player.getLocation();
            // The TNT is spawned at the player's feet and given the arrow's launch velocity, then
            // the shot is cancelled so only the TNT flies.
            Entity tntEntity = player.getWorld().spawnEntity(location, tntType);

            tntEntity.setVelocity(projectile.getVelocity());
            event.setCancelled(true);

            // The tag is recorded first so that a second shot in the same tick is already refused;
            // the cooldown task then runs every 2 ticks starting at once.
            mapInsertCooldowns(cooldownTracker, player, "tntBow");
            new CoolDownManager("tntBow", player, pl.getConfig().getInt("tnt_bow.cooldown")).runTaskTimer(pl, 0, 2);


        } else if (meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', getConfig().getString("entity_bow.display_name")))) {
            // The entity bow name carries a type suffix, so this branch was selected with contains
            // rather than equals.
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("entityBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            if (!CheckItemStack(player, "entity_bow.ammo.use", pl.getConfig().getString("entity_bow.ammo.ammo_type"), pl.getConfig().getInt("entity_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("entity_bow.ammo.ammo_type"));
                return;
            }
            // Spawn point is one block in front of the eyes along the look direction, so the
            // entity does not appear inside the shooter.
            Vector vec = player.getLocation().getDirection();
            Location frontlocation = player.getEyeLocation().add(vec);

            // Reads the type from the last word of the uncoloured name, for example "Entity Bow
            // ZOMBIE" gives "ZOMBIE". valueOf throws IllegalArgumentException when that word is
            // not an EntityType constant.
            String typeName = ChatColor.stripColor(event.getBow().getItemMeta().getDisplayName());
            typeName = typeName.substring(typeName.lastIndexOf(" ") + 1);
            EntityType calledEntity = EntityType.valueOf(typeName);

            Entity shotEntity = player.getWorld().spawnEntity(frontlocation, calledEntity);
            // The spawned entity is launched at twice the unit look vector, and the arrow itself
            // is cancelled below.
            shotEntity.setVelocity(frontlocation.getDirection().multiply(2));

            event.setCancelled(true);
            mapInsertCooldowns(cooldownTracker, player, "entityBow");
            new CoolDownManager("entityBow", player, pl.getConfig().getInt("entity_bow.cooldown")).runTaskTimer(pl, 0, 2);


        } else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lightning_bow.display_name")))) {
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("lightningBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            if (!CheckItemStack(player, "lightning_bow.ammo.use", pl.getConfig().getString("lightning_bow.ammo.ammo_type"), pl.getConfig().getInt("lightning_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("lightning_bow.ammo.ammo_type"));
                return;
            }
            // The lightning bow lets the arrow fly and only queues a tag; onArrowLand strikes
            // lightning where this player's next arrow lands.
            mapInsert(arrowTracker, player, "LightningArrow");
            mapInsertCooldowns(cooldownTracker, player, "lightningBow");
            new CoolDownManager("lightningBow", player, pl.getConfig().getInt("lightning_bow.cooldown")).runTaskTimer(pl, 0, 2);


        } else if (meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nature_bow.display_name")))) {
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("natureBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            if (!CheckItemStack(player, "nature_bow.ammo.use", pl.getConfig().getString("nature_bow.ammo.ammo_type"), pl.getConfig().getInt("nature_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("nature_bow.ammo.ammo_type"));
                return;
            }

            // Tree type is read from the last word of the uncoloured name, as in the entity
            // branch.
            String typeName = ChatColor.stripColor(event.getBow().getItemMeta().getDisplayName());
            typeName = typeName.substring(typeName.lastIndexOf(" ") + 1);

            // The type is packed into the tag, for example "nature BIRCH"; onArrowLand finds tags
            // containing "nature" and splits at the last space to get the TreeType name back.
            mapInsert(arrowTracker, player, "nature " + typeName);
            mapInsertCooldowns(cooldownTracker, player, "natureBow");
            new CoolDownManager("natureBow", player, pl.getConfig().getInt("nature_bow.cooldown")).runTaskTimer(pl, 0, 2);


        } else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("teleport_bow.display_name")))) {
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("teleportBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            if (!CheckItemStack(player, "teleport_bow.ammo.use", pl.getConfig().getString("teleport_bow.ammo.ammo_type"), pl.getConfig().getInt("teleport_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("teleport_bow.ammo.ammo_type"));
                return;
            }
            // Deferred effect: onArrowLand moves the player to where the next tracked arrow lands.
            mapInsert(arrowTracker, player, "TeleportBow");
            mapInsertCooldowns(cooldownTracker, player, "teleportBow");
            new CoolDownManager("teleportBow", player, pl.getConfig().getInt("teleport_bow.cooldown")).runTaskTimer(pl, 0, 2);


        } else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("attraction_bow.display_name")))) {
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("attractionBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            if (!CheckItemStack(player, "attraction_bow.ammo.use", pl.getConfig().getString("attraction_bow.ammo.ammo_type"), pl.getConfig().getInt("attraction_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("attraction_bow.ammo.ammo_type"));
                return;
            }
            // Deferred effect: onArrowLand pulls the entity hit by the next tracked arrow to the
            // shooter.
            mapInsert(arrowTracker, player, "AttractionBow");
            mapInsertCooldowns(cooldownTracker, player, "attractionBow");
            new CoolDownManager("attractionBow", player, pl.getConfig().getInt("attraction_bow.cooldown")).runTaskTimer(pl, 0, 2);

        } else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("fire_bow.display_name")))) {
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("fireBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            if (!CheckItemStack(player, "fire_bow.ammo.use", pl.getConfig().getString("fire_bow.ammo.ammo_type"), pl.getConfig().getInt("fire_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("fire_bow.ammo.ammo_type"));
                return;
            }
            // Deferred effect: onArrowLand sets nearby living entities on fire around the landing
            // point.
            mapInsert(arrowTracker, player, "FireBow");
            mapInsertCooldowns(cooldownTracker, player, "fireBow");
            new CoolDownManager("fireBow", player, pl.getConfig().getInt("fire_bow.cooldown")).runTaskTimer(pl, 0, 2);

        } else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ice_bow.display_name")))) {
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("iceBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            if (!CheckItemStack(player, "ice_bow.ammo.use", pl.getConfig().getString("ice_bow.ammo.ammo_type"), pl.getConfig().getInt("ice_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("ice_bow.ammo.ammo_type"));
                return;
            }
            // Deferred effect: onArrowLand holds the hit entity in place for about two seconds.
            mapInsert(arrowTracker, player, "IceBow");
            mapInsertCooldowns(cooldownTracker, player, "iceBow");
            new CoolDownManager("iceBow", player, pl.getConfig().getInt("ice_bow.cooldown")).runTaskTimer(pl, 0, 2);

        } else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lifesteal_bow.display_name")))) {
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("lifestealBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            if (!CheckItemStack(player, "lifesteal_bow.ammo.use", pl.getConfig().getString("lifesteal_bow.ammo.ammo_type"), pl.getConfig().getInt("lifesteal_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("lifesteal_bow.ammo.ammo_type"));
                return;
            }
            // Deferred effect: onEntityDamage heals the shooter when the arrow hurts something,
            // and onArrowLand drops the tag if the arrow hits no entity.
            mapInsert(arrowTracker, player, "LifeStealBow");
            mapInsertCooldowns(cooldownTracker, player, "lifestealBow");
            new CoolDownManager("lifestealBow", player, pl.getConfig().getInt("lifesteal_bow.cooldown")).runTaskTimer(pl, 0, 2);

        } else if (meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("machinegun_bow.display_name")))) {
            if (cooldownTracker.containsKey(player)) {
                for (Map.Entry<Player, List<String>> item : cooldownTracker.entrySet()) {
                    if (item.getKey().equals(player)) {
                        if (item.getValue().contains("machinegunBow")) {
                            player.sendMessage(ChatColor.RED + ">> This bow is on cooldown!");
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
            if (!CheckItemStack(player, "machinegun_bow.ammo.use", pl.getConfig().getString("machinegun_bow.ammo.ammo_type"), pl.getConfig().getInt("machinegun_bow.ammo.amount"))) {
                event.setCancelled(true);
                player.sendMessage(missing_ammo + getConfig().getString("machinegun_bow.ammo.ammo_type"));
                return;
            }
            // The real arrow is cancelled; the burst below spawns its own arrows, which the cost
            // and cooldown of this single shot pay for.
            event.setCancelled(true);
            mapInsertCooldowns(cooldownTracker, player, "machinegunBow");
            new CoolDownManager("machinegunBow", player, pl.getConfig().getInt("machinegun_bow.cooldown")).runTaskTimer(pl, 0, 2);

            // Fire one arrow every two ticks, stopping after 21 shots.
            new BukkitRunnable() {
                int ticks = 0;

                public void run() {
                    // cancel() does not leave run(), so the run that counts ticks to 21 still
                    // fires before the task stops.
                    ticks++;
                    if (ticks > 20) {
                        cancel();
                    }

                    // Aim is read again on every run, so the burst follows the player's view while
                    // it lasts.
                    Vector vec = player.getLocation().getDirection();
                    Location frontlocation = player.getEyeLocation().add(vec);

                    Entity shotEntity = player.getWorld().spawnEntity(frontlocation, EntityType.ARROW);
                    shotEntity.setVelocity(frontlocation.getDirection().multiply(3));
                    player.getWorld().playSound(frontlocation, Sound.ENTITY_FIREWORK_LARGE_BLAST, 1.5f, 0.5f);
                    player.getWorld().playEffect(frontlocation, Effect.SMOKE, 10, 10);
                }

            }.runTaskTimer(this, 0, 2);

        }

    }

    // ------------ GUI --------------------
    @EventHandler
    public void inventoryClickEvent(InventoryClickEvent event) {


        // Menus are recognised only by title, so another inventory that shares one of these config
        // titles gets the same treatment.
        if (event.getInventory().getTitle().equals(gui_stockpile)) {
            // Clicks in the player's own inventory while a menu is open are cancelled, so nothing
            // can be moved into the shop.
            if (event.getClickedInventory() != event.getView().getTopInventory()) {
                event.setCancelled(true);

            } else {
                // Clicked items without meta are not shop items; the click is cancelled and
                // ignored.
                if (!event.getCurrentItem().hasItemMeta()) {
                    event.setCancelled(true);
                    return;
                }

                // Entity bow in the stockpile: the player is charged now but gets no item here.
                // The bow is made after they type an entity type in chat, which onPlayerChatted
                // handles.
                if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("entity_bow.display_name")))) {


                    // The entity and nature bows check only their own node; allbows.buy, used in
                    // the branch for the other bows, does not cover them.
                    if (!event.getWhoClicked().hasPermission("entitybow.buy")) {
                        event.setCancelled(true);
                        event.getWhoClicked().sendMessage(missing_buy_permission);
                        return;
                    }


                    try {

                        Integer result = price_entitybow;
                        // The balance must be strictly greater than the price: with a price of
                        // 100, a balance of 100 is refused and 100.01 is accepted.
                        if (result < eco.getBalance((OfflinePlayer) event.getWhoClicked())) {
                            eco.withdrawPlayer((OfflinePlayer) event.getWhoClicked(), result);
                        } else {
                            event.getWhoClicked().sendMessage(missing_funds);
                            event.setCancelled(true);
                            event.getWhoClicked().closeInventory();
                            return;
                        }
                        event.getWhoClicked().sendMessage(purchase);
                        event.getWhoClicked().sendMessage(ChatColor.GOLD + balance_update + ChatColor.GREEN + eco.getBalance((OfflinePlayer) event.getWhoClicked()) + "$");
                        event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 3f, 1);
                    } catch (IllegalArgumentException e) {
                        event.getWhoClicked().sendMessage(invalid_price_set);
                        event.setCancelled(true);
                        return;
                    }


                    event.getWhoClicked().sendMessage(ChatColor.DARK_GRAY + "----------------------------------------------------");
                    event.getWhoClicked().sendMessage(ChatColor.GOLD + "Please enter a mob ID in chat to make your bow shoot it.");
                    event.getWhoClicked().sendMessage(ChatColor.DARK_GRAY + "----------------------------------------------------");

                    event.getWhoClicked().closeInventory();
                    // Added only after payment succeeds; the buyer's next chat message is then
                    // taken as the entity type.
                    entityIDInput.add((Player) event.getWhoClicked());


                } else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nature_bow.display_name")))) {

                    if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("nature_bow.display_name")))) {
                        // Permission for the nature bow; allbows.buy does not cover it.
                        if (!event.getWhoClicked().hasPermission("naturebow.buy")) {
                            event.setCancelled(true);
                            event.getWhoClicked().sendMessage(missing_buy_permission);
                            return;
                        }
                    }


                    try {

                        Integer result = price_naturebow;
                        if (result < eco.getBalance((OfflinePlayer) event.getWhoClicked())) {
                            eco.withdrawPlayer((OfflinePlayer) event.getWhoClicked(), result);
                        } else {
                            event.getWhoClicked().sendMessage(missing_funds);
                            event.setCancelled(true);
                            event.getWhoClicked().closeInventory();
                            return;
                        }


                        event.getWhoClicked().sendMessage(purchase);
                        event.getWhoClicked().sendMessage(ChatColor.GOLD + balance_update + ChatColor.GREEN + eco.getBalance((OfflinePlayer) event.getWhoClicked()) + "$");
                        event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 3f, 1);
                    } catch (IllegalArgumentException e) {
                        event.getWhoClicked().sendMessage(invalid_price_set);
                        event.setCancelled(true);
                        return;
                    }


                    event.getWhoClicked().sendMessage(ChatColor.DARK_GRAY + "----------------------------------------------------");
                    event.getWhoClicked().sendMessage(ChatColor.GOLD + "Please enter a treetype ID in chat to make your bow shoot it.");
                    event.getWhoClicked().sendMessage(ChatColor.DARK_GRAY + "----------------------------------------------------");

                    event.getWhoClicked().closeInventory();
                    // Links the buyer's next chat message to this purchase so that onPlayerChatted
                    // turns it into a tree type.
                    treeIDInput.add((Player) event.getWhoClicked());

                } else {

                    // Every other bow is bought by copying the clicked menu item, so the menu
                    // keeps its stack; the copy gets its price line removed before it is given.
                    ItemStack stack = event.getCurrentItem().clone();
                    ItemMeta meta = stack.getItemMeta();
                    List<String> lore = meta.getLore();




                    // Holding allbows.buy skips every per-bow check below; otherwise each bow
                    // needs its own node, which for the lifesteal bow is "lifesteal.buy".
                    if (!event.getWhoClicked().hasPermission("allbows.buy")) {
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

                    }

                    try {
                        // Price comes from the cached price fields, matched by exact display name
                        // through checkBowPrice.
                        Integer result = checkBowPrice(meta);
                        if (result < eco.getBalance((OfflinePlayer) event.getWhoClicked())) {
                            eco.withdrawPlayer((OfflinePlayer) event.getWhoClicked(), result);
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
                    event.getWhoClicked().sendMessage(ChatColor.GOLD + balance_update + ChatColor.GREEN + eco.getBalance((OfflinePlayer) event.getWhoClicked()) + "$");
                    // The first lore line is the "Price:" line that list added first, so removing
                    // index 0 leaves only the configured description on the bow that is given.
                    lore.remove(0);
                    meta.setLore(lore);

                    stack.setItemMeta(meta);


                    // The bought copy goes into the clicker's own inventory; it is not the stack
                    // that was clicked.
                    event.getWhoClicked().getInventory().addItem(stack);
                    event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 3f, 1);

                }
            }
            // Every stockpile click ends cancelled, so shop stacks are never picked up; purchases
            // hand out copies instead.
            event.setCancelled(true);


        } else if (event.getInventory().getTitle().equals(gui_lobby)) {


            if (event.getClickedInventory() != event.getView().getTopInventory()) {
                event.setCancelled(true);

            } else {

                if (!event.getCurrentItem().hasItemMeta()) {
                    event.setCancelled(true);
                    return;
                }


                if (event.getCurrentItem().getItemMeta().hasDisplayName()) {
                    // Lobby entries are matched by fixed gold names, not config; each one opens
                    // its sub-menu behind its own permission.
                    if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD + "StockPile")) {
                        if (!event.getWhoClicked().hasPermission("custombows.stockpile")) {
                            event.setCancelled(true);
                            event.getWhoClicked().sendMessage(missing_shop_permission);
                            return;
                        }
                        event.getWhoClicked().closeInventory();
                        MainMenu menu = new MainMenu();
                        event.getWhoClicked().openInventory(menu.MainMenuObject());


                    } else if (event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD + "BlackMarket")) {
                        if (!event.getWhoClicked().hasPermission("custombows.blackmarket")){
                            event.setCancelled(true);
                            event.getWhoClicked().sendMessage(missing_shop_permission);
                            return;
                        }
                        event.getWhoClicked().closeInventory();
                        BlackMarketMenu menu = new BlackMarketMenu();
                        event.getWhoClicked().openInventory(menu.BlackMarketMenuObject());
                    }
                } else {
                    event.setCancelled(true);
                    return;
                }

            }
            // Lobby clicks are always cancelled after any navigation, so its icons stay in place.
            event.setCancelled(true);


        } else if (event.getInventory().getTitle().equals(gui_blackmarket)) {
            if (event.getClickedInventory() != event.getView().getTopInventory()) {
                event.setCancelled(true);

            } else {

                if (!event.getCurrentItem().hasItemMeta()) {
                    event.setCancelled(true);
                    return;
                }

                if (!event.getCurrentItem().getItemMeta().hasDisplayName()) {
                    event.setCancelled(true);
                    return;
                }
                // Black-market entity bows are matched by the fixed text "Entity Bow" and need
                // their own node, separate from the stockpile entity bow.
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
                // The price is read from the item's own first lore line: colours are stripped, the
                // text after the last space is kept and its last character dropped. For example
                // "Price: 250$" becomes "250$", then "250".
                String price = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getLore().get(0));
                price = price.substring(price.lastIndexOf(" ") + 1);
                price = price.substring(0, price.length() - 1);

                try {
                    // A price text that is not a plain integer makes valueOf throw
                    // NumberFormatException, a subclass of IllegalArgumentException, so the catch
                    // below reports invalid_price_set.
                    Integer result = Integer.valueOf(price);

                    if (result < eco.getBalance((OfflinePlayer) event.getWhoClicked())) {
                        eco.withdrawPlayer((Player) event.getWhoClicked(), result);
                    } else {
                        event.getWhoClicked().sendMessage(missing_funds);
                        event.setCancelled(true);
                        event.getWhoClicked().closeInventory();
                        // On a failed purchase the current balance is shown as well, unlike the
                        // stockpile branch.
                        event.getWhoClicked().sendMessage(ChatColor.GOLD + balance_update + ChatColor.GREEN + eco.getBalance((OfflinePlayer) event.getWhoClicked()) + "$");
                        return;
                    }

                    event.getWhoClicked().sendMessage(purchase);
                    event.getWhoClicked().sendMessage(ChatColor.GOLD + balance_update + ChatColor.GREEN + eco.getBalance((OfflinePlayer) event.getWhoClicked()) + "$");
                    // As in the stockpile branch, the price line is removed so the given bow
                    // carries only its description lore.
                    lore.remove(0);
                    meta.setLore(lore);

                    stack.setItemMeta(meta);


                    event.getWhoClicked().getInventory().addItem(stack);
                    event.getWhoClicked().getWorld().playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 3f, 1);
                    event.setCancelled(true);
                    return;
                } catch (IllegalArgumentException e) {
                    event.getWhoClicked().sendMessage(invalid_price_set);
                    event.setCancelled(true);
                    return;

                }


            }
            // Every black-market click that reaches here is cancelled so the menu stays intact.
            event.setCancelled(true);
        }
    }


    // ------------ LIFE STEAL --------------------
    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // Lifesteal: when an arrow from a player whose tags include "LifeStealBow" damages an
        // entity, one tag is used up and the shooter is healed by half the damage, up to 20
        // health. Only the first matching entry is handled because of the break.
        if (event.getDamager() instanceof Arrow) {
            for (Map.Entry<Player, List<String>> item : arrowTracker.entrySet()) {
                // Non-player shooters end the whole handler; with an empty arrowTracker the loop
                // body never runs.
                if (!(((Arrow) event.getDamager()).getShooter() instanceof Player)) return;


                if (item.getKey().equals(((Arrow) event.getDamager()).getShooter())) {
                    Player player = (Player) ((Arrow) event.getDamager()).getShooter();
                    // arrowTypes is the same list object as item.getValue(), so removing from it
                    // updates the map; setValue just stores that same list again.
                    List<String> arrowTypes = arrowTracker.get(player);

                    if (item.getValue().contains("LifeStealBow")) {
                        // remove takes out one occurrence, so two queued lifesteal shots heal on
                        // two separate hits.
                        arrowTypes.remove("LifeStealBow");
                        item.setValue(arrowTypes);
                        try {


                            // Example: health 18 and damage 6 gives 18 + 3 = 21, which is at least
                            // 20, so health is set to 20 and the message shows 10 - 9 = 1.0, in
                            // hearts.
                            if (player.getHealth() + (event.getDamage() / 2) >= 20.0) {
                                player.sendMessage(ChatColor.GREEN + "[+" + (10.0 - (player.getHealth() / 2)) + "] Health");
                                player.setHealth(20.0);
                            } else {
                                // Example: health 14 and damage 8 gives 14 + 4 = 18. The message
                                // shows (18 - 14) / 2 = 2.0, because health points are halved into
                                // hearts.
                                double originalhealth = player.getHealth();
                                double health = player.getHealth() + (event.getDamage() / 2);
                                player.setHealth(health);


                                player.sendMessage(ChatColor.GREEN + "[+" + ((player.getHealth() - originalhealth) / 2) + "] Health");

                            }

                            // Heart particles are shown at the shooter's eyes through
                            // ParticleManager once the healing is done.
                            ParticleManager heal = new ParticleManager(EnumParticle.HEART, player.getEyeLocation(), true, 0, 0, 0, 2, 1);
                            heal.sendAll();


                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        break;
                    }
                }
            }

            return;
        }

    }


    // ? ------------ ON ARROW LAND --------------------
    @EventHandler
    public void onArrowLand(ProjectileHitEvent event) {
        // Runs the queued effects when a player's arrow lands. Nature tags are handled first, one
        // per landing, and then at most one other tag is used, in this order: lightning, fire,
        // teleport, attraction, ice, then lifesteal only when no entity was hit. Because tags are
        // not bound to arrows, a plain arrow from the same player also uses up the oldest matching
        // tag.
        if(!(event.getEntity().getShooter() instanceof Player)) return;
        if(!(event.getEntity() instanceof Arrow)) return;


        Player player = (Player) event.getEntity().getShooter();

        for (Map.Entry<Player, List<String>> item : arrowTracker.entrySet()) {
            if (item.getKey().equals(player)) {

                // Same list object as the map value, so removals through the iterator and remove()
                // change the player's queue directly.
                List<String> arrowTypes = arrowTracker.get(player);
                Iterator<String> iter = arrowTypes.iterator();
                while (iter.hasNext()) {
                    String str = iter.next();
                    // The first tag containing "nature" is consumed, and its last word becomes the
                    // tree type; break leaves only the while loop, so the tag checks below still
                    // run for this landing.
                    if (str.contains("nature")) {
                        String typeName = str.substring(str.lastIndexOf(" ") + 1);
                        iter.remove();
                        item.setValue(arrowTypes);

                        // valueOf throws IllegalArgumentException for a type that is not a
                        // TreeType constant. generateTree only attempts a tree at the landing spot
                        // and may grow nothing there.
                        player.getWorld().generateTree(event.getEntity().getLocation(), TreeType.valueOf(typeName));
                        break;
                    }
                }

                // These branches are exclusive, so at most one of the remaining tags is used per
                // landing, and lightning wins when several are queued.
                if (item.getValue().contains("LightningArrow")) {
                    arrowTypes.remove("LightningArrow");
                    item.setValue(arrowTypes);

                    player.getWorld().strikeLightning(event.getEntity().getLocation());
                    break;
                } else if (item.getValue().contains("FireBow")) {
                    arrowTypes.remove("FireBow");
                    item.setValue(arrowTypes);

                    // Fire bow: every living entity within 5 blocks on each axis of the arrow,
                    // armor stands excepted, burns for 80 ticks, which is 4 seconds at 20 ticks
                    // per second. The shooter is included if near enough.
                    for (Entity entity : event.getEntity().getNearbyEntities(5, 5, 5)) {
                        if (entity instanceof LivingEntity) {
                            if (!(entity instanceof ArmorStand)) {

                                entity.setFireTicks(80);
                                ParticleManager flame = new ParticleManager(EnumParticle.LAVA, entity.getLocation(), true, 0, 2, 0, 0.05f, 20);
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

                    // Uses the arrow's coordinates but keeps the player's own yaw and pitch, so
                    // the view direction does not jump on teleport.
                    Location location = new Location(player.getWorld(), event.getEntity().getLocation().getX(), event.getEntity().getLocation().getY(), event.getEntity().getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch());
                    player.teleport(location);

                    break;
                } else if (item.getValue().contains("AttractionBow")) {
                    arrowTypes.remove("AttractionBow");
                    item.setValue(arrowTypes);

                    try {
                        // getHitEntity is null when the arrow hits a block; the teleport then
                        // throws NullPointerException and the handler returns, with the tag
                        // already used up.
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
                        // The hit entity's position at impact is captured once; a block hit leaves
                        // entity null and the catch returns after the tag has been removed.
                        Entity entity = event.getHitEntity();
                        Location loc = entity.getLocation();
                        player.playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 0.75f, 1f);
                        player.playSound(player.getLocation(), Sound.BLOCK_FIRE_EXTINGUISH, 0.75f, 1f);

                        new BukkitRunnable() {
                            int ticks = 0;

                            public void run() {
                                ticks++;
                                // The task runs every tick and stops after its 41st run, so the
                                // entity is held for about two seconds.
                                if (ticks > 40) {
                                    cancel();
                                }
                                // Whenever the entity has any velocity it is snapped back to the
                                // captured location, which pins it in place, and snow particles
                                // show the hold.
                                if (!(entity.getVelocity().equals(new Vector(0, 0, 0)))) {
                                    entity.teleport(loc);
                                    ParticleManager snow = new ParticleManager(EnumParticle.SNOW_SHOVEL, entity.getLocation(), true, 0, 1, 0, 0.1f, 20);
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
                }
            }
        }


    }


    // ? ------------- CHAT RESPONSE ------------------ ?
    // Runs on the chat thread, so money and inventory are handed to the main thread.
    @EventHandler
    public void onPlayerChatted(AsyncPlayerChatEvent event) {
        // The first chat message from a player waiting on an entity bow is consumed and hidden
        // from chat, then removed from the list at once so that later messages chat normally.
        if (!entityIDInput.isEmpty()) {
            if (entityIDInput.contains(event.getPlayer())) {
                entityIDInput.remove(event.getPlayer());

                event.setCancelled(true);


                // A copy of the template is prepared; the item is only given if the message names
                // a valid entity type that is not blacklisted.
                ItemStack entityBow = MainMenu.entityBow.clone();
                ItemMeta itemMeta = entityBow.getItemMeta();
                List<String> lore = itemMeta.getLore();

                try {
                    // The message must be an exact, case-sensitive EntityType name: "ZOMBIE"
                    // passes, while "zombie" throws IllegalArgumentException and leads to the
                    // refund in the catch.
                    EntityType.valueOf(ChatColor.stripColor(event.getMessage()));

                    String attempt = ChatColor.stripColor(event.getMessage());

                    // Blacklisted types refund the config price; the deposit and balance message
                    // are scheduled on the main thread, and the player gets no bow.
                    if (pl.getConfig().getStringList("blacklist").contains(attempt)) {
                        event.getPlayer().sendMessage(missing_spawnentity_permission);
                        // The refund is parsed from the config text, not from the cached
                        // price_entitybow that was charged.
                        int result = Integer.parseInt(getConfig().getString("entity_bow.price"));
                        Bukkit.getScheduler().runTask(this, () -> {
                            eco.depositPlayer(event.getPlayer(), result);
                            event.getPlayer().sendMessage(ChatColor.GOLD + balance_update + ChatColor.GREEN + eco.getBalance(event.getPlayer()) + "$");
                        });
                        event.setCancelled(true);
                        return;
                    }

                    // The name becomes the config name, a space, aqua and the type, so
                    // onArrowShot's contains match and last-word parsing both work on it.
                    itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("entity_bow.display_name") + " " + ChatColor.AQUA + attempt));
                    event.getPlayer().sendMessage(entity_id_set + attempt);
                } catch (IllegalArgumentException e) {

                    event.getPlayer().sendMessage(invalid_entity);
                    int result = Integer.parseInt(getConfig().getString("entity_bow.price"));
                    Bukkit.getScheduler().runTask(this, () -> {
                        eco.depositPlayer(event.getPlayer(), result);
                        event.getPlayer().sendMessage(ChatColor.GOLD + balance_update + ChatColor.GREEN + eco.getBalance(event.getPlayer()) + "$");
                    });
                    event.setCancelled(true);
                    return;
                }


                // Removes the "Price:" line that list put first, as in the other purchase paths.
                lore.remove(0);
                itemMeta.setLore(lore);


                entityBow.setItemMeta(itemMeta);
                // The inventory change is scheduled on the main thread because this handler runs
                // on the async chat thread.
                Bukkit.getScheduler().runTask(this, () -> event.getPlayer().getInventory().addItem(entityBow));
                return;


            }
        }
        // Tree-type answer for a paid nature bow, handled like the entity case: a valid TreeType
        // that is not in the same "blacklist" list gives a named bow, and anything else refunds
        // the nature bow price.
        if (!treeIDInput.isEmpty()) {
            if (treeIDInput.contains(event.getPlayer())) {
                treeIDInput.remove(event.getPlayer());

                event.setCancelled(true);


                ItemStack natureBow = MainMenu.natureBow.clone();
                ItemMeta itemMeta = natureBow.getItemMeta();
                List<String> lore = itemMeta.getLore();

                try {
                    // Exact, case-sensitive TreeType constant name; anything else goes to the
                    // refund in the catch.
                    TreeType.valueOf(ChatColor.stripColor(event.getMessage()));

                    String attempt = ChatColor.stripColor(event.getMessage());

                    if (pl.getConfig().getStringList("blacklist").contains(attempt)) {
                        event.getPlayer().sendMessage(missing_spawnentity_permission);
                        int result = Integer.parseInt(getConfig().getString("nature_bow.price"));
                        Bukkit.getScheduler().runTask(this, () -> {
                            eco.depositPlayer(event.getPlayer(), result);
                            event.getPlayer().sendMessage(ChatColor.GOLD + balance_update + ChatColor.GREEN + eco.getBalance(event.getPlayer()) + "$");
                        });
                        event.setCancelled(true);
                        return;
                    }

                    // The tree type becomes the last word of the name, which onArrowShot packs
                    // into the "nature <TYPE>" tag.
                    itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nature_bow.display_name") + " " + ChatColor.AQUA + attempt));
                    event.getPlayer().sendMessage(entity_id_set + attempt);
                } catch (IllegalArgumentException e) {
                    event.getPlayer().sendMessage(invalid_entity);
                    int result = Integer.parseInt(getConfig().getString("nature_bow.price"));
                    Bukkit.getScheduler().runTask(this, () -> {
                        eco.depositPlayer(event.getPlayer(), result);
                        event.getPlayer().sendMessage(ChatColor.GOLD + balance_update + ChatColor.GREEN + eco.getBalance(event.getPlayer()) + "$");
                    });
                    event.setCancelled(true);
                    return;
                }

                lore.remove(0);
                itemMeta.setLore(lore);


                natureBow.setItemMeta(itemMeta);
                // Given on the main thread; unlike the entity branch there is no return, but
                // nothing follows.
                Bukkit.getScheduler().runTask(this, () -> event.getPlayer().getInventory().addItem(natureBow));


            }
        }
    }


    // ? ------------ NO ENCHANTMENTS --------------------
    @EventHandler
    public void onEnchantItem(EnchantItemEvent event) {
        // Blocks enchanting any configured bow unless allow_enchants is true. The first five names
        // are compared exactly and the rest with contains, so entity bows carrying a type suffix
        // still match; the nature bow uses equals here, so one with a tree suffix is not matched.
        if(!event.getItem().hasItemMeta()) return;
        if(getConfig().getBoolean("allow_enchants")) return;
        ItemMeta meta = event.getItem().getItemMeta();
        if(meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("tnt_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        } else if(meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lightning_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        } else if(meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("nature_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        } else if(meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("teleport_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        } else if(meta.getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("attraction_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        } else if(meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("entity_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        } else if(meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("machinegun_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        } else if(meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("fire_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        } else if(meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("ice_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        } else if(meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lifesteal_bow.display_name")))){
            event.setCancelled(true);
            event.getEnchanter().sendMessage(invalid_bow_enchant);
        }
    }




    // -----------------------------FUNCTIONS--------------------------------

        /* Will return a lore based on the one that is
         * requested. */

    public static List<String> list(String string) {
        // Builds the lore for a bow key: first a "Price: <config price>$" line, then each
        // configured lore line with '&' codes translated. An unknown key returns an empty list.
        // The purchase handlers rely on the price line being first, since they remove index 0.
        List<String> lore = new ArrayList<>();

        switch (string) {
            case "tntBow":
                // The price is the raw config text, so whatever is written in config appears here
                // even when it is not a number.
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("tnt_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("tnt_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }
                return lore;
            case "lightningBow":
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("lightning_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("lightning_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }
                return lore;
            case "natureBow":
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("nature_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("nature_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }
                return lore;
            case "entityBow":
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("entity_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("entity_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }
                return lore;
            case "teleportBow":
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("teleport_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("teleport_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }


                return lore;
            case "attractionBow":
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("attraction_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("attraction_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }
                return lore;
            case "machinegunBow":
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("machinegun_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("machinegun_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }
                return lore;
            case "fireBow":
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("fire_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("fire_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }
                return lore;
            case "iceBow":
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("ice_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("ice_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }
                return lore;
            case "lifestealBow":
                lore.add(ChatColor.GREEN + "Price: " + pl.getConfig().getString("lifesteal_bow.price") + "$");
                for (String item : pl.getConfig().getStringList("lifesteal_bow.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', item));
                }
                return lore;

        }




        return lore;
    }



    /* Will check whether the player has the needed ammunition
     * in his inventory. If he does, it will take it and return
     * "true", otherwise "false". */

    public static boolean CheckItemStack(Player player, String path, String id, Integer ammount) {
        // Takes ammo from the first inventory slot, in slot order, that holds the named material
        // with at least the required amount. Example: needing 3 with slots [2, 5] skips the first
        // stack and leaves the second at 2. Stacks are never combined to reach the amount. When
        // the config flag at path is false it returns true without taking anything.
        boolean hasAmmo = false;
        if (pl.getConfig().getBoolean(path)) {
            ItemStack[] invContents = player.getInventory().getContents();
            for (int i = 0; i < invContents.length; i++) {


                if (invContents[i] != null) {
                    // getMaterial returns null for an unknown material name, so no stack matches
                    // and the method returns false.
                    if (invContents[i].getType() == Material.getMaterial(id)) {
                        // An exact amount empties the slot with AIR; a larger stack is reduced in
                        // place.
                        if (invContents[i].getAmount() == ammount) {
                            player.getInventory().setItem(i, new ItemStack(Material.AIR));
                            hasAmmo = true;
                            break;
                        } else if (invContents[i].getAmount() >= ammount) {
                            invContents[i].setAmount(invContents[i].getAmount() - ammount);
                            hasAmmo = true;
                            break;
                        }
                    }


                }
            }

        } else {
            hasAmmo = true;
        }


        return hasAmmo;
    }

    /* Will create a bow, that you can later on pass into
     * an inventory/player. */
    public static ItemStack craftBow(String name, List<String> lore, int quantity) {
        // Base bow item: attribute tooltips are hidden, and the display name and lore given become
        // the identity that every handler matches against.
        ItemStack stack = new ItemStack(Material.BOW, quantity);
        ItemMeta itemMeta = stack.getItemMeta();
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemMeta.setDisplayName(name);
        itemMeta.setLore(lore);
        stack.setItemMeta(itemMeta);
        return stack;
    }

    /* Will just insert a player into a map, with his
     * corresponding arrow type. */
    public void mapInsert(Map<Player, List<String>> map, Player player, String arrowType) {
        // Appends the tag to the player's existing list or starts a new one. Duplicates are kept,
        // so two lightning shots queue two "LightningArrow" tags.
        if (map.containsKey(player)) {
            List<String> arrowTypes = map.get(player);
            arrowTypes.add(arrowType);
            map.put(player, arrowTypes);
        } else {
            List<String> arrowTypes = new ArrayList<>();
            arrowTypes.add(arrowType);
            map.put(player, arrowTypes);
        }
    }

    /* Will just insert a player into a map, with his
     * corresponding cooldown. */
    public void mapInsertCooldowns(Map<Player, List<String>> map, Player player, String arrowType) {
        // Same append logic as mapInsert, used for cooldowns; the list grows by one tag on each
        // accepted shot.
        if (map.containsKey(player)) {
            List<String> cooldownTypes = map.get(player);
            cooldownTypes.add(arrowType);
            map.put(player, cooldownTypes);
        } else {
            List<String> cooldownTypes = new ArrayList<>();
            cooldownTypes.add(arrowType);
            map.put(player, cooldownTypes);
        }
    }

    /* Will check the name of the arrow to later
     * on pass it into the buy method. */
    public Integer checkBowPrice(ItemMeta meta) {
        // Returns the cached price for an exact display name match, or null when the item has no
        // display name or matches none. Suffixed entity or nature bow names never match exactly.
        if (!meta.hasDisplayName()) return null;
        String name = meta.getDisplayName();
        if (name.equals(name_attractionbow)) {
            return price_attractionbow;
        } else if (name.equals(name_naturebow)) {
            return price_naturebow;
        } else if (name.equals(name_entitybow)) {
            return price_entitybow;
        } else if (name.equals(name_lightningbow)) {
            return price_lightningbow;
        } else if (name.equals(name_machinegunbow)) {
            return price_machinegunbow;
        } else if (name.equals(name_teleportbow)) {
            return price_teleportbow;
        } else if (name.equals(name_tntbow)) {
            return price_tntbow;
        } else if (name.equals(name_firebow)) {
            return price_firebow;
        } else if (name.equals(name_icebow)) {
            return price_icebow;
        } else if (name.equals(name_lifestealbow)) {
            return price_lifestealbow;
        }
        return null;
    }

    private void registerBlackMarket() {
        // Cleared before refilling so that a reload does not add the black-market items twice.
        BlackMarketMenu.blackMarketItems.clear();
        BlackMarketMenu.setBlackMarketItems();
    }

    private void registerNamesList() {
        // Both branches end with the same ten names in the same order; clearing first keeps a
        // reload from adding them twice. The values are copied from the name_* fields as they
        // stand when this runs.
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
        }

    }

    private void registerGUINames(){
        // The lobby title comes from the "shops_market" key; all three titles must match the
        // titles the menu classes open with for clicks to be recognised.
        gui_blackmarket = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("black_market.gui_name"));
        gui_lobby = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("shops_market.gui_name"));
        gui_stockpile = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("stockpile_market.gui_name"));
    }

    private void registerDisplayNames(){
        // These static names are what checkBowPrice and namesList use; onArrowShot and
        // onEnchantItem read the config directly instead.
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
    }

    private void registerItems() {

        // Rebuilds the MainMenu template stacks that the give command, menus and chat handler
        // clone or hand out; each carries the full lore from list, price line included.
        MainMenu.tntBow = craftBow(ChatColor.translateAlternateColorCodes('&',
                ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("tnt_bow.display_name"))), list("tntBow"), 1);
        MainMenu.lightningBow = craftBow(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lightning_bow.display_name"))), list("lightningBow"), 1);
        MainMenu.natureBow = craftBow(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("nature_bow.display_name"))), list("natureBow"), 1);
        MainMenu.entityBow = craftBow(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("entity_bow.display_name"))), list("entityBow"), 1);
        MainMenu.teleportBow = craftBow(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("teleport_bow.display_name"))), list("teleportBow"), 1);
        MainMenu.attractionBow = craftBow(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("attraction_bow.display_name"))), list("attractionBow"), 1);
        MainMenu.machineGunBow = craftBow(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("machinegun_bow.display_name"))), list("machinegunBow"), 1);
        MainMenu.fireBow = craftBow(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("fire_bow.display_name"))), list("fireBow"), 1);
        MainMenu.iceBow = craftBow(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("ice_bow.display_name"))), list("iceBow"), 1);
        MainMenu.lifestealBow = craftBow(ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("lifesteal_bow.display_name"))), list("lifestealBow"), 1);

    }

    private void registerPrice() {
        // getInt yields 0 for a missing or non-numeric entry, which would make that bow cost
        // nothing in the stockpile.
        price_entitybow = pl.getConfig().getInt("entity_bow.price");
        price_lightningbow = pl.getConfig().getInt("lightning_bow.price");
        price_naturebow = pl.getConfig().getInt("nature_bow.price");
        price_tntbow = pl.getConfig().getInt("tnt_bow.price");
        price_teleportbow = pl.getConfig().getInt("teleport_bow.price");
        price_attractionbow = pl.getConfig().getInt("attraction_bow.price");
        price_machinegunbow = pl.getConfig().getInt("machinegun_bow.price");
        price_firebow = pl.getConfig().getInt("fire_bow.price");
        price_icebow = pl.getConfig().getInt("ice_bow.price");
        price_lifestealbow = pl.getConfig().getInt("lifesteal_bow.price");
    }

    private void registerTranslations(){
        // Each message has '&' codes translated once here; a missing key makes getString return
        // null, which translateAlternateColorCodes cannot accept.
        invalid_command_permission = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_command_permission"));
        invalid_give_bow = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_give_bow"));
        // The config key is "invalid_arguments" (plural), while the field is singular.
        invalid_argument = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_arguments"));
        invalid_missing_player = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_missing_player"));
        invalid_price_set = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("translations.invalid_price_set"));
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

    private void registerConfig() {
        // copyDefaults(true) merges the defaults bundled with the plugin into the loaded config,
        // and saveConfig writes the result back, so new keys show up in an existing file.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

}
