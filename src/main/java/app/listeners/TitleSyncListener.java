/*
 * Merges a title's brinetra purchase sync into the activity's digicases list and decides whether
 * that list is shown. The response's data array is parsed into DigitalItems, these are matched to
 * digicases by id, and the list is then filtered in place. When nothing usable arrives (a null
 * response, a false status, missing data or a Volley error), the list is shown unless
 * purchasedDigicasesOnly is set, in which case the list and its label are hidden.
 */
package app.listeners;

import android.view.View;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.brinetra.DigitalItem;
import app.model.Digicase;
import app.net.ProfileCallback;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener for the brinetra sync response of a title
 */
public final class TitleSyncListener implements ProfileCallback {
  public final TitleDescriptionActivity activity;

  public TitleSyncListener(TitleDescriptionActivity activity) {
    this.activity = activity;
  }

  /**
   * Marks each brinetra whose id matches a synced item as purchased and copies its expired flag.
   * It then keeps only the cases the activity's display flags allow, and either shows the list or
   * hides it.
   */
  @Override
  public final void onResponse(JSONObject response) {
    if (response != null) {
      boolean status = response.optBoolean("status");
      JSONArray data = response.optJSONArray("data");
      if (status && data != null) {
        ArrayList<DigitalItem> dItems = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
          JSONObject jsonObject = data.optJSONObject(i);
          if (jsonObject != null) {
            DigitalItem item = new DigitalItem(jsonObject);
            dItems.add(item);
          }
        }
        boolean enabled = false;
        // digiCases is the activity's own list, so the clear and addAll below change what
        // showDigicases later displays.
        ArrayList<Digicase> digiCases = this.activity.digicases;
        ArrayList<Digicase> deletionList = new ArrayList<>();
        for (int i = 0; i < digiCases.size(); i++) {
          for (int j = 0; j < dItems.size(); j++) {
            if (digiCases.get(i) != null) {
              // Ids are compared ignoring case; if several synced items share an id, the last
              // one's expired flag wins.
              if (digiCases.get(i).id.equalsIgnoreCase(dItems.get(j).id)) {
                digiCases.get(i).purchased = true;
                digiCases.get(i).expired = dItems.get(j).expired;
                // enabled records that at least one case matched a synced item.
                enabled = true;
              }
            }
          }
          // deletionList collects the cases that are kept. A case is kept when showAllDigicases is
          // set, when price is 0, or when purchasedDigicasesOnly is set and the case is purchased
          // and not expired. For example, with both flags false and a price of 5, every case is
          // dropped.
          if ((!this.activity.showAllDigicases
              && this.activity.purchasedDigicasesOnly
              && digiCases.get(i).purchased
              && digiCases.get(i).expired == false)
              || this.activity.showAllDigicases
              || this.activity.price == 0) deletionList.add(digiCases.get(i));
        }
        digiCases.clear();
        digiCases.addAll(deletionList);
        // With no match and purchasedDigicasesOnly set, the list and label are hidden even when a
        // zero price or showAllDigicases kept some cases.
        if (!enabled && this.activity.purchasedDigicasesOnly) {
          this.activity.brinetraList.setVisibility(View.GONE);
          this.activity.brinetraLabel.setVisibility(View.GONE);
        } else {
          this.activity.showDigicases();
        }
      } else {
        if (!this.activity.purchasedDigicasesOnly) this.activity.showDigicases();
        else {
          //hide collection
          this.activity.brinetraList.setVisibility(View.GONE);
          this.activity.brinetraLabel.setVisibility(View.GONE);
        }
      }
    } else {
      if (!this.activity.purchasedDigicasesOnly) {
        this.activity.showDigicases();
      } else {
        this.activity.brinetraList.setVisibility(View.GONE);
        this.activity.brinetraLabel.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public final void onError(VolleyError error) {
    if (!this.activity.purchasedDigicasesOnly) {
      this.activity.showDigicases();
    } else {
      this.activity.brinetraList.setVisibility(View.GONE);
      this.activity.brinetraLabel.setVisibility(View.GONE);
    }
  }
}
