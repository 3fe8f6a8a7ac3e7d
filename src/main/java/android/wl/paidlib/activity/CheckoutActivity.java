package android.wl.paidlib.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import app.listeners.CheckoutValueCallback;
import app.listeners.CheckoutWebViewClient;
import app.listeners.QuietWebChromeClient;
import app.net.ApiClient;
import app.net.ProfileCallback;
import app.res.R;
import app.shelf2.BaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Web checkout: the payment page in a web view. It opens the "url" extra (a digicase's session
 * link), or without one the cart's checkout: a session link generated for the signed-in reader.
 */
public class CheckoutActivity extends BaseActivity implements ProfileCallback {
    public static int checkoutState;

    public Dialog loadingDialog;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        setupActionBarTitle(getString(R.string.checkout_title));
        webView = findViewById(R.id.checkout_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CheckoutWebViewClient(this));
        webView.setWebChromeClient(new QuietWebChromeClient());
        // An earlier reader's web session must not carry over into this checkout.
        CookieManager.getInstance().removeAllCookies(new CheckoutValueCallback());
        loadingDialog = ProgressDialog.show(this, "", getString(R.string.checkout_loading), true, true);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            ApiClient.getInstance(this).post("https://api.publisher.example/v2/user/session/generatelink", new HashMap<>(), this);
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        JSONObject error = response.optJSONObject("error");
        if (response.optBoolean("status") && data != null) {
            webView.loadUrl(data.optString("link"));
        } else {
            loadingDialog.dismiss();
            Toast.makeText(this, error != null ? error.optString("message") : "No Network", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        loadingDialog.dismiss();
        Toast.makeText(this, "No Network", Toast.LENGTH_LONG).show();
    }
}
