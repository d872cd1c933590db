/*
 * Checks that each loader path of Main.start brings up the mod and writes soundalert.json into
 * that loader's config directory. The Fabric case also ticks the world around a health drop, to
 * check that the detector is hooked to the client tick and plays a sound.
 */
package ZaldeTia.soundalert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void fabricStartWritesTheSettingsAndRegistersTheDetector() throws Exception {
        Path settings = FabricLoader.getInstance().getConfigDir().resolve("soundalert.json");
        Files.deleteIfExists(settings);
        Main.start("fabric");
        // Six entries, one for each AlertType constant, keyed by its lower-case name.
        assertEquals(6, JsonParser.parseString(Files.readString(settings)).getAsJsonObject()
            .getAsJsonObject("alerts").size());

        // The first check after joining only records a baseline (see SoundAlertDetectorTest), so
        // five ticks come before the drop to 19 and five after it, and the hurt sound plays once.
        Main.act("tick 5");
        Main.act("health 19");
        Main.act("tick 5");
        assertEquals(List.of("minecraft:entity.player.hurt 1.0"), Main.WORLD.played);
    }

    @Test
    void forgeStartLoadsTheSettingsFromForgesConfigDir() throws Exception {
        Path settings = FMLPaths.CONFIGDIR.get().resolve("soundalert.json");
        Files.deleteIfExists(settings);
        Main.start("forge");
        assertTrue(Files.exists(settings));
    }
}
