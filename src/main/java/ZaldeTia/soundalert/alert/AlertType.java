package ZaldeTia.soundalert.alert;

import java.util.Locale;

/**
 * The alerts the detector raises; each key names that alert's entry in soundalert.json's alerts
 * object.
 */
public enum AlertType {
    HEALTH_LOW,
    DURABILITY_LOW,
    ITEM_PICKUP,
    XP_GAIN,
    MOB_PROXIMITY,
    DAMAGE_TAKEN;

    /**
     * Locale.ROOT keeps HEALTH_LOW as health_low under any default locale.
     */
    public String getKey() {
        return name().toLowerCase(Locale.ROOT);
    }
}
