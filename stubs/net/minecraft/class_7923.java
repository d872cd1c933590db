// Stand-in for the game's registries: a few real items and the mod's default sound events.
package net.minecraft;

import java.util.List;

public class class_7923 {
    /**
     * Holds only five items; the game registers every item, and unknown ids still give air.
     */
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_1802.field_8162)
        .register("air", class_1802.field_8162)
        .register("diamond", new class_1792(0))
        .register("dirt", new class_1792(0))
        .register("iron_sword", new class_1792(250))
        .register("shield", new class_1792(336));

    public static final class_2378<class_3414> field_41172 = new class_2378<>(null);

    static {
        for (String id : List.of("entity.player.hurt", "entity.item.break", "entity.item.pickup",
                "entity.experience_orb.pickup", "entity.wolf.growl", "block.note_block.pling")) {
            field_41172.register(id, new class_3414(class_2960.method_60654(id)));
        }
    }
}
