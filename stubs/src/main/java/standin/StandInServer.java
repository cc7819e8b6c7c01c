// Stand-in for a game server, not a real one: it loads one plug-in jar and runs the lines typed on its console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    private final File root;
    private final PrintStream out;
    private final CommandSender console;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
    private JavaPlugin plugin;

    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        this.console = out::println;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.type(line);
        }
        server.stop();
    }

    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) command, new PluginCommand((String) command, plugin));
        }
        Logger logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                out.println("[" + name + "] " + record.getMessage());
            }
        };
        plugin.init(this, new File(root, "plugins/" + name), logger, commands);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public void type(String line) {
        try {
            String[] words = line.split(" ", -1);
            StandInPlayer player = players.get(words[0]);
            if (words[0].equals("join")) {
                players.put(words[1], new StandInPlayer(words[1], Arrays.asList(words).subList(2, words.length)));
                out.println(words[1] + " joined the game");
            } else if (player == null) {
                command(console, line, false);
            } else if (words[1].equals("inventory")) {
                player.inventory.forEach(out::println);
            } else if (words.length == 3 && words[1].equals("shoot")) {
                Location to = players.get(words[2]).getLocation();
                shoot(player, true, to.getX(), to.getY() + 1, to.getZ(), false);
            } else if (words[1].equals("shoot") || words[1].equals("throw")) {
                shoot(player, words[1].equals("shoot"), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), true);
            } else if (words[1].equals("tab")) {
                command(player, line.substring(words[0].length() + 5), true);
            } else {
                command(player, line.substring(words[0].length() + 1), false);
            }
        } catch (Exception e) {
            out.println("Error: " + e);
        }
    }

    private void command(CommandSender sender, String typed, boolean tab) {
        String[] words = typed.replaceFirst("^/", "").split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else if (tab) {
            out.println(command.tabComplete(sender, words[0], args));
        } else {
            command.execute(sender, words[0], args);
        }
    }

    private void shoot(StandInPlayer player, boolean bow, double x, double y, double z, boolean inBlock) {
        Location at = player.location;
        double dx = x - at.getX(), dy = y - at.getY() - 1.62, dz = z - at.getZ();
        at.setYaw((float) Math.toDegrees(Math.atan2(-dx, dz)));
        at.setPitch((float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz))));
        if (bow) {
            callEvent(new EntityShootBowEvent(player.first(Material.BOW, Material.BOW),
                    player.first(Material.ARROW, Material.SPECTRAL_ARROW)));
        }
        callEvent(new ProjectileHitEvent(new Projectile() {
            @Override
            public Object getShooter() {
                return player;
            }

            @Override
            public void remove() {
            }

            @Override
            public Location getLocation() {
                return new Location(x, y, z, 0, 0);
            }
        }, inBlock ? () -> new Location(Math.floor(x), Math.floor(y), Math.floor(z), 0, 0) : null));
        out.println(player.name + " stands at " + player.location);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    /**
     * Matches the name case-sensitively, unlike Bukkit, whose getPlayerExact ignores case.
     */
    @Override
    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    @Override
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Scans only methods declared on the listener's own class and checks no parameter list,
        // while Bukkit also takes inherited public methods and requires exactly one Event
        // parameter.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Map.entry(method, listener));
            }
        }
    }

    /**
     * Runs every matching handler in registration order with no priorities, unlike Bukkit, which
     * orders handlers by EventPriority.
     */
    @Override
    public void callEvent(Object event) {
        for (Map.Entry<Method, Listener> handler : handlers) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException e) {
                    out.println("Error in " + handler.getKey().getName() + ": " + e.getCause());
                }
            }
        }
    }

    private final class StandInPlayer implements Player {
        private final String name;
        private final List<String> permissions;
        private final List<ItemStack> inventory = new ArrayList<>();
        private Location location = new Location(0, 64, 0, 0, 0);

        StandInPlayer(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        ItemStack first(Material type, Material other) {
            return inventory.stream().filter(s -> s.getType() == type || s.getType() == other).findFirst()
                    .orElse(new ItemStack(type));
        }

        @Override
        public boolean hasPermission(String permission) {
            // Grants only the names listed after join, unlike Bukkit, where operator status and
            // permission defaults can also grant.
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public PlayerInventory getInventory() {
            // A stack whose total would pass its maximum size starts a new stack of any size.
            // Bukkit instead fills existing stacks, splits the rest and returns leftovers.
            return items -> {
                for (ItemStack item : items) {
                    ItemStack same = inventory.stream().filter(s -> s.isSimilar(item)
                            && s.getAmount() + item.getAmount() <= s.getType().getMaxStackSize()).findFirst().orElse(null);
                    if (same == null) {
                        inventory.add(new ItemStack(item));
                    } else {
                        same.setAmount(same.getAmount() + item.getAmount());
                    }
                }
            };
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public boolean teleport(Location location) {
            // Always moves the player and returns true, whereas Bukkit's teleport can return
            // false.
            this.location = location.clone();
            out.println(name + " teleports to " + location);
            return true;
        }

        @Override
        public void spawnParticle(Particle particle, Location location, int count) {
            out.println(name + " sees " + count + " " + particle + " at " + location);
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            out.println(name + " hears " + sound + " at " + location);
        }
    }
}
