// Part of the stand-in host (stubs/), not the real server.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftInventory;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The server: loads plug-ins, dispatches commands and events, runs scheduled tasks when ticks pass,
 * and hands every line it prints to one output.
 */
public final class CraftServer implements Server, PluginManager, ServicesManager, BukkitScheduler {
    private final File root;
    private final Consumer<String> out;
    private final Economy economy;
    private final CraftWorld world = new CraftWorld(this);
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private boolean stopping;
    private boolean stopped;

    /** root is the working folder that holds plugins/; economy, if not null, is registered as Vault's Economy. */
    public CraftServer(File root, Economy economy, Consumer<String> out) {
        this.root = root;
        this.economy = economy;
        this.out = out;
        Bukkit.setServer(this);
    }

    public void print(String line) {
        out.accept(line);
    }

    private void error(String message, Throwable e) {
        StackTraceElement[] frames = e.getStackTrace();
        print("[error] " + message + ": " + e + (frames.length > 0 ? " at " + frames[0] : ""));
    }

    public CraftWorld getWorld() {
        return world;
    }

    public boolean isStopping() {
        return stopping;
    }

    /**
     * Loads a plug-in as a server loads a jar from plugins/: its plugin.yml, main class, data folder and commands.
     * Its classes come from its own class loader, the jar's (or classes folder's) own classes first.
     */
    public Plugin loadPlugin(File jarOrFolder) throws ReflectiveOperationException, IOException {
        ClassLoader loader = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        // Child-first: the plug-in's own copy of a class wins over the host's,
                        // whereas Bukkit's plug-in loader asks the server's loader first.
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = FileConfiguration.read(in);
        }
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name));
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<?, ?> command : ((Map<?, ?>) declared).entrySet()) {
                Object usage = command.getValue() instanceof Map ? ((Map<?, ?>) command.getValue()).get("usage") : null;
                commands.put(command.getKey().toString().toLowerCase(), new PluginCommand(usage == null ? "/<command>" : usage.toString()));
            }
        }
        plugins.add(plugin);
        print("[server] Loaded " + name + " " + description.get("version"));
        return plugin;
    }

    public void enablePlugins() {
        for (Plugin plugin : plugins) {
            print("[server] Enabling " + plugin.getName());
            try {
                plugin.onEnable();
            } catch (RuntimeException e) {
                error("Error occurred while enabling " + plugin.getName(), e);
            }
        }
    }

    /** Disables every plug-in, once; the server is stopped after this. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopping = true;
        stopped = true;
        // Disables in load order, and an exception from onDisable ends the loop; Bukkit disables
        // in reverse order and logs such errors.
        for (Plugin plugin : plugins) {
            print("[server] Disabling " + plugin.getName());
            plugin.onDisable();
        }
        print("[server] Stopped");
    }

    @Override
    public void shutdown() {
        // Only marks the server as stopping; plug-ins stay enabled until stop is called, while
        // Bukkit's shutdown stops the server itself.
        print("[server] Shutdown requested");
        stopping = true;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Only the Economy given to the constructor can be found, and no service can be
        // registered.
        return service == Economy.class && economy != null ? new RegisteredServiceProvider<>((T) economy) : null;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            error("Unhandled exception executing command '" + commandLine + "'", e);
            return false;
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found and the plugin argument is not used; handlers run in
        // registration order, with EventHandler priority and ignoreCancelled not read, unlike
        // Bukkit.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new AbstractMap.SimpleEntry<>(listener, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    error("Could not pass event " + event.getClass().getSimpleName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public CraftPlayer join(String name) {
        CraftPlayer player = new CraftPlayer(world, world.nextEntityId(), name, new Location(world, 0, 64, 0, 0, 0));
        players.put(name.toLowerCase(), player);
        world.add(player);
        print(name + " joined the game");
        return player;
    }

    /** The online player of that name, or else the one whose name starts with it. */
    @Override
    public CraftPlayer getPlayer(String name) {
        CraftPlayer found = players.get(name.toLowerCase());
        // Among several prefix matches the first in join order wins; Bukkit picks the one whose
        // name is closest in length to the given text.
        for (CraftPlayer player : players.values()) {
            if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                found = player;
            }
        }
        return found;
    }

    @Override
    public Collection<CraftPlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public int broadcastMessage(String message) {
        // Prints the message once rather than sending it to each player.
        print("[broadcast] " + message);
        return players.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner argument is not passed on, unlike Bukkit, which keeps it as the inventory's
        // holder.
        return new CraftInventory(size, title);
    }

    /** Schedules a task: its first run is once delay ticks have passed, at the earliest the next tick. */
    public BukkitTask runTaskTimer(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    /** Runs a task once, on the next tick. */
    @Override
    public BukkitTask runTask(Plugin plugin, Runnable runnable) {
        BukkitTask[] task = new BukkitTask[1];
        task[0] = runTaskTimer(() -> {
            task[0].cancel();
            runnable.run();
        }, 0, 1);
        return task[0];
    }

    /** Lets ticks pass; on each, every task that is due runs once. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.nextRun <= currentTick) {
                    task.nextRun = currentTick + task.period;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        error("A scheduled task generated an exception", e);
                    }
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
