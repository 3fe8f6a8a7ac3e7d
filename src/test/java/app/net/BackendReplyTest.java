package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class BackendReplyTest {
    /** The app's request queue reaches the publisher's host by its name, over TLS, and gets this app's configuration. */
    @Test
    public void configReplyComesFromTheStandIn() {
        TestEnv.startBackend();
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Object> reply = new AtomicReference<>();
        String url = "https://api.publisher.example/v2/app/config?package=" + context.getPackageName();
        RequestQueueManager.getInstance(context).addToRequestQueue(
                new JsonObjectRequest(Request.Method.GET, url, null, reply::set, reply::set), "config");
        TestEnv.waitFor(() -> reply.get() != null);
        assertTrue(String.valueOf(reply.get()), reply.get() instanceof JSONObject);
        JSONObject config = ((JSONObject) reply.get()).optJSONObject("data");
        assertEquals("wl-local", config.optString("whitelabel_key"));
        assertEquals("https://api.publisher.example/", config.optString("postApiUrl"));
    }
}
