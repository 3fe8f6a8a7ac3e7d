/*
 * Prepares and opens the shared viewer container. initSettings copies configuration into the
 * AppContainer singleton, taking each value from an AppConfiguration field and, for many of them,
 * falling back to a stored preference when that field is absent. Creating an instance registers
 * broadcast receivers. The open methods first match the container's login state to the stored user
 * token, then ask it to open an issue. As a load callback it only logs responses and errors for
 * the title-tracking tag.
 */
package app.cart;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import app.core.AppConfiguration;
import app.core2.AppContainer;
import app.intent.IntentActions;
import app.util.Logger;
import app.model.UserSession;
import app.net.LoadCallback;

import org.json.JSONObject;

public final class ViewerSetup implements LoadCallback {
    public SessionExpiredReceiver receiver;
    public final Context context;

    public ViewerSetup(Context context) {
        this.context = context;
        // Any exception from registration is printed and construction still succeeds; if it is
        // thrown before the stored receiver is assigned, receiver stays null.
        try {
            registerReceivers();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void initSettings(final Context ctx) {
        // Runs before every setter below, all of which act on the same singleton.
        AppContainer.getInstance().init(ctx);

        // The analytics id has no preference fallback and is pushed only when non-empty; otherwise
        // the container keeps whatever it already holds.
        if (AppConfiguration.getInstance().getAnalyticsId() != null && !AppConfiguration.getInstance().getAnalyticsId().isEmpty()) {
            AppContainer.getInstance().setAnalyticsId(ctx, AppConfiguration.getInstance().getAnalyticsId());
        }
        final String masterAnalyticsId;
        // Only null triggers the preference lookup: a configured empty string skips it and then
        // fails the non-empty check, so no master id is set.
        if (AppConfiguration.getInstance().masterAnalyticsId != null) {
            masterAnalyticsId = AppConfiguration.getInstance().masterAnalyticsId;
        } else if (AppConfiguration.getInstance().preferences != null) {
            masterAnalyticsId = AppConfiguration.getInstance().preferences.prefs.getString("master_analytics_pref", null);
        } else {
            masterAnalyticsId = null;
        }
        if (masterAnalyticsId != null && !masterAnalyticsId.isEmpty()) {
            AppContainer.getInstance().setMasterAnalyticsId(ctx, masterAnalyticsId);
        }

        // Setting banner AD id
        final boolean adsEnabled;
        // A true config flag wins outright; otherwise the stored flag is read, and it defaults to
        // false when absent or when there are no preferences.
        if (AppConfiguration.getInstance().adsEnabled) {
            adsEnabled = true;
        } else if (AppConfiguration.getInstance().preferences != null) {
            adsEnabled = AppConfiguration.getInstance().preferences.prefs.getBoolean("rw_ads_enabled_pref", false);
        } else {
            adsEnabled = false;
        }
        // The banner id needs both ads enabled and a non-empty configured id; for example, ads
        // enabled with an empty id still takes the "qwerty" branch.
        if (adsEnabled && AppConfiguration.getInstance().getBannerAdUnitId() != null && !AppConfiguration.getInstance().getBannerAdUnitId().isEmpty()) {
            AppContainer.getInstance().setBannerAdUnitId(AppConfiguration.getInstance().getBannerAdUnitId());
        } else {
            AppContainer.getInstance().setBannerAdUnitId("qwerty");
        }

        //Setting interstitial AD ID
        if (adsEnabled) {
            String interstitialAdUnitId = AppConfiguration.getInstance().interstitialAdUnitId;
            // Unlike the URL settings below, fallback happens only on null, so an empty configured
            // interstitial id is not replaced from preferences and ends as "qwerty".
            if (interstitialAdUnitId == null && AppConfiguration.getInstance().preferences != null) {
                interstitialAdUnitId = AppConfiguration.getInstance().preferences.prefs.getString("epaper.interstistial_ad_pref", null);
            }
            if (interstitialAdUnitId != null && !interstitialAdUnitId.isEmpty()) {
                AppContainer.getInstance().setInterstitialAdUnitId(interstitialAdUnitId);
            } else {
                AppContainer.getInstance().setInterstitialAdUnitId("qwerty");
            }
        } else {
            AppContainer.getInstance().setInterstitialAdUnitId("qwerty");
        }


        AppContainer.getInstance().setBrandName(AppConfiguration.getInstance().brandName);

        AppContainer.getInstance().setStorageFolderName("filestorage");

        AppContainer.getInstance().setCacheFolderName("cache");
        AppContainer.getInstance().setPackageFolderName("package_dir");
        // TextUtils.isEmpty treats null and empty alike, so an empty field reads the preference,
        // which may itself give null; with no preferences the field passes through unchanged, even
        // when empty. The same rule applies to each URL below.
        AppContainer.getInstance().setGuestUserUrl((TextUtils.isEmpty(AppConfiguration.getInstance().guestUserUrl) && AppConfiguration.getInstance().preferences != null)
                ? AppConfiguration.getInstance().preferences.prefs.getString("guest_User_Url_pref", null) : AppConfiguration.getInstance().guestUserUrl);
        AppContainer.getInstance().setLoggedInUserUrl((TextUtils.isEmpty(AppConfiguration.getInstance().loggedInUserUrl) && AppConfiguration.getInstance().preferences != null)
                ? AppConfiguration.getInstance().preferences.prefs.getString("logged_In_UserUrl_pref", null) : AppConfiguration.getInstance().loggedInUserUrl);
        AppContainer.getInstance().setPostApiUrl((TextUtils.isEmpty(AppConfiguration.getInstance().postApiUrl) && AppConfiguration.getInstance().preferences != null)
                ? AppConfiguration.getInstance().preferences.prefs.getString("post_Api_Url_pref", null) : AppConfiguration.getInstance().postApiUrl);
        AppContainer.getInstance().setEpaperCacheUrl((TextUtils.isEmpty(AppConfiguration.getInstance().epaperCacheUrl) && AppConfiguration.getInstance().preferences != null)
                ? AppConfiguration.getInstance().preferences.prefs.getString("epaper_Cache_Url_pref", null) : AppConfiguration.getInstance().epaperCacheUrl);
        AppContainer.getInstance().setEpaperChunksCacheUrl((TextUtils.isEmpty(AppConfiguration.getInstance().epaperChunksCacheUrl) && AppConfiguration.getInstance().preferences != null)
                ? AppConfiguration.getInstance().preferences.prefs.getString("epaper_Chunks_Cache_Url_pref", null) : AppConfiguration.getInstance().epaperChunksCacheUrl);

        AppContainer.getInstance().setInfiniteMetaUrl((TextUtils.isEmpty(AppConfiguration.getInstance().infiniteMetaUrl) && AppConfiguration.getInstance().preferences != null)
                ? AppConfiguration.getInstance().preferences.prefs.getString("infinite_Meta_Url_pref", null) : AppConfiguration.getInstance().infiniteMetaUrl);
        AppContainer.getInstance().setTitleTrackerUrl((TextUtils.isEmpty(AppConfiguration.getInstance().titleTrackerUrl) && AppConfiguration.getInstance().preferences != null)
                ? AppConfiguration.getInstance().preferences.prefs.getString("title_Tracker_Url_pref", null) : AppConfiguration.getInstance().titleTrackerUrl);
        // Logging and debug mode are forced off whatever the configuration says.
        AppContainer.getInstance().setLoggingEnabled(false);
        AppContainer.getInstance().setDebugMode(false);
        // The host URL is set only when present, so an empty one leaves the container's current
        // value, whereas appUrl below is normalized to an empty string.
        if (AppConfiguration.getInstance().hostUrl != null && !AppConfiguration.getInstance().hostUrl.isEmpty()) {
            AppContainer.getInstance().setHostUrl(AppConfiguration.getInstance().hostUrl);
        }
        AppContainer.getInstance().setAppUrl((AppConfiguration.getInstance().appUrl != null && !AppConfiguration.getInstance().appUrl.isEmpty()) ? AppConfiguration.getInstance().appUrl : "");

        // A true config flag is used directly; otherwise the preference is read, and with no
        // preferences rating is off.
        AppContainer.getInstance().setRatingEnabled((AppConfiguration.getInstance().ratingEnabled) ? AppConfiguration.getInstance().ratingEnabled : ((AppConfiguration.getInstance().preferences != null)
                ? AppConfiguration.getInstance().preferences.prefs.getBoolean("rating_enabled_pref", false) : false));

        // The app name falls back only on null, so an empty configured name is kept as it is.
        AppContainer.getInstance().setAppName((AppConfiguration.getInstance().appName != null) ? AppConfiguration.getInstance().appName :
                ((AppConfiguration.getInstance().preferences != null) ? AppConfiguration.getInstance().preferences.prefs.getString("rw_epaper.app.name.pref", null) : null));

        // These four settings are fixed values not drawn from configuration; HD comes straight
        // from configuration with no preference fallback.
        AppContainer.getInstance().setPageLayoutMode(2);
        AppContainer.getInstance().setRequestTimeout(15);
        AppContainer.getInstance().setRetryCount(2);
        AppContainer.getInstance().setImageQuality(90);
        AppContainer.getInstance().setHdEnabled(AppConfiguration.getInstance().hdEnabled);
    }

    /**
     * Registers three SessionExpiredReceiver instances for four broadcast actions, so
     * session-expiry and payment-reset broadcasts are handled by the same receiver type, and the
     * stored receiver instance covers both stored-receiver actions.
     */
    public final void registerReceivers() {
        SessionExpiredReceiver sessionExpiredReceiver = new SessionExpiredReceiver();
        SessionExpiredReceiver paymentResetReceiver = new SessionExpiredReceiver();

        // From Android 13 the flag form is used, and RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering these actions; older versions use the plain overload, which takes no such
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(sessionExpiredReceiver, new IntentFilter(IntentActions.ACTION_SESSION_EXPIRED), Context.RECEIVER_NOT_EXPORTED);
            context.registerReceiver(paymentResetReceiver, new IntentFilter(IntentActions.ACTION_PAYMENT_RESET), Context.RECEIVER_NOT_EXPORTED);
            receiver = new SessionExpiredReceiver();
            context.registerReceiver(receiver, new IntentFilter(IntentActions.ACTION_STORED_RECEIVER), Context.RECEIVER_NOT_EXPORTED);
            // Instance is created but not registered
            new SessionExpiredReceiver();
            context.registerReceiver(receiver, new IntentFilter(IntentActions.ACTION_STORED_RECEIVER_EXTRA), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(sessionExpiredReceiver, new IntentFilter(IntentActions.ACTION_SESSION_EXPIRED));
            context.registerReceiver(paymentResetReceiver, new IntentFilter(IntentActions.ACTION_PAYMENT_RESET));
            receiver = new SessionExpiredReceiver();
            context.registerReceiver(receiver, new IntentFilter(IntentActions.ACTION_STORED_RECEIVER));
            // Instance is created but not registered
            new SessionExpiredReceiver();
            context.registerReceiver(receiver, new IntentFilter(IntentActions.ACTION_STORED_RECEIVER_EXTRA));
        }
    }

    /**
     * The format defaults to "pdf" and is replaced by outputFormat unless that is null, empty or
     * the literal text "null" in any case; for example, "NULL" still gives "pdf".
     */
    public final void openViewerWithFormat(final String issueId, final Boolean hasArticle, final String outputFormat) {
        String format = "pdf";
        // Login or logout runs before the issue opens, so the container's session reflects the
        // token stored at that moment; the token is read again for each use.
        if (UserSession.getUserToken(context) != null) {
            Logger.debug("com.android.viewerlib.helper.ViewerHelper", " gotoViewer >>>>>>>>>>>>>>> RWUser.getUserToken(_context) " + UserSession.getUserToken(context)+ " Login");
            AppContainer.getInstance().login(context,
                    UserSession.getUserToken(context));
        } else {
            Logger.debug("com.android.viewerlib.helper.ViewerHelper", " gotoViewer >>>>>>>>>>>>>>> RWUser.getUserToken(_context) " + UserSession.getUserToken(context)+ " Logout");
            AppContainer.getInstance().logout(context);
        }
        if (outputFormat != null && !outputFormat.isEmpty() && !outputFormat.equalsIgnoreCase("null")) {
            format = outputFormat;
        }
        AppContainer.getInstance().openIssueWithFormat(context, format, issueId, hasArticle);
    }

    /**
     * Same session sync as openViewerWithFormat, then opens the issue without passing a format or
     * an article flag.
     */
    public final void openViewer(final String issueId) {
        if (UserSession.getUserToken(context) != null) {
            Logger.debug("com.android.viewerlib.helper.ViewerHelper", " gotoViewer >>>>>>>>>>>>>>> RWUser.getUserToken(_context) " + UserSession.getUserToken(context)+ " Login");
            AppContainer.getInstance().login(context,
                    UserSession.getUserToken(context));
        } else {
            Logger.debug("com.android.viewerlib.helper.ViewerHelper", " gotoViewer >>>>>>>>>>>>>>> RWUser.getUserToken(_context) " + UserSession.getUserToken(context)+ " Logout");
            AppContainer.getInstance().logout(context);
        }

        AppContainer.getInstance().openIssue(context, issueId);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResponse(final JSONObject jsonObject, final String tag) {
        // tag must be non-null here. Responses for any other tag are ignored.
        if (tag.equalsIgnoreCase("track.title.view.tag")) {
            Logger.debug("response", "" + jsonObject);
        }
    }

    @Override
    public final void onError(final VolleyError volleyError, final String tag) {
        // Errors are logged only for the title-tracking tag, as in onResponse; errors for other
        // tags are dropped without any output.
        if (tag.equalsIgnoreCase("track.title.view.tag")) {
            Logger.debug("response", "" + volleyError);
        }
    }
}
