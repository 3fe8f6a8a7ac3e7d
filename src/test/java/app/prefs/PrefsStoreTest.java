package app.prefs;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void theSavedProfileIsReadBackByTheDrawersKeys() {
        PrefsStore store = new PrefsStore(RuntimeEnvironment.getApplication());
        store.saveEmail("ana@mail.test");
        store.saveProfile("Ana", "Roy", "9990001111", "https://covers.example/u1.png", "Female", "India", "1990-04-02", "Reader");

        SharedPreferences read = new PrefsStore(RuntimeEnvironment.getApplication()).preferences;
        assertEquals("ana@mail.test", read.getString("PREF_KEY_CURRENT_USER_EMAIL", ""));
        assertEquals("Ana", read.getString("PREF_KEY_CURRENT_USER_FIRST_NAME", ""));
        assertEquals("Roy", read.getString("PREF_KEY_CURRENT_USER_LAST_NAME", ""));
        assertEquals("9990001111", read.getString("PREF_KEY_CURRENT_USER_MOBILE", ""));
        assertEquals("https://covers.example/u1.png", read.getString("PREF_KEY_CURRENT_USER_PROFILE_IMAGE", ""));
    }
}
