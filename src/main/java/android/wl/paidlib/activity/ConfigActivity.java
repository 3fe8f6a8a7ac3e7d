package android.wl.paidlib.activity;

import android.app.ProgressDialog;
import android.view.View;

import app.shelf2.BaseActivity;

/**
 * The start screen: loads the app's configuration, and searches the publisher's titles.
 */
public class ConfigActivity extends BaseActivity {
    public ProgressDialog progressDialog;
    public View startButton;
    public ConfigLoader configLoader;
    public String configRequest;
    public String searchQuery;

    public void onSearchFailed() {
    }

    /**
     * Fetches the configuration that configRequest names.
     */
    public interface ConfigLoader {
        void fetch(String request);
    }
}
