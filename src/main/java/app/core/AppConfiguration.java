/*
 * Keeps one process-wide set of app settings. loadConfig fills it from a configuration JSON object
 * and copies most values into PreferenceStore, so later launches can read them back through
 * getters such as getAnalyticsId. Each key is read in its own try block, so a missing or wrongly
 * typed key skips only that setting and leaves the field at its declared default or earlier value.
 * Callers set context and preferences before calling loadConfig. Without preferences nothing is
 * persisted, and context goes to the Facebook SDK, AnalyticsTracker and ViewerSetup. Besides its
 * own fields, loadConfig also fills PushSettings' static fields.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import analytics.AnalyticsTracker;
import app.cart.ViewerSetup;
import app.util.Logger;
import app.push.PushSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the application configuration loaded from JSON
 */

public final class AppConfiguration {
    /**
     * Handed to the Facebook SDK, AnalyticsTracker and ViewerSetup inside loadConfig, so it must
     * be set before that call.
     */
    public Context context;
    /**
     * Created lazily by getInstance; loadConfig writes its values through this reference.
     */
    public static AppConfiguration instance = null;

    /**
     * A flag's default here is what stays in effect when loadConfig finds the matching key missing
     * or not a boolean; for example, loginEnabled remains true.
     */
    public boolean contentPaid = false;
    public boolean adsEnabled = false;
    public String publisherId, whitelabelKey;
    public String bannerAdUnitId = null;
    public String interstitialAdUnitId = null;
    public String appName, appLogo, analyticsId, masterAnalyticsId, epaperCollection, prefixTitleToRemove, suffixTitleToRemove;

    /**
     * These start empty. loadConfig gives the service URLs from guestUserUrl to titleTrackerUrl a
     * fixed non-empty default, while hostUrl and appUrl stay empty if their keys are missing.
     */
    public String hostUrl = "";
    public String appUrl = "";
    /**
     * When null, loadConfig keeps values in memory only and the getters cannot fall back to stored
     * values.
     */
    public PreferenceStore preferences;
    public DesignConfig design;
    public String brinetraDesign = "";
    public String brandName;
    public boolean loginEnabled = true;
    public boolean hdEnabled = false;
    public boolean webCheckoutEnabled = false;
    public boolean multiCurDigiEnabled = false;
    public boolean inAppPurchaseEnabled = false;
    public String googleCloudId = "";
    public String fbClientToken = "";
    public String facebookAppId = "";
    public boolean ratingEnabled = false;
    public String guestUserUrl = "";
    public String loggedInUserUrl = "";
    public String postApiUrl = "";
    public String epaperCacheUrl = "";
    public String epaperChunksCacheUrl = "";
    public String infiniteMetaUrl = "";
    public String titleTrackerUrl = "";

    /**
     * Returns the shared object, creating it on the first call; later calls return that same
     * object until instance is reassigned.
     */
    public static AppConfiguration getInstance() {
        if (instance == null) {
            instance = new AppConfiguration();
        }
        return instance;
    }

    /**
     * Prefers the value set by loadConfig in this run and otherwise reads the one stored by an
     * earlier load. For example, a fresh instance after a restart, with preferences set, returns
     * the last saved AnalyticsId. Returns null when neither exists.
     */
    public final String getAnalyticsId() {
        if (analyticsId != null) {
            return analyticsId;
        } else if (preferences != null) {
            return preferences.prefs.getString("rw_epaper_analytics_id_pref", null);
        }
        return analyticsId;
    }

    /**
     * Same fallback as getAnalyticsId: the in-memory banner ad unit first, then the stored
     * epaper_banners_ad_pref value, else null.
     */
    public final String getBannerAdUnitId() {
        if (bannerAdUnitId != null) {
            return bannerAdUnitId;
        } else if (preferences != null) {
            return preferences.prefs.getString("epaper_banners_ad_pref", null);
        }
        return bannerAdUnitId;
    }


    /**
     * Reads each setting from the JSON and, when preferences is present, commits it under its own
     * preference key, one commit per value. It reads preferences and context from the object it is
     * called on but writes fields through getInstance(), so both refer to the same settings only
     * when called on the singleton. A JSON error in one block is printed, and the next key is
     * still tried.
     */
    public final void loadConfig(JSONObject jsonObject) {
        Logger.log("arl: AppConfiguration: ", "load_title setConfig");
        try {
            AppConfiguration.getInstance();
            // The result is discarded; the lookup only serves to throw when app_meta_id is absent,
            // which skips the log and the stored write. No field of this class keeps the meta id,
            // so it lives only in preferences.
            jsonObject.getString("app_meta_id");
            if (preferences != null) {
                Log.d("title_promotion noti", "setting app_name >>" + jsonObject.getString("app_meta_id"));
                preferences.putString("rw_epaper.app.meta.id.pref", jsonObject.getString("app_meta_id"));
            } else {
                Log.d("title_promotion noti", " app_meta_id not set>>" + jsonObject.getString("app_meta_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().appName = jsonObject.getString("AppName");
            if (preferences != null) {
                Log.d("title_promotion noti", "setting app_name >>" + jsonObject.getString("AppName"));
                preferences.putString("rw_epaper.app.name.pref", jsonObject.getString("AppName"));
            } else {
                Log.d("title_promotion noti", " app_name not set>>" + jsonObject.optString("app_meta_id"));
            }
        } catch (JSONException e2) {
            // A missing AppName is replaced by this name in memory only; the stored preference
            // keeps whatever it held before.
            AppConfiguration.getInstance().appName = "Epaper";
            e2.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().appLogo = jsonObject.getString("AppLogo");
            if (preferences != null) {
                preferences.putString("rw_epaper_app.logo.pref", jsonObject.getString("AppLogo"));
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().analyticsId = jsonObject.getString("AnalyticsId");
            if (preferences != null) {
                preferences.putString("rw_epaper_analytics_id_pref", jsonObject.getString("AnalyticsId"));
            }
        } catch (JSONException e4) {
            e4.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().epaperCollection = jsonObject.getString("epapercollection");
            if (preferences != null) {
                preferences.putString("rw_epaper_collection_pref_name", jsonObject.getString("epapercollection"));
            }
        } catch (JSONException e5) {
            e5.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().prefixTitleToRemove = jsonObject.getString("prefixTitleToRemove");
            if (preferences != null) {
                preferences.putString("rw_prefix_title_to_remove", jsonObject.getString("prefixTitleToRemove"));
            }
        } catch (JSONException e5) {
            e5.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().suffixTitleToRemove = jsonObject.getString("suffixTitleToRemove");
            if (preferences != null) {
                preferences.putString("rw_suffix_title_to_remove", jsonObject.getString("suffixTitleToRemove"));
            }
        } catch (JSONException e5) {
            e5.printStackTrace();
        }
        try {
            AppConfiguration.getInstance();
            // Only persisted, since no field holds the theme; this discarded lookup ends the block
            // before the write when the key is missing.
            jsonObject.getString("epaper_theme");
            if (preferences != null) {
                preferences.putString("epaper_theme_pref", jsonObject.getString("epaper_theme"));
            }
        } catch (JSONException e6) {
            e6.printStackTrace();
        }
        try {
            // getBoolean also accepts the strings "true" and "false", ignoring case. Any other
            // value throws and leaves adsEnabled unchanged.
            AppConfiguration.getInstance().adsEnabled = jsonObject.getBoolean("RWAdsEnabled");
            if (preferences != null) {
                preferences.putBoolean("rw_ads_enabled_pref", jsonObject.getBoolean("RWAdsEnabled"));
            }
        } catch (JSONException e7) {
            e7.printStackTrace();
        }
        try {
            // Ad unit ids stay null when the key is absent, which lets getBannerAdUnitId fall back
            // to the last stored value.
            AppConfiguration.getInstance().bannerAdUnitId = jsonObject.getString("epaper_banner_adunitid");
            if (preferences != null) {
                preferences.putString("epaper_banners_ad_pref", jsonObject.getString("epaper_banner_adunitid"));
            }
        } catch (JSONException e8) {
            e8.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().interstitialAdUnitId = jsonObject.getString("epaper_interstitial_adunitid");
            if (preferences != null) {
                preferences.putString("epaper.interstistial_ad_pref", jsonObject.getString("epaper_interstitial_adunitid"));
            }
        } catch (JSONException e9) {
            e9.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().contentPaid = jsonObject.getBoolean("epaper_content_IsPaid");
            if (preferences != null) {
                preferences.putBoolean("is_content_paid_pref", jsonObject.getBoolean("epaper_content_IsPaid"));
            }
        } catch (JSONException e10) {
            e10.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().publisherId = jsonObject.getString("publisher_id");
            if (preferences != null) {
                preferences.putString("publisher_id_pref", jsonObject.getString("publisher_id"));
            }
        } catch (JSONException e11) {
            e11.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().whitelabelKey = jsonObject.getString("whitelabel_key");
            if (preferences != null) {
                preferences.putString("wl_key_pref", jsonObject.getString("whitelabel_key"));
            }
        } catch (JSONException e12) {
            e12.printStackTrace();
        }
        try {
            // optString never throws for a missing key and falls back to brinetraListing.
            AppConfiguration.getInstance().brinetraDesign = jsonObject.optString("brinetraDesign", "brinetraListing");
            if (preferences != null) {
                preferences.putString("digi_design_key_pref", jsonObject.optString("brinetraDesign", "brinetraListing"));
            }
        } catch (Exception e13) {
            e13.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().loginEnabled = jsonObject.getBoolean("login_enabled");
            if (preferences != null) {
                preferences.putBoolean("login_enabled_pref", jsonObject.getBoolean("login_enabled"));
            }
        } catch (JSONException e14) {
            e14.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().hdEnabled = jsonObject.getBoolean("epaper_hd_enabled");
            if (preferences != null) {
                preferences.putBoolean("epaper_hd_enabled_pref", jsonObject.getBoolean("epaper_hd_enabled"));
            }
        } catch (JSONException e15) {
            e15.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().webCheckoutEnabled = jsonObject.getBoolean("rwWebCheckout");
            if (preferences != null) {
                preferences.putBoolean("rw_web_checkout_pref", jsonObject.getBoolean("rwWebCheckout"));
            }
        } catch (JSONException e15) {
            e15.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().multiCurDigiEnabled = jsonObject.getBoolean("isMultiCurDigiEnable");
            if (preferences != null) {
                preferences.putBoolean("is_multi_cur_digi_enable_pref", jsonObject.getBoolean("isMultiCurDigiEnable"));
            }
        } catch (JSONException e15) {
            e15.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().inAppPurchaseEnabled = jsonObject.getBoolean("inAppPurchase");
            if (preferences != null) {
                preferences.putBoolean("in_app_purchase_pref", jsonObject.getBoolean("inAppPurchase"));
            }
        } catch (JSONException e15) {
            e15.printStackTrace();
        }
        try {
            AppConfiguration.getInstance();
            // Persisted without a field; the discarded read throws first when the key is missing
            // or not a boolean.
            jsonObject.getBoolean("isPurchaseRecentIssue");
            if (preferences != null) {
                preferences.putBoolean("is_purchase_recent_issue_pref", jsonObject.getBoolean("isPurchaseRecentIssue"));
            }
        } catch (JSONException e15) {
            e15.printStackTrace();
        }
        try {
            // optString does not throw here, so both ids are stored (when preferences is set), as
            // empty strings if missing. The SDK is set up only for a non-empty app id.
            AppConfiguration.getInstance().facebookAppId = jsonObject.optString("facebook_appid", "");
            if (preferences != null) {
                preferences.putString("fb_App_Id_pref", jsonObject.optString("facebook_appid", ""));
            }
            AppConfiguration.getInstance().fbClientToken = jsonObject.optString("fbClientToken", "");
            if (preferences != null) {
                preferences.putString("fb_Client_Token_pref", jsonObject.optString("fbClientToken", ""));
            }
            if (!TextUtils.isEmpty(AppConfiguration.getInstance().facebookAppId)) {
                // The id and client token are set before sdkInitialize so the SDK starts with
                // them. Any SDK exception lands in the broad catch below instead of stopping the
                // load.
                com.facebook.FacebookSdk.setApplicationId(AppConfiguration.getInstance().facebookAppId);
                com.facebook.FacebookSdk.setClientToken(fbClientToken);
                com.facebook.FacebookSdk.sdkInitialize(context);
            }
        } catch (Exception e15) {
            e15.printStackTrace();
        }

        try {
            AppConfiguration.getInstance().googleCloudId = jsonObject.optString("googleCloudId", "");
            if (preferences != null) {
                preferences.putString("google_Cloud_Id_pref", jsonObject.optString("googleCloudId", ""));
            }
        } catch (Exception e15) {
            e15.printStackTrace();
        }

        try {
            // This pattern repeats for the next five URLs. optString covers a missing key and the
            // isEmpty check covers a present but empty one, so the field ends non-empty in both
            // cases. Example: {"guestUserUrl": ""} yields "", which is replaced by the default.
            // The final value, not the raw JSON, is what gets stored.
            AppConfiguration.getInstance().guestUserUrl = jsonObject.optString("guestUserUrl", "https://api.publisher.example/");
            if (TextUtils.isEmpty(AppConfiguration.getInstance().guestUserUrl)) {
                AppConfiguration.getInstance().guestUserUrl = "https://api.publisher.example/";
            }
            if (preferences != null) {
                preferences.putString("guest_User_Url_pref", AppConfiguration.getInstance().guestUserUrl);
            }
        } catch (Exception e15) {
            e15.printStackTrace();
        }

        try {
            AppConfiguration.getInstance().loggedInUserUrl = jsonObject.optString("loggedInUserUrl", "https://api.publisher.example/");
            if (TextUtils.isEmpty(AppConfiguration.getInstance().loggedInUserUrl)) {
                AppConfiguration.getInstance().loggedInUserUrl = "https://api.publisher.example/";
            }
            if (preferences != null) {
                preferences.putString("logged_In_UserUrl_pref", AppConfiguration.getInstance().loggedInUserUrl);
            }
        } catch (Exception e15) {
            e15.printStackTrace();
        }

        try {
            AppConfiguration.getInstance().postApiUrl = jsonObject.optString("postApiUrl", "https://api.publisher.example/");
            if (TextUtils.isEmpty(AppConfiguration.getInstance().postApiUrl)) {
                AppConfiguration.getInstance().postApiUrl = "https://api.publisher.example/";
            }
            if (preferences != null) {
                preferences.putString("post_Api_Url_pref", AppConfiguration.getInstance().postApiUrl);
            }
        } catch (Exception e15) {
            e15.printStackTrace();
        }

        try {
            AppConfiguration.getInstance().epaperCacheUrl = jsonObject.optString("epaperCacheUrl", "https://cache.contentcdn.example/");
            if (TextUtils.isEmpty(AppConfiguration.getInstance().epaperCacheUrl)) {
                AppConfiguration.getInstance().epaperCacheUrl = "https://cache.contentcdn.example/";
            }
            if (preferences != null) {
                preferences.putString("epaper_Cache_Url_pref", AppConfiguration.getInstance().epaperCacheUrl);
            }
        } catch (Exception e15) {
            e15.printStackTrace();
        }

        try {
            AppConfiguration.getInstance().epaperChunksCacheUrl = jsonObject.optString("epaperChunksCacheUrl", "https://webpcache.contentcdn.example/");
            if (TextUtils.isEmpty(AppConfiguration.getInstance().epaperChunksCacheUrl)) {
                AppConfiguration.getInstance().epaperChunksCacheUrl = "https://webpcache.contentcdn.example/";
            }
            if (preferences != null) {
                preferences.putString("epaper_Chunks_Cache_Url_pref", AppConfiguration.getInstance().epaperChunksCacheUrl);
            }
        } catch (Exception e15) {
            e15.printStackTrace();
        }

        try {
            AppConfiguration.getInstance().infiniteMetaUrl = jsonObject.optString("infiniteMetaUrl", "https://api-wl-infinite.publisher.example/");
            if (TextUtils.isEmpty(AppConfiguration.getInstance().infiniteMetaUrl)) {
                AppConfiguration.getInstance().infiniteMetaUrl = "https://api-wl-infinite.publisher.example/";
            }
            if (preferences != null) {
                preferences.putString("infinite_Meta_Url_pref", AppConfiguration.getInstance().infiniteMetaUrl);
            }
        } catch (Exception e15) {
            e15.printStackTrace();
        }

        try {
            AppConfiguration.getInstance().titleTrackerUrl = jsonObject.optString("titleTrackerUrl", "https://infinitetracker.publisher.example/");
            if (TextUtils.isEmpty(AppConfiguration.getInstance().titleTrackerUrl)) {
                AppConfiguration.getInstance().titleTrackerUrl = "https://infinitetracker.publisher.example/";
            }
            if (preferences != null) {
                preferences.putString("title_Tracker_Url_pref", AppConfiguration.getInstance().titleTrackerUrl);
            }
        } catch (Exception e15) {
            e15.printStackTrace();
        }

        try {
            AppConfiguration.getInstance().hostUrl = jsonObject.getString("hostUrl");
            if (preferences != null) {
                preferences.putString("epaper_url_pref", jsonObject.getString("hostUrl"));
            }
        } catch (JSONException e16) {
            e16.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().appUrl = jsonObject.getString("AppUrl");
            if (preferences != null) {
                preferences.putString("epaper_url_pref", jsonObject.getString("AppUrl"));
            }
        } catch (JSONException e17) {
            e17.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().ratingEnabled = jsonObject.getBoolean("ratingEnabled");
            if (preferences != null) {
                preferences.putBoolean("rating_enabled_pref", jsonObject.getBoolean("ratingEnabled"));
            }
        } catch (JSONException e18) {
            e18.printStackTrace();
        }
        try {
            Logger.log("arl: AppConfiguration: ", "load_title setConfig setting design >>" + jsonObject.getJSONObject("design"));
            // DesignConfig absorbs its own parse errors. Only a missing or non-object design key
            // lands in this catch, leaving design as it was (null on a first load).
            AppConfiguration.getInstance().design = new DesignConfig(jsonObject.getJSONObject("design"));
        } catch (JSONException e19) {
            e19.printStackTrace();
        }
        try {
            AppConfiguration.getInstance().masterAnalyticsId = jsonObject.getString("masterAnalyticsId");
            if (preferences != null) {
                preferences.putString("master_analytics_pref", jsonObject.getString("masterAnalyticsId"));
            }
        } catch (JSONException e20) {
            e20.printStackTrace();
        }
        try {
            // Push values go to PushSettings' static fields rather than to this object, so they
            // are shared process-wide.
            PushSettings.identityPoolId = jsonObject.getString("AwsPoolID");
            if (preferences != null) {
                preferences.putString("amazon_cognito_identity_pref", jsonObject.getString("AwsPoolID"));
            }
        } catch (JSONException e21) {
            e21.printStackTrace();
        }
        try {
            PushSettings.platformArn = jsonObject.getString("SNSApplicationArn");
            if (preferences != null) {
                preferences.putString("amazon_sns_platform_pref", jsonObject.getString("SNSApplicationArn"));
            }
        } catch (JSONException e22) {
            e22.printStackTrace();
        }
        try {
            PushSettings.senderId = jsonObject.getString("gcm_sender_id");
            if (preferences != null) {
                preferences.putString("google_cloud_messaging_sender_pref", jsonObject.getString("gcm_sender_id"));
            }
        } catch (JSONException e23) {
            e23.printStackTrace();
        }
        try {
            AppConfiguration.getInstance();
            // Viewer ad flags are stored only, with no field; the discarded read aborts the block
            // when the key is missing.
            jsonObject.getBoolean("showViewerBannerAd");
            if (preferences != null) {
                preferences.putBoolean("epapr_show_banner_ad_pref", jsonObject.getBoolean("showViewerBannerAd"));
            }
        } catch (JSONException e24) {
            e24.printStackTrace();
        }
        try {
            AppConfiguration.getInstance();
            jsonObject.getBoolean("showViewerInterstitialAd");
            if (preferences != null) {
                preferences.putBoolean("epapr_show_interstitial_ad_pref", jsonObject.getBoolean("showViewerInterstitialAd"));
            }
        } catch (JSONException e25) {
            e25.printStackTrace();
        }

        // Runs after every key block, whatever those blocks managed to load; instance is non-null
        // here because getInstance ran above. brandName is a fixed value and is not read from the
        // JSON.
        AnalyticsTracker.init(instance.context);
        AppConfiguration.getInstance().brandName = "pressdesk";
        ViewerSetup.initSettings(instance.context);
    }


}
