/*
 * Runs once at mod startup: fetches the config singleton, which reads or creates the config file,
 * logs whether solo sleep is enabled, and hooks the sleep handler to the start-sleeping event.
 */
package com.dravivik.solosleep;

import com.dravivik.solosleep.config.SoloSleepConfig;
import com.dravivik.solosleep.events.SleepEventHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoloSleep implements ModInitializer {
    public static final String MOD_ID = "solosleep";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("SoloSleep mod is initializing...");
        
        // Initialize config
        SoloSleepConfig config = SoloSleepConfig.getInstance();
        
        // The handler is registered even when disabled, because it rechecks the flag on every
        // sleep and returns early, so this branch only changes the log.
        if (config.isEnabledSoloSleep()) {
            LOGGER.info("SoloSleep is enabled! Players can now skip the night alone.");
        } else {
            LOGGER.info("SoloSleep is disabled in configuration.");
        }
        // Register sleep event handler
        EntitySleepEvents.START_SLEEPING.register(SleepEventHandler::onPlayerStartSleep);
        
        LOGGER.info("SoloSleep mod initialized successfully!");
    }
}
