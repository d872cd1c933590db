// Stand-in for the game's living entity: health out of 20, alive while above 0.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float health = 20.0f;

    public class_1309(class_1937 world) {
        super(world);
    }

    public float method_6032() {
        return health;
    }

    /**
     * Fixed at 20; the game reads the max health attribute.
     */
    public float method_6063() {
        return 20.0f;
    }

    @Override
    public boolean method_5805() {
        return health > 0.0f;
    }
}
