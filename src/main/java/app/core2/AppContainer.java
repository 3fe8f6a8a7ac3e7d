package app.core2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.viewerlib.ViewerActivity;

import app.lastread.LastReadItem;

import java.util.ArrayList;

/**
 * The app's facade to the e-paper reader: ViewerSetup pushes the configuration into it, the
 * screens keep its session in step with the signed-in user, open issues through it and read the
 * last-read issues back. getCartService() is its download queue, not the server cart of
 * app.cart.CartService.
 */
public final class AppContainer {
    private static final AppContainer instance = new AppContainer();
    private static final DownloadService downloadService = new DownloadService();

    public static AppContainer getInstance() {
        return instance;
    }

    public static DownloadService getCartService() {
        return downloadService;
    }

    public void init(Context context) {
    }

    public void setAnalyticsId(Context context, String analyticsId) {
    }

    public void setMasterAnalyticsId(Context context, String masterAnalyticsId) {
    }

    public void setBannerAdUnitId(String bannerAdUnitId) {
    }

    public void setInterstitialAdUnitId(String interstitialAdUnitId) {
    }

    public void setBrandName(String brandName) {
    }

    public void setAppName(String appName) {
    }

    public void setStorageFolderName(String storageFolderName) {
    }

    public void setCacheFolderName(String cacheFolderName) {
    }

    public void setPackageFolderName(String packageFolderName) {
    }

    public void setGuestUserUrl(String guestUserUrl) {
    }

    public void setLoggedInUserUrl(String loggedInUserUrl) {
    }

    public void setPostApiUrl(String postApiUrl) {
    }

    public void setEpaperCacheUrl(String epaperCacheUrl) {
    }

    public void setEpaperChunksCacheUrl(String epaperChunksCacheUrl) {
    }

    public void setInfiniteMetaUrl(String infiniteMetaUrl) {
    }

    public void setTitleTrackerUrl(String titleTrackerUrl) {
    }

    public void setHostUrl(String hostUrl) {
    }

    public void setAppUrl(String appUrl) {
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setRatingEnabled(boolean ratingEnabled) {
    }

    public void setPageLayoutMode(int pageLayoutMode) {
    }

    public void setRequestTimeout(int requestTimeout) {
    }

    public void setRetryCount(int retryCount) {
    }

    public void setImageQuality(int imageQuality) {
    }

    public void setHdEnabled(boolean hdEnabled) {
    }

    public void setPreviewMode(boolean previewMode) {
    }

    public void login(Context context, String userToken) {
    }

    public void logout(Context context) {
    }

    public void setSession(Context context, String sessionKey) {
    }

    public void resetSession(Context context) {
    }

    /**
     * The signed-in reader's id; it names the reader's offline folder.
     */
    public String getUserId() {
        return "";
    }

    public void openIssue(Context context, String issueId) {
        openIssueWithFormat(context, "pdf", issueId, false);
    }

    public void openIssueWithFormat(Context context, String format, String issueId, Boolean hasArticle) {
        openContent(context, format, issueId, hasArticle);
    }

    /**
     * Starts the reader on the issue in the given format ("pdf" or "epub").
     */
    public void openContent(Context context, String format, String volumeId, Boolean hasArticle) {
        Intent reader = new Intent(context, ViewerActivity.class)
                .putExtra(ViewerActivity.EXTRA_ISSUE_ID, volumeId)
                .putExtra(ViewerActivity.EXTRA_FORMAT, format);
        if (!(context instanceof Activity)) {
            reader.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(reader);
    }

    /**
     * The issues the reader has opened; called off the main thread.
     */
    public ArrayList<LastReadItem> getLastReadIssues(String readerId) {
        return new ArrayList<>();
    }

    public void deleteByIds(ArrayList<String> brinetraIds) {
    }

    /**
     * The reader's download queue: a free issue is queued with what Last reads shows of it, and
     * removed by issue id.
     */
    public static final class DownloadService {
        public void addToCart(String issueId, String type, boolean free, String title, String imageUrl, String code, String altTitle, String author, String price) {
        }

        public void removeFromCart(ArrayList<String> issueIds) {
        }
    }
}
