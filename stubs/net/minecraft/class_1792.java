// Stand-in for the game's item: damageable when its maximum damage is above 0.
package net.minecraft;

public class class_1792 {
    public final int maxDamage;

    public class_1792(int maxDamage) {
        this.maxDamage = maxDamage;
    }
}
