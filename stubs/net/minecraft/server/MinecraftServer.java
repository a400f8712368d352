// Stand-in for the game and its server: loads the mod's entrypoints, then runs one world, a server thread and a console.
package net.minecraft.server;

import java.util.Scanner;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> new Thread(task, "Server thread"));
    private final class_3324 players = new class_3324();
    private final class_3218 world = new class_3218(this, false);

    /**
     * Minecraft's server class has no such main; here it stands in for the launcher and the
     * console.
     */
    public static void main(String[] args) {
        String side = args.length > 0 ? args[0] : "server";
        FabricLoader loader = FabricLoader.getInstance();
        if (side.equals("datagen")) {
            loader.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                    .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(new FabricDataGenerator()));
            return;
        }
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        if (side.equals("client")) {
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        MinecraftServer server = new MinecraftServer();
        System.out.println("Server started");
        Scanner console = new Scanner(System.in);
        for (String line; console.hasNextLine() && !(line = console.nextLine()).trim().equals("stop"); ) {
            String command = line;
            server.execute(() -> server.command(command));
        }
        server.thread.shutdown();
    }

    @Override
    public void execute(Runnable task) {
        thread.execute(task);
    }

    public class_3324 method_3760() {
        return players;
    }

    /**
     * Only this small command set is parsed; vanilla also accepts weather clear, named times such
     * as night and any game rule, and has no join or sleep command.
     */
    public void command(String line) {
        String[] args = line.trim().split("\\s+");
        String command = String.join(" ", args);
        if (command.matches("join \\w+")) {
            players.method_14571().add(new class_3222(world, args[1]));
            System.out.println(args[1] + " joined the game");
        } else if (command.matches("sleep \\w+")) {
            players.method_14571().stream().filter(player -> player.method_5476().getString().equals(args[1])).findFirst()
                    .ifPresentOrElse(player -> player.sleep(new class_2338(0, 64, 0)),
                            () -> System.out.println("No player named " + args[1]));
        } else if (command.matches("time set \\d{1,18}")) {
            world.method_29199(Long.parseLong(args[2]));
        } else if (command.matches("weather (rain|thunder)")) {
            world.method_27910(0, 6000, true, args[1].equals("thunder"));
        } else if (command.matches("gamerule doDaylightCycle (true|false)")) {
            world.method_8450().set(class_1928.field_19396, Boolean.parseBoolean(args[2]));
        } else {
            System.out.println("Unknown command: " + line);
        }
    }
}
