/*
 * Loads JSON for one LoadCallback and tags each result with a string the caller chooses. loadJson
 * uses the network when it can. Offline, it reads an encrypted copy that earlier online loads
 * wrote through OfflineSaveTask. loadFresh uses Volley's disk cache as its offline copy instead,
 * and postJson sends form data. Every path ends in callback.onResponse or callback.onError, and
 * the listener classes reach back into this object's callback, context and fileName.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.cart.CryptoHelper;
import app.core2.AppContainer;
import app.util.AppUtils;
import app.util.Logger;
import storage.FileStorage;
import com.android.volley.DefaultRetryPolicy;

public final class ApiRequester {

    public final Context context;
    public final LoadCallback callback;
    /**
     * OfflineSaveTask writes under this name, so saved copies line up with loadJson's reads only
     * when loadJson has set the name before the fetch.
     */
    public String fileName;

    public ApiRequester(Context context, LoadCallback callback) {
        this.callback = callback;
        this.context = context;
        // onStart fires here, once per instance, before any load is requested.
        this.callback.onStart();
    }

    public void loadJson(String url, String tag) {
        this.fileName = AppUtils.md5Key(url);
        if (AppUtils.isNetworkAvailable(this.context)) {
            fetchOnline(url, tag);
            return;
        }

        // This path must match the one OfflineSaveTask writes to, or the current user's saved
        // copies are not found.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/" + AppContainer.getInstance().getUserId() + "/offline";
        String file = path + "/" + this.fileName;
        File f = new File(file);

        if (!f.exists()) {
            Log.d("offline >> ", "  file not found . call to load over network again");
            fetchOnline(url, tag);
            return;
        }

        // Every failure on the offline path falls back to fetchOnline rather than reporting an
        // error. That covers a missing file, a read or decrypt exception, and an empty result.
        try {
            String json = FileStorage.read(file);
            CryptoHelper cryptoHelper = CryptoHelper.create(offlineKey(context));
            json = cryptoHelper.decrypt(json);

            if (json == null || json.isEmpty()) {
                Log.d("offline >> ", "  network not available file null");
                fetchOnline(url, tag);
                return;
            }

            Log.d("offline >> ", "  network not available file exist. loading from file >> ");
            callback.onResponse(new JSONObject(json), tag);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("offline >> ", "  in catch block " + e.getMessage());
            fetchOnline(url, tag);
        }
    }

    /** The offline copies' key: drawn at random once and kept in the app's private preferences. */
    static synchronized byte[] offlineKey(Context context) {
        // Synchronized so that two threads calling before any key is stored cannot each draw and
        // save a different key.
        SharedPreferences prefs = context.getSharedPreferences("offline", Context.MODE_PRIVATE);
        String key = prefs.getString("key", null);
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("key", key).commit();
        }
        return Base64.decode(key, Base64.NO_WRAP);
    }

    public void postJson(String url, String tag, HashMap params) {
        ApiJsonRequest req = new ApiJsonRequest(
                url,
                params,
                new JsonSuccessListener(this, tag),
                new JsonErrorListener(this, tag)
        );
        req.setShouldCache(false);
        req.setTag(tag);
        // The timeout is 20 s with one retry. With multiplier 1.0 the retry's timeout becomes
        // 20000 + 20000 × 1.0 = 40000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        VolleyCacheManager manager = VolleyCacheManager.getInstance(this.context);
        // This replaces the tag set above, so the queued request is tagged with its URL, or with
        // VolleyCacheManager.TAG when the URL is empty.
        req.setTag(TextUtils.isEmpty(url) ? VolleyCacheManager.TAG : url);
        manager.getRequestQueue().add(req);
    }

    public void fetchOnline(String url, String tag) {
        PlainJsonRequest req = new PlainJsonRequest(url, new OnlineResponseListener(this, tag), new OnlineErrorListener(this, tag));
        // Responses reach OnlineResponseListener, which also saves the encrypted copy that
        // loadJson reads when offline.
        req.setShouldCache(true);
        req.setTag(tag);
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        VolleyCacheManager manager = VolleyCacheManager.getInstance(this.context);
        req.setTag(TextUtils.isEmpty(url) ? VolleyCacheManager.TAG : url);
        manager.getRequestQueue().add(req);
    }

    public void loadFresh(String url, String tag) {
        String response = VolleyCacheManager.getCache(url, this.context);
        Logger.debug("arl: MyVolley: ", "getFreshJSONObject cached_response " + response);

        // The request goes to the network when the device is online or when no cached body exists.
        // Only the offline-with-cache case is answered locally. For example, offline with a cached
        // body it parses that body, while online it refetches even if a body is cached.
        if (AppUtils.isNetworkAvailable(this.context) || response == null) {
            // Removes the entry that getCache just read, under the same "0:"-prefixed key, before
            // refetching.
            VolleyCacheManager.getInstance(this.context.getApplicationContext()).getRequestQueue().getCache().remove("0:" + url);
            SessionJsonRequest req = new SessionJsonRequest(this, url, new ResponseListener(this, tag), new ErrorListener(this, tag));
            req.setShouldCache(true);
            req.setTag(tag);
            req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            VolleyCacheManager manager = VolleyCacheManager.getInstance(this.context);
            req.setTag(TextUtils.isEmpty(url) ? VolleyCacheManager.TAG : url);
            manager.getRequestQueue().add(req);
            return;
        }

        JSONObject json = null;
        // A cached body that is not valid JSON leaves json null, and the callback then receives
        // null with the tag instead of an error.
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.callback.onResponse(json, tag);
    }
}
