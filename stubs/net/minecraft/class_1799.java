// Stand-in for the game's item stack: an item, how many, and the damage it has taken.
package net.minecraft;

public record class_1799(class_1792 item, int count, int damage) {
    public static final class_1799 EMPTY = new class_1799(class_1802.field_8162, 0, 0);

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7963() {
        return item.maxDamage > 0;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    public int method_7919() {
        return damage;
    }
}
