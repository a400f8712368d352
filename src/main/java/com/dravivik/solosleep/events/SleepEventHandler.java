package com.dravivik.solosleep.events;

import com.dravivik.solosleep.SoloSleep;
import com.dravivik.solosleep.config.SoloSleepConfig;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1309;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * Handles sleep events and implements the core solo sleep functionality.
 * This allows players to skip the night by themselves in multiplayer.
 */
public class SleepEventHandler {
    
    /**
     * Called when a player starts sleeping.
     * This is the main event that allows solo sleep skipping.
     */
    public static void onPlayerStartSleep(class_1309 entity, class_2338 sleepingPos) {
        // Only handle this on the server side
        if (entity.method_37908().method_8608()) {
            return;
        }
        
        // Only handle players
        if (!(entity instanceof class_3222 player)) {
            return;
        }
        
        // Get configuration
        SoloSleepConfig config = SoloSleepConfig.getInstance();
        
        // Check if solo sleep is enabled
        if (!config.isEnabledSoloSleep()) {
            return;
        }
        
        class_3218 world = player.method_51469();
        
        // Wait briefly off the server thread, then run the night skip logic on the server thread
        CompletableFuture.runAsync(() -> {
            try {
                Thread.sleep(100); // Small delay to ensure sleep state is set
                
                // Run on the main server thread
                world.method_8503().execute(() -> {
                    if (canSkipNight(world, config)) {
                        skipNight(world, player, config);
                    }
                });
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the night is not skipped in this case.
                Thread.currentThread().interrupt();
                SoloSleep.LOGGER.error("Sleep handling interrupted", e);
            }
        });
    }
    
    /**
     * Checks if the night can be skipped based on configuration and game state.
     */
    private static boolean canSkipNight(class_3218 world, SoloSleepConfig config) {
        // Check if it's night time (if required by config)
        if (config.isRequireNightTime()) {
            // Example: time 30000 gives 6000, which is day; 37000 gives 13000, which is night. A
            // negative time leaves a negative remainder and counts as day.
            long timeOfDay = world.method_8532() % 24000L;
            boolean isNight = timeOfDay >= 12000L && timeOfDay < 24000L;
            if (!isNight) {
                return false;
            }
        }
        
        // Check vanilla game rules (if enabled in config)
        if (config.isRespectGameRules() && !world.method_8450().method_8355(class_1928.field_19396)) {
            return false;
        }
        
        // Check minimum player requirement from config
        int minPlayers = config.getMinimumPlayersRequired();
        // Counts sleepers in the same player list that receives the message below.
        long sleepingPlayers = world.method_8503().method_3760().method_14571().stream().filter(class_3222::method_6113).count();
        
        // A minimum of zero or below skips this check, so no sleeper count is needed.
        if (minPlayers > 0 && sleepingPlayers < minPlayers) {
            return false;
        }
        return true;
    }
    
    /**
     * Skips the night by advancing the world time to day.
     */
    private static void skipNight(class_3218 world, class_3222 sleepingPlayer, SoloSleepConfig config) {
        // Get current time and calculate how much to advance
        long currentTime = world.method_8532();
        // Example: time 37000 leaves 13000, moving to 48000, the next multiple of 24000. At an
        // exact multiple this adds a full 24000.
        long timeUntilDay = 24000L - (currentTime % 24000L);
        
        // Set the world time to morning
        world.method_29199(currentTime + timeUntilDay);
        
        // Clear the weather
        world.method_27910(0, 0, false, false);
        
        // Format the sleep message from config
        String message = config.getSleepMessage().replace("{player}", sleepingPlayer.method_5476().getString());
        class_5250 sleepText = class_2561.method_43470(message);
        
        // Send a message to all players
        List<class_3222> players = world.method_8503().method_3760().method_14571();
        for (class_3222 player : players) {
            player.method_7353(sleepText, false);
        }
        
        SoloSleep.LOGGER.info("Night skipped by player: {}", sleepingPlayer.method_5476().getString());
    }
}
