/*
 * Loads the first page of archived magazine titles and shows it in a MagazineShelfView.
 * onCreateView builds the view, then hands the page-1 URL and tag to ApiRequester with this
 * fragment as callback. A good response goes to JournalFragmentLoadTask, which parses it off the
 * main thread into the static titles and draws them. Responses without a true status, and request
 * errors, redraw the titles already held.
 */
package app.shelf;

import app.intent.IntentActions;
import app.net.LoadCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.wl.paidlib.activity.ShelfArchiveActivity;

import androidx.fragment.app.Fragment;

import app.net.ApiRequester;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The archive's magazines tab, shown through MagazineShelfView. The view and parsed titles are
 * passed through static fields, and context must be set before the view is created.
 */
public class JournalFragment extends Fragment implements LoadCallback {
    public static Context context;
    /**
     * Static, so it keeps the last parsed list across fragment instances and is what failures
     * redraw.
     */
    public static ArrayList titles;
    /**
     * Must be set before the load task starts, since the task reads it from this fragment.
     */
    public JSONObject json;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new MagazineShelfView(JournalFragment.context);
        // The view comes first so that MagazineShelfView's static widgets exist before any
        // callback draws. Later pages are fetched by its scroll listener from page 2.
        new ApiRequester(context, this).loadFresh(ShelfArchiveActivity.SHELF_URL + "titles/type/magazine/status/0/page/1", "load.shelf.magazines");
        return view;
    }

    @Override public final void onResponse(JSONObject response, String tag) {
        if(tag.equalsIgnoreCase(tag)) {
            try {
                if(response != null && response.has("status") && response.getBoolean("status")) {
                    this.json = response;
                    new JournalFragmentLoadTask(this).execute(new String[0]);
                    return;
                }
                if(response != null && response.has("error")) {
                    JSONObject responseError = response.getJSONObject("error");
                    // Code 1001 also sends an ACTION_SESSION_EXPIRED broadcast through the host
                    // activity.
                    if(responseError.has("code") && responseError.getInt("code") == 1001) {
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction(IntentActions.ACTION_SESSION_EXPIRED);
                        this.getActivity().sendBroadcast(broadcastIntent);
                    }
                }
                MagazineShelfView.setTitleList(JournalFragment.titles);
                return;
            }catch(JSONException e) {
                e.printStackTrace();

            }
        }else{
            MagazineShelfView.setTitleList(JournalFragment.titles);
        }
    }

    /**
     * Draws the held titles. A null list gives the empty message.
     */
    @Override public final void onError(VolleyError error, String tag) {
        MagazineShelfView.setTitleList(JournalFragment.titles);
    }

    @Override public final void onStart() {
        super.onStart();
    }
}
