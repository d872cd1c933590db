/*
 * Runs SoundAlertConfig.load against a temporary directory. Each case writes soundalert.json (or
 * leaves it out), calls init and then load, and parses the file that load left behind. Together
 * the cases require these results: a missing, empty, malformed or partial file ends up with all
 * six alert keys and the default general values, values already given survive, load refuses to run
 * before init, and a failed write still leaves the defaults in memory.
 */
package ZaldeTia.soundalert.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundAlertConfigTest {

    private static final Set<String> ALERTS =
        Set.of("health_low", "durability_low", "item_pickup", "xp_gain", "mob_proximity", "damage_taken");

    @TempDir
    Path dir;

    /** Writes the file (none when null), loads it and returns what load left in it. */
    private JsonObject load(String text) throws IOException {
        Path file = dir.resolve("soundalert.json");
        if (text != null) {
            Files.writeString(file, text);
        }
        // init has to come before load, because loadBeforeInitThrows shows that load throws
        // IllegalStateException when no directory is set.
        SoundAlertConfig.init(dir);
        SoundAlertConfig.load();
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws IOException {
        JsonObject file = load(null);
        assertEquals(ALERTS, file.getAsJsonObject("alerts").keySet());
        assertEquals(0.30, file.getAsJsonObject("general").get("healthThreshold").getAsDouble());
    }

    @Test
    void missingKeysAreFilledAndSavedKeepingGivenValues() throws IOException {
        JsonObject file = load("{\"general\":{\"healthThreshold\":0.5},\"alerts\":{\"xp_gain\":{\"volume\":0.2}}}");
        assertEquals(0.5, SoundAlertConfig.getHealthThreshold());
        assertEquals(10.0, file.getAsJsonObject("general").get("mobDetectionRange").getAsDouble());
        assertEquals(ALERTS, file.getAsJsonObject("alerts").keySet());
        assertEquals(0.2, file.getAsJsonObject("alerts").getAsJsonObject("xp_gain").get("volume").getAsDouble());

        // Null sections count as missing, so both are rebuilt from the defaults.
        file = load("{\"general\":null,\"alerts\":null}");
        assertEquals("minecraft:diamond", file.getAsJsonObject("general").get("watchedItem").getAsString());
        assertEquals(ALERTS, file.getAsJsonObject("alerts").keySet());
    }

    @Test
    void emptyOrMalformedFileIsRegenerated() throws IOException {
        // Both the empty text and the unclosed object fail to parse, and each is replaced by a
        // full default file.
        for (String text : List.of("", "{\"general\": {")) {
            assertEquals(ALERTS, load(text).getAsJsonObject("alerts").keySet());
        }
    }

    @Test
    void loadBeforeInitThrows() throws Exception {
        Field configDir = SoundAlertConfig.class.getDeclaredField("configDir");
        configDir.setAccessible(true);
        // The static configDir is cleared by reflection, because an init from an earlier test in
        // the same JVM would otherwise still be set.
        configDir.set(null, null);
        assertThrows(IllegalStateException.class, SoundAlertConfig::load);
    }

    @Test
    void writeErrorIsOnlyLogged() throws IOException {
        // With a regular file passed as the config directory, soundalert.json can't be written
        // under it. load must still fill the defaults, such as the 0.30 health threshold, and must
        // not throw.
        SoundAlertConfig.init(Files.createFile(dir.resolve("not-a-directory")));
        SoundAlertConfig.load();
        assertEquals(0.30, SoundAlertConfig.getHealthThreshold());
    }
}
