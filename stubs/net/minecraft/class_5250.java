// Stand-in for Minecraft's mutable chat text, here a literal.
package net.minecraft;

public record class_5250(String text) implements class_2561 {
    public String getString() {
        return text;
    }
}
