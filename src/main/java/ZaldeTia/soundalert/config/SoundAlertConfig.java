/*
 * Keeps the mod's settings in static state, loaded from and saved to soundalert.json in the
 * directory passed to init. init must run before load, and load must run before any getter or
 * settingsFor, because those read data without a null check. load parses the file with Gson, fills
 * in missing parts and writes the result back. An absent, unreadable, malformed or empty file is
 * replaced with defaults. Alert settings sit in a map keyed by each AlertType's key string.
 */
package ZaldeTia.soundalert.config;

import ZaldeTia.soundalert.alert.AlertType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class SoundAlertConfig {

    private static final Logger LOGGER = LogManager.getLogger("soundalert/config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "soundalert.json";

    private static Path configDir;
    /**
     * Stays null until load runs.
     */
    private static Data data;

    private SoundAlertConfig() {
    }

    public static void init(Path loaderConfigDir) {
        configDir = Objects.requireNonNull(loaderConfigDir, "loaderConfigDir");
    }

    public static void load() {
        if (configDir == null) {
            throw new IllegalStateException("SoundAlertConfig.init(Path) must be called before load()");
        }

        Path path = configPath();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                // A null result, as from an empty document, falls through to the defaults below,
                // so data is not left unset.
                Data loaded = GSON.fromJson(reader, Data.class);
                if (loaded != null) {
                    data = loaded;
                    data.fillMissingDefaults();
                    // Writes the file back so that entries added by fillMissingDefaults are stored
                    // on disk.
                    save();
                    return;
                }
                LOGGER.warn("soundalert.json parsed to null, regenerating defaults");
            } catch (IOException | JsonSyntaxException e) {
                LOGGER.warn("Failed to read soundalert.json, regenerating defaults", e);
            }
        }

        data = Data.withDefaults();
        save();
    }

    /**
     * Creates the parent directory if needed and overwrites the file. Write failures are logged,
     * not thrown, so the in-memory settings stay in effect.
     */
    public static void save() {
        Path path = configPath();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to write soundalert.json", e);
        }
    }

    private static Path configPath() {
        return configDir.resolve(FILE_NAME);
    }

    public static double getHealthThreshold() {
        return data.general.healthThreshold;
    }

    public static double getDurabilityThreshold() {
        return data.general.durabilityThreshold;
    }

    public static double getMobDetectionRange() {
        return data.general.mobDetectionRange;
    }

    public static String getWatchedItem() {
        return data.general.watchedItem;
    }

    /**
     * Returns null if the map lacks the type's key, and ClientAlertManager treats that like a
     * disabled alert.
     */
    public static AlertSettings settingsFor(AlertType type) {
        return data.alerts.get(type.getKey());
    }

    /**
     * Fields left out of the JSON keep these initializer values, because Gson builds the object
     * through its no-arg constructor. The thresholds are fractions: 0.30 means at or below 30% of
     * maximum health.
     */
    public static final class General {
        public double healthThreshold = 0.30;
        public double durabilityThreshold = 0.15;
        public double mobDetectionRange = 10.0;
        public String watchedItem = "minecraft:diamond";
    }

    /**
     * enabled, volume and cooldownTicks fall back to these values when omitted. sound has no
     * initializer, so a JSON entry without sound resolves to no sound and never plays.
     */
    public static final class AlertSettings {
        public boolean enabled = true;
        public String sound;
        public double volume = 1.0;
        public int cooldownTicks = 100;

        AlertSettings() {
        }

        AlertSettings(String sound) {
            this.sound = sound;
        }
    }

    private static final class Data {
        General general = new General();
        Map<String, AlertSettings> alerts = new LinkedHashMap<>();

        static Data withDefaults() {
            Data d = new Data();
            for (AlertType type : AlertType.values()) {
                d.alerts.put(type.getKey(), new AlertSettings(defaultSoundFor(type)));
            }
            return d;
        }

        /**
         * Repairs a partly filled file. Null sections are recreated, and every AlertType key
         * missing from alerts is added with its default sound. Existing entries, including keys no
         * AlertType uses, are left untouched.
         */
        void fillMissingDefaults() {
            if (general == null) {
                general = new General();
            }
            if (alerts == null) {
                alerts = new LinkedHashMap<>();
            }
            for (AlertType type : AlertType.values()) {
                alerts.computeIfAbsent(type.getKey(), key -> new AlertSettings(defaultSoundFor(type)));
            }
        }

        /**
         * HEALTH_LOW and DAMAGE_TAKEN share a sound, and the default branch covers any type not
         * listed.
         */
        private static String defaultSoundFor(AlertType type) {
            return switch (type) {
                case HEALTH_LOW -> "minecraft:entity.player.hurt";
                case DURABILITY_LOW -> "minecraft:entity.item.break";
                case ITEM_PICKUP -> "minecraft:entity.item.pickup";
                case XP_GAIN -> "minecraft:entity.experience_orb.pickup";
                case MOB_PROXIMITY -> "minecraft:entity.wolf.growl";
                case DAMAGE_TAKEN -> "minecraft:entity.player.hurt";
                default -> "minecraft:block.note_block.pling";
            };
        }
    }
}
