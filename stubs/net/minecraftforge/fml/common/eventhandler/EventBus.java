// Stand-in for Forge's EventBus (not the game): calls each registered public @SubscribeEvent method
// whose one parameter accepts the posted event, and tells whether the event was cancelled.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object> targets = new ArrayList<Object>();
    private final List<Method> methods = new ArrayList<Method>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                targets.add(target);
                methods.add(method);
            }
        }
    }

    public void unregister(Object target) {
        for (int i = targets.size() - 1; i >= 0; i--) {
            if (targets.get(i) == target) {
                targets.remove(i);
                methods.remove(i);
            }
        }
    }

    public boolean post(Event event) {
        // Every matching handler runs in registration order, even after one has cancelled the
        // event. Forge instead orders handlers by priority and skips cancelled events for handlers
        // without receiveCanceled.
        for (int i = 0; i < methods.size(); i++) {
            if (!methods.get(i).getParameterTypes()[0].isInstance(event)) continue;
            try {
                methods.get(i).invoke(targets.get(i), event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
