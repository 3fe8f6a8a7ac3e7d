/*
 * Checks that one stored session key backs the user token, the user id and PrefsStore, and that
 * clearing it signs the user out.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import app.prefs.PrefsStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void theSessionKeyIsKeptUntilSignOut() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test fresh preferences, so nobody is signed in at first.
        assertNull(UserSession.getUserToken(context));

        UserSession.setSessionKey(context, "sk_4f2a9c");
        assertEquals("sk_4f2a9c", UserSession.getSessionKey(context));
        assertEquals("sk_4f2a9c", UserSession.getUserToken(context));
        assertEquals("sk_4f2a9c", UserSession.getUserId(context));
        assertEquals("sk_4f2a9c", new PrefsStore(context).getSessionKey());

        // Storing an empty key acts as sign-out: the token and the id then read back null, not "".
        UserSession.setSessionKey(context, "");
        assertNull(UserSession.getUserToken(context));
        assertNull(UserSession.getUserId(context));
    }
}
