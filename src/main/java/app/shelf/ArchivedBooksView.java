/*
 * A list view for archived books that shows a first page handed in from outside and appends later
 * pages as the user scrolls. setTitleList is static and works on the static widgets and adapter
 * set by the most recent constructor call. On the instance side, ArchivedBooksScrollListener
 * requests more pages with this view as the callback. onResponse passes a good response to
 * ArchivedBooksLoadMoreTask, or ends the attempt through onLoadFailed. startPage and hasMore are
 * static, while isLoading and the counts belong to the instance.
 */
package app.shelf;

import app.brinetra.SectionAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.wl.paidlib.views.MyTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.intent.IntentActions;
import app.net.LoadCallback;
import app.util.AppUtils;
import app.res.IdRes;
import app.res.LayoutRes;
import app.model.ShelfSection;

public final class ArchivedBooksView extends LinearLayout implements LoadCallback {
    /**
     * The load-more row below the list, shown by the scroll listener while a further page is
     * pending.
     */
    public final LinearLayout progressLayout;
    /**
     * These static fields are shared by every instance and replaced by each constructor call.
     */
    public static SectionAdapter adapter = null;
    public static Context context = null;
    public static boolean hasMore = true;
    public static MyTextView emptyText = null;
    public static RecyclerView recyclerView = null;
    public static CircularProgressView progressView;
    /**
     * Starts at 2, and each new view sets it back, as it shows page one again.
     */
    public static int startPage = 2;

    /**
     * Written by the scroll listener on each scroll and read back by it.
     */
    public int firstVisiblePosition, visibleCount, totalCount;
    /**
     * The item count recorded when the loading state was last cleared by a grown list.
     */
    public int lastTotalCount = 0;
    /**
     * Starts true, so no page is requested until a scroll sees items. The scroll listener clears
     * it once the count exceeds lastTotalCount.
     */
    public boolean isLoading = true;
    /**
     * Set by onResponse for ArchivedBooksLoadMoreTask to parse.
     */
    public JSONObject responseJson;
    /**
     * Holds only the latest parsed load-more page, which the task then appends to the adapter.
     */
    public ArrayList titles = new ArrayList();

    public ArchivedBooksView(Context context) {
        super(context);

        ArchivedBooksView.context = context;
        // Resets the shared paging state, because a previous view may have left hasMore false or
        // startPage past 2.
        startPage = 2;
        hasMore = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // The throwaway RelativeLayout only supplies layout parameters, and false keeps the
        // inflated view unattached. addView at the end of the constructor adds it to this view.
        View itemView = inflater.inflate(LayoutRes.shelf_list,
            new RelativeLayout(ArchivedBooksView.context), false);

        progressView = itemView.findViewById(IdRes.circular_progress);
        emptyText = itemView.findViewById(IdRes.empty_text);
        // Hidden until setTitleList decides between the list and the empty message. The
        // recyclerView is hidden the same way below.
        emptyText.setVisibility(View.GONE);

        recyclerView = itemView.findViewById(IdRes.recycler_view);
        progressLayout = itemView.findViewById(IdRes.load_more_layout);

        progressLayout.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SectionAdapter(context, new ArrayList());
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);
        // The listener holds this instance, so it updates this view's counts and isLoading.
        recyclerView.setOnScrollListener(new ArchivedBooksScrollListener(this, layoutManager));
        addView(itemView);
    }

    public static void setTitleList(ArrayList<ShelfSection> titleList) {
        // Needs a constructed view, because recyclerView, emptyText and adapter are used without a
        // null check.
        if (progressView != null)
            progressView.setVisibility(View.GONE);

        if (titleList != null && titleList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            // The adapter takes the caller's list itself, so later load-more pages are appended
            // into that same list.
            adapter.items = titleList;
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

            String str = "No archived book found";
            // When offline, an empty result shows "Unable to load" and a toast. When online, the
            // no-archived-book message is kept.
            if (!AppUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
                str = "Unable to load";
            }

            emptyText.setText(str);
        }
    }

    /**
     * Hides the load-more row. Offline it toasts, leaves hasMore true and steps startPage back, so
     * a later scroll retries the same page. Any other failure sets hasMore false and stops paging.
     */
    public final void onLoadFailed() {
        isLoading = false;
        progressLayout.setVisibility(View.GONE);
        if (!AppUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            startPage--;
            return;
        }

        hasMore = false;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onError(VolleyError volleyError, String tag) {
        onLoadFailed();
    }

    @Override
    public final void onResponse(JSONObject response, String tag) {
        // Only the load-more tag is handled. Any other tag counts as a failed load.
        if (tag.equalsIgnoreCase("load.more.archived.shelf.books")) {
            try {
                // Any response other than status true is a failure. An error code of 1001 first
                // broadcasts ACTION_SESSION_EXPIRED through the static context.
                if (response == null || !response.has("status") || !response.getBoolean("status")) {
                    if (response != null && response.has("error")) {
                        JSONObject errorObject = response.getJSONObject("error");
                        if (errorObject.has("code")) {
                            int errorCode = errorObject.getInt("code");
                            if (errorCode == 1001) {
                                Intent intent = new Intent();
                                intent.setAction(IntentActions.ACTION_SESSION_EXPIRED);
                                ArchivedBooksView.context.sendBroadcast(intent);
                            }
                        }
                    }
                    this.onLoadFailed();
                    return;
                }

                // Stored for ArchivedBooksLoadMoreTask, which reads it from this instance.
                // isLoading stays true until that task finishes.
                this.responseJson = response;
                ArchivedBooksLoadMoreTask task = new ArchivedBooksLoadMoreTask(this);
                task.execute(new String[0]);
            } catch (JSONException e) {
                // A malformed field is treated like any other failure, which also clears isLoading
                // and hides the load-more row.
                e.printStackTrace();
                this.onLoadFailed();
            }
        } else {
            this.onLoadFailed();
        }
    }
}
