// Stand-in for Minecraft's server world: time of day, weather and game rules; changes are printed.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_1928 gameRules = new class_1928();
    private long timeOfDay;
    private boolean raining;
    private boolean thundering;

    public class_3218(MinecraftServer server, boolean client) {
        super(client);
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
        // Minecraft's time setter wakes no one; this stub wakes every online player.
        server.method_3760().method_14571().forEach(player -> player.sleeping = false);
        System.out.println("Time set to " + timeOfDay);
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    /**
     * Ignores clearTicks and rainTicks, which Minecraft uses as durations.
     */
    public void method_27910(int clearTicks, int rainTicks, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
        System.out.println("Weather set to " + weather());
    }

    public String weather() {
        return thundering ? "thunder" : raining ? "rain" : "clear";
    }
}
