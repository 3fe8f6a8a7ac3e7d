/*
 * Loads the first page of archived books and hands the result to ArchivedBooksView. onCreateView
 * builds the view, then sends the request with this fragment as the callback. A response whose
 * status is true is stored in responseJson and parsed off the main thread by
 * ArchivedBooksLoadTask. Other outcomes, except a malformed field, show whatever the static
 * archivedTitles already holds. ArchivedBooksView keeps its widgets in static fields, so
 * setTitleList acts on the most recently created view.
 */
package app.shelf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.wl.paidlib.activity.ShelfArchiveActivity;

import androidx.fragment.app.Fragment;

import app.intent.IntentActions;
import app.net.ApiRequester;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.LoadCallback;

public class ArchivedBooksFragment extends Fragment implements LoadCallback {
    /**
     * Static and not assigned in this class. onCreateView passes it to the view and to the
     * requester, so it must hold a Context before the view is created.
     */
    public static Context context;
    /**
     * Filled by ArchivedBooksLoadTask from the parsed response. Because it is static, a failed
     * load shows the list from an earlier load again, or the empty state if it is still null.
     */
    public static ArrayList archivedTitles;

    /**
     * Set just before ArchivedBooksLoadTask runs, because that task reads it from this field.
     */
    public JSONObject responseJson;

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onError(VolleyError error, String tag) {
        // A request error leaves archivedTitles unchanged, so setTitleList shows the last loaded
        // list or, if that is null or empty, the empty message.
        ArchivedBooksView.setTitleList(archivedTitles);
    }

    @Override
    public final void onResponse(JSONObject response, String tag) {
        if (tag.equalsIgnoreCase(tag)) {
            try {
                // Only a status of true is parsed. The response is stored before the task starts
                // because the task reads responseJson rather than taking it as a parameter.
                if (response != null && response.has("status") && response.getBoolean("status")) {
                    this.responseJson = response;
                    ArchivedBooksLoadTask task = new ArchivedBooksLoadTask(this);
                    task.execute(new String[0]);
                    return;
                }

                if (response != null && response.has("error")) {
                    JSONObject errorObject = response.getJSONObject("error");
                    if (errorObject.has("code")) {
                        // An error code of 1001 broadcasts ACTION_SESSION_EXPIRED through the
                        // hosting activity. The stored or empty list is still shown below.
                        if (errorObject.getInt("code") == 1001) {
                            Intent intent = new Intent();
                            intent.setAction(IntentActions.ACTION_SESSION_EXPIRED);
                            this.getActivity().sendBroadcast(intent);
                        }
                    }
                }

                ArchivedBooksView.setTitleList(archivedTitles);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            ArchivedBooksView.setTitleList(archivedTitles);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the request so that the static widgets setTitleList uses are set before
        // the request is sent.
        View view = new ArchivedBooksView(context);
        // Page 1 is fetched here. Later pages are requested by ArchivedBooksScrollListener from
        // startPage, which the new view has just reset to 2.
        new ApiRequester(context, this).loadFresh(ShelfArchiveActivity.SHELF_URL + "titles/type/book/status/0/page/1", "load.shelf.books");
        return view;
    }
}
