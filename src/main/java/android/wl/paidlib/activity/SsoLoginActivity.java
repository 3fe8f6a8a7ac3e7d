/*
 * Collects an email or mobile number from the form and drives every account action for it.
 * Password and OTP sign-in go through ssoClient.login, while the OTP, sign-up, forgotten-password,
 * password-update and confirm requests are built by send and posted under a tag per action.
 * Replies arrive through the public callbacks: onSessionStarted stores the key and queues the
 * profile fetch, showError reports failures, and the others show messages. The progress dialog
 * opened by signIn is closed by hideProgress, and the confirm dialog made in onOtpRegistered is
 * what onAccountConfirmed dismisses, so those two calls must come in that order.
 */
package android.wl.paidlib.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.wl.paidlib.utility.loader.ProgressLoader;

import app.cart.LoginHelper;
import app.listeners.SsoErrorListener;
import app.listeners.SsoFacebookCallback;
import app.listeners.SsoResponseListener;
import app.model.UserSession;
import app.net.ApiClient;
import app.net.CachedHeaderRequest;
import app.net.RequestQueueManager;
import app.res.R;
import app.shelf2.BaseActivity;

import com.facebook.login.LoginManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sign-in and sign-up: email or mobile with password or OTP, and Facebook. The account requests
 * go through the LoginHelper's requester under the tags it routes; a session key, from either
 * sign-in, is kept, the profile fetched, and the screen returns RESULT_OK.
 */
public class SsoLoginActivity extends BaseActivity {
    /**
     * Base of every account request; send appends the action path, such as "otp/" or "confirm/".
     */
    static final String ACCOUNT = "https://api.epaper.example/v2/user/account/";

    public View rootView;
    public Dialog dialog;
    /**
     * Sent as the token with an OTP sign-in; it starts empty and is public, so it can be set from
     * outside this class.
     */
    public String otpToken = "";
    public ProgressLoader progressLoader;
    public LoginHelper ssoClient;
    public EditText userField;
    public EditText passwordField;
    public EditText codeField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_login);
        setupToolbar();
        rootView = findViewById(R.id.loginRoot);
        userField = findViewById(R.id.loginUser);
        passwordField = findViewById(R.id.loginPassword);
        codeField = findViewById(R.id.loginCode);
        progressLoader = new ProgressLoader(this);
        ssoClient = new LoginHelper(this, this);
        // Password sign-in passes empty OTP and token, while the OTP button below passes an empty
        // password; the same login call serves both.
        findViewById(R.id.signInButton).setOnClickListener(v -> signIn(text(passwordField), "", ""));
        findViewById(R.id.otpSignInButton).setOnClickListener(v -> signIn("", text(codeField), otpToken));
        // An OTP request carries only the user identifier.
        findViewById(R.id.otpButton).setOnClickListener(v -> send("otp/", "do.otp.volley.tag"));
        // Sign-up sends the typed password along with the identifier.
        findViewById(R.id.signUpButton).setOnClickListener(v -> send("register/", "do.otp.register.volley.tag", "password", text(passwordField)));
        findViewById(R.id.forgotPasswordButton).setOnClickListener(v -> send("forgotpassword/", "do.genrate.new.password.volley.tag"));
        // A password update sends the code and the new password together, as two key/value pairs.
        findViewById(R.id.updatePasswordButton).setOnClickListener(v -> send("updatepassword/", "do.update.new.password.volley.tag",
                "otp", text(codeField), "password", text(passwordField)));
        findViewById(R.id.facebookButton).setOnClickListener(v -> {
            // The callback is registered on the shared LoginManager at every tap, before the login
            // starts, asking only for the email permission.
            LoginManager.getInstance().registerCallback(new SsoFacebookCallback(this));
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
        });
    }

    static String text(EditText field) {
        return field.getText().toString().trim();
    }

    /** An "@" in the user field makes it an email, else a mobile number. */
    String loginType() {
        return text(userField).contains("@") ? "email" : "mobile";
    }

    void signIn(String password, String otp, String token) {
        // Stays open until hideProgress, which both onSessionStarted and showError call.
        progressLoader.dialog.show();
        ssoClient.login(text(userField), password, otp, token, loginType());
    }

    /** An account request for the user in the field, with the given extra form fields. */
    void send(String path, String tag, String... form) {
        HashMap<String, String> params = new HashMap<>();
        // The identifier goes under "email" for an email and under "mobile_number" for a mobile.
        params.put(loginType().equals("email") ? "email" : "mobile_number", text(userField));
        // form holds key/value pairs, so ("otp", "1234", "password", "x") adds two entries; it
        // must have an even length, since an odd one throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < form.length; i += 2) params.put(form[i], form[i + 1]);
        ssoClient.requester.postJson(ACCOUNT + path, tag, params);
    }

    public void onSessionStarted(String sessionKey) {
        // The key is stored before the profile request is queued under the "profile" tag.
        hideProgress();
        UserSession.setSessionKey(this, sessionKey);
        RequestQueueManager.getInstance(this).addToRequestQueue(new CachedHeaderRequest(ApiClient.getInstance(this),
                new SsoResponseListener(this), new SsoErrorListener(this)), "profile");
    }

    /** Takes a whole reply or its error object; a missing one gives the generic message. */
    public void showError(JSONObject error) {
        hideProgress();
        // Both {"error":{"message":"Bad"}} and {"message":"Bad"} yield "Bad"; if "error" is not an
        // object, e becomes null and the generic message shows.
        JSONObject e = error != null && error.has("error") ? error.optJSONObject("error") : error;
        // optString gives "" for a missing message, which also falls back to the generic text.
        String message = e != null ? e.optString("message") : "";
        Snackbar.make(rootView, message.isEmpty() ? getString(R.string.errorMessage) : message, Snackbar.LENGTH_LONG).show();
    }

    public void onAccountConfirmed() {
        // Relies on dialog having been made by onOtpRegistered; before that it is null.
        dialog.dismiss();
        Snackbar.make(rootView, R.string.accountConfirmed, Snackbar.LENGTH_LONG).show();
    }

    public void hideProgress() {
        progressLoader.dialog.dismiss();
    }

    /** Sign-up sent a code: the dialog asks for it and confirms the account. */
    public void onOtpRegistered(String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
        // A new dialog each time, replacing the one the field held.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm_code);
        EditText code = dialog.findViewById(R.id.confirmCode);
        // The code and identifier type are read at click time, and the type picks the confirm tag.
        dialog.findViewById(R.id.confirmButton).setOnClickListener(v -> send("confirm/",
                loginType().equals("email") ? "do.confirm.volley.tag" : "do.otp.confirm.volley.tag", "otp", text(code)));
        dialog.show();
    }

    public void onPasswordGenerated(String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    public void onPasswordUpdated() {
        Snackbar.make(rootView, R.string.passwordUpdated, Snackbar.LENGTH_LONG).show();
    }
}
