/*
 * Reacts to a subscription-info response for a title page. With a true status and a data object,
 * it fills the subscription message, builds an expiry or next-due line with a bold label, and
 * makes the subscription card visible. It then records the title in the
 * "rw_epaper_subscribed_titles" list, which is stored as JSON in the "dvPref" preferences,
 * replacing any earlier entry for the same title. Other responses change nothing.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import com.android.volley.Response;
import com.google.gson.Gson;

import app.cart.SubscriptionListType;
import app.model.Issue;
import app.model.SubscriptionInfo;
import app.res.IdRes;
import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Gets subscription info and update holding titles view for that
 */
public final class SubscriptionInfoListener implements Response.Listener {
  public final TitleDescriptionActivity activity;

  /**
   * Constructor
   * @param activity UI object
   */
  public SubscriptionInfoListener(TitleDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(Object response) {
    JSONObject responseJson = (JSONObject) response;
    if (responseJson.optBoolean("status")) {
      JSONObject data = responseJson.optJSONObject("data");
      if (data != null) {
        SubscriptionInfo subscriptionInfo = new SubscriptionInfo(data);
        String strSubscribeInfo;
        if (subscriptionInfo.free) {
          this.activity.subscriptionText.setText("You are subscribed to free issues of " + this.activity.titleName);
        } else {
          this.activity.subscriptionText.setText("You have active subscription for " + this.activity.titleName);
        }
        // The message text is set, but the view is then hidden, so only the expiry line inside the
        // card shows.
        this.activity.subscriptionText.setVisibility(View.GONE);
        // Recurring subscriptions label the date as the next due date; all others label it as the
        // expiry date.
        if (subscriptionInfo.recurring) {
          strSubscribeInfo = "Next due date : ";
        } else {
          strSubscribeInfo = "Subscription expiry date : ";
        }
        SpannableStringBuilder spannableStringBuilder =
            new SpannableStringBuilder(strSubscribeInfo + AppUtils.formatDate(subscriptionInfo.expiryDate));
        // The span stops one character short of the label's end, leaving its trailing space plain.
        // For example, "Next due date : " has 16 characters, so characters 0 to 14, up to the
        // colon, are bold.
        spannableStringBuilder.setSpan(
            new StyleSpan(Typeface.BOLD),
            0,
            strSubscribeInfo.length() - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.activity.expiryText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        this.activity.findViewById(IdRes.subscriptionCard).setVisibility(View.VISIBLE);
        // The title joins the stored list that My subscriptions shows, once.
        SharedPreferences pref = this.activity.getSharedPreferences("dvPref", Context.MODE_PRIVATE);
        // A missing key falls back to "[]", so the first subscription starts from an empty list.
        ArrayList<Issue> titles = new Gson().fromJson(pref.getString("rw_epaper_subscribed_titles", "[]"), new SubscriptionListType().getType());
        // Removing by titleId before adding keeps at most one entry per title, and the fresh entry
        // goes last.
        titles.removeIf(title -> this.activity.titleId.equals(title.titleId));
        Issue title = new Issue();
        title.titleId = this.activity.titleId;
        title.titleName = this.activity.titleName;
        // The cover comes from the first volume's thumbnail, or is null when no volumes have been
        // loaded yet.
        title.coverUrl = this.activity.volumes == null || this.activity.volumes.isEmpty() ? null : this.activity.volumes.get(0).thumbnailUrl;
        titles.add(title);
        pref.edit().putString("rw_epaper_subscribed_titles", new Gson().toJson(titles)).apply();
      }
    }
  }
}
