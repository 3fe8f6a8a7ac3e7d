/*
 * Loads two configurations in a row into the shared AppConfiguration singleton. The first sets
 * names, ids, the paid flag, the post URL and a design colour, and also writes the whitelabel key
 * and paid flag into preferences. The second leaves most keys out, showing which fields keep their
 * earlier value and which reset. Context and preferences are assigned by hand before loadConfig
 * runs.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigurationTest {
    /**
     * A configuration fills the fields and stores them; a later one without a key keeps the earlier
     * value, an empty URL falls back to its default, and the design's colours are parsed.
     */
    @Test
    public void loadConfigFillsStoresAndFallsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppConfiguration config = AppConfiguration.getInstance();
        config.context = context;
        config.preferences = new PreferenceStore(context);
        config.loadConfig(new JSONObject("{\"AppName\": \"Daily\", \"publisher_id\": \"5\", \"whitelabel_key\": \"wl\","
                + " \"epaper_content_IsPaid\": true, \"postApiUrl\": \"https://post.example/\","
                + " \"design\": {\"backgroundColor\": \"#FFFFFF\", \"toolbarConfig\": {\"toolbarColor\": \"#B71C1C\"}}}"));
        assertEquals("Daily", config.appName);
        assertEquals("5", config.publisherId);
        assertTrue(config.contentPaid);
        assertEquals("https://post.example/", config.postApiUrl);
        assertEquals(Color.parseColor("#B71C1C"), config.design.toolbarColor);
        assertEquals("wl", config.preferences.prefs.getString("wl_key_pref", null));
        assertTrue(config.preferences.prefs.getBoolean("is_content_paid_pref", false));

        // Has neither publisher_id nor AppName, an empty postApiUrl and an empty toolbarConfig.
        config.loadConfig(new JSONObject("{\"postApiUrl\": \"\", \"design\": {\"toolbarConfig\": {}}}"));
        assertEquals("5", config.publisherId);
        // appName is not kept the way publisherId is: a configuration without AppName resets it to
        // "Epaper".
        assertEquals("Epaper", config.appName);
        // An empty postApiUrl counts as absent and is replaced by the default URL.
        assertEquals("https://api.publisher.example/", config.postApiUrl);
        // An empty toolbarConfig leaves toolbarColor at 0 and the parsed toolbarConfig null.
        assertEquals(0, config.design.toolbarColor);
        assertNull(config.design.toolbarConfig);
    }
}
