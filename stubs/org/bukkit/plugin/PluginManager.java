// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;

public class PluginManager {
	public final Set<String> enabled = new HashSet<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	public void registerEvents(Listener listener, Object plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void callEvent(Event event) {
		handlers.forEach((method, listener) -> {
			try {
				// Handlers run in registration order, without Bukkit's priorities or
				// ignoreCancelled.
				if (method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			} catch (ReflectiveOperationException e) {
				e.getCause().printStackTrace();
			}
		});
	}
}
