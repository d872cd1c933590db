/*
 * Plays the configured sound for an alert type at the player's position, with a tick cooldown kept
 * separately for each type. trigger reads the type's settings from SoundAlertConfig and stops when
 * the alert is disabled or there is no player or world. It then checks the cooldown, resolves the
 * sound id, plays it, and only after that records the tick.
 */
package ZaldeTia.soundalert.alert;

import ZaldeTia.soundalert.config.SoundAlertConfig;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public final class ClientAlertManager {

    /**
     * Holds the tick of each type's last played sound. A missing entry means the type has not
     * played on this instance, and skipped alerts never write here, so they start no cooldown.
     */
    private final Map<AlertType, Long> lastTriggerTick = new EnumMap<>(AlertType.class);

    public void trigger(AlertType type) {
        SoundAlertConfig.AlertSettings settings = SoundAlertConfig.settingsFor(type);
        if (settings == null || !settings.enabled) {
            return;
        }

        class_310 minecraft = class_310.method_1551();
        class_746 player = minecraft.field_1724;
        if (player == null || minecraft.field_1687 == null) {
            return;
        }

        long currentTick = minecraft.field_1687.method_8510();
        Long lastTick = lastTriggerTick.get(type);
        // With the default 100 ticks, a sound at tick 1000 blocks repeats through tick 1099,
        // because 1099 - 1000 = 99 < 100.
        int cooldown = settings.cooldownTicks;
        // An alert that has never fired, or fired at a later tick in a world left since, is not
        // subject to the cooldown
        if (lastTick != null && currentTick >= lastTick && currentTick - lastTick < cooldown) {
            return;
        }

        class_3414 sound = resolveSound(settings.sound);
        if (sound == null) {
            return;
        }

        // Plays at the player's coordinates with a fixed pitch of 1.0, and the configured volume
        // narrowed from double to float.
        player.method_37908().method_8486(
            player.method_23317(),
            player.method_23318(),
            player.method_23321(),
            sound,
            class_3419.field_15250,
            (float) settings.volume,
            1.0F,
            false
        );

        lastTriggerTick.put(type, currentTick);
    }

    /**
     * Gives null for a null or empty id, or when parsing or lookup throws. trigger then plays
     * nothing and records no tick.
     */
    private class_3414 resolveSound(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }

        try {
            class_2960 location = class_2960.method_60654(id);
            return class_7923.field_41172.method_63535(location);
        } catch (Exception ignored) {
            return null;
        }
    }
}
