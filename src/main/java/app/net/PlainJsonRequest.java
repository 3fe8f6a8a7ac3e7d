package app.net;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.JsonObjectRequest;

public final class PlainJsonRequest extends JsonObjectRequest {

    public PlainJsonRequest(String url, OnlineResponseListener listener, OnlineErrorListener errorListener) {
        super(Request.Method.GET, url, null, listener, errorListener);
    }

    @Override
    public Map getHeaders() {
        return new HashMap<>();
    }
}
