/*
 * A network request that reports its outcome to a RequestManager callback: a success hands on the
 * ServerResponse, and an error becomes an Exception with the status code and message. It always
 * asks to be retried, never to be cached, and records its start time in onStart. The superclass is
 * given RequestType.QRCode whatever type is passed in; the given type is kept only in requestType.
 */
package app.request;

import android.content.Context;

import org.json.JSONObject;

import app.network.NetworkClient;
import app.network.RequestType;
import app.network.NetworkRequest;
import app.network.ServerResponse;

//qr code
public class ServerRequest extends NetworkRequest {
    private final Context context;
    final RequestType requestType;
    private JSONObject json;
    private RequestManager.ResponseCallback callback;

    private long lastUpdate = 0;

    protected ServerRequest(RequestType requestType, JSONObject json, Context context,
                            RequestManager.ResponseCallback callback) {
        super(RequestType.QRCode, json, context);
        this.context = context;
        this.requestType = requestType;
        this.json = json;
        this.callback = callback;
    }

    @Override
    protected boolean shouldRetry() {
        return true;
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
      Exception e = new Exception("Failed server request: " + statusCode + errorMessage);
      this.callback.onFailure(e);

    }

    @Override
    public void clear() {
      // After this the callback is null, so clear must not be followed by onSuccess or onError.
      callback = null;
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    public void onStart() {
        this.lastUpdate = System.currentTimeMillis();
    }

    @Override
    public void onSuccess(ServerResponse response, NetworkClient client) {
        this.callback.onSuccess(response);
    }
}
