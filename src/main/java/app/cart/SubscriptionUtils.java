/*
 * Reads the subscribed titles saved as a JSON string in the private "dvPref" preferences and turns
 * them back into an Issue list with Gson.
 */
package app.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.wl.paidlib.activity.MySubscriptionsActivity;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class SubscriptionUtils {

    public static ArrayList getSubscribedTitles(MySubscriptionsActivity activity) {
        ArrayList list = new ArrayList();
        SharedPreferences pref = activity.getSharedPreferences("dvPref", Context.MODE_PRIVATE);
        pref.edit();
        // A missing or empty value skips parsing and returns the empty list.
        String data = pref.getString("rw_epaper_subscribed_titles", null);
        if (data != null && !data.isEmpty()) {
            try {
                Type token = new SubscriptionListType().getType();
                Gson gson = new Gson();
                // A malformed string throws here; the catch leaves the empty list in place.
                list = gson.fromJson(data, token);
            } catch (Exception e) {
            }
        }

        Log.d("subscriptions>>", "getAllSubscribedTitles >>" + list.size());
        return list;
    }

}
