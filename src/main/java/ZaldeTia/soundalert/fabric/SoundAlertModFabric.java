/*
 * Client entry point. It points the config at the loader's config directory, loads it, and
 * registers the detector to run at the end of every client tick. init must come before load, and
 * load must finish before the tick handler starts reading settings.
 */
package ZaldeTia.soundalert.fabric;

import ZaldeTia.soundalert.config.SoundAlertConfig;
import ZaldeTia.soundalert.detect.SoundAlertDetector;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class SoundAlertModFabric implements ClientModInitializer {

    public static final String MOD_ID = "soundalert";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        SoundAlertConfig.init(FabricLoader.getInstance().getConfigDir());
        SoundAlertConfig.load();
        ClientTickEvents.END_CLIENT_TICK.register(SoundAlertDetector::onClientTick);
        LOGGER.info("Sound Alert initialized (Fabric)");
    }
}
