package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    @Test
    public void putsLandInTheSharedDvPrefFile() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(context);
        store.putString("appName", "Daily");
        store.putBoolean("contentPaid", true);
        PreferenceStore other = new PreferenceStore(context);
        assertEquals("Daily", other.prefs.getString("appName", null));
        assertTrue(context.getSharedPreferences("dvPref", Context.MODE_PRIVATE).getBoolean("contentPaid", false));
    }
}
