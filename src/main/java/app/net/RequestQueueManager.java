/*
 * Holds one process-wide manager with two Volley queues, each started lazily with its own 50 MB
 * disk cache directory. The useCache flag picks which queue addToRequestQueue uses. ApiClient
 * flips that flag, so the queue a request lands in depends on earlier calls.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;
import java.io.File;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public final class RequestQueueManager {

    public static RequestQueueManager instance;
    public final Context context;
    public com.android.volley.RequestQueue cacheQueue;
    public com.android.volley.RequestQueue plainQueue;
    /**
     * Starts true. Once it is set false, every later request from any caller goes to plainQueue
     * until something sets it back.
     */
    public boolean useCache = true;

    public RequestQueueManager(Context appContext) {
        context = appContext;
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addToRequestQueue(Request request, String tag) {
        // Every request with a null or empty tag shares the tag "AllRequest".
        request.setTag(TextUtils.isEmpty(tag) ? "AllRequest" : tag);
        if (useCache) {
            if (cacheQueue == null) {
                // 50 * 1024 * 1024 = 52,428,800 bytes. The queue is built and started only on its
                // first use.
                Cache cache = new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley-cached"), 50 * 1024 * 1024);
                Network network = new BasicNetwork(new HurlStack());
                cacheQueue = new com.android.volley.RequestQueue(cache, network);
                cacheQueue.start();
            }
            cacheQueue.add(request);
        } else {
            if (plainQueue == null) {
                Cache cache = new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley-plain"), 50 * 1024 * 1024);
                Network network = new BasicNetwork(new HurlStack(null));
                plainQueue = new com.android.volley.RequestQueue(cache, network);
                plainQueue.start();
            }
            plainQueue.add(request);
        }
    }
}
