/*
 * Runs after a successful purchase. It dismisses the owner's progress dialog if it is still
 * showing, opens ShelfActivity flagged with IS_PURCHASED, finishes the current activity, and
 * removes any further posts of itself from the handler.
 */
package app.brinetra;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.wl.paidlib.activity.ShelfActivity;

public final class PurchaseRedirectTask implements Runnable {
    public final Handler handler;
    public final PurchaseHandler owner;

    public PurchaseRedirectTask(PurchaseHandler owner, Handler handler) {
        this.handler = handler;
        this.owner = owner;
    }

    @Override
    public void run() {
        PurchaseHandler owner = this.owner;
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
            // The field is cleared so the owner no longer holds the dismissed dialog.
            owner.progressDialog = null;
        }

        Intent intent = new Intent(this.owner.context, ShelfActivity.class);
        intent.putExtra("IS_PURCHASED", true);
        this.owner.context.startActivity(intent);
        ((Activity)this.owner.context).finish();

        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }
}
