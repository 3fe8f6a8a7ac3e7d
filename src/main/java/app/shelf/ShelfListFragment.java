/*
 * Shows the user's shelf titles of one type as a paged list and opens a chosen volume.
 * onCreateView sets up the widgets and requests page 1 through loadPage. ShelfResponseListener or
 * ShelfErrorListener then either starts ShelfLoadTask, which fills titles or loadedTitles, or
 * calls onLoadResult. ShelfScrollListener reads and writes the paging fields and calls
 * loadPage(true) for each further page. openVolume prepares the shared session and opens the
 * volume as pdf, and onActivityResult calls it for selectedVolume.
 */
package app.shelf;

import app.brinetra.SectionAdapter;
import app.brinetra.SectionListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.wl.paidlib.activity.ShelfActivity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.core.AppConfiguration;
import app.core2.AppContainer;
import app.net.ApiClient;
import app.util.AppUtils;
import app.res.IdRes;
import app.res.LayoutRes;
import app.model.ShelfVolume;
import app.model.UserSession;

public class ShelfListFragment extends Fragment implements SectionListener {
    /**
     * The starting value for lastTotalCount.
     */
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public int firstVisiblePosition, visibleCount, totalCount;
    public View rootView;
    public ShelfVolume selectedVolume;
    /**
     * The title type placed in the request path and in the empty message. onCreate fills it from
     * the "type" argument only while it is blank.
     */
    public String type = "";
    /**
     * The page number loadPage puts into the URL. The scroll listener raises it before each
     * load-more, and onLoadResult lowers it after an offline failure.
     */
    public int page = 1;
    /**
     * The first page as parsed by ShelfLoadTask. showTitles hands this list itself to the adapter,
     * so load-more pages are appended into it.
     */
    public ArrayList titles;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public ProgressBar progressBar = null;
    public RecyclerView recyclerView = null;
    /**
     * The item count recorded when the scroll listener last cleared isLoading.
     */
    public int lastTotalCount = DEFAULT_VALUE;
    /**
     * Starts true, so the scroll listener requests nothing until it sees the first page's items.
     */
    public boolean isLoading = true;
    /**
     * Set by ShelfResponseListener and parsed by ShelfLoadTask.
     */
    public JSONObject responseJson;
    public String sessionKey = "";
    /**
     * Cleared by a load-more that fails while the network is available, which stops further
     * paging.
     */
    public boolean hasMore = true;
    public SectionAdapter adapter;

    /**
     * Runs on the main thread after a first load, called either by ShelfLoadTask or by
     * onLoadResult.
     */
    public final void showTitles() {
        ArrayList sectionList = titles;

        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        // Skipped when onCreateView has not yet set up the list.
        if (recyclerView != null) {
            if (sectionList != null && sectionList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                adapter.items = sectionList;
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                // For example, type "book" gives "No book found". When offline, this is replaced
                // by "Unable to load" and a toast.
                String str = "No " + this.type + " found";
                if (!AppUtils.isNetworkAvailable(this.context)) {
                    Toast.makeText(this.context, "No Network", Toast.LENGTH_SHORT).show();
                    str = "Unable to load";
                }

                emptyText.setText(str);
            }
        }
    }

    /**
     * Parses responseJson off the main thread. loadMore decides whether the result replaces the
     * list or is appended to it.
     */
    public final void loadTitles(Boolean loadMore) {
        ShelfLoadTask task = new ShelfLoadTask(this, loadMore);
        task.execute(new Boolean[0]);
    }

    public final void openVolume(ShelfVolume volume) {
        // A stored session key is applied to the shared container. Without one, the container's
        // session is reset before the volume is opened.
        if (AppUtils.isNotBlank(this.sessionKey)) {
            AppContainer.getInstance().setSession(this.context, this.sessionKey);
        } else {
            AppContainer.getInstance().resetSession(this.context);
        }

        AppContainer.getInstance().setPreviewMode(false);
        AppContainer.getInstance().setHdEnabled(AppConfiguration.getInstance().hdEnabled);
        AppContainer.getInstance().openContent(this.context, "pdf", volume.id, false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Opens selectedVolume only for an OK result with request code 1234 whose intent carries
        // status true.
        if (resultCode == Activity.RESULT_OK && requestCode == 1234 && intent != null && intent.getBooleanExtra("status", false)) {
            openVolume(selectedVolume);
        }
    }

    /**
     * The latest parsed load-more page, which ShelfLoadTask appends to the adapter's items.
     */
    public ArrayList loadedTitles = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A type that is already set is kept. Otherwise it comes from the arguments, where
        // Bundle.getString yields null if the key is absent.
        if (!AppUtils.isNotBlank(this.type) && arguments != null) {
            this.type = arguments.getString("type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(LayoutRes.shelf_list, new RelativeLayout(this.getActivity()), false);
        // context is only set here, so loadPage and the other uses of context work only after the
        // view has been created.
        this.context = this.getActivity();
        // Read here for openVolume. loadPage reads the key again when it builds each request.
        this.sessionKey = UserSession.getSessionKey(this.context);

        this.progressBar = rootView.findViewById(IdRes.progress_bar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.emptyText = rootView.findViewById(IdRes.empty_message);
        this.emptyLayout = rootView.findViewById(IdRes.empty_layout);
        this.emptyLayout.setVisibility(View.GONE);

        this.recyclerView = rootView.findViewById(IdRes.recycler_view);
        rootView.findViewById(IdRes.extra_header).setVisibility(View.GONE);
        rootView.findViewById(IdRes.extra_panel).setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SectionAdapter(context, new ArrayList());
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);

        // Reset so that a recreated view starts again from page 1.
        page = 1;
        recyclerView.setOnScrollListener(new ShelfScrollListener(this, layoutManager));
        // The initial load. The scroll listener requests every later page.
        loadPage(false);

        return this.rootView;
    }

    public final void loadPage(boolean loadMore) {
        String url;
        // on a forced refresh the URL ends in a timestamp instead of the session key
        if (this.context instanceof ShelfActivity && ((ShelfActivity) this.context).forceRefresh) {
            url = "https://api.publisher.example/v2/user/shelf/titles/type/" + this.type + "/page/" + this.page + "/wl/" +
                AppConfiguration.getInstance().whitelabelKey + "/" + System.currentTimeMillis();
        } else {
            url = "https://api.publisher.example/v2/user/shelf/titles/type/" + this.type + "/page/" + this.page + "/wl/" +
                AppConfiguration.getInstance().whitelabelKey;
            String key = UserSession.getSessionKey(this.context);
            // The session key segment is left out of the URL when no key is stored.
            if (!TextUtils.isEmpty(key)) {
                url = url + "/session_key/" + key;
            }
        }

        // Both listeners carry loadMore, so the reply is routed to the matching first-load or
        // load-more handling.
        ApiClient.getInstance(this.context).get(url, new ShelfResponseListener(this, loadMore), new ShelfErrorListener(this, loadMore), false);
    }

    /**
     * A failed load-more clears isLoading. Offline it toasts and steps page back, leaving hasMore
     * true so scrolling retries the same page; any other failure stops paging. A failed first
     * load shows the empty state from whatever titles holds.
     */
    public final void onLoadResult(boolean loadMore) {
        if (loadMore) {
            isLoading = false;
            if (!AppUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
                page--;
                return;
            }

            hasMore = false;
        } else {
            showTitles();
        }
    }
}
