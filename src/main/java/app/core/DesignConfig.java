/*
 * Parses the design section of the configuration into a background color, a toolbar color and the
 * raw toolbar config object.
 */
package app.core;

import android.graphics.Color;

import app.util.Logger;

import org.json.JSONObject;

/**
 * DesignConfig holds design settings from the configuration JSON
 */

public final class DesignConfig {
    public int backgroundColor;
    public JSONObject toolbarConfig;
    public int toolbarColor;



    public DesignConfig(JSONObject panelSetup) {
        Logger.log("arl: Design: ", "Design()");
        try {
            // parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else.
            this.backgroundColor = Color.parseColor(panelSetup.getString("backgroundColor"));
            this.toolbarConfig = panelSetup.getJSONObject("toolbarConfig");
            this.toolbarColor = Color.parseColor(this.toolbarConfig.getString("toolbarColor"));
            float[] hsv = new float[3];
            Color.colorToHSV(this.toolbarColor, hsv);
            hsv[2] = hsv[2] * 0.8f;
            Color.HSVToColor(hsv);
        } catch (Exception localException) {
            this.toolbarColor = 0;
            this.toolbarConfig = null;
            this.backgroundColor = 0;
        }
    }
}
