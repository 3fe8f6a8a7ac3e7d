/*
 * Loads one title's page as a chain of requests whose replies land in listener classes that read
 * and write this activity's public fields. onCreate asks for the volumes, showMainVolume fixes the
 * main volume and asks for access, and onAccessChecked then loads the plans, the subscription, the
 * clips and the previous issues. onGroups flattens the plans and posts a sync, after which
 * showDigicases or showBrinetraGroups fills the list. Buying needs a session token; without one,
 * handlePurchaseUnavailable sets the static pendingPurchase flag and opens sign-in, and onResume
 * carries the purchase on after the reader returns.
 */
package android.wl.paidlib.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.viewerlib.clips.Clips;

import app.brinetra.BrinetraAdapter;
import app.brinetra.BrinetraListAdapter;
import app.brinetra.ImageTextArrayAdapter;
import app.cart.CartService;
import app.cart.ViewerSetup;
import app.core.AppConfiguration;
import app.core.ItemListLoader;
import app.core.PurchaseFlow;
import app.core2.AppContainer;
import app.listeners.BrinetraComparator;
import app.listeners.DialogErrorListener;
import app.listeners.IssueGroupListener;
import app.listeners.IssueLoadTask;
import app.listeners.IssueStatusListener;
import app.listeners.ItemCallbackHolder;
import app.listeners.LoadMoreClickListener;
import app.listeners.LoadMoreClipsClickListener;
import app.listeners.CheckoutResponseListener;
import app.listeners.PurchaseClickListener;
import app.listeners.PurchaseHandler;
import app.listeners.ReadButtonListener;
import app.listeners.ReadClickListener;
import app.listeners.ReadErrorListener;
import app.listeners.SubscriptionInfoListener;
import app.listeners.TitleErrorListener;
import app.listeners.TitleListResponseListener;
import app.listeners.TitleSyncListener;
import app.listeners.VolumeItemClickListener;
import app.model.ContentItem;
import app.model.Digicase;
import app.model.DigicaseGroup;
import app.model.UserSession;
import app.net.ApiClient;
import app.res.R;
import app.shelf2.BaseActivity;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A title's page: its volumes, access check and reading, previous issues, clips, subscription
 * info and plans, and their purchase.
 */
public class TitleDescriptionActivity extends BaseActivity {
    public static final String API = "https://api.publisher.example/v2/";
    public static boolean purchaseHandled;
    /**
     * Static, so it outlives the trip to the sign-in screen; handlePurchaseUnavailable sets it and
     * onResume clears it.
     */
    public static boolean pendingPurchase;

    public String TAG;
    public Context context;
    public Context activityContext;
    public FragmentActivity hostActivity;

    public String titleId;
    public String titleName;
    public String userId;
    public String userToken;
    public double price;
    public String volumeId;
    public String format;
    /**
     * Empty until showMainVolume runs; the plan adapters take it.
     */
    public String volumeThumb = "";

    public boolean hasAccess;
    public boolean isPreview;
    public boolean fullAccess;
    public boolean previewLoaded;
    public boolean openRequested;
    public boolean useSessionLink;

    public TextView readButton;
    public View previewNotice;
    public TextView priceView;
    public View buyButton;
    public View progressLayout;
    public View contentLayout;
    public TextView subscriptionText;
    public TextView expiryText;
    public GridView clipsGrid;
    public View clipsHeader;
    public GridView volumesGrid;
    public RecyclerView brinetraList;
    public View brinetraLabel;
    public RecyclerView.Adapter issuesAdapter;
    public RecyclerView.Adapter relatedAdapter;

    public ArrayList<ContentItem> volumes;
    public ArrayList<ContentItem> otherVolumes;
    public int screenSizeTier;
    public ItemListLoader issueLoader;
    public ArrayList<ContentItem> previousIssues;
    /**
     * The adapter's backing list, refilled in place so the adapter keeps the same reference.
     */
    public ArrayList<ContentItem> earlierIssues = new ArrayList<>();
    public String clipsUrl;
    /**
     * Starts at 1; the first load-more asks for page 2.
     */
    public int clipsPage = 1;
    public ArrayList<Clips> clips = new ArrayList<>();
    public ArrayList<Clips> displayedClips;

    public JSONObject groupsReply;
    public ArrayList<Digicase> digicases = new ArrayList<>();
    public ArrayList<DigicaseGroup> brinetraGroups;
    public boolean showAllDigicases = true;
    public boolean purchasedDigicasesOnly;
    public Digicase selectedBrinetra;
    public boolean buyClicked;

    public PurchaseFlow purchaseFlow;
    public ProgressDialog progressDialog;
    public boolean checkoutPending;
    public boolean reloadPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_description);
        setupActionBarTitle("");
        TAG = getClass().getSimpleName();
        // All three fields refer to this activity.
        context = activityContext = hostActivity = this;
        titleId = getIntent().getStringExtra("title_id");
        // String.valueOf takes a number or a string extra, so 42 becomes "42"; a missing key gives
        // "null", which matches no volume, so showMainVolume keeps its argument.
        volumeId = String.valueOf(getIntent().getExtras().get("volume_id"));
        readButton = findViewById(R.id.readButton);
        previewNotice = findViewById(R.id.previewNotice);
        priceView = findViewById(R.id.titlePriceText);
        buyButton = findViewById(R.id.buyButton);
        progressLayout = findViewById(R.id.progressLayout);
        contentLayout = findViewById(R.id.contentLayout);
        subscriptionText = findViewById(R.id.subscriptionText);
        expiryText = findViewById(R.id.expiryText);
        clipsGrid = findViewById(R.id.clipsGrid);
        clipsHeader = findViewById(R.id.clipsHeader);
        volumesGrid = findViewById(R.id.volumesGrid);
        brinetraList = findViewById(R.id.brinetraList);
        brinetraLabel = findViewById(R.id.brinetraLabel);
        brinetraList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView previousList = findViewById(R.id.previousIssuesList);
        // Three columns.
        previousList.setLayoutManager(new GridLayoutManager(this, 3));
        previousList.setAdapter(issuesAdapter = new PreviousIssuesAdapter());
        readButton.setOnClickListener(new ReadClickListener(this));
        buyButton.setOnClickListener(v -> buyIssue(v));
        findViewById(R.id.loadMoreButton).setOnClickListener(new LoadMoreClickListener(this));
        findViewById(R.id.loadMoreClipsButton).setOnClickListener(new LoadMoreClipsClickListener(this));
        // The same dialog goes to both listeners.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        ApiClient.getInstance(this).get(API + "title/volumes/title_id/" + titleId,
                new TitleListResponseListener(this, dialog), new DialogErrorListener(this, dialog), true);
    }

    /**
     * A buy that waited for sign-in goes on once the reader is signed in.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Read again at every resume, so a sign-in made on another screen is seen on return.
        userId = UserSession.getUserId(this);
        userToken = UserSession.getUserToken(this);
        // Needs the flag, a token and a selected plan; the flag is cleared first, so the purchase
        // runs once.
        if (pendingPurchase && userToken != null && selectedBrinetra != null) {
            pendingPurchase = false;
            new PurchaseHandler(this).purchase(selectedBrinetra);
        }
    }

    /**
     * A signed-in reader's Buy puts the issue in the cart and goes to checkout; anyone else is
     * offered the website.
     */
    public void buyIssue(View view) {
        // A blank or null token hands the tap to PurchaseClickListener.
        if (!AppUtils.isNotBlank(userToken)) {
            new PurchaseClickListener(this).onClick(view);
            return;
        }
        // Kept in the field while CheckoutResponseListener handles the add-to-cart reply.
        progressDialog = ProgressDialog.show(this, null, "Loading...");
        HashMap<String, String> params = new HashMap<>();
        params.put("session_key", userToken);
        params.put("volume_id", volumeId);
        // The app's package name goes as the src query value.
        ApiClient.getInstance(this).post(CartService.CART_URL + "additem/?src=" + getPackageName(),
                params, new CheckoutResponseListener(this));
    }

    /**
     * The main volume (the one the volume_id extra names, else the first) gives the title's name
     * and price, which the access check needs; it goes first, so the other volumes are the rest.
     */
    public void showMainVolume(ContentItem volume) {
        // The last match wins; with none, the argument stays the main volume.
        for (ContentItem item : volumes) if (item.volumeId.equals(volumeId)) volume = item;
        volumes.remove(volume);
        // Moves it to the front, so with [A, B, C] and B picked the list becomes [B, A, C].
        volumes.add(0, volume);
        // volumeId now names the main volume even when the extra matched nothing.
        volumeId = volume.volumeId;
        format = volume.format;
        price = volume.price;
        titleName = volume.title;
        volumeThumb = volume.imageUrl;
        getSupportActionBar().setTitle(titleName);
        ((TextView) findViewById(R.id.titleNameText)).setText(titleName);
        ((TextView) findViewById(R.id.volumeDateText)).setText(AppUtils.formatDateSafe(volume.date));
        ((TextView) findViewById(R.id.titleDescriptionText)).setText(volume.description);
        // A price of 49.5 shows "INR 49.50"; zero or less shows "Free".
        priceView.setText(price > 0 ? "INR " + String.format("%.2f", price) : "Free");
        AppUtils.loadImage(this, volume.imageUrl, (ImageView) findViewById(R.id.titleCover), null);
        // Issued only after the fields above are set.
        ApiClient.getInstance(this).get(API + "user/access/title_id/" + titleId,
                new IssueStatusListener(this, true), new ReadErrorListener(this), false);
    }

    public void showOtherVolumes() {
        // otherVolumes must already be filled by the time this runs.
        volumesGrid.setAdapter(new ImageTextArrayAdapter(this, R.layout.volume_item, otherVolumes));
        volumesGrid.setOnItemClickListener(new VolumeItemClickListener(this));
    }

    /**
     * The previous issues are the title's issues published before the main one.
     */
    public void showPreviousIssues() {
        earlierIssues.clear();
        for (ContentItem item : previousIssues) {
            // Only issues strictly earlier than volumes.get(0) are kept, so showMainVolume must
            // have run first; equal dates, such as the main issue itself, are left out.
            if (item.date.compareTo(volumes.get(0).date) < 0) earlierIssues.add(item);
        }
        issuesAdapter.notifyDataSetChanged();
    }

    /**
     * The previous issues, a cover and date each; a tap opens the issue.
     */
    class PreviousIssuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return earlierIssues.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.volume_item, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContentItem item = earlierIssues.get(position);
            ((TextView) holder.itemView.findViewById(R.id.listItemTitle)).setText(AppUtils.formatDateSafe(item.date));
            AppUtils.loadImage(TitleDescriptionActivity.this, item.imageUrl, (ImageView) holder.itemView.findViewById(R.id.listItemIcon), null);
            // Each bind captures its own item, so a tap opens VolumeActivity for that issue.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(v.getContext(), VolumeActivity.class).putExtra("volume_id", item.volumeId)));
        }
    }

    /**
     * With the access known, loads the plans, the subscription of a paid title the reader can
     * read, the clips and the previous issues.
     */
    public void onAccessChecked() {
        ApiClient api = ApiClient.getInstance(this);
        // The groups reply goes straight to onGroups, cast to JSONObject.
        api.get(API + "digicase/groups/title_id/" + titleId, reply -> onGroups((JSONObject) reply), new TitleErrorListener(this), false);
        // Only a signed-in reader with access to a paid title gets the subscription request; a
        // price of 0 skips it.
        if (userId != null && hasAccess && price > 0) {
            api.get(API + "user/subscription/title_id/" + titleId, new SubscriptionInfoListener(this), new TitleErrorListener(this), false);
        }
        // Resets the clips address to its first page, but clipsPage keeps its count.
        clipsUrl = API + "clips/title_id/" + titleId;
        // The string argument tells each task what to load.
        new IssueLoadTask(this).execute("Clips");
        new IssueLoadTask(this).execute("PrevIssue");
    }

    /**
     * Every plan of the title, highest sort order first, then the reader's purchased ones synced.
     */
    public void onGroups(JSONObject reply) {
        groupsReply = reply;
        // A fresh list for each reply, so a repeated reply does not duplicate plans.
        digicases = new ArrayList<>();
        JSONArray groups = reply.optJSONArray("data");
        // A missing "data" or "digicases" array simply adds no plans.
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONArray cases = groups.optJSONObject(i).optJSONArray("digicases");
            for (int j = 0; cases != null && j < cases.length(); j++) digicases.add(new Digicase(cases.optJSONObject(j)));
        }
        Collections.sort(digicases, new BrinetraComparator());
        HashMap<String, String> params = new HashMap<>();
        params.put("title_id", titleId);
        // The sync posts only title_id; TitleSyncListener takes the reply.
        ApiClient.getInstance(this).post(API + "user/digicase/sync", params, new TitleSyncListener(this));
    }

    /**
     * The "brinetraListing" design lists the plans one card each; any other groups them.
     */
    public void showDigicases() {
        // A null design also takes the grouped path.
        if (!"brinetraListing".equals(AppConfiguration.getInstance().brinetraDesign)) {
            // Needs groupsReply, so onGroups must have run.
            new IssueGroupListener(this).onResponse(groupsReply);
            return;
        }
        BrinetraListAdapter adapter = new BrinetraListAdapter(this, digicases, volumeThumb);
        adapter.setListener(new ItemCallbackHolder(this));
        showPlans(adapter, digicases.isEmpty());
    }

    public void showBrinetraGroups() {
        // brinetraGroups must be set before this runs.
        BrinetraAdapter adapter = new BrinetraAdapter(this, brinetraGroups, volumeThumb, AppConfiguration.getInstance().brinetraDesign);
        adapter.setListener(new PurchaseHandler(this));
        showPlans(adapter, brinetraGroups.isEmpty());
    }

    /**
     * An empty set hides both the list and its label.
     */
    private void showPlans(RecyclerView.Adapter adapter, boolean empty) {
        brinetraList.setAdapter(adapter);
        brinetraList.setVisibility(empty ? View.GONE : View.VISIBLE);
        brinetraLabel.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void loadPreview() {
        previewLoaded = true;
    }

    /**
     * Opens the main volume in the reader: a preview without access to a paid title, else whole.
     */
    public void startReading() {
        // Preview mode is set on the shared container before the viewer opens.
        AppContainer.getInstance().setPreviewMode(isPreview);
        new ViewerSetup(this).openViewerWithFormat(volumeId, Boolean.FALSE, format);
    }

    public void showLoginPrompt() {
        startActivity(new Intent(this, SsoLoginActivity.class));
    }

    public void onClickRead(View view) {
        // The listener runs first, then reading always starts.
        new ReadButtonListener(this).onClick(view);
        startReading();
    }

    /**
     * A buy without sign-in waits for it; without a network there is none.
     */
    public void handlePurchaseUnavailable() {
        // Without a network, the toast shows and no purchase is left pending.
        if (!AppUtils.isNetworkAvailable(this)) {
            showToast("No Network");
            return;
        }
        // The flag is set before sign-in opens, so onResume finds it on return.
        pendingPurchase = true;
        showLoginPrompt();
    }

    public void btn_loadmoreClick(View view) {
        // The title's name and id go to the full issue list.
        startActivity(new Intent(this, AllIssuesActivity.class).putExtra("title_id", titleId).putExtra("title_name", titleName));
    }

    public void btn_loadmoreclipsClick(View view) {
        // Pre-increment: on the first tap page 1 becomes 2 before the address is built.
        clipsUrl = API + "clips/title_id/" + titleId + "/page/" + ++clipsPage;
        new IssueLoadTask(this).execute("Clips");
    }
}
