package ZaldeTia.soundalert.forge;

import ZaldeTia.soundalert.config.SoundAlertConfig;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * SoundAlert — Forge entry point.
 *
 * Registers the mod with Forge's mod loader and loads the settings
 * from SoundAlertConfig.
 */
@Mod("soundalert")
public class SoundAlertModForge {

    public static final String MOD_ID = "soundalert";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public SoundAlertModForge() {
        // Initialize config manager
        SoundAlertConfig.init(FMLPaths.CONFIGDIR.get());
        // load must follow init, which receives the Forge config directory the settings are read
        // from.
        SoundAlertConfig.load();
        
        LOGGER.info("Sound Alert initialized (Forge)");
    }
}
