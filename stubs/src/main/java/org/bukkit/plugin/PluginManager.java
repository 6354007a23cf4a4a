package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the host's API: hands each event to the listener methods that take it. */
public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<Object[]>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are scanned; Bukkit also scans declared ones.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) {
                handlers.add(new Object[] {handler.priority(), method, listener});
            }
        }
    }

    public void callEvent(Event event) throws Exception {
        for (EventPriority priority : EventPriority.values()) {
            for (Object[] handler : handlers) {
                Method method = (Method) handler[1];
                if (handler[0] == priority && method.getParameterTypes()[0].isInstance(event)) {
                    // A handler's exception leaves callEvent wrapped in InvocationTargetException;
                    // Bukkit logs it instead.
                    method.invoke(handler[2], event);
                }
            }
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
    }
}
