package android.wl.paidlib.activity;

import android.app.Dialog;
import android.view.View;
import android.wl.paidlib.utility.loader.ProgressLoader;

import app.cart.LoginHelper;
import app.shelf2.BaseActivity;

import org.json.JSONObject;

/**
 * Sign-in and sign-up: email or mobile with password or OTP, and Facebook.
 */
public class SsoLoginActivity extends BaseActivity {
    public View rootView;
    public Dialog dialog;
    public String otpToken;
    public ProgressLoader progressLoader;
    public LoginHelper ssoClient;

    public void onSessionStarted(String sessionKey) {
    }

    public void showError(JSONObject error) {
    }

    public void onAccountConfirmed() {
    }

    public void hideProgress() {
    }

    public void onOtpRegistered(String message) {
    }

    public void onPasswordGenerated(String message) {
    }

    public void onPasswordUpdated() {
    }
}
