/*
 * Handles the reply to a checkout request made from a title page. A true status with a true data
 * result opens CheckoutActivity, and so does a false status carrying error code 1202; both first
 * check that a network is available. Other failures show the server's error message, or "No
 * Network" when there is none. Every response and every Volley error ends by dismissing the
 * activity's progress dialog if it is showing.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;
import android.wl.paidlib.activity.CheckoutActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.net.ProfileCallback;
import app.util.AppUtils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Listener for checkout response
 */
public final class CheckoutResponseListener implements ProfileCallback {
  public final TitleDescriptionActivity activity;

  public CheckoutResponseListener(TitleDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(JSONObject response) {
    boolean status = response.optBoolean("status");
    if (status) {
      JSONObject data = response.optJSONObject("data");
      if (data.optBoolean("result")) {
        // Even after the server reports success, a lost connection stops the launch and shows a
        // toast instead.
        if (!AppUtils.isNetworkAvailable(this.activity.context)) {
          Toast.makeText(this.activity.context, "No Network", Toast.LENGTH_LONG).show();
        } else {
          Intent intent = new Intent(this.activity.activityContext, CheckoutActivity.class);
          this.activity.startActivity(intent);
        }
      } else {
        Toast.makeText(this.activity.context, "No Network", Toast.LENGTH_LONG).show();
      }
    } else {
      String eMsg = "";
      // optJSONObject returns null when no "error" object exists, so the chained call throws and
      // is caught here. That leaves eMsg empty, and the flow falls to the "No Network" toast
      // below.
      try {
        eMsg = response.optJSONObject("error").optString("message");
      } catch (Exception e) {
        e.printStackTrace();
      }
      JSONObject error = response.optJSONObject("error");
      // Code 1202 is handled exactly like the success branch above.
      if (error != null && error.optInt("code") == 1202) {
        if (!AppUtils.isNetworkAvailable(this.activity.context)) {
          Toast.makeText(this.activity.context, "No Network", Toast.LENGTH_LONG).show();
        } else {
          Intent intent = new Intent(this.activity.activityContext, CheckoutActivity.class);
          this.activity.startActivity(intent);
        }
      } else if (AppUtils.isNotBlank(eMsg)) {
        Toast.makeText(this.activity.context, eMsg, Toast.LENGTH_LONG).show();
      } else {
        Toast.makeText(this.activity.context, "No Network", Toast.LENGTH_LONG).show();
      }
    }
    // This runs after every branch, so the dialog does not stay open once a response has arrived.
    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
      this.activity.progressDialog.dismiss();
    }
  }

  @Override
  public final void onError(VolleyError error) {
    if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
      this.activity.progressDialog.dismiss();
    }
    Toast.makeText(this.activity.context, "No Network", Toast.LENGTH_LONG).show();
  }
}
