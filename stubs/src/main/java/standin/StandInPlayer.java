// The stand-in host's player: chat is printed as "[NAME] text", and the particles drawn to the player are counted.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;

final class StandInPlayer implements Player {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final Map<String, Integer> seen = new TreeMap<>();
    private Location location;
    private boolean op;

    StandInPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    /** Grants a permission node; the node "op" makes the player an operator, who holds every permission. */
    void grant(String node) {
        if (node.equals("op")) {
            op = true;
        } else {
            permissions.add(node.toLowerCase(Locale.ROOT));
        }
    }

    /** What the player saw since the last call, e.g. "Alice saw FLAME x812, HEART x40". */
    String takeSeen() {
        String report = name + " saw " + (seen.isEmpty() ? "nothing" : String.join(", ",
                seen.entrySet().stream().map(entry -> entry.getKey() + " x" + entry.getValue()).toList()));
        seen.clear();
        return report;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node.toLowerCase(Locale.ROOT));
    }

    @Override
    public void sendMessage(String message) {
        StandInServer.print("[" + name + "] " + message);
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        seen.merge(particle.name(), 1, Integer::sum);
    }

    /** A component prints as its text, then its hover text and the command its click suggests or runs. */
    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                for (BaseComponent component : components) {
                    HoverEvent hover = component.getHoverEvent();
                    ClickEvent click = component.getClickEvent();
                    StandInPlayer.this.sendMessage(component.toPlainText()
                            + (hover == null ? "" : " (hover: " + BaseComponent.toPlainText(hover.getValue()) + ")")
                            + (click == null ? "" : " (click: " + click.getValue() + ")"));
                }
            }
        };
    }
}
