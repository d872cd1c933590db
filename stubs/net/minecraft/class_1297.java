// Stand-in for the game's entity: a position in a world, with a box 0.6 wide and 1.8 high.
package net.minecraft;

public class class_1297 {
    public double x;
    public double y;
    public double z;
    private final class_1937 world;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }

    /**
     * Always true here; in the game, an entity that has been removed from its world is not alive.
     */
    public boolean method_5805() {
        return true;
    }

    public class_1937 method_37908() {
        return world;
    }
}
