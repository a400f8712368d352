// Stand-in for Minecraft's living entity.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;

public class class_1309 {
    private final class_1937 world;
    boolean sleeping;

    public class_1309(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    /**
     * Only sets a flag; Minecraft's version also stores the bed position.
     */
    public void sleep(class_2338 pos) {
        sleeping = true;
        EntitySleepEvents.START_SLEEPING.fire(this, pos);
    }

    public boolean method_6113() {
        return sleeping;
    }
}
