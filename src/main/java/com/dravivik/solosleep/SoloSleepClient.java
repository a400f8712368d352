package com.dravivik.solosleep;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Loaded only on the client; all of the mod's logic runs in the server-side sleep handler.
 */
@Environment(EnvType.CLIENT)
public class SoloSleepClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // This is a server-side mod, so client initialization is minimal
        SoloSleep.LOGGER.info("SoloSleep client initialized (server-side mod)");
    }
}
