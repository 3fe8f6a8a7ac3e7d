/*
 * Handles the reply to the verify request posted by PurchaseFlow.verifyPurchase. On a true status
 * it shows a success toast with the product name and passes the whole response to PurchaseHandler.
 * On a false status it shows the server's error message when there is one, and the flow's generic
 * payment error otherwise.
 */
package app.core;

import app.net.ProfileCallback;
import app.brinetra.PurchaseHandler;
import app.util.AppUtils;

import android.app.Dialog;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseResultCallback implements ProfileCallback {
   public final PurchaseFlow flow;

   @Override
   public final void onResponse(JSONObject result) {
      JSONObject response = result;
      boolean status = false;
      if (result != null) {
         response.toString();
         status = response.optBoolean("status");
         // The progress dialog is dismissed only for a non-null response; a null response goes
         // straight to the payment error.
         Dialog progressDialog = this.flow.progressDialog;
         if (progressDialog != null && progressDialog.isShowing()) {
            this.flow.progressDialog.dismiss();
         }

         if (status) {
            Toast.makeText(this.flow.context, "You have successfully purchased " + this.flow.productName, Toast.LENGTH_LONG).show();
            PurchaseHandler purchaseHandler = new PurchaseHandler(this.flow.context);

            try {
               // A JSONException from handlePurchaseResponse is only logged, and the success toast
               // has already been shown by then.
               purchaseHandler.handlePurchaseResponse(response);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         } else {
            JSONObject error = response.optJSONObject("error");
            boolean showGenericError = false;
            // A message that passes AppUtils.isNotBlank is shown as it is; a missing error object
            // or a rejected message selects the generic payment error.
            if (error != null && AppUtils.isNotBlank(error.optString("message"))) {
               showGenericError = false;
            } else {
               showGenericError = true;
            }

            if (showGenericError) {
               this.flow.showPaymentError();
            } else {
               this.flow.showErrorMessage(error.optString("message"));
            }
         }
      } else {
         this.flow.showPaymentError();
      }

   }

   @Override
   public final void onError(VolleyError error) {
      // onError also dismisses the dialog first, so an error does not leave the user behind the
      // non-cancelable dialog.
      Dialog progressDialog = this.flow.progressDialog;
      if (progressDialog != null && progressDialog.isShowing()) {
         this.flow.progressDialog.dismiss();
      }

      if (error != null && error.getMessage() != null) {
         this.flow.showErrorMessage(error.getMessage());
      } else {
         this.flow.showPaymentError();
      }

   }

   public PurchaseResultCallback(PurchaseFlow flow) {
      this.flow = flow;
   }
}
