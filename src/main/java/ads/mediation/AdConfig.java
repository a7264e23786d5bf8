package ads.mediation;

/**
 * Ad engine settings. In debug, units register the device for test ads and toast their errors.
 */
public class AdConfig {
    public static boolean isDebug = false;
}
