// Part of the stand-in host (stubs/), not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/** The server's console: one line at a time, as shared/STANDIN.md lists them. */
public final class Console {
    private final CraftServer server;
    private final MemoryEconomy economy;
    private final Map<CraftPlayer, List<CraftArrow>> arrowsInFlight = new HashMap<>();

    public Console(File root, boolean withEconomy, Consumer<String> out) {
        economy = withEconomy ? new MemoryEconomy() : null;
        server = new CraftServer(root, economy, out);
    }

    public CraftServer getServer() {
        return server;
    }

    public static void main(String[] args) throws Exception {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        boolean withEconomy = true;
        List<File> jars = new ArrayList<>();
        for (String arg : args) {
            if (arg.equals("--no-economy")) {
                withEconomy = false;
            } else {
                jars.add(new File(arg));
            }
        }
        Console console = new Console(new File("."), withEconomy, stdout::println);
        for (File jar : jars) {
            console.server.loadPlugin(jar);
        }
        console.server.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!console.server.isStopping() && (line = in.readLine()) != null) {
            if (!line.trim().isEmpty()) {
                stdout.println("> " + line);
                console.run(line);
            }
        }
        console.server.stop();
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].endsWith(":")) {
                CraftPlayer player = player(words[0].substring(0, words[0].length() - 1));
                String text = line.substring(line.indexOf(':') + 1).trim();
                if (text.startsWith("/")) {
                    server.dispatchCommand(player, text.substring(1));
                } else {
                    player.chat(text);
                }
                return;
            }
            CraftWorld world = server.getWorld();
            switch (words[0]) {
            case "join":
                server.join(words[1]);
                break;
            case "op":
                player(words[1]).setOp(true);
                server.print(words[1] + " is now an operator");
                break;
            case "money":
                economy.depositPlayer(player(words[1]), Double.parseDouble(words[2]));
                server.print(words[1] + " has " + economy.getBalance(player(words[1])));
                break;
            case "give":
                player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                break;
            case "equip":
                equip(player(words[1]), Material.valueOf(words[2]));
                break;
            case "spawn":
                world.spawnEntity(place(words, 2), EntityType.valueOf(words[1]));
                break;
            case "shoot":
                shoot(player(words[1]), Integer.parseInt(words[2]));
                break;
            case "land":
                land(player(words[1]), words);
                break;
            case "click":
                click(player(words[1]), Integer.parseInt(words[2]));
                break;
            case "enchant":
                enchant(player(words[1]), Integer.parseInt(words[2]));
                break;
            case "tick":
                server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                break;
            case "inv":
                CraftPlayer player = player(words[1]);
                server.print(player + ": health " + player.getHealth() + " at " + player.getLocation() + " balance "
                        + (economy == null ? "none" : economy.getBalance(player)) + player.getInventory());
                break;
            case "look":
                for (Entity entity : world.getEntities()) {
                    server.print(((CraftEntity) entity).describe());
                }
                break;
            case "stop":
                server.stop();
                break;
            default:
                server.print("unknown console command: " + words[0]);
            }
        } catch (RuntimeException e) {
            server.print("[console] cannot do that: " + e);
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private Location place(String[] words, int from) {
        return new Location(server.getWorld(), Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]), 0, 0);
    }

    private void equip(CraftPlayer player, Material armour) {
        PlayerInventory inventory = player.getInventory();
        ItemStack item = new ItemStack(armour);
        String name = armour.name();
        if (name.endsWith("_HELMET")) {
            inventory.setHelmet(item);
        } else if (name.endsWith("_CHESTPLATE")) {
            inventory.setChestplate(item);
        } else if (name.endsWith("_LEGGINGS")) {
            inventory.setLeggings(item);
        } else if (name.endsWith("_BOOTS")) {
            inventory.setBoots(item);
        } else {
            throw new IllegalArgumentException(armour + " is no armour");
        }
        server.print(player + " wears " + armour);
    }

    /** The arrow leaves the eyes along the facing at full draw; it enters the world unless the event is cancelled. */
    private void shoot(CraftPlayer player, int slot) {
        ItemStack bow = player.getInventory().getItem(slot);
        // Only the bow is checked: unlike the real game in survival, no arrow item is needed or
        // used up and the bow takes no wear.
        if (bow == null || bow.getType() != Material.BOW) {
            server.print(player + " has no bow in slot " + slot);
            return;
        }
        Location eyes = player.getEyeLocation();
        CraftArrow arrow = new CraftArrow(server.getWorld(), server.getWorld().nextEntityId(), eyes, player);
        arrow.setVelocity(eyes.getDirection().multiply(3));
        EntityShootBowEvent event = new EntityShootBowEvent(player, bow, arrow);
        server.callEvent(event);
        if (event.isCancelled()) {
            server.print(player + "'s shot is cancelled");
            return;
        }
        server.getWorld().add(arrow);
        arrowsInFlight.computeIfAbsent(player, p -> new ArrayList<>()).add(arrow);
    }

    /** The player's oldest arrow in flight lands on a place, or hits an entity: id, or a player's name. */
    private void land(CraftPlayer player, String[] words) {
        List<CraftArrow> arrows = arrowsInFlight.getOrDefault(player, new ArrayList<>());
        if (arrows.isEmpty()) {
            server.print(player + " has no arrow in flight");
            return;
        }
        if (words.length >= 5) {
            CraftArrow arrow = arrows.remove(0);
            arrow.moveTo(place(words, 2));
            server.print(arrow + " lands at " + arrow.getLocation());
            server.callEvent(new ProjectileHitEvent(arrow, null));
            return;
        }
        Entity target = server.getPlayer(words[2]);
        for (Entity entity : server.getWorld().getEntities()) {
            if (target == null && words[2].equals(String.valueOf(entity.getEntityId()))) {
                target = entity;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException("no entity " + words[2]);
        }
        CraftArrow arrow = arrows.remove(0);
        arrow.moveTo(target.getLocation());
        server.print(arrow + " hits " + target);
        server.callEvent(new ProjectileHitEvent(arrow, target));
        EntityDamageByEntityEvent damage = new EntityDamageByEntityEvent(arrow, target, 6);
        server.callEvent(damage);
        if (!damage.isCancelled()) {
            // Health drops by the event's raw damage and stops at 0, with none of the armour
            // reduction the real game applies to arrows.
            if (target instanceof LivingEntity) {
                ((LivingEntity) target).setHealth(Math.max(0, ((LivingEntity) target).getHealth() - damage.getDamage()));
            }
            Vector flight = arrow.getVelocity();
            double length = Math.max(Math.hypot(flight.getX(), flight.getZ()), 1e-9);
            target.setVelocity(new Vector(flight.getX() / length * 0.4, 0.4, flight.getZ() / length * 0.4));
        }
        server.getWorld().remove(arrow);
    }

    private void click(CraftPlayer player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        if (view == null) {
            server.print(player + " has no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(view, rawSlot);
        server.callEvent(event);
        server.print(player + "'s click on slot " + rawSlot + (event.isCancelled() ? " is cancelled" : " is allowed"));
    }

    private void enchant(CraftPlayer player, int slot) {
        ItemStack item = player.getInventory().getItem(slot);
        if (item == null) {
            server.print(player + " has nothing in slot " + slot);
            return;
        }
        EnchantItemEvent event = new EnchantItemEvent(player, item);
        server.callEvent(event);
        server.print(event.isCancelled() ? player + "'s enchanting is cancelled" : player + " enchants " + item);
    }
}
