/*
 * Runs the mod's entrypoints through the stubbed game, then checks its night skip by driving a
 * server with commands and reading the players' chat. start captures the config that the
 * entrypoints write on a clean start. config rewrites the file and drops the cached
 * SoloSleepConfig so that it is read again. skips fires the sleep event, drains the common pool
 * and the server thread, then compares chat sizes. Commands run directly on the test thread, not
 * through the server's executor.
 */
package com.dravivik.solosleep;

import static org.junit.jupiter.api.Assertions.*;

import com.dravivik.solosleep.config.SoloSleepConfig;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SleepTest {
    private static final Path CONFIG_FILE = Path.of("config", "solosleep.json");
    private static final String DEFAULTS = "{\"enableSoloSleep\": true, \"minimumPlayersRequired\": 0, "
            + "\"sleepMessage\": \"{player} is sleeping. Good night!\", \"requireNightTime\": true, \"respectGameRules\": true}";
    private static String firstConfig;
    /**
     * JUnit makes a new instance for each test, so each test has its own server, players and
     * world.
     */
    private final MinecraftServer server = new MinecraftServer();

    // Starts as the README does: the data generator, then a client that stops
    @BeforeAll
    static void start() throws Exception {
        // Deleting the file first means the file read below can only have been written by this
        // run's entrypoints.
        Files.deleteIfExists(CONFIG_FILE);
        MinecraftServer.main(new String[] {"datagen"});
        // The client run reads commands from System.in until it sees stop, so this input makes it
        // return instead of blocking.
        System.setIn(new ByteArrayInputStream("stop\n".getBytes()));
        MinecraftServer.main(new String[] {"client"});
        firstConfig = Files.readString(CONFIG_FILE);
    }

    // Writes config/solosleep.json and reads it as the next start does
    private static void config(String json) throws Exception {
        Files.createDirectories(CONFIG_FILE.getParent());
        Files.writeString(CONFIG_FILE, json);
        // Nulling the cached singleton makes getInstance load the file again; without this, every
        // test would see the config that was loaded first.
        Field instance = SoloSleepConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SoloSleepConfig.getInstance();
    }

    // Puts the sleeper to bed and waits for the handler: skipNight messages every online player
    private boolean skips(class_1309 sleeper, class_3222 online) throws Exception {
        int messages = online.chat.size();
        sleeper.sleep(new class_2338(0, 64, 0));
        ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
        // The executor is one thread running tasks in order, so when this empty task finishes, all
        // tasks queued before it have finished too.
        CompletableFuture.runAsync(() -> { }, server).get(5, TimeUnit.SECONDS);
        return online.chat.size() > messages;
    }

    @Test
    void theEntrypointsOfFabricModJsonRunAndWriteTheDefaultConfig() {
        assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(firstConfig));
    }

    @Test
    void oneSleeperSkipsTheNightForEveryone() throws Exception {
        config("{\"sleepMessage\": \"Sweet dreams, {player}\"}");
        server.command("join Alex");
        server.command("join Steve");
        // 36000 is 12000 ticks into the second day; the skip is expected to carry it to 48000, the
        // start of the third.
        server.command("time set 36000");
        server.command("weather thunder");
        class_3222 alex = server.method_3760().method_14571().get(0);
        class_3222 steve = server.method_3760().method_14571().get(1);
        assertTrue(skips(alex, steve));
        assertEquals(48000, alex.method_51469().method_8532());
        assertEquals("clear", alex.method_51469().weather());
        assertEquals(List.of("Sweet dreams, Alex"), alex.chat);
        assertEquals(List.of("Sweet dreams, Alex"), steve.chat);
    }

    @Test
    void rulesDecideTheSkip() throws Exception {
        server.command("join Alex");
        server.command("join Steve");
        class_3222 alex = server.method_3760().method_14571().get(0);
        config("{}");
        server.command("time set 23999");
        server.command("gamerule doDaylightCycle false");
        // skips(alex, alex) reads Alex's own chat; the sleeping flag set here stays true until a
        // time change wakes the players.
        assertFalse(skips(alex, alex), "daylight cycle off");
        server.command("gamerule doDaylightCycle true");
        config("{\"enableSoloSleep\": false}");
        assertFalse(skips(alex, alex), "disabled");
        config("{}");
        assertFalse(skips(new class_1309(alex.method_51469()), alex), "not a player");
        class_3218 clientWorld = new class_3218(server, true);
        // method_29199 on this world still wakes every player of the server, so Alex is awake
        // again for the next check.
        clientWorld.method_29199(13000);
        assertFalse(skips(new class_3222(clientWorld, "Alex"), alex), "client side");
        config("{\"minimumPlayersRequired\": 2}");
        assertFalse(skips(alex, alex), "one of two asleep");
        assertTrue(skips(server.method_3760().method_14571().get(1), alex), "both asleep");
        server.command("time set 35999");
        assertFalse(skips(alex, alex), "by day");
        server.command("gamerule doDaylightCycle false");
        config("{\"requireNightTime\": false, \"respectGameRules\": false}");
        assertTrue(skips(alex, alex), "by day, daylight cycle off, both allowed");
    }

    @Test
    void anEmptyOrMalformedConfigFileGivesTheDefaults() throws Exception {
        // Loading each broken file is expected to leave the defaults written back in its place.
        config("{");
        config("");
        assertEquals(JsonParser.parseString(DEFAULTS), JsonParser.parseString(Files.readString(CONFIG_FILE)));
    }
}
