/*
 * Holds one process-wide Volley queue with a 10 MB disk cache, used by ApiRequester. It also reads
 * raw cached bodies for offline use. getCache returns a stored entry as UTF-8 text, or null when
 * there is no entry or reading fails, so callers treat null as having no copy.
 */
package app.net;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

import java.io.File;
import java.io.UnsupportedEncodingException;

import app.util.Logger;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public final class VolleyCacheManager {
    /**
     * Also serves as the request tag when a URL is empty.
     */
    public static final String TAG = "arl: " + VolleyCacheManager.class.getName() + ": ";

    public RequestQueue requestQueue;
    public static VolleyCacheManager instance;
    public static Context appContext;

    /**
     * appContext is static and must be set before getRequestQueue runs, because the queue needs it
     * for the cache directory. The context from the first getInstance call is the one kept.
     */
    public VolleyCacheManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
    }

    public static synchronized VolleyCacheManager getInstance(Context context) {
        if (null == instance) {
            instance = new VolleyCacheManager(context);
        }
        return instance;
    }

    public static String getCache(String objectKey, Context ctx) {
        try {
            Cache cache = VolleyCacheManager.getInstance(ctx).getRequestQueue().getCache();
            Cache.Entry entry = cache.get("0:" + objectKey);
            Logger.debug(TAG, "getCache() entry " + entry);
            if (entry != null) {
                return new String(entry.data, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes, stored in the "volley" folder of the cache
            // directory.
            Cache cache = new DiskBasedCache(new File(appContext.getCacheDir(), "volley"), 10 * 1024 * 1024);
            Network network = new BasicNetwork(new HurlStack());
            requestQueue = new RequestQueue(cache, network);
            requestQueue.start();
        }
        return requestQueue;
    }
}
