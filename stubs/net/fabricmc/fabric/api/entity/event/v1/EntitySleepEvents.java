// Stand-in for Fabric API's sleep events: mods register listeners, the host fires them.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1309;
import net.minecraft.class_2338;

public final class EntitySleepEvents {
    public static final Event START_SLEEPING = new Event();

    public interface StartSleeping {
        void onStartSleeping(class_1309 entity, class_2338 sleepingPos);
    }

    public static final class Event {
        private final List<StartSleeping> listeners = new CopyOnWriteArrayList<>();

        public void register(StartSleeping listener) {
            listeners.add(listener);
        }

        /**
         * Fabric API runs listeners through invoker(); this stub has fire instead.
         */
        public void fire(class_1309 entity, class_2338 sleepingPos) {
            listeners.forEach(listener -> listener.onStartSleeping(entity, sleepingPos));
        }
    }
}
