package com.dravivik.solosleep.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration system for SoloSleep mod.
 * Allows server administrators to customize the mod behavior.
 */
public class SoloSleepConfig {
    private static final String CONFIG_FILE_NAME = "solosleep.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    /**
     * Set on the first getInstance call; every later caller gets this same object.
     */
    private static SoloSleepConfig instance = null;
    
    // Configuration options
    public boolean enableSoloSleep = true;
    /**
     * Zero or any lower value puts no sleeper requirement on skipping.
     */
    public int minimumPlayersRequired = 0; // 0 = solo sleep allowed
    public String sleepMessage = "{player} is sleeping. Good night!";
    public boolean requireNightTime = true;
    public boolean respectGameRules = true;
    
    private SoloSleepConfig() {
        // Private constructor for singleton
    }
    
    /**
     * Gets the singleton instance of the config.
     */
    public static SoloSleepConfig getInstance() {
        // Only the first call reads or creates the file; later edits to it are not read again.
        if (instance == null) {
            instance = loadConfig();
        }
        return instance;
    }
    
    /**
     * Loads the configuration from file, creating default if it doesn't exist.
     */
    private static SoloSleepConfig loadConfig() {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE_NAME);
        
        if (configFile.toFile().exists()) {
            try (FileReader reader = new FileReader(configFile.toFile())) {
                // Gson runs the no-argument constructor, so keys missing from the file keep the
                // defaults declared above.
                SoloSleepConfig loadedConfig = GSON.fromJson(reader, SoloSleepConfig.class);
                // An empty file parses to null and falls through to the defaults.
                if (loadedConfig != null) {
                    return loadedConfig;
                }
            } catch (IOException | JsonParseException e) {
                System.err.println("Failed to read SoloSleep config file: " + e.getMessage());
            }
        }
        
        // Create default config and save it
        SoloSleepConfig defaultConfig = new SoloSleepConfig();
        // Also reached when the file is unreadable or malformed, so that file is overwritten with
        // defaults.
        defaultConfig.saveConfig();
        return defaultConfig;
    }
    
    /**
     * Saves the current configuration to file.
     */
    public void saveConfig() {
        Path configFile = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE_NAME);
        
        try {
            // Create config directory if it doesn't exist
            configFile.getParent().toFile().mkdirs();
            
            // The write fails if the directory is missing, hence the mkdirs above. Errors are only
            // logged, and the values in memory stay in effect.
            try (FileWriter writer = new FileWriter(configFile.toFile())) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            System.err.println("Failed to save SoloSleep config file: " + e.getMessage());
        }
    }
    
    /**
     * Checks if solo sleep is enabled.
     */
    public boolean isEnabledSoloSleep() {
        return enableSoloSleep;
    }
    
    /**
     * Gets the minimum number of players required to skip night (0 = solo allowed).
     */
    public int getMinimumPlayersRequired() {
        return minimumPlayersRequired;
    }
    
    /**
     * Gets the sleep message template. {player} will be replaced with the player's name.
     */
    public String getSleepMessage() {
        return sleepMessage;
    }
    
    /**
     * Checks if night time is required to skip.
     */
    public boolean isRequireNightTime() {
        return requireNightTime;
    }
    
    /**
     * Checks if vanilla game rules should be respected.
     */
    public boolean isRespectGameRules() {
        return respectGameRules;
    }
}
