/*
 * Static helpers used across the app: display sizing and dp conversion, file reading and recursive
 * deletion, price and date formatting, analytics logging, and permission and environment checks.
 * Three static fields cache the display density, the display metrics and the FirebaseAnalytics
 * instance on first use, and nothing here resets them. Image loads are wrapped in ImageLoadTask
 * and posted to the main looper, and ImageLoadCallback reports back when one finishes. The cache
 * dialog wires ClearCacheListener and CancelClickListener to its buttons, and ClearCacheListener
 * ends in deleteRecursive. Screen views go to both AnalyticsTracker and logFirebaseEvent.
 */
package app.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ads.AdBannerLoader;
import analytics.AnalyticsTracker;
import app.model.Issue;

public abstract class AppUtils {

    /**
     * Zero means the density has not been read yet; dpToPx fills it on its first call.
     */
    private static float density = 0;
    /**
     * Null until the first getDisplayMetrics call, which fills it; later calls return that same
     * object and ignore their context.
     */
    private static DisplayMetrics metrics;
    private static FirebaseAnalytics analytics;

    public static void loadBannerAd(LinearLayout adLayout, Context context) {
        AdBannerLoader loader = new AdBannerLoader(adLayout, context);
        loader.load();
    }

    public static void loadBannerAdSecondary(LinearLayout adLayout, Context context) {
        AdBannerLoader loader = new AdBannerLoader(adLayout, context);
        loader.load();
    }

    /**
     * Buckets the physical diagonal in inches into tiers 2 to 5. For example, 1080x1920 at 420 dpi
     * is about 2.57 by 4.57 inches, a diagonal of about 5.24, so the result is tier 3.
     */
    public static int getScreenSizeTier(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // widthPixels is an int and xdpi a float, so this divides in floating point.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        if (screenInches >= 7.0d) {
            return 5;
        }
        return screenInches >= 6.0d ? 4 : screenInches >= 4.0d ? 3 : 2;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (metrics != null) {
            return metrics;
        }
        metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The result is truncated, not rounded: 10dp at density 2.75 gives 27.5, which becomes 27.
     */
    public static int dpToPx(float dp, Context context) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }

        return (int) (dp * density);
    }

    public static String readFile(File file) {
        try (FileReader reader = new FileReader(file);
             BufferedReader in = new BufferedReader(reader)) {

            StringBuilder data = new StringBuilder();
            String s;
            while ((s = in.readLine()) != null) {
                data.append(s).append("\n");
            }
            return data.toString();
        } catch (Exception e) {
            e.toString();
        }
        return "";
    }

    /**
     * Writes to the view only when the issue is discounted and getPrice is above
     * getDiscountedPrice, and returns true in that case. Otherwise it returns false and leaves the
     * view as it was.
     */
    public static Boolean showDiscountPrice(TextView view, Issue issue) {
        double saleValue = issue.getPrice();
        boolean hasSale = issue.isDiscounted();

        if (hasSale) {
            double mrpValue = issue.getDiscountedPrice();
            if (saleValue > mrpValue) {
                // The SPANNABLE buffer type lets the later getText be cast to Spannable. The
                // length taken next covers just the first amount: for 120.0 the text is "INR
                // 120.00", so length is 10.
                view.setText("INR " + String.format("%.2f", saleValue), TextView.BufferType.SPANNABLE);
                int length = view.getText().length();
                view.setText(view.getText() + "  " + "INR " + String.format("%.2f", mrpValue));
                ((Spannable) view.getText()).setSpan(new StrikethroughSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            }
        }
        return false;
    }

    /**
     * Adds 0.5 but keeps the float: 10dp at density 2.75 returns 28.0, unlike dpToPx's 27.
     */
    public static float dpToPixels(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.density + 0.5F;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    public static String formatDate(String date) {
        // "kk" reads hours as 1 to 24. The output looks like "Mar 05, 2021".
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("MMM dd, yyyy");
        // A null input gives null, and so does any input that fails to parse.
        if (date == null) return (null);

        try {
            Date parsedDate = input.parse(date);                 // parse input
            return output.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String formatDateSafe(String datetime) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        Date date = null;
        try {
            date = input.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        SimpleDateFormat output = new SimpleDateFormat("MMM dd, yyyy");
        return output.format(date);
    }

    /**
     * Sends the screen name to AnalyticsTracker and logs a Firebase "screenview" event with
     * category "E-PAPER|" plus the name. Any exception from either call is swallowed.
     */
    public static void logScreenView(Context context, String screenName) {
        try {
            AnalyticsTracker.trackScreen(screenName);
            AppUtils.logFirebaseEvent(context, "screenview", "E-PAPER" + "|" + screenName, "", "", 0);
        } catch (Exception e) {

        }
    }

    public static void logCustomEvent(String category, String action, String label, int value) {
        try {
            AnalyticsTracker.trackEvent(category, action, label, value);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the FirebaseAnalytics instance on the first call and reuses it afterwards. The value
     * is stored as a long.
     */
    public static void logFirebaseEvent(Context context, String name, String category, String action, String label, int value) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }

        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        params.putLong("value", value);

        // Same rule as sanitizeEventName: hyphens become underscores, the name is cut to 30
        // characters, and then every character outside letters, digits and underscore is dropped.
        // So "e-paper view" becomes "e_paperview", and the result can be shorter than 30.
        String updatedName = name.replace("-", "_");
        updatedName = updatedName.substring(0, Math.min(30, updatedName.length()));
        updatedName = updatedName.replaceAll("[^A-Za-z0-9_]", "");

        analytics.logEvent(updatedName, params);
    }

    /**
     * Deletes depth-first, children before their directory, and the directory itself as well. It
     * stops at the first child that fails and returns false, leaving the rest in place. A null
     * argument returns false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; children != null && i < children.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i]))) {
                    return false;
                }
            }
        }
        return fileOrDirectory != null && fileOrDirectory.delete();
    }

    /**
     * Reports whether FLAG_DEBUGGABLE is set for this package. It returns false if the package
     * info can't be found.
     */
    public static boolean isAppDebuggable(Context context) {
        boolean debuggable = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), 0);
            debuggable = 0 != (ai.flags &= ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return debuggable;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true whatever the context.
     */
    public static boolean isEnabled(Context context) {
        return true;
    }

    /**
     * Uses the app's label from the package manager. For a label "News" the result is "Download
     * News official app"; buildDownloadMessage adds a trailing colon.
     */
    public static String buildDownloadMessageShort(Context context) {
        String applicationName = context.getApplicationInfo()
                .loadLabel(context.getPackageManager()).toString();
        return "Download " + applicationName + " official app";
    }

    public static String buildDownloadMessage(Context context) {
        String applicationName = context.getApplicationInfo()
                .loadLabel(context.getPackageManager()).toString();
        return "Download " + applicationName + " official app" + ":";
    }

    /**
     * Splits on runs of spaces. Two or more words give the first letter of each of the first two
     * words, so "john  smith" gives "JS"; one word gives its first two letters, so "maria" gives
     * "MA". If substring throws, as with a one-letter word or a leading space that makes the first
     * part empty, the catch turns it into "".
     */
    public static String getInitials(String name) {

        try {
            if (isNotBlank(name)) {

                String[] inits = name.split(" +");

                int n = inits.length;

                if (n > 0) {
                    return (n == 1) ? inits[0].substring(0, 2).toUpperCase() :
                            inits[0].substring(0, 1).toUpperCase() + inits[1].substring(0, 1).toUpperCase();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * A whitespace-only string such as " " still counts as not blank.
     */
    public static boolean isNotBlank(String s) {
        return s != null && !TextUtils.isEmpty(s) && !s.equals("");
    }

    /**
     * Reads the input as a UTC "yyyy-MM-dd HH:mm:ss" time. It then formats and reparses it in the
     * default zone and returns a phrase such as "5 minutes ago" at second granularity. If parsing
     * fails, the result is "".
     */
    public static CharSequence getRelativeTime(String time) {

        CharSequence timeAgo = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date past = format.parse(time);
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getDefault());
            Date converted = format.parse(format.format(past));
            long timeMilli = converted.getTime();
            long currentMilli = System.currentTimeMillis();
            timeAgo = DateUtils.getRelativeTimeSpanString(timeMilli, currentMilli, DateUtils.SECOND_IN_MILLIS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeAgo;
    }

    /**
     * Null or empty URLs are ignored, http is upgraded to https and a file path becomes a file URI.
     * The load is posted to the main looper because Picasso's into() must run on the main thread.
     */
    public static void loadImage(Context context, String url, ImageView imageView, ProgressBar progressBar) {

        if (url == null || url.isEmpty()) {
            return;
        }

        String imageUrl = url.startsWith("/") ? Uri.fromFile(new File(url)).toString() : url.replace("http://", "https://");

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new ImageLoadTask(imageUrl, imageView, progressBar));


    }

    /**
     * The dialog can be dismissed. "Yes" deletes the whole cache directory through
     * ClearCacheListener, and "No" cancels through CancelClickListener.
     */
    public static void showClearCacheDialog(final Context context) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle("Cache Data");
        builder.setMessage("Are you sure you want to clear your Cache")
                .setCancelable(true)
                .setPositiveButton("Yes" , new ClearCacheListener(context))
                .setNegativeButton("No", new CancelClickListener());
        AlertDialog clearCache = builder.create();
        clearCache.show();
    }

    public static String sanitizeEventName(String eventName) {
        String sanitized = eventName.replace("-", "_");
        return sanitized.substring(0, Math.min(30, sanitized.length())).replaceAll("[^A-Za-z0-9_]", "");
    }

    /**
     * Each digest byte is written with toHexString without padding, so bytes below 0x10 add a
     * single digit, and the result is prefixed with "rw". If MD5 is unavailable, the key comes
     * back unchanged. getBytes uses the platform default charset.
     */
    public static String md5Key(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(key.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; ++i) {
                sb.append(Integer.toHexString(digest[i] & 0xFF));
            }
            return "rw" + sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * True only when both the read and the write storage permissions are granted.
     */
    public static boolean hasStoragePermissions(Context context) {
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadMediaImagesPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Cuts at 800, 1280 and 1920 pixels into tiers 2 to 5. A width of 1080 gives 3 here, but 2
     * from getWidthTier, which cuts only at 1280 and 1920.
     */
    public static int getWidthTierFine(int width)
    {

        if (width < 800) {
            return 2;
        } else if (width < 1280) {
            return 3;
        } else if (width < 1920) {
            return 4;
        }else {
            return 5;
        }
    }

    public static int getWidthTier(int width)
    {

        if (width < 1280) {
            return 2;
        } else if (width < 1920) {
            return 3;
        } else {
            return 4;
        }

    }



}
