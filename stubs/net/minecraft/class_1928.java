// Stand-in for Minecraft's game rules: each rule is on until set off.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1928 {
    public static final String field_19396 = "doDaylightCycle";
    private final Map<String, Boolean> rules = new ConcurrentHashMap<>();

    public boolean method_8355(String rule) {
        // Unset is true; vanilla defaults vary.
        return rules.getOrDefault(rule, true);
    }

    public void set(String rule, boolean value) {
        rules.put(rule, value);
    }
}
