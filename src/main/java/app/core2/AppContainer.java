/*
 * A singleton with the reader's settings, the current reader id and a last-read store shared with
 * its static DownloadService. The store is one SharedPreferences file, last_reads, whose keys are
 * reader ids and whose values are Gson lists of LastReadItem; every change reads a list, edits it
 * and writes it back whole. userId changes only in setSession and resetSession, which init, login
 * and logout call, while the store picks its list by UserSession's stored id.
 */
package app.core2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.viewerlib.ViewerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.AppConfiguration;
import app.json.VolumeParser;
import app.lastread.LastReadItem;
import app.model.Issue;
import app.model.UserSession;
import app.net.ApiClient;
import app.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * The app's facade to the e-paper reader: ViewerSetup pushes the configuration into it, the
 * screens keep its session in step with the signed-in user, open issues through it and read the
 * last-read issues back. getCartService() is its download queue, not the server cart of
 * app.cart.CartService.
 */
public final class AppContainer {
    private static final AppContainer instance = new AppContainer();
    /**
     * Static, so every getCartService caller shares one queue, and its changes land in the same
     * store.
     */
    private static final DownloadService downloadService = new DownloadService();
    private static final Gson gson = new Gson();

    public static AppContainer getInstance() {
        return instance;
    }

    public static DownloadService getCartService() {
        return downloadService;
    }

    /**
     * The reader id of a signed-out reader; it names the guest's offline folder.
     */
    public static final String GUEST_ID = "guest";

    /**
     * The settings that ViewerSetup pushes in from the configuration.
     */
    public String analyticsId, masterAnalyticsId, bannerAdUnitId, interstitialAdUnitId, brandName, appName;
    public String storageFolderName, cacheFolderName, packageFolderName;
    public String guestUserUrl, loggedInUserUrl, postApiUrl, epaperCacheUrl, epaperChunksCacheUrl;
    public String infiniteMetaUrl, titleTrackerUrl, hostUrl, appUrl;
    public boolean loggingEnabled, debugMode, ratingEnabled, hdEnabled, previewMode;
    public int pageLayoutMode, requestTimeout, retryCount, imageQuality;
    /**
     * Never null: each assignment gives GUEST_ID, a stored id, or a non-empty session key.
     */
    private String userId = GUEST_ID;

    /**
     * Starts the reader with the app's signed-in user.
     */
    public void init(Context context) {
        setSession(context, UserSession.getSessionKey(context));
    }

    public void setAnalyticsId(Context context, String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public void setMasterAnalyticsId(Context context, String masterAnalyticsId) {
        this.masterAnalyticsId = masterAnalyticsId;
    }

    public void setBannerAdUnitId(String bannerAdUnitId) {
        this.bannerAdUnitId = bannerAdUnitId;
    }

    public void setInterstitialAdUnitId(String interstitialAdUnitId) {
        this.interstitialAdUnitId = interstitialAdUnitId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setStorageFolderName(String storageFolderName) {
        this.storageFolderName = storageFolderName;
    }

    public void setCacheFolderName(String cacheFolderName) {
        this.cacheFolderName = cacheFolderName;
    }

    public void setPackageFolderName(String packageFolderName) {
        this.packageFolderName = packageFolderName;
    }

    public void setGuestUserUrl(String guestUserUrl) {
        this.guestUserUrl = guestUserUrl;
    }

    public void setLoggedInUserUrl(String loggedInUserUrl) {
        this.loggedInUserUrl = loggedInUserUrl;
    }

    public void setPostApiUrl(String postApiUrl) {
        this.postApiUrl = postApiUrl;
    }

    public void setEpaperCacheUrl(String epaperCacheUrl) {
        this.epaperCacheUrl = epaperCacheUrl;
    }

    public void setEpaperChunksCacheUrl(String epaperChunksCacheUrl) {
        this.epaperChunksCacheUrl = epaperChunksCacheUrl;
    }

    public void setInfiniteMetaUrl(String infiniteMetaUrl) {
        this.infiniteMetaUrl = infiniteMetaUrl;
    }

    public void setTitleTrackerUrl(String titleTrackerUrl) {
        this.titleTrackerUrl = titleTrackerUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setRatingEnabled(boolean ratingEnabled) {
        this.ratingEnabled = ratingEnabled;
    }

    public void setPageLayoutMode(int pageLayoutMode) {
        this.pageLayoutMode = pageLayoutMode;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }

    public void setHdEnabled(boolean hdEnabled) {
        this.hdEnabled = hdEnabled;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public void login(Context context, String userToken) {
        setSession(context, userToken);
    }

    /**
     * Signs the reader out of the app too: the stored session key is blanked and the reader's
     * stored values are forgotten, as the profile's log out does.
     */
    public void logout(Context context) {
        PrefsStore prefs = new PrefsStore(context);
        prefs.clear();
        prefs.setEmail("");
        prefs.save();
        // The key is blanked before the reset, so a later init also ends at GUEST_ID.
        UserSession.setSessionKey(context, "");
        resetSession(context);
    }

    public void setSession(Context context, String sessionKey) {
        String id = UserSession.getUserId(context);
        // e.g. key "abc" with stored id "42" gives "42", key "abc" with no stored id gives "abc",
        // and a null or empty key gives GUEST_ID whatever id is stored.
        userId = TextUtils.isEmpty(sessionKey) ? GUEST_ID : id != null ? id : sessionKey;
    }

    public void resetSession(Context context) {
        userId = GUEST_ID;
    }

    /**
     * The signed-in reader's id (UserSession's), GUEST_ID when signed out; it names the
     * reader's offline folder.
     */
    public String getUserId() {
        return userId;
    }

    public void openIssue(Context context, String issueId) {
        // The default open: pdf, with hasArticle false.
        openIssueWithFormat(context, "pdf", issueId, false);
    }

    public void openIssueWithFormat(Context context, String format, String issueId, Boolean hasArticle) {
        openContent(context, format, issueId, hasArticle);
    }

    /**
     * Records the issue as the signed-in reader's latest read and starts the reader on it in the
     * given format ("pdf" or "epub"), as a preview when previewMode is set; the mode applies to
     * this open only.
     */
    public void openContent(Context context, String format, String volumeId, Boolean hasArticle) {
        // Recorded with no title or cover, so recordRead keeps earlier ones or fetches them from
        // the server.
        recordRead(context, volumeId, format, null, null);
        Intent reader = new Intent(context, ViewerActivity.class)
                .putExtra(ViewerActivity.EXTRA_ISSUE_ID, volumeId)
                .putExtra(ViewerActivity.EXTRA_FORMAT, format)
                .putExtra(ViewerActivity.EXTRA_PREVIEW, previewMode);
        // The intent already holds its own copy of the flag, so clearing the field does not affect
        // this open.
        previewMode = false;
        // A context that is not an Activity, such as the application context, can start an
        // activity only in a new task.
        if (!(context instanceof Activity)) {
            reader.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(reader);
    }

    /**
     * The issues the reader has opened, newest first; called off the main thread.
     */
    public ArrayList<LastReadItem> getLastReadIssues(String readerId) {
        // A null readerId reads the guest's list, through readerId.
        return readLastReads(AppConfiguration.getInstance().context, readerId(readerId));
    }

    public void deleteByIds(ArrayList<String> brinetraIds) {
        Context context = AppConfiguration.getInstance().context;
        // Walks every reader id in the store, not only the current one; brinetraIds take the
        // readerId/issueId form that recordRead writes, so each id removes only that reader's
        // entry.
        for (String readerId : lastReads(context).getAll().keySet()) {
            ArrayList<LastReadItem> items = readLastReads(context, readerId);
            items.removeIf(item -> brinetraIds.contains(item.brinetraId));
            saveLastReads(context, readerId, items);
        }
    }

    /**
     * The last reads kept on the device: one list per reader id, newest first.
     */
    private static String readerId(String userId) {
        // Null maps to GUEST_ID, so signed-out reads share the guest list.
        return userId != null ? userId : GUEST_ID;
    }

    private static SharedPreferences lastReads(Context context) {
        return context.getSharedPreferences("last_reads", Context.MODE_PRIVATE);
    }

    private static ArrayList<LastReadItem> readLastReads(Context context, String readerId) {
        // A reader with no stored list gets "[]", which Gson turns into an empty list, so callers
        // can edit the result without a null check.
        return gson.fromJson(lastReads(context).getString(readerId, "[]"), new TypeToken<ArrayList<LastReadItem>>() {}.getType());
    }

    private static void saveLastReads(Context context, String readerId, ArrayList<LastReadItem> items) {
        // commit writes synchronously, so a read right after, on any thread, sees the new list.
        lastReads(context).edit().putString(readerId, gson.toJson(items)).commit();
    }

    /**
     * Moves the issue to the top of the signed-in reader's last reads. What the caller doesn't give
     * is kept from before; the format defaults to "pdf" as in openIssue, and a missing title and
     * cover are taken from the issue's details on the server.
     */
    private static void recordRead(Context context, String issueId, String format, String title, String coverUrl) {
        // A null stored id, as when signed out, selects the guest list.
        String readerId = readerId(UserSession.getUserId(context));
        ArrayList<LastReadItem> items = readLastReads(context, readerId);
        LastReadItem item = new LastReadItem();
        // With no match, item stays a new LastReadItem and the remove below changes nothing; a
        // match is moved rather than listed twice, since it is removed before it is added back at
        // index 0.
        for (LastReadItem read : items) if (read.idString.equals(issueId)) item = read;
        items.remove(item);
        item.idString = issueId;
        // e.g. reader 42 and issue 9001 give "42/9001", the form deleteByIds matches.
        item.brinetraId = readerId + "/" + issueId;
        item.lastReadDate = new Date();
        // e.g. an epub issue recorded again through addToCart, which passes no format, stays epub,
        // while a first record with no format gets pdf.
        item.format = format != null ? format : item.format != null ? item.format : "pdf";
        item.title = title != null ? title : item.title;
        item.coverUrl = coverUrl != null ? coverUrl : item.coverUrl;
        items.add(0, item);
        saveLastReads(context, readerId, items);
        // A known title skips the network; a fetch that fails or brings no data leaves the title
        // null, so the next record of the issue asks again.
        if (item.title != null) return;
        ApiClient.getInstance(context).get("https://api.publisher.example/v2/volume/volume_id/" + issueId, reply -> {
            JSONObject data = ((JSONObject) reply).optJSONObject("data");
            if (data == null) return;
            Issue issue = VolumeParser.parseVolumeDetailed(data);
            // The list is read afresh inside the reply, since other records may have changed it
            // while the request ran; if the issue is gone by then, the list is saved back with
            // nothing changed for it.
            ArrayList<LastReadItem> reads = readLastReads(context, readerId);
            for (LastReadItem read : reads) {
                if (read.idString.equals(issueId)) {
                    // e.g. title name "Daily" and volume name "Morning" give "Daily, Morning"; the
                    // fetched cover replaces any cover given before.
                    read.title = issue.titleName + ", " + issue.volumeName;
                    read.coverUrl = issue.getImageUrl("300");
                }
            }
            saveLastReads(context, readerId, reads);
        }, error -> { }, false);
    }

    /**
     * The reader's download queue: a free issue is queued with what Last reads shows of it, and
     * removed by issue id.
     */
    public static final class DownloadService {
        /**
         * Records the issue through recordRead with no format, so a known format is kept and a new
         * entry gets pdf; the given title and image fill in the entry, and a given title spares
         * the server fetch.
         */
        public void addToCart(String issueId, String type, boolean free, String title, String imageUrl, String code, String altTitle, String author, String price) {
            recordRead(AppConfiguration.getInstance().context, issueId, null, title, imageUrl);
        }

        public void removeFromCart(ArrayList<String> issueIds) {
            Context context = AppConfiguration.getInstance().context;
            String readerId = readerId(UserSession.getUserId(context));
            ArrayList<LastReadItem> items = readLastReads(context, readerId);
            // Matches plain issue ids, and only in the current reader's list, unlike deleteByIds,
            // which matches readerId/issueId ids across all readers.
            items.removeIf(item -> issueIds.contains(item.idString));
            saveLastReads(context, readerId, items);
        }
    }
}
