// Stand-in for the game's player: XP, an inventory whose slot 0 is the main hand, an off hand.
package net.minecraft;

public class class_1657 extends class_1309 {
    public int field_7520;
    public float field_7510;
    public class_1799 offHand = class_1799.EMPTY;
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1937 world) {
        super(world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * Always slot 0; the game uses the selected hotbar slot.
     */
    public class_1799 method_6047() {
        return inventory.field_7547.get(0);
    }

    public class_1799 method_6079() {
        return offHand;
    }
}
