/*
 * Runs the same first-page flow as the archived books, but for the comic type. onCreateView sends
 * the page-1 request with this fragment as the callback. A response whose status is true is stored
 * and parsed by ArchivedNewspapersLoadTask. Other outcomes, except a malformed field, hand the
 * static archivedTitles to ComicsShelfView.setTitleList; that list may come from an earlier load
 * or be null. An error code of 1001 also broadcasts ACTION_SESSION_EXPIRED through the hosting
 * activity.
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

/**
 * The archive's comics tab: loads the archived comics and shows them through ComicsShelfView,
 * which this fragment also creates as its view.
 */
public class ArchivedNewspapersFragment extends Fragment implements LoadCallback {
    /**
     * Static and not assigned in this class. onCreateView passes it to ComicsShelfView and
     * ApiRequester, and ArchivedNewspapersLoadTask reads it, so it must be set before the view is
     * created.
     */
    public static Context context;
    /**
     * Written only by ArchivedNewspapersLoadTask. Because it is static, it keeps the last parsed
     * list across fragment instances.
     */
    public static ArrayList archivedTitles;
    /**
     * Read by ArchivedNewspapersLoadTask through the fragment reference it is given.
     */
    public JSONObject responseJson;

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onError(VolleyError volleyError, String tag) {
        // A request error shows the last stored list, or the empty state if there is none.
        ComicsShelfView.setTitleList(archivedTitles);
    }

    @Override
    public final void onResponse(JSONObject jsonObject, String tag) {
        if (tag.equalsIgnoreCase(tag)) {
            try {
                // Stored before the task starts because the task reads the response from this
                // field.
                if (jsonObject != null && jsonObject.has("status") && jsonObject.getBoolean("status")) {
                    this.responseJson = jsonObject;
                    ArchivedNewspapersLoadTask task = new ArchivedNewspapersLoadTask(this);
                    task.execute(new String[0]);
                    return;
                }

                if (jsonObject != null && jsonObject.has("error")) {
                    JSONObject errorObject = jsonObject.getJSONObject("error");
                    if (errorObject.has("code")) {
                        if (errorObject.getInt("code") == 1001) {
                            Intent intent = new Intent();
                            intent.setAction(IntentActions.ACTION_SESSION_EXPIRED);
                            getActivity().sendBroadcast(intent);
                        }
                    }
                }
                ComicsShelfView.setTitleList(archivedTitles);
            }
            catch (JSONException e) {
                // A malformed field skips setTitleList, so the view's progress indicator is left
                // as it was.
                e.printStackTrace();
            }

        } else {
            ComicsShelfView.setTitleList(archivedTitles);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ComicsShelfView listView = new ComicsShelfView(context);
        // The view is created first so its widgets exist before the request goes out. Only page 1
        // of the comic type is requested here.
        new ApiRequester(context, this).loadFresh(ShelfArchiveActivity.SHELF_URL + "titles/type/comic/status/0/page/1", "load.shelf.comics");
        return listView;
    }
}
