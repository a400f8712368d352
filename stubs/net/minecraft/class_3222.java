// Stand-in for Minecraft's player on the server: the chat it is sent is printed and kept.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3222 extends class_1309 {
    public final List<String> chat = new CopyOnWriteArrayList<>();
    private final class_2561 name;

    public class_3222(class_3218 world, String name) {
        super(world);
        this.name = class_2561.method_43470(name);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public class_2561 method_5476() {
        return name;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // Overlay ignored here, unlike vanilla's action bar.
        chat.add(message.getString());
        System.out.println("[" + name.getString() + "] " + message.getString());
    }
}
