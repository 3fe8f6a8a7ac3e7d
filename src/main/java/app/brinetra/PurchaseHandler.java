/*
 * Reacts to a purchase result. On success it shows a toast and a blocking progress dialog, then
 * posts a PurchaseRedirectTask to run five seconds later, which dismisses the dialog stored in
 * progressDialog. On failure it shows a toast and finishes the screen, so context must be an
 * Activity. A missing status key throws JSONException to the caller.
 */
package app.brinetra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHandler {
    public final Context context;
    public ProgressDialog progressDialog;

    public PurchaseHandler(Context context) {
        this.context = context;
    }

    public final void handlePurchaseResponse(JSONObject response) throws JSONException {
        if (response.getBoolean("status")) {
            Toast.makeText(this.context.getApplicationContext(),
                    "Purchase successful. Item(s) added to your shelf.", Toast.LENGTH_LONG).show();

            this.progressDialog = ProgressDialog.show(context, "",
                    "Adding volume to your shelf please wait...", true);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new PurchaseRedirectTask(this, handler), 5000L);
        }
        else {
            Toast.makeText(this.context, "Unable to Purchase.", Toast.LENGTH_LONG).show();
            ((Activity) this.context).finish();
        }
    }
}
