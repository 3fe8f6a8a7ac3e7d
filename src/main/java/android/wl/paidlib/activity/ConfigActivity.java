package android.wl.paidlib.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.cart.SearchHelper;
import app.core.AppConfiguration;
import app.core.PreferenceStore;
import app.listeners.ConfigDialogListener;
import app.listeners.ConfigStartClickListener;
import app.net.ApiClient;
import app.res.R;
import app.res.StyleRes;
import app.shelf2.BaseActivity;

/**
 * The start screen: loads the app's configuration, and searches the publisher's titles.
 */
public class ConfigActivity extends BaseActivity implements Response.Listener<JSONObject>, Response.ErrorListener {
    public ProgressDialog progressDialog;
    public View startButton;
    /**
     * Fetches the configuration through the app's request client; this screen gets the reply.
     */
    public ConfigActivity configLoader;
    public String configUrl;
    public String searchQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        setupToolbar();
        configLoader = this;
        configUrl = "https://api.publisher.example/v2/app/config?package=" + getPackageName();
        startButton = findViewById(R.id.startButton);
        startButton.setOnClickListener(new ConfigStartClickListener(this));
        EditText searchField = findViewById(R.id.searchField);
        findViewById(R.id.searchButton).setOnClickListener(v -> search(searchField.getText().toString().trim()));
    }

    public void fetch(String url) {
        ApiClient.getInstance(this).get(url, this, this, false);
    }

    /**
     * Searches the titles of the configured publisher, or of the one a previous start stored.
     */
    public void search(String query) {
        searchQuery = query;
        AppConfiguration config = AppConfiguration.getInstance();
        String publisherId = config.publisherId != null ? config.publisherId
                : new PreferenceStore(this).prefs.getString("publisher_id_pref", "");
        new SearchHelper(this).searchByPublisherId(query, publisherId);
    }

    public void onSearchFailed() {
        showToast(getString(R.string.searchFailed));
    }

    /**
     * A reply with a configuration loads it and opens the home screen; this screen stays below it
     * for the search.
     */
    @Override
    public void onResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (!response.optBoolean("status") || data == null) {
            onErrorResponse(null);
            return;
        }
        AppConfiguration config = AppConfiguration.getInstance();
        config.context = getApplicationContext();
        config.preferences = new PreferenceStore(config.context);
        config.loadConfig(data);
        progressDialog.dismiss();
        startButton.setVisibility(View.VISIBLE);
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        new AlertDialog.Builder(this, StyleRes.dialogTheme)
                .setMessage(R.string.configFailed)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ConfigDialogListener(this))
                .show();
    }
}
