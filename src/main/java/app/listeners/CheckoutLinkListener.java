/*
 * Turns a checkout-link response into an opened checkout screen for one Digicase. onResponse reads
 * the link from the response data, appends a return address chosen from the item's type and
 * purchase state, and starts CheckoutActivity with it. A null response, a false status or missing
 * data only shows a "No Network" toast. After launching, it clears the activity's checkoutPending
 * and reloadPending flags, and onError shows the Volley error's localized message.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import android.wl.paidlib.activity.CheckoutActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.model.Digicase;
import app.net.ProfileCallback;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Listener for checkout link
 */
public final class CheckoutLinkListener implements ProfileCallback {
  public final Digicase item;
  public final TitleDescriptionActivity activity;

  public CheckoutLinkListener(TitleDescriptionActivity activity, Digicase item) {
    this.item = item;
    this.activity = activity;
  }

  @Override
  public final void onResponse(JSONObject response) {
    if (response != null) {
      boolean status = response.optBoolean("status");
      JSONObject data = response.optJSONObject("data");
      if (status && data != null) {
        String link = data.optString("link");
        // A renewal means the item is already purchased and not yet expired. For example,
        // purchased true with expired false picks the extend return for single items, while
        // purchased false always gives the plain checkout return.
        boolean renew = this.item.purchased && !this.item.expired;
        String returnUrl;
        // Types other than "single" (compared ignoring case) return to the subscribe page. Single
        // items return to checkout, with type=extend when renewing. The return address is encoded
        // as one parameter of the link.
        if (!this.item.type.equalsIgnoreCase("single"))
          returnUrl =
              link
                  + "?ru="
                  + Uri.encode("https://www.publisher.example/read/digicasesubscribe/show/"
                  + this.item.id
                  + "?source=com.example.reader");
        else if (renew)
          returnUrl =
              link
                  + "?ru="
                  + Uri.encode("https://www.publisher.example/read/digicasecheckout/show/"
                  + this.item.id
                  + "?source=com.example.reader&type=extend");
        else
          returnUrl =
              link
                  + "?ru="
                  + Uri.encode("https://www.publisher.example/read/digicasecheckout/show/"
                  + this.item.id
                  + "?source=com.example.reader");
        // The built address, with its encoded return parameter, travels to CheckoutActivity under
        // the "url" extra.
        Intent intent = new Intent(this.activity.context, CheckoutActivity.class);
        intent.putExtra("url", returnUrl);
        intent.putExtra("brinetraCheckout", true);
        this.activity.startActivity(intent);
        // The flags are reset only on this success path; on either toast path they keep their
        // previous values.
        this.activity.checkoutPending = false;
        this.activity.reloadPending = false;
      } else Toast.makeText(this.activity.context, "No Network", Toast.LENGTH_LONG).show();
    } else Toast.makeText(this.activity.context, "No Network", Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onError(VolleyError error) {
    Toast.makeText(this.activity.context, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
  }
}
