/*
 * Shows a vertical list of archived magazine titles with a spinner, an empty-state message and a
 * load-more footer. The context, widgets, adapter, pageNumber and hasMore are static, so
 * JournalFragment and its load task draw through setTitleList into whichever instance was built
 * last. Page 1 comes through setTitleList. MagazineScrollListener fetches later pages with this
 * view as callback, and onResponse hands good ones to MagazineLoadTask, which appends them to the
 * adapter.
 */
package app.shelf;

import app.brinetra.SectionAdapter;
import app.intent.IntentActions;
import app.model.ShelfSection;
import app.net.LoadCallback;
import app.res.IdRes;
import app.res.LayoutRes;
import app.util.AppUtils;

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

public final class MagazineShelfView extends LinearLayout implements LoadCallback {
    /**
     * Set in each constructor and reused by MagazineLoadTask and MagazineScrollListener.
     */
    public static Context context;
    public static CircularProgressView progress;
    public static RecyclerView recycler;
    public static SectionAdapter adapter;
    public static MyTextView emptyText;
    /**
     * The listener puts it in the page URL and then increments it. onLoadFailed may step it back.
     */
    public static int pageNumber;
    /**
     * Checked by MagazineScrollListener before each page request.
     */
    public static boolean hasMore;
    /**
     * One per instance, and visible only while a page request is out.
     */
    public final LinearLayout footer;
    public int firstVisible;
    /**
     * While true, the listener starts no new page request.
     */
    public boolean loading;
    public int lastTotal;
    public int totalCount;
    public int visibleCount;
    public JSONObject response;
    public ArrayList items;

    static {
        // Scroll paging starts at page 2. Each new instance shows page one again, so its
        // constructor sets pageNumber and hasMore back to these.
        MagazineShelfView.pageNumber = 2;
        MagazineShelfView.hasMore = true;
    }

    public MagazineShelfView(Context ctx) {
        super(ctx);
        this.lastTotal = 0;
        // True from the start, so scrolling requests nothing until the first list lifts the item
        // count above lastTotal.
        this.loading = true;
        this.items = new ArrayList();
        MagazineShelfView.context = ctx;
        MagazineShelfView.pageNumber = 2;
        MagazineShelfView.hasMore = true;
        // Inflated against a spare RelativeLayout without attaching, only to give the root its
        // layout params before addView.
        View view = ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.shelf_title_list, new RelativeLayout(MagazineShelfView.context), false);
        MagazineShelfView.progress = view.findViewById(IdRes.progress_view);
        MagazineShelfView.emptyText = view.findViewById(IdRes.no_title_text);
        MagazineShelfView.emptyText.setVisibility(View.GONE);
        MagazineShelfView.recycler = view.findViewById(IdRes.title_recycler);
        this.footer = view.findViewById(IdRes.load_more_layout);
        this.footer.setVisibility(View.GONE);
        MagazineShelfView.recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MagazineShelfView.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        MagazineShelfView.recycler.setLayoutManager(layoutManager);
        // Starts with an empty list and stays hidden below until setTitleList has titles.
        MagazineShelfView.adapter = new SectionAdapter(MagazineShelfView.context, new ArrayList());
        MagazineShelfView.recycler.setAdapter(MagazineShelfView.adapter);
        MagazineShelfView.recycler.setVisibility(View.GONE);
        MagazineShelfView.recycler.setOnScrollListener(new MagazineScrollListener(this, layoutManager));
        this.addView(view);
    }

    /**
     * Expects an instance to exist, since only progress has a null check. When titles are present,
     * the list is shown and the adapter's items are replaced. When the list is null or empty, the
     * message is shown: 'Unable to load' with a No Network toast when offline, otherwise the
     * no-magazines text.
     */
    public static void setTitleList(ArrayList<ShelfSection> titles) {
        if(MagazineShelfView.progress != null) {
            MagazineShelfView.progress.setVisibility(View.GONE);
        }
        if(titles != null && titles.size() > 0) {
            MagazineShelfView.recycler.setVisibility(View.VISIBLE);
            MagazineShelfView.emptyText.setVisibility(View.GONE);
            // Stores the caller's list object, not a copy. So pages that MagazineLoadTask appends
            // grow JournalFragment.titles when that was the list passed.
            MagazineShelfView.adapter.items = titles;
            MagazineShelfView.adapter.notifyDataSetChanged();
            MagazineShelfView.adapter.notifyDataSetChanged();
            return;
        }
        MagazineShelfView.recycler.setVisibility(View.GONE);
        MagazineShelfView.emptyText.setVisibility(View.VISIBLE);
        if(!AppUtils.isNetworkAvailable(MagazineShelfView.context)) {
            Toast.makeText(MagazineShelfView.context, "No Network", Toast.LENGTH_SHORT).show();
            MagazineShelfView.emptyText.setText("Unable to load");
            return;
        }
        MagazineShelfView.emptyText.setText("No archived magazine found");
    }

    /**
     * Ends the current request. Without a network it shows a toast and steps the page back, so a
     * later scroll retries the same page. With a network, hasMore turns false and paging stops.
     */
    public final void onLoadFailed() {
        this.loading = false;
        this.footer.setVisibility(View.GONE);
        if(!AppUtils.isNetworkAvailable(MagazineShelfView.context)) {
            Toast.makeText(MagazineShelfView.context, "No Network", Toast.LENGTH_SHORT).show();
            MagazineShelfView.pageNumber--;
        }else{
            MagazineShelfView.hasMore = false;
        }
    }

    @Override public final void onResponse(JSONObject response, String tag) {
        // A tag other than the paging one is treated as a failed page.
        if(!tag.equalsIgnoreCase("load.more.shelf.magazines")) {
            onLoadFailed();
        }else{
            try {
                // loading stays set until MagazineLoadTask finishes and clears it.
                if(response != null && response.has("status") && response.getBoolean("status")) {
                    this.response = response;
                    new MagazineLoadTask(this).execute(new String[0]);
                    return;
                }
                if(response != null && response.has("error")) {
                    JSONObject responseError = response.getJSONObject("error");
                    // Code 1001 also sends ACTION_SESSION_EXPIRED, and the page is still handled
                    // as failed.
                    if(responseError.has("code") && responseError.getInt("code") == 1001) {
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction(IntentActions.ACTION_SESSION_EXPIRED);
                        MagazineShelfView.context.sendBroadcast(broadcastIntent);
                    }
                }
                onLoadFailed();
                return;
            }catch(JSONException e) {
                e.printStackTrace();
                onLoadFailed();

            }
        }
    }

    /**
     * Network errors end the request the same way as a bad response.
     */
    @Override public final void onError(VolleyError error, String tag) {
        onLoadFailed();
    }

    @Override public final void onStart() {
    }
}
