package android.wl.paidlib.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.viewerlib.clips.Clips;

import app.core.ItemListLoader;
import app.core.PurchaseFlow;
import app.model.ContentItem;
import app.model.Digicase;
import app.model.DigicaseGroup;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

/**
 * A title's page: its volumes, access check and reading, previous issues, clips, subscription
 * info and plans, and their purchase.
 */
public class TitleDescriptionActivity extends BaseActivity {
    public static boolean purchaseHandled;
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

    public boolean hasAccess;
    public boolean isPreview;
    public boolean fullAccess;
    public boolean previewLoaded;
    public boolean openRequested;
    public boolean useSessionLink;

    public TextView readButton;
    public View previewNotice;
    public View priceView;
    public View buyButton;
    public View progressLayout;
    public View contentLayout;
    public TextView subscriptionText;
    public TextView expiryText;
    public GridView clipsGrid;
    public View clipsHeader;
    public RecyclerView brinetraList;
    public View brinetraLabel;
    public RecyclerView.Adapter issuesAdapter;
    public RecyclerView.Adapter relatedAdapter;

    public ArrayList<ContentItem> volumes;
    public ArrayList<ContentItem> otherVolumes;
    public int screenSizeTier;
    public ItemListLoader issueLoader;
    public ArrayList<ContentItem> previousIssues;
    public String clipsUrl;
    public ArrayList<Clips> clips;
    public ArrayList<Clips> displayedClips;
    public ArrayList<Clips> clipList;

    public ArrayList<Digicase> digicases;
    public ArrayList<DigicaseGroup> brinetraGroups;
    public boolean showAllDigicases;
    public boolean purchasedDigicasesOnly;
    public Digicase selectedBrinetra;
    public boolean buyClicked;

    public PurchaseFlow purchaseFlow;
    public ProgressDialog progressDialog;
    public boolean checkoutPending;
    public boolean reloadPending;

    public void showMainVolume(ContentItem volume) {
    }

    public void showOtherVolumes() {
    }

    public void showPreviousIssues() {
    }

    public void onAccessChecked() {
    }

    public void loadPreview() {
    }

    public void startReading() {
    }

    public void showLoginPrompt() {
    }

    public void onClickRead(View view) {
    }

    public void handlePurchaseUnavailable() {
    }

    public void btn_loadmoreClick(View view) {
    }

    public void btn_loadmoreclipsClick(View view) {
    }

    public void showDigicases() {
    }

    public void showBrinetraGroups() {
    }
}
