/*
 * Sends a form-encoded POST whose fields come from the params map, and parses the whole response
 * body as one JSON object. Headers carry the user agent and, when the session holds a key, a
 * session-key entry read through the stored context. Parsed objects go to the listener given at
 * construction.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import agent.AppInfo;
import app.model.UserSession;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;

public final class ApiJsonRequest extends Request<JSONObject> {

    public final Map params;
    public final Response.Listener listener;
    public Context context;

    public ApiJsonRequest(String url, HashMap params, JsonSuccessListener listener, JsonErrorListener errorListener) {
        super(Request.Method.POST, url, errorListener);
        // This constructor takes no context argument, so it uses the context of the ApiRequester
        // behind the listener. getHeaders needs that context to read the session key.
        this.context = listener.loader.context;
        this.listener = listener;
        this.params = params;
    }

    public ApiJsonRequest(Context context, String url, HashMap params, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.context = context;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset named in the response headers, then parses it.
            // Either failure becomes a ParseError, so the error listener receives it and the
            // success listener does not.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject json = new JSONObject(jsonString);
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    public Map getParams() {
        // Volley encodes this map into the request body, in the form encoding that
        // getBodyContentType declares.
        return params;
    }

    @Override
    public Map getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppInfo.getUserAgent());
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        String sessionKey = UserSession.getSessionKey(context);
        // An absent or empty session key leaves the header out instead of sending it blank.
        if (sessionKey != null && !TextUtils.isEmpty(sessionKey)) {
            headers.put("session-key", sessionKey);
        }
        return headers;
    }
}
