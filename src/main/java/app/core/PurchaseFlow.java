/*
 * Runs a one-item in-app purchase against the app's backend and the billing client. createOrder
 * sets productId and posts the order. Its PaymentTxnCallback stores txnRefId and builds
 * billingClient, whose setup result goes through PurchaseStartListener to launchBillingFlow.
 * Purchase results arrive at onPurchasesResult, which passes purchases to acknowledgePurchase, and
 * a zero result there leads to verifyPurchase; cancellations and failed steps fall back to
 * checkTxnStatus. productId, brinetraId, productName, txnRefId and extendTxn are filled step by
 * step and read by later requests, so the steps must run in this order. Messages appear as
 * Snackbars on an Activity's content view, so context must be an Activity.
 */
package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.snackbar.Snackbar;

import app.billing.AcknowledgeListener;
import app.billing.AcknowledgeParams;
import app.billing.PurchasesUpdatedListener;
import app.config.Urls;
import app.model.Digicase;
import app.net.ApiClient;
import app.prefs.PrefsStore;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PurchaseFlow implements PurchasesUpdatedListener {
   public final Context context;
   public ProgressDialog progressDialog;
   /**
    * True when the current item is being extended rather than bought new; set in createOrder and
    * sent as brinetra_txn_type by every later request.
    */
   public boolean extendTxn;
   public String productId;
   public String brinetraId;
   public String productName;

   /**
    * Backend transaction id for the current order; it stays empty until PaymentTxnCallback
    * receives one.
    */
   public String txnRefId;
   public com.android.billingclient.api.a_2 billingClient;
   /**
    * Read once from PrefsStore when the flow is built; every request sends this value, so a later
    * change in the store is not seen by this flow.
    */
   public final String sessionKey;

   public PurchaseFlow(Context context) {
      this.productName = "";
      this.txnRefId = "";
      this.context = context;
      PrefsStore prefsStore = new PrefsStore(this.context);
      this.sessionKey = prefsStore.getSessionKey();
      prefsStore.close();
   }

   @Override
   public final void onPurchasesResult(com.android.billingclient.api.d_2 billingResult, List purchases) {
      // The static purchaseHandled flag is set by the first non-null purchase, and every callback
      // is ignored while it stays true.
      if (!TitleDescriptionActivity.purchaseHandled) {
         // Response code 0: OK, 1: canceled by the user
         if (billingResult.b() == 0 && purchases != null) {
            // When context is present, each non-null purchase is passed to acknowledgePurchase and
            // the loop continues to the next one.
            for (Purchase purchase : (List<Purchase>) purchases) {
               if (purchase != null) {
                  TitleDescriptionActivity.purchaseHandled = true;
                  purchase.b();
                  if (this.context != null) {
                     this.acknowledgePurchase(purchase);
                     continue;
                  }
                  this.showPaymentError();
               }
            }
         } else if (billingResult.b() == 1) {
            this.checkTxnStatus();
         } else {
            // Any other result code shows the billing result's message in an indefinite Snackbar
            // with an OK button, then still asks the backend for the transaction status.
            Snackbar snackbar = Snackbar.make(((Activity)this.context).findViewById(android.R.id.content), "" + billingResult.a(), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("OK", new SnackbarDismissListener(snackbar));
            View view = snackbar.getView();
            TextView textView = (TextView)view.findViewById(ViewIds.snackbarText);
            textView.setMaxLines(3);
            snackbar.show();
            this.checkTxnStatus();
         }
      }
   }

   /**
    * Reports the current transaction to the backend's status endpoint; the reply goes to
    * LoggingCallback and has no further effect.
    */
   public final void checkTxnStatus() {
      String url = Urls.txnStatusUrl;
      HashMap<String, String> map = new HashMap<>();
      map.put("session_key", sessionKey);
      map.put("txn_ref_id", this.txnRefId);
      map.put("platform", "android");
      String txnType;
      if(this.extendTxn){
         txnType = "extend";
      } else {
         txnType = "new";
      }
      map.put("brinetra_txn_type", txnType);
      map.toString();
      ApiClient.getInstance(this.context).post(url, map, new LoggingCallback());
   }

   public final void acknowledgePurchase(Purchase purchase) {
      // The purchase's token goes into the params, and billingClient calls the listener with the
      // outcome.
      AcknowledgeParams params = AcknowledgeParams.newBuilder().setPurchaseToken(purchase.b()).build();
      AcknowledgeListener listener = (result, purchaseToken) -> {
         result.b();
         String msg = result.a();
         if(result.b() == 0) {
            ((Activity) PurchaseFlow.this.context).runOnUiThread(() -> {
               PurchaseFlow.this.verifyPurchase(purchase);
            });
         } else {
            Snackbar snackbar = Snackbar.make(((Activity) PurchaseFlow.this.context).findViewById(android.R.id.content), msg, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("OK", view -> snackbar.dismiss());
            snackbar.show();
            // A non-zero result shows its message and falls back to a status check instead of
            // verifying.
            PurchaseFlow.this.checkTxnStatus();
         }
      };
      billingClient.a(params, listener);
   }

   /**
    * The Snackbar stays until OK is tapped, and its text view allows up to three lines so longer
    * server messages can show in full.
    */
   public final void showErrorMessage(String message) {
      Snackbar snackbar = Snackbar.make(((Activity) this.context).findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
      snackbar.setAction("OK", v -> snackbar.dismiss());
      View view = snackbar.getView();
      TextView textView = (TextView) view.findViewById(ViewIds.snackbarText);
      textView.setMaxLines(3);
      snackbar.show();
   }

   /**
    * The store product id is the package name plus ".brinetra.id." plus the id, for example
    * pkg.brinetra.id.42. launchBillingFlow needs this to be set first.
    */
   public final void createOrder(Digicase brinetra) {
      StringBuilder sb = new StringBuilder();
      sb.append(this.context.getPackageName());
      sb.append(".brinetra.id.");
      sb.append(brinetra.id);
      this.productId = sb.toString();
      String url = Urls.createOrderUrl;
      HashMap<String, String> map = new HashMap<>();
      map.put("session_key", sessionKey);
      map.put("brinetra_id", brinetra.id);
      // price is read in hundredths, e.g. "4999" is sent as 49.99; a null or empty price sends
      // 0.0.
      float brinetraPrice = 0.0f;
      if (brinetra.price != null && !brinetra.price.equals("")) {
         brinetraPrice = Float.parseFloat(brinetra.price) / 100.0f;
      }
      map.put("product_price", String.valueOf(brinetraPrice));
      map.put("platform", "android");
      // A brinetra that is purchased and not expired is extended; anything else is new. The field
      // is reused by the status and verify calls.
      this.extendTxn = brinetra.purchased && !brinetra.expired;
      map.put("brinetra_txn_type", this.extendTxn ? "extend" : "new");
      map.toString();
      ApiClient.getInstance(this.context).post(url, map, new PaymentTxnCallback(this, brinetra));

   }

   public final void showPaymentError() {
      Snackbar snackbar = Snackbar.make(((Activity)this.context).findViewById(android.R.id.content), "There is some error in capturing payment at our end.Please contact us at helpdesk@support.example.", Snackbar.LENGTH_INDEFINITE);
      snackbar.setAction("OK", view -> snackbar.dismiss());
      View view = snackbar.getView();
      TextView textView = (TextView)view.findViewById(ViewIds.snackbarText);
      textView.setMaxLines(3);
      snackbar.show();
   }

   public final void verifyPurchase(Purchase purchase) {
      try {
         // The dialog cannot be canceled while the verify request is pending;
         // PurchaseResultCallback dismisses it in onError and for any non-null response.
         this.progressDialog = new ProgressDialog(this.context);
         this.progressDialog.setMessage("We are verifying your payment.Please do not press back...");
         this.progressDialog.setCancelable(false);
         this.progressDialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }

      String url = Urls.verifyPurchaseUrl;
      HashMap<String, String> map = new HashMap<>();
      map.put("session_key", sessionKey);
      map.put("brinetra_id", this.brinetraId);
      map.put("txn_ref_id", this.txnRefId);
      String value = "1";
      map.put("product_consumed", value);
      map.put("app_package", this.context.getPackageName());
      map.put("product_id", this.productId);
      value = purchase.b();
      map.put("purchase_token", value);
      map.put("platform", "android");
      if (this.extendTxn) {
         value = "extend";
      } else {
         value = "new";
      }

      map.put("brinetra_txn_type", value);
      map.toString();
      ApiClient.getInstance(this.context).post(url, map, new PurchaseResultCallback(this));
   }

   public final void launchBillingFlow(Digicase brinetra) {
      ArrayList skuList = new ArrayList();
      // brinetraId and productName are stored here for verifyPurchase and for the success toast in
      // PurchaseResultCallback.
      this.brinetraId = brinetra.id;
      String name = brinetra.name;
      this.productName = name;
      // The one-item list holds productId, so createOrder must have run first for this item.
      skuList.add(this.productId);
      com.android.billingclient.api.f_2.a_2 builder = com.android.billingclient.api.f_2.c();
      builder.b(skuList).c("inapp");
      this.billingClient.d(builder.a(), (result, skuDetailsList) -> {
         // Only the first returned entry is used to build the launch parameters; an error result
         // or an empty list falls back to checkTxnStatus.
         if (result.b() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            com.android.billingclient.api.c_2 flowParams = com.android.billingclient.api.c_2.a().b((SkuDetails) skuDetailsList.get(0)).a();
            billingClient.b((Activity) context, flowParams);
         } else {
            checkTxnStatus();
         }

         if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            ((SkuDetails) skuDetailsList.get(0)).a();
            ((SkuDetails) skuDetailsList.get(0)).c();
            ((SkuDetails) skuDetailsList.get(0)).b();
            ((SkuDetails) skuDetailsList.get(0)).d();
         }

      });
   }
}
