/*
 * Polls the player every fifth client tick and fires alerts by comparing the current state with a
 * snapshot taken at the previous poll. onClientTick counts ticks, takes a first snapshot without
 * firing anything, and on later polls runs the checks and then retakes the snapshot, so each
 * comparison spans one poll interval. All state lives in static fields. Losing the player or world
 * clears the initialized flag, so the next poll starts over from a fresh snapshot. Every alert
 * goes through one ClientAlertManager, whose per-type cooldown limits repeats of conditions that
 * stay true, such as low health.
 */
package ZaldeTia.soundalert.detect;

import ZaldeTia.soundalert.alert.AlertType;
import ZaldeTia.soundalert.alert.ClientAlertManager;
import ZaldeTia.soundalert.config.SoundAlertConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public final class SoundAlertDetector {

    /**
     * Checks run once every 5 ticks, so each comparison covers everything that changed across
     * those ticks.
     */
    private static final int DETECTION_INTERVAL_TICKS = 5;

    private static final ClientAlertManager ALERT_MANAGER = new ClientAlertManager();

    private static final Map<class_1792, Integer> previousItemCounts = new HashMap<>();

    private static int tickCounter = 0;
    private static boolean stateInitialized = false;

    /**
     * These -1 sentinels are never compared, because the first poll after initialization only
     * captures a snapshot.
     */
    private static float previousHealth = -1.0f;
    private static int previousExperienceLevel = -1;
    private static float previousExperienceProgress = -1.0f;

    private SoundAlertDetector() {
    }

    public static void onClientTick(class_310 minecraft) {
        class_746 player = minecraft.field_1724;
        if (player == null || minecraft.field_1687 == null) {
            // Forces a fresh baseline, so health, XP and item counts from a previous world are not
            // compared with the new one.
            stateInitialized = false;
            return;
        }

        tickCounter++;
        if (tickCounter < DETECTION_INTERVAL_TICKS) {
            return;
        }
        tickCounter = 0;

        if (!stateInitialized) {
            // The first poll only records state. Without this step, sentinel or stale values would
            // fire false alerts.
            captureBaseline(player);
            stateInitialized = true;
            return;
        }

        checkHealth(player);
        checkDurability(player);
        checkExperience(player);
        checkItemPickup(player);
        checkHostileMobProximity(player);

        // Must run after the checks, since they compare against the snapshot from the previous
        // poll.
        captureBaseline(player);
    }

    private static void captureBaseline(class_1657 player) {
        previousHealth = player.method_6032();
        previousExperienceLevel = player.field_7520;
        previousExperienceProgress = player.field_7510;

        previousItemCounts.clear();
        class_1661 inventory = player.method_31548();
        for (class_1799 stack : inventory.field_7547) {
            if (!stack.method_7960()) {
                // Adds up counts per item across all stacks, so an item split over several slots
                // counts as one total.
                previousItemCounts.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
            }
        }
    }

    private static void checkHealth(class_1657 player) {
        float health = player.method_6032();
        float maxHealth = player.method_6063();

        // Any decrease since the last poll fires, however small.
        if (health < previousHealth) {
            ALERT_MANAGER.trigger(AlertType.DAMAGE_TAKEN);
        }

        // With the default 0.30 threshold, 6 of 20 health gives 0.30 and fires, while 7 of 20
        // gives 0.35 and does not. Zero health is skipped, and the max check avoids dividing by
        // zero.
        if (health > 0.0f && maxHealth > 0.0f
                && (health / maxHealth) <= SoundAlertConfig.getHealthThreshold()) {
            ALERT_MANAGER.trigger(AlertType.HEALTH_LOW);
        }
    }

    private static void checkDurability(class_1657 player) {
        double threshold = SoundAlertConfig.getDurabilityThreshold();

        // If both stacks are low, trigger is called twice in the same tick, but with a positive
        // cooldown only the first call plays.
        class_1799[] equipped = {
            player.method_6047(),
            player.method_6079()
        };

        for (class_1799 stack : equipped) {
            if (stack.method_7960() || !stack.method_7963()) {
                continue;
            }

            int maxDamage = stack.method_7936();
            if (maxDamage <= 0) {
                continue;
            }

            // Gives the fraction left. For example, with a max of 250 and method_7919 at 220,
            // remaining is 1 - 0.88 = 0.12, which is at or below the default 0.15, so it fires.
            double remaining = 1.0 - ((double) stack.method_7919() / maxDamage);
            if (remaining <= threshold) {
                ALERT_MANAGER.trigger(AlertType.DURABILITY_LOW);
            }
        }
    }

    private static void checkExperience(class_1657 player) {
        // Any level gain fires, and progress counts only when it rises within the same level. A
        // drop in level never fires, whatever the progress is.
        boolean levelIncreased = player.field_7520 > previousExperienceLevel;
        boolean progressIncreased = player.field_7520 == previousExperienceLevel
            && player.field_7510 > previousExperienceProgress;

        if (levelIncreased || progressIncreased) {
            ALERT_MANAGER.trigger(AlertType.XP_GAIN);
        }
    }

    private static void checkItemPickup(class_1657 player) {
        class_2960 watchedId;
        try {
            // If the watched-item id cannot be parsed, pickup alerts are silently turned off.
            watchedId = class_2960.method_60654(SoundAlertConfig.getWatchedItem());
        } catch (Exception e) {
            return;
        }

        class_1792 watchedItem = class_7923.field_41178.method_63535(watchedId);
        // A null lookup result, or one equal to class_1802.field_8162, ends the check.
        if (watchedItem == null || watchedItem == class_1802.field_8162) {
            return;
        }

        // Compares only the watched item's total, and any rise fires, for example from 3 to 5, no
        // matter how the items arrived.
        int previousCount = previousItemCounts.getOrDefault(watchedItem, 0);
        int currentCount = 0;

        class_1661 inventory = player.method_31548();
        for (class_1799 stack : inventory.field_7547) {
            if (stack.method_7909() == watchedItem) {
                currentCount += stack.method_7947();
            }
        }

        if (currentCount > previousCount) {
            ALERT_MANAGER.trigger(AlertType.ITEM_PICKUP);
        }
    }

    private static void checkHostileMobProximity(class_1657 player) {
        double range = SoundAlertConfig.getMobDetectionRange();
        // The expanded box is a coarse pre-filter, and the method_5739 comparison below keeps only
        // entities within range.
        class_238 searchBox = player.method_5829().method_1014(range);

        List<class_1309> nearbyHostiles = player.method_37908().method_8390(
            class_1309.class,
            searchBox,
            entity -> entity instanceof class_1569 && entity.method_5805()
        );

        for (class_1309 hostile : nearbyHostiles) {
            if (player.method_5739(hostile) <= range) {
                ALERT_MANAGER.trigger(AlertType.MOB_PROXIMITY);
                // One alert per poll is enough, so the loop stops at the first match.
                return;
            }
        }
    }
}
