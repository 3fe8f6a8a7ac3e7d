/*
 * Base for server requests: each subclass carries its type, JSON body and context, and supplies
 * the hooks for start, success, error and clearing, plus whether to retry or cache.
 */
package app.network;

import android.content.Context;

import org.json.JSONObject;

/**
 * One request to the server, of a type and with a JSON body, and what it does with the reply.
 */
public abstract class NetworkRequest {
    /**
     * Set once in the constructor and final, so a request's type, body and context cannot change
     * after it is built.
     */
    protected final RequestType type;
    protected final JSONObject post;
    protected final Context context;

    protected NetworkRequest(RequestType type, JSONObject post, Context context) {
        this.type = type;
        this.post = post;
        this.context = context;
    }

    protected abstract boolean shouldRetry();

    public abstract void onError(int statusCode, String errorMessage);

    public abstract void clear();

    public abstract boolean shouldCache();

    public abstract void onStart();

    public abstract void onSuccess(ServerResponse response, NetworkClient client);
}
