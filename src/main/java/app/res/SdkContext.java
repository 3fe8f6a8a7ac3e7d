/*
 * A single shared instance answers layout questions by reading the current design configuration
 * each time it is asked, so a design loaded later is picked up without resetting anything.
 */
package app.res;

import app.core.AppConfiguration;
import app.core.DesignConfig;

/**
 * Layout choices of the white-label app, read from the loaded design configuration.
 */
public final class SdkContext {
    private static final SdkContext instance = new SdkContext();

    public static SdkContext getInstance() {
        return instance;
    }

    /**
     * The toolbar configuration's "logoCentered" flag; false before a design is loaded.
     */
    public boolean isLogoCentered() {
        DesignConfig design = AppConfiguration.getInstance().design;
        // Each step is null-checked, so an unloaded design or a missing toolbar section gives
        // false, and optBoolean also gives false when the key is missing.
        return design != null && design.toolbarConfig != null && design.toolbarConfig.optBoolean("logoCentered");
    }
}
