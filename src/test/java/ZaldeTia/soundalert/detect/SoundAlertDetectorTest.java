/*
 * Drives the host's scripted player with Main.act lines and compares the sounds that class_1937
 * records as "id volume" in its played list. Before each test, the settings file is deleted and
 * reloaded, the player leaves and joins again, and the clock moves ahead without ticking. Most
 * cases run "tick 5" first so that one check records a baseline, then make a change and run "tick
 * 5" again so that exactly one later check sees it.
 */
package ZaldeTia.soundalert.detect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ZaldeTia.soundalert.alert.AlertType;
import ZaldeTia.soundalert.config.SoundAlertConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1309;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test joins the world anew, with the default settings, past every cooldown. */
class SoundAlertDetectorTest {

    /**
     * Each constant is a sound id followed by the volume, matching the form in which class_1937
     * records a played sound; 1.0 is the volume every default alert is expected to use.
     */
    private static final String HURT = "minecraft:entity.player.hurt 1.0";
    private static final String BREAK = "minecraft:entity.item.break 1.0";
    private static final String PICKUP = "minecraft:entity.item.pickup 1.0";
    private static final String ORB = "minecraft:entity.experience_orb.pickup 1.0";
    private static final String GROWL = "minecraft:entity.wolf.growl 1.0";

    private static final Path SETTINGS = FabricLoader.getInstance().getConfigDir().resolve("soundalert.json");

    @BeforeAll
    static void startFabric() throws Exception {
        Main.start("fabric");
    }

    @BeforeEach
    void rejoin() throws IOException {
        Files.deleteIfExists(SETTINGS);
        SoundAlertConfig.init(FabricLoader.getInstance().getConfigDir());
        SoundAlertConfig.load();
        // The single tick between leave and join fires the tick event while the client has no
        // player and no world.
        play("leave", "tick 1", "join");
        // The time is raised directly instead of by "tick", so no check runs while the clock
        // moves.
        Main.WORLD.time += 1000;
    }

    /** Plays the lines and returns the sounds they played. */
    private static List<String> play(String... lines) {
        Main.WORLD.played.clear();
        for (String line : lines) {
            Main.act(line);
        }
        // This is a copy, so a later play, which clears played, can't change a list that was
        // already returned.
        return List.copyOf(Main.WORLD.played);
    }

    private static void watch(String id) throws IOException {
        // The file is overwritten with only watchedItem, and load fills every other key with its
        // default, as SoundAlertConfigTest shows.
        Files.writeString(SETTINGS, "{\"general\":{\"watchedItem\":\"" + id + "\"}}");
        SoundAlertConfig.load();
    }

    @Test
    void damageTaken() {
        assertEquals(List.of(HURT), play("tick 5", "health 19", "tick 5"));
    }

    @Test
    void lowHealth() {
        // Health is set before the baseline check, so no damage is seen. At 5 of 20, which is 0.25
        // and under the default 0.30 threshold, the low-health sound plays on the second check.
        assertEquals(List.of(HURT), play("health 5", "tick 5", "tick 5"));
    }

    @Test
    void noLowHealthForADeadPlayer() {
        // Health 0 is under the threshold as well, but class_1309 counts the player as dead at 0,
        // and nothing may play.
        assertEquals(List.of(), play("health 0", "tick 5", "tick 5"));
    }

    @Test
    void lowDurability() {
        // iron_sword has a maximum damage of 250 in the stub registry, so 230 damage leaves 20
        // uses.
        assertEquals(List.of(BREAK), play("tick 5", "hold iron_sword 230", "tick 5"));
    }

    @Test
    void lowDurabilityInTheOffHandBesideAnUndamageableMainHand() {
        // diamond has a maximum damage of 0, so it is not damageable. The shield in the off hand,
        // at 300 of 336, must still raise the alert.
        assertEquals(List.of(BREAK), play("hold diamond 0", "tick 5", "offhand shield 300", "tick 5"));
    }

    @Test
    void xpGain() {
        assertEquals(List.of(ORB), play("tick 5", "xp 0 0.5", "tick 5"));
    }

    @Test
    void xpProgressCountsOnlyWithinTheSameLevel() {
        // A drop from level 5 to level 3 plays nothing, even though progress rises from 0.2 to
        // 0.9.
        assertEquals(List.of(), play("xp 5 0.2", "tick 5", "xp 3 0.9", "tick 5"));
        // The rise from level 3 to level 4 plays the orb sound, even though progress falls from
        // 0.9 to 0.1.
        assertEquals(List.of(ORB), play("xp 4 0.1", "tick 5"));
    }

    @Test
    void watchedItemPickup() {
        // The default watchedItem is minecraft:diamond, and "give" puts the two diamonds into the
        // first empty slot.
        assertEquals(List.of(PICKUP), play("tick 5", "give diamond 2", "tick 5"));
    }

    @Test
    void fewerWatchedItemsAreNoPickup() {
        // The 3 diamonds land in slot 0 before the baseline check. "hold dirt" then replaces that
        // slot, so the count falls from 3 to 0, and a drop is not a pickup.
        assertEquals(List.of(), play("give diamond 3", "tick 5", "hold dirt 0", "tick 5"));
    }

    @Test
    void invalidOrUnknownWatchedIdIsSkipped() throws IOException {
        watch("Not An Id");
        // "Not An Id" fails identifier parsing because of its capitals and spaces. The pickup
        // alert is skipped, while the hostile mob at distance 3 still plays the growl.
        assertEquals(List.of(GROWL), play("tick 5", "give diamond 1", "mob hostile 3", "tick 5"));
        watch("minecraft:ruby");
        // ruby is not in the stub item registry, so both the watched id and the given stack
        // resolve to air, and nothing plays.
        assertEquals(List.of(), play("give ruby 5", "tick 5"));
    }

    @Test
    void hostileMobNear() {
        // Two hostile mobs within range give one growl.
        assertEquals(List.of(GROWL), play("tick 5", "mob hostile 5", "mob hostile 6", "tick 5"));
    }

    @Test
    void noAlertForAHostileOutsideTheRangeAPassiveOrADeadHostile() {
        // "join" emptied the entity list, so index 0 is this mob; setting its health to 0 makes it
        // dead.
        Main.act("mob hostile 2");
        ((class_1309) Main.WORLD.entities.get(0)).health = 0;
        // 10.4 lies beyond the default mobDetectionRange of 10.0, and a passive mob at 3 must not
        // count.
        assertEquals(List.of(), play("tick 5", "mob hostile 10.4", "mob passive 3", "tick 5"));
    }

    @Test
    void onlyEveryFifthTickChecks() {
        // After the damage, ticks run one at a time until the hurt sound plays. That leaves the
        // clock exactly at a check, so the next check comes after five more ticks.
        play("tick 5", "health 19");
        for (int i = 0; i < 5 && Main.WORLD.played.isEmpty(); i++) {
            Main.act("tick 1");
        }
        // Four ticks after the XP change are not enough for a check to run, so nothing plays; the
        // fifth tick plays the orb sound.
        assertEquals(List.of(), play("xp 1 0", "tick 4"));
        assertEquals(List.of(ORB), play("tick 1"));
    }

    @Test
    void theFirstCheckAfterJoiningOnlyTakesTheBaseline() {
        // The new player's health is set to 10 before any check runs, so the first check only
        // records it.
        assertEquals(List.of(), play("tick 5", "leave", "tick 1", "join", "health 10", "tick 5"));
    }

    @Test
    void alertPlaysItsConfiguredSoundAtItsVolume() {
        // settingsFor returns the settings object that the next check sees, so changing it takes
        // effect without a reload.
        SoundAlertConfig.AlertSettings damage = SoundAlertConfig.settingsFor(AlertType.DAMAGE_TAKEN);
        damage.sound = "minecraft:block.note_block.pling";
        damage.volume = 0.5;
        assertEquals(List.of("minecraft:block.note_block.pling 0.5"), play("tick 5", "health 19", "tick 5"));
    }

    @Test
    void cooldownIsPerType() {
        // A second drop, to 18, comes within the damage cooldown and plays nothing, while the XP
        // alert still plays, so each cooldown holds only its own type.
        assertEquals(List.of(HURT, ORB), play("tick 5", "health 19", "tick 5", "health 18", "xp 1 0", "tick 5"));
        // After 100 more ticks, a third drop plays the hurt sound again.
        assertEquals(List.of(HURT), play("tick 100", "health 17", "tick 5"));
    }

    @Test
    void cooldownEndsInAWorldWhoseClockIsBehind() {
        assertEquals(List.of(HURT), play("tick 5", "health 19", "tick 5", "leave", "tick 1", "join"));
        // Moving the clock back 500 puts the current time before the time of the last hurt alert,
        // yet the next drop must still play.
        Main.WORLD.time -= 500;
        assertEquals(List.of(HURT), play("tick 5", "health 18", "tick 5"));
    }

    @Test
    void disabledAlertOrUnknownOrEmptySoundPlaysNothingAndStartsNoCooldown() {
        SoundAlertConfig.AlertSettings damage = SoundAlertConfig.settingsFor(AlertType.DAMAGE_TAKEN);
        damage.enabled = false;
        // Each failing setting must also leave no cooldown, because the next drop is only five
        // ticks later. The last step, with a valid sound, proves that no cooldown was started.
        assertEquals(List.of(), play("tick 5", "health 19", "tick 5"));
        damage.enabled = true;
        damage.sound = "minecraft:nothing";
        assertEquals(List.of(), play("health 18", "tick 5"));
        damage.sound = "";
        assertEquals(List.of(), play("health 17", "tick 5"));
        damage.sound = "minecraft:entity.player.hurt";
        assertEquals(List.of(HURT), play("health 16", "tick 5"));
    }
}
