package app.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.wl.paidlib.activity.ConfigActivity;

import app.res.StyleRes;

/**
 * Listener for start button. Create a dialog and make
 * start button invisible and then call fetch
 */
public final class ConfigStartClickListener implements View.OnClickListener {
  public final ConfigActivity activity;

  /**
   * Constructor for start button listener
   * @param activity instance to hold {@link ConfigActivity}
   */
  public ConfigStartClickListener(ConfigActivity activity) {
    this.activity = activity;
  }

  /**
   * A new dialog is made and stored on each click. The start button is hidden before the fetch, so
   * it cannot start a second fetch while hidden.
   */
  @Override
  public final void onClick(View v) {
    this.activity.progressDialog = new ProgressDialog(this.activity, StyleRes.progressDialog);
    this.activity.progressDialog.setMessage("Preparing.. " + "");
    this.activity.progressDialog.setIndeterminate(true);
    this.activity.progressDialog.show();
    this.activity.startButton.setVisibility(View.GONE);
    this.activity.configLoader.fetch(this.activity.configUrl);
  }
}
