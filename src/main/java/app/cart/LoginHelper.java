/*
 * Builds parameter maps for session start and for login and posts them through ApiRequester. Every
 * reply arrives in onResponse, which branches on the request tag. Session-start and login replies
 * both hand the session_key to the activity, or store it in SdkContext when there is no activity.
 * The confirm, OTP, OTP-registration and password tags call the matching activity method on
 * success and showError otherwise.
 */
package app.cart;

import android.content.Context;
import android.util.Log;
import android.wl.paidlib.activity.SsoLoginActivity;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import app.core.SdkContext;
import app.res.StringRes;
import app.net.ApiRequester;
import app.net.LoadCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends login and session-start requests and routes each JSON reply to the SsoLoginActivity by
 * request tag. A network error hides the progress and shows the generic error.
 */
public final class LoginHelper implements LoadCallback {

    /**
     * Only the session, login and network-error paths check this for null.
     */
    public final SsoLoginActivity activity;

    public final ApiRequester requester;

    public LoginHelper(Context context, SsoLoginActivity activity) {
        super();
        requester = new ApiRequester(context, this);
        this.activity = activity;
    }

    /**
     * The google_signin_version key is added only when the provider equals "google", ignoring
     * case.
     */
    public final void startSession(String provider, String accessToken) {
        // The filled map is passed to postJson as the request parameters; postJson takes a
        // HashMap, hence the cast below.
        Map<String, String> map = new HashMap<>();
        try {

            map.put("provider", provider);
            map.put("access_token", accessToken);
            map.put("os", "Linux");
            map.put("client", "android");
            if (provider.equalsIgnoreCase("google")) {
                map.put("google_signin_version", "2018-1");
            }


            // Any exception while the map is filled is caught, and the request still goes out with
            // the keys put so far. For example, a null provider leaves only provider, access_token,
            // os and client.
            map.put("src", SdkContext.getInstance().getSource());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tag given here selects the session-start branch when the reply reaches onResponse.
        requester.postJson("https://api.epaper.example/v2/user/session/start/", "start.session.volley.tag", (HashMap) map);
    }

    @Override
    public void onResponse(JSONObject response, String tag) {
        try {
            // Tags are compared ignoring case. A tag that matches no branch leaves the reply
            // unhandled.
            if (tag.equalsIgnoreCase("start.session.volley.tag")) {
                Log.d("arl: paidlib: LoginH:"," VResponse() response received");
                // A reply without status counts as failure. A status that is not a boolean makes
                // getBoolean throw, and the JSONException handler at the end catches it, so
                // nothing is shown.
                if (response.has("status") && response.getBoolean("status")) {
                    // If session_key is missing, getString throws and the activity is not called.
                    String userToken = response.getString("session_key");
                    Log.d("arl: paidlib: LoginH:"," VResponse() userToken received");
                    if (activity!=null) {
                        activity.onSessionStarted(userToken);
                    } else {
                        SdkContext.getInstance().setSessionKey(userToken);
                    }
                } else {
                    if (activity != null) activity.showError(response);
                    Log.d("arl: paidlib: LoginH:"," VResponse() status false ");

                }
            } else if (tag.equalsIgnoreCase("login.volley.tag")) {
                if (response.has("status") && response.getBoolean("status")) {
                    String userToken = response.getString("session_key");
                    Log.d("arl: paidlib: LoginH:"," VResponse() userToken received");
                    if (activity!=null) {
                        activity.onSessionStarted(userToken);
                    } else {
                        SdkContext.getInstance().setSessionKey(userToken);
                    }
                } else {
                    if (activity != null) activity.showError(response);
                    Log.d("arl: paidlib: LoginH:"," VResponse() status false ");

                }
            } else if (tag.equalsIgnoreCase("do.otp.confirm.volley.tag") || tag.equalsIgnoreCase("do.confirm.volley.tag")) {
                if (response != null && response.has("status") && response.getBoolean("status")) {
                    activity.onAccountConfirmed();
                } else {
                    // The message shown is the default text unless the error object has an integer
                    // code and a message. For example, an error of {"message":"x"} with no code
                    // makes getInt throw, so the default text stays.
                    JSONObject error = null;
                    if (response.has("error")) {
                        error = response.getJSONObject("error");
                    }
                    activity.hideProgress();
                    // The dialog is dismissed before the snackbar is shown on rootView.
                    if(activity.dialog!=null && activity.dialog.isShowing()){
                        activity.dialog.dismiss();
                    }
                    String errorMsg = "Error in confirming account";
                    if (error != null) {
                        try {
                            error.getInt("code");
                            errorMsg = error.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Snackbar.make(activity.rootView, errorMsg, Snackbar.LENGTH_LONG).show();
                }
            } else if (tag.equalsIgnoreCase("do.otp.volley.tag")) {
                JSONObject error = null;
                if (response != null && response.has("status") && response.getBoolean("status")) {
                    // SUCCESS

                    String token = response.getString("token");
                    if (activity.dialog != null && activity.dialog.isShowing()) {
                        activity.dialog.dismiss();
                    }
                    activity.otpToken = token;
                    Snackbar.make(activity.rootView, StringRes.otp_sent, Snackbar.LENGTH_LONG).show();
                } else {
                    // showError receives null when the reply carries no error object.
                    if (response.has("error")) {
                        error = response.getJSONObject("error");
                    }
                    activity.showError(error);
                }
            } else if (tag.equalsIgnoreCase("do.otp.register.volley.tag")) {
                JSONObject error = null;
                if (response != null && response.has("status") && response.getBoolean("status")) {
                    // SUCCESS
                    String message = response.optString("message", "");
                    activity.onOtpRegistered(message);
                } else {
                    if (response.has("error")) {
                        error = response.getJSONObject("error");
                    }
                    activity.showError(error);
                }
            } else if (tag.equalsIgnoreCase("do.genrate.new.password.volley.tag")) {
                JSONObject error = null;
                if (response != null && response.has("status") && response.getBoolean("status")) {
                    // SUCCESS
                    String message = response.optString("message", "");
                    activity.onPasswordGenerated(message);
                } else {
                    if (response.has("error")) {
                        error = response.getJSONObject("error");
                    }
                    activity.showError(error);
                }
            } else if (tag.equalsIgnoreCase("do.update.new.password.volley.tag")) {
                JSONObject error = null;
                if (response != null && response.has("status") && response.getBoolean("status")) {
                    // SUCCESS

                    activity.onPasswordUpdated();
                } else {
                    if (response.has("error")) {
                        error = response.getJSONObject("error");
                    }
                    activity.showError(error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error, String tag) {
        // Every tag hides the progress and shows the generic error on network failure.
        Log.d("arl: paidlib: LoginH:"," VError() error " + error);
        // The tag is not examined, so every request handled here reacts the same way to a network
        // failure.
        if (activity != null) activity.showError(null);
    }

    @Override
    public void onStart() {

    }

    /**
     * loginType decides the key for username. "email" in any case sends it as email; anything else
     * sends it as mobile_number. For example, "OTP" sends mobile_number.
     */
    public final void login(String username, String password, String otp, String token, String loginType) {

        Map<String, String> map = new HashMap<>();
        // A null loginType throws before any put, and the request then goes out with an empty map.
        try {

            if (loginType.equalsIgnoreCase("email"))
                map.put("email", username);
            else
                map.put("mobile_number", username);

            map.put("login_type", loginType);
            map.put("password", password);
            map.put("otp", otp);
            map.put("token", token);
            map.put("provider", "readwhere");
            map.put("os", "Linux");
            map.put("client", "android");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply is routed to the login branch of onResponse by this tag.
        requester.postJson("https://api.epaper.example/v2/user/account/login/", "login.volley.tag", (HashMap) map);
    }
}
