package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.android.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.TestEnv;
import app.core2.AppContainer;
import app.util.AppUtils;
import storage.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    /** loadJson keeps an online reply encrypted in the reader's offline folder and serves it from there offline. */
    @Test
    public void aReplySavedOnlineIsReadBackWithTheNetworkOff() throws Exception {
        TestEnv.startBackend();
        // A device's shared storage is mounted; Robolectric's starts removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        List<JSONObject> replies = new ArrayList<>();
        LoadCallback callback = new LoadCallback() {
            @Override public void onStart() {
            }

            @Override public void onResponse(JSONObject response, String tag) {
                replies.add(response);
            }

            @Override public void onError(VolleyError error, String tag) {
                fail(tag + ": " + error);
            }
        };
        String url = TestEnv.API + "/v2/title/volumes/title_id/12";
        new ApiRequester(context, callback).loadJson(url, "volumes");
        File saved = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/"
                + AppContainer.getInstance().getUserId() + "/offline/" + AppUtils.md5Key(url));
        TestEnv.waitFor(() -> replies.size() == 1 && saved.length() > 0);
        assertFalse(FileStorage.read(saved.getPath()).contains("Morning Post"));

        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new ApiRequester(context, callback).loadJson(url, "volumes");
        assertEquals(2, replies.size());
        assertEquals(replies.get(0).toString(), replies.get(1).toString());
    }
}
