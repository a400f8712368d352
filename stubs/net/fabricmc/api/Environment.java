// Stand-in for Fabric Loader's annotation marking what is for one side only.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
