package app.listeners;

import android.view.View;
import android.wl.paidlib.activity.HomeActivity;

import app.cart.CollectionParser;
import app.core.AppConfiguration;
import app.model.CollectionInfo;
import app.util.AppUtils;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Listener for the home collections response. Adds a
 * purchases shelf when login is enabled and a user is logged in
 */
public final class HomeShelfListener implements Response.Listener {
  public final HomeActivity activity;

  public HomeShelfListener(HomeActivity activity) {
    this.activity = activity;
  }

  /**
   * The progress view is hidden before parsing. Any exception afterwards shows the empty view.
   */
  @Override
  public final void onResponse(Object response) {
    JSONObject responseJson = (JSONObject) response;
    try {
      this.activity.progressView.setVisibility(View.GONE);
      CollectionParser parser = new CollectionParser(responseJson.toString());
      // Clears the old list object before reassigning, so anything else holding it sees it
      // emptied.
      this.activity.collections.clear();
      this.activity.collections = parser.results;
      if (AppConfiguration.getInstance().loginEnabled) {
        if (AppUtils.isNotBlank(this.activity.loggedEmail)) {
          CollectionInfo shelfInfo = new CollectionInfo();
          shelfInfo.type = "shelf";
          shelfInfo.info.name = "My Purchases";
          // The shelf is added after the parsed collections, so it comes last.
          this.activity.collections.add(shelfInfo);
        }
      }
      ArrayList<CollectionInfo> items = this.activity.collections;
      if (items != null && !items.isEmpty()) this.activity.showCollections();
      else this.activity.emptyView.setVisibility(View.VISIBLE);
    } catch (Exception ex) {
      this.activity.emptyView.setVisibility(View.VISIBLE);
    }
  }
}
