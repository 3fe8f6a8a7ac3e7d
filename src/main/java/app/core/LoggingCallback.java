/*
 * Receives ApiClient results whose outcome needs no action, such as the status request in
 * PurchaseFlow.checkTxnStatus; it reads the status or error message but does nothing with it.
 */
package app.core;

import com.android.volley.VolleyError;

import app.net.ProfileCallback;

import org.json.JSONObject;

public final class LoggingCallback implements ProfileCallback {
   @Override
   public final void onResponse(JSONObject response) {
      if (response != null) {
         response.toString();
         response.optBoolean("status");
      }

   }

   @Override
   public final void onError(VolleyError error) {
      if (error != null && error.getMessage() != null) {
         error.getMessage();
      }

   }
}
