// Stand-in for the LuckPerms plug-in (no registry here serves it; its API is served and used): registers a LuckPerms
// service whose event bus keeps subscriptions and hands them a NodeAddEvent when the console grants a node.
package standin;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.event.EventBus;
import net.luckperms.api.event.node.NodeAddEvent;

import org.bukkit.plugin.java.JavaPlugin;

final class LuckPermsStandIn extends JavaPlugin {
    private final List<Map.Entry<Class<?>, Consumer<Object>>> subscriptions = new CopyOnWriteArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onEnable() {
        // subscribe(eventClass, handler) and subscribe(plugin, eventClass, handler) end with the same two arguments.
        EventBus eventBus = proxy(EventBus.class, (method, args) -> {
            if (method.getName().equals("subscribe")) {
                subscriptions.add(Map.entry((Class<?>) args[args.length - 2], (Consumer<Object>) args[args.length - 1]));
            }
            return null;
        });
        LuckPerms luckPerms = proxy(LuckPerms.class, (method, args) -> method.getName().equals("getEventBus") ? eventBus : null);
        getServer().getServicesManager().register(LuckPerms.class, luckPerms, this);
    }

    /** Tells the subscribers of node changes that a node was added. */
    void nodeAdded() {
        NodeAddEvent event = proxy(NodeAddEvent.class, (method, args) -> null);
        for (Map.Entry<Class<?>, Consumer<Object>> subscription : subscriptions) {
            if (subscription.getKey().isInstance(event)) {
                subscription.getValue().accept(event);
            }
        }
    }

    private static <T> T proxy(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) ->
                switch (method.getName()) {
                    case "hashCode" -> System.identityHashCode(self);
                    case "equals" -> self == args[0];
                    case "toString" -> type.getSimpleName();
                    default -> answer.apply(method, args);
                }));
    }
}
