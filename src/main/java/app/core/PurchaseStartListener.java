/*
 * Receives the billing client's setup result for one purchase and launches the billing flow for
 * its item on a zero code. It ignores any other setup code, and on disconnect it asks the backend
 * for the transaction status.
 */
package app.core;

import app.billing.BillingSetupListener;
import app.model.Digicase;

public final class PurchaseStartListener implements BillingSetupListener {
   public final Digicase brinetra;
   public final PurchaseFlow purchaser;

   @Override
   public final void handleSetupResult(com.android.billingclient.api.d_2 billingResult) {
      // 0 is the billing library's OK response code
      if (billingResult.b() == 0) {
         this.purchaser.launchBillingFlow(this.brinetra);
      }
   }

   @Override
   public final void handleDisconnect() {
      this.purchaser.checkTxnStatus();
   }

   public PurchaseStartListener(PurchaseFlow purchaser, Digicase brinetra) {
      this.brinetra = brinetra;
      this.purchaser = purchaser;
   }
}
