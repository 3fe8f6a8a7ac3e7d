/*
 * Handles the reply to the create-order request posted by PurchaseFlow.createOrder. A true status
 * with a txn_ref_id that passes AppUtils.isNotBlank stores that id on the flow. It then builds the
 * flow's billingClient from the flow's context and the flow itself, and starts it with a
 * PurchaseStartListener. Every other reply, including null, shows the flow's payment error. A
 * transport error shows its own message when it has one.
 */
package app.core;

import com.android.volley.VolleyError;

import app.net.ProfileCallback;
import app.util.AppUtils;
import app.model.Digicase;

import org.json.JSONObject;

public final class PaymentTxnCallback implements ProfileCallback {
   public final Digicase brinetra;
   public final PurchaseFlow flow;

   @Override
   public final void onResponse(JSONObject response) {
      boolean rsp = false;
      if (response != null) {
         response.toString();
         rsp = response.optBoolean("status");
         JSONObject data;
         if (rsp) {
            data = response.optJSONObject("data");
            if (data != null && AppUtils.isNotBlank(data.optString("txn_ref_id"))) {
               // txnRefId must be set before billing starts, because checkTxnStatus and
               // verifyPurchase send it in their later requests.
               this.flow.txnRefId = data.optString("txn_ref_id");
               this.flow.billingClient = com.android.billingclient.api.a_2.c(this.flow.context).d(this.flow).b().a();
               Digicase inputBrinetra = this.brinetra;
               // Setup results go to PurchaseStartListener, which launches billing for this
               // brinetra once setup reports OK.
               this.flow.billingClient.e(new PurchaseStartListener(this.flow, inputBrinetra));
            } else {
               this.flow.showPaymentError();
            }
         } else {
            this.flow.showPaymentError();
         }
      } else {
         this.flow.showPaymentError();
      }

   }

   @Override
   public final void onError(VolleyError error) {
      if (error != null && error.getMessage() != null) {
         this.flow.showErrorMessage(error.getMessage());
      } else {
         this.flow.showPaymentError();
      }

   }

   public PaymentTxnCallback(PurchaseFlow flow, Digicase brinetra) {
      this.brinetra = brinetra;
      this.flow = flow;
   }
}
