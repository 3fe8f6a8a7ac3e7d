/*
 * A list view that displays a first page handed in through the static setTitleList, with an empty
 * message naming archived newspapers. Its widgets, adapter, startPage and hasMore are static and
 * replaced by each constructor call, so setTitleList acts on the latest view. isLoading and the
 * scroll counts are per instance. ShelfScrollListener2 is given this view as its target.
 * onResponse starts ShelfLoadTask2 on a good response, and onLoadFailed ends a failed attempt.
 */
package app.shelf;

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

import app.brinetra.SectionAdapter;
import app.intent.IntentActions;
import app.net.LoadCallback;
import app.util.AppUtils;
import app.res.IdRes;
import app.res.LayoutRes;
import app.model.ShelfSection;

public final class ShelfNewspapersView extends LinearLayout implements LoadCallback {
    /**
     * These static fields are assigned by each constructor call and read by the static
     * setTitleList.
     */
    public static SectionAdapter adapter = null;
    public static Context context = null;
    public static boolean hasMore = true;
    public static MyTextView emptyText = null;
    public static RecyclerView recyclerView = null;
    public static CircularProgressView progressView;
    /**
     * A static page counter shared by all instances. onLoadFailed steps it back by one after an
     * offline failure.
     */
    public static int startPage = 2;

    /**
     * The load-more row below the list, which onLoadFailed hides.
     */
    public final LinearLayout progressLayout;
    /**
     * Scroll counts kept on the instance, which the scroll listener receives.
     */
    public int firstVisiblePosition, visibleCount, totalCount;
    public int lastTotalCount = 0;
    /**
     * Set by onResponse before ShelfLoadTask2 starts, for that task to read.
     */
    public JSONObject responseJson;

    /**
     * Starts true, and onLoadFailed clears it.
     */
    public boolean isLoading = true;
    public ArrayList titles = new ArrayList();

    public ShelfNewspapersView(Context context) {
        super(context);

        ShelfNewspapersView.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // The throwaway RelativeLayout only supplies layout parameters, and false keeps the
        // inflated view unattached until addView.
        View itemView = inflater.inflate(LayoutRes.shelf_list,
            new RelativeLayout(ShelfNewspapersView.context), false);

        progressView = itemView.findViewById(IdRes.circular_progress);
        emptyText = itemView.findViewById(IdRes.empty_text);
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

        // The scroll listener receives this instance and the same layout manager the list uses.
        recyclerView.setOnScrollListener(new ShelfScrollListener2(this, layoutManager));
        addView(itemView);
    }

    public static void setTitleList(ArrayList<ShelfSection> titleList) {
        // Needs a constructed view, because only progressView is null-checked.
        if (progressView != null)
            progressView.setVisibility(View.GONE);

        if (titleList != null && titleList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            // The adapter keeps the caller's list itself, assigned directly to its items.
            adapter.items = titleList;
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            String str = "No archived newspaper found";
            // When offline, an empty list shows "Unable to load" and a toast instead of the empty
            // message.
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
        // Only the load-more tag is processed. Any other tag ends the attempt through
        // onLoadFailed.
        if (tag.equalsIgnoreCase("load.more.shelf.newspapers")) {
            try {
                // A status of true is stored and parsed by ShelfLoadTask2, and isLoading is left
                // set here.
                if (response != null && response.has("status") && response.getBoolean("status")) {
                    this.responseJson = response;
                    ShelfLoadTask2 task = new ShelfLoadTask2(this);
                    task.execute(new String[0]);

                    return;
                }

                if (response != null && response.has("error")) {
                    JSONObject errorObject = response.getJSONObject("error");
                    if (errorObject.has("code")) {
                        int errorCode = errorObject.getInt("code");
                        // An error code of 1001 also broadcasts ACTION_SESSION_EXPIRED through the
                        // static context before the failure is recorded.
                        if (errorCode == 1001) {
                            Intent intent = new Intent();
                            intent.setAction(IntentActions.ACTION_SESSION_EXPIRED);
                            ShelfNewspapersView.context.sendBroadcast(intent);
                        }
                    }
                }
                this.onLoadFailed();
            }
            catch (JSONException e) {
                // A malformed field counts as a failed load.
                e.printStackTrace();
                this.onLoadFailed();
            }

            return;
        }
        this.onLoadFailed();
    }
}
