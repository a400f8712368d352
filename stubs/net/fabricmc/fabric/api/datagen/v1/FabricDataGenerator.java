// Stand-in for Fabric API's data generator, handed to data generation entrypoints.
package net.fabricmc.fabric.api.datagen.v1;

/**
 * Empty here, unlike Fabric API's.
 */
public class FabricDataGenerator {
}
