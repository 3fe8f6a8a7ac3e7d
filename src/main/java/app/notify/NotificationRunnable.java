/*
 * Builds and posts one Android notification from a NotificationData payload whose bitmaps were
 * loaded beforehand. It reads tracking flags from the decoded status, resolves the channel, and
 * builds a tap intent, text or picture style, an optional group summary, up to two action buttons
 * and an optional sticky action. It then notifies and runs impression tracking and the shown
 * callbacks. It writes static NotificationHelper fields (analyticsFlag, iconColor,
 * payloadJsonArray) on every run, and those values stay visible to later runs. A null tap or
 * button intent ends the method before anything is shown.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.miretix.NotificationHelper;
import com.miretix.NotificationUtils;
import com.miretix.SdkContext;

import java.math.BigInteger;

public final class NotificationRunnable implements Runnable {
    public final NotificationData payload;

    public NotificationRunnable(NotificationData payload) {
        this.payload = payload;
    }

    @Override
    public void run() {

        // Flags are read counting back from the end of the decoded status, so it needs at least 9
        // characters; a shorter one leaves them all "0". With length 10, pushClicked is index 1,
        // pushTriggered index 3, analyticsFlag index 7, analyticsEnabled index 8 and impression index 9.
        String status = NotificationUtils.decodeStatus(payload.getEncodedStatus());
        // These are final so the tracking step after posting uses exactly the values chosen here.
        final String pushTriggered, analyticsEnabled, pushClicked, impression;
        // The length check also keeps the backward offsets in range; with length 8, length - 9
        // would be -1 and charAt would throw.
        if (!StringUtils.isNullOrEmpty(status) && status.length() >= 9) {
            // Flags are read from fixed positions at the end of the decoded status
            analyticsEnabled = String.valueOf(status.charAt(status.length() - 2));
            impression = String.valueOf(status.charAt(status.length() - 1));
            // analyticsFlag is static, so this value is also what buildIntent and trackImpression
            // receive below, and it stays set for later calls.
            NotificationHelper.analyticsFlag = String.valueOf(status.charAt(status.length() - 3));
            pushTriggered = String.valueOf(status.charAt(status.length() - 7));
            pushClicked = String.valueOf(status.charAt(status.length() - 9));
        } else {
            NotificationHelper.analyticsFlag = "0";
            analyticsEnabled = "0";
            impression = "0";
            pushTriggered = "0";
            pushClicked = "0";
        }

        NotificationHelper.applyOptions(payload.getOptions());

        Prefs prefs = Prefs.getInstance(SdkContext.appContext);

        NotificationManager notificationManager = (NotificationManager) SdkContext.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is resolved once, since both the main builder and the group summary need it.
        String channelId = ChannelHelper.getChannelId(SdkContext.appContext, notificationManager, payload);

        // iconColor is parsed into a static field before any builder runs, because the summary and
        // the icon-colour step below both read it.
        NotificationHelper.iconColor = NotificationHelper.parseColor(payload.getIconColor());
        Bitmap bitmapIcon, bitmapImage;
        bitmapIcon = payload.getIconBitmap();
        bitmapImage = payload.getImageBitmap();

        String link = payload.getLink();
        payload.getButtonOneUrl();
        payload.getButtonTwoUrl();

        // The tap intent uses fixed values 100 and 0 where the button intents below pass
        // notificationID and 1 or 2. A null result returns before anything is posted.
        Intent notificationIntentUpdate = NotificationHelper.buildIntent(payload, link, "NO", analyticsEnabled, NotificationHelper.analyticsFlag, 100, 0);

        if (notificationIntentUpdate == null) {
            return;
        }

        PendingIntent pendingIntent;
        // On Android S and above the tap starts an activity directly; below S it goes through a
        // broadcast. The request code is the current time cut to an int, so each posting gets its
        // own PendingIntent, and FLAG_ONE_SHOT lets it fire only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(SdkContext.appContext, (int) System.currentTimeMillis()
                    , notificationIntentUpdate, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getBroadcast(SdkContext.appContext, (int) System.currentTimeMillis()
                    , notificationIntentUpdate, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        // BigTextStyle is the default and is replaced below when an image bitmap exists.
        // Auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(SdkContext.appContext, channelId)
                .setSmallIcon(NotificationHelper.getSmallIcon())
                .setContentTitle(payload.getTitle())
                .setContentText(payload.getMessage())
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(payload.getMessage()))
                .setOngoing(NotificationUtils.isOngoing(payload))
                .setTimeoutAfter(NotificationUtils.getTimeout(payload))
                .setAutoCancel(true);


        // A failure here only leaves the accent colour unset. When the payload has an icon colour,
        // the colour is set again further down and replaces this one.
        try {
            BigInteger accentColor = NotificationUtils.getAccentColor();
            if (accentColor != null) {
                builder.setColor(accentColor.intValue());
            }
        } catch (Exception e) {
            NotificationUtils.handleException(SdkContext.appContext, e.toString(), "NotificationEventManager", "getAccentColor");
        }

        // Priority is set only below Android O, since on O and above the channel's importance
        // takes its place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (payload.getPriority() == 0) {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
        }

        Notification summaryNotification = null;

        // When grouped, the child gets the group key and a summary with the same key is built. The
        // summary is posted under id 0 just before the child.
        if (payload.getGroup() == 1) {
            builder.setGroup(payload.getGroupKey());
            summaryNotification = new NotificationCompat.Builder(SdkContext.appContext, channelId)
                    .setContentTitle(payload.getTitle())
                    .setContentText(payload.getMessage())
                    .setSmallIcon(NotificationHelper.getSmallIcon())
                    .setColor(NotificationHelper.iconColor)
                    .setStyle(new NotificationCompat.InboxStyle()
                            .addLine(payload.getMessage())
                            .setBigContentTitle(payload.getGroupMessage()))
                    .setGroup(payload.getGroupKey())
                    .setGroupSummary(true)
                    .setOngoing(NotificationUtils.isOngoing(payload))
                    .setTimeoutAfter(NotificationUtils.getTimeout(payload))
                    .build();

        }


        // A subtitle is used only when it is non-empty and does not contain the text "null".
        if (payload.getSubTitle() != null && !payload.getSubTitle().contains("null") && !payload.getSubTitle().isEmpty()) {
            builder.setSubText(payload.getSubTitle());
        }

        if (payload.getIconColor() != null && !payload.getIconColor().isEmpty()) {
            builder.setColor(NotificationHelper.iconColor);
        }

        // With no icon bitmap, the image also serves as the large icon.
        if (bitmapIcon != null) {
            builder.setLargeIcon(bitmapIcon);
        } else if (bitmapImage != null) {
            builder.setLargeIcon(bitmapImage);
        }

        // A picture replaces the text style. Its summary line is the message when a usable
        // subtitle or a non-empty message exists, and the formatted title otherwise. For example,
        // image present, subtitle null and message "" gives the third branch.
        if (bitmapImage != null && payload.getSubTitle() != null && !payload.getSubTitle().contains("null") && !payload.getSubTitle().isEmpty()) {

            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmapImage).bigLargeIcon(bitmapIcon).setSummaryText(payload.getMessage()));

        } else if (bitmapImage != null && payload.getMessage() != null && !payload.getMessage().isEmpty()) {

            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmapImage).bigLargeIcon(bitmapIcon).setSummaryText(payload.getMessage()));

        } else if (bitmapImage != null) {

            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmapImage).bigLargeIcon(bitmapIcon).setSummaryText(NotificationUtils.formatSummary(payload.getTitle())));
        }

        // A non-empty tag gives the id through toNotificationId; otherwise the current time cut to
        // an int is used. Posting again with an id already showing updates that notification.
        int notificationID = (payload.getTag() != null && !payload.getTag().isEmpty()) ? NotificationUtils.toNotificationId(payload.getTag()) : (int) System.currentTimeMillis();

        // Each button is added only when its label is non-empty. A null button intent returns, so
        // the whole notification is then not shown.
        if (payload.getButtonOneLabel() != null && !payload.getButtonOneLabel().isEmpty()) {
            final String buttonOneType = NotificationHelper.getUrlType(payload.getButtonOneUrl());
            final String buttonOneUrl = payload.getButtonOneUrl();
            payload.getLink();
            payload.getButtonTwoUrl();

            Intent buttonOneIntent = NotificationHelper.buildIntent(payload, buttonOneUrl, buttonOneType, analyticsEnabled, NotificationHelper.analyticsFlag, notificationID, 1);

            if (buttonOneIntent == null) {
                return;
            }

            // On S and above the intent is tied to the app's own package. FLAG_UPDATE_CURRENT
            // updates the extras of a matching PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                buttonOneIntent.setPackage(NotificationUtils.getPackageName(SdkContext.appContext));
                pendingIntent = PendingIntent.getActivity(SdkContext.appContext, (int) System.currentTimeMillis(), buttonOneIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(SdkContext.appContext, (int) System.currentTimeMillis(), buttonOneIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            }

            // Any "~" characters are removed from the label, and the action has no icon (resource
            // 0).
            NotificationCompat.Action actionOne = new NotificationCompat.Action.Builder(0, payload.getButtonOneLabel().replace("~", ""), pendingIntent).build();
            builder.addAction(actionOne);

        }

        // This repeats the button-one steps for the second button, passing 2 as the last argument
        // to buildIntent.
        if (payload.getButtonTwoLabel() != null && !payload.getButtonTwoLabel().isEmpty()) {
            final String buttonTwoType = NotificationHelper.getUrlType(payload.getButtonTwoUrl());
            final String buttonTwoUrl = payload.getButtonTwoUrl();
            payload.getLink();
            payload.getButtonOneUrl();

            Intent btnTwoIntent = NotificationHelper.buildIntent(payload, buttonTwoUrl, buttonTwoType, analyticsEnabled, NotificationHelper.analyticsFlag, notificationID, 2);

            if (btnTwoIntent == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                btnTwoIntent.setPackage(NotificationUtils.getPackageName(SdkContext.appContext));
                pendingIntent = PendingIntent.getActivity(SdkContext.appContext, (int) System.currentTimeMillis(), btnTwoIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(SdkContext.appContext, (int) System.currentTimeMillis(), btnTwoIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            }

            NotificationCompat.Action actionTwo = new NotificationCompat.Action.Builder(0, payload.getButtonTwoLabel().replace("~", ""), pendingIntent).build();
            builder.addAction(actionTwo);

        }

        try {
            // The sticky action is added only when makeSticky equals "1". It first stores "type" =
            // "p" in prefs.
            if (payload.getMakeSticky() != null && !payload.getMakeSticky().isEmpty() && payload.getMakeSticky().equals("1")) {
                prefs.putString("type", "p");

                if (ActionHelper.getStickyIntent(payload, notificationID) != null) {

                    final Intent stickyIntent = ActionHelper.getStickyIntent(payload, notificationID);

                    if (stickyIntent == null) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        stickyIntent.setPackage(NotificationUtils.getPackageName(SdkContext.appContext));
                        // The request code is notificationID, so a later sticky intent for the
                        // same notification updates this PendingIntent instead of adding a new
                        // one.
                        pendingIntent = PendingIntent.getBroadcast(SdkContext.appContext, notificationID, stickyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(SdkContext.appContext, notificationID, stickyIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    }

                    NotificationCompat.Action stickyAction = new NotificationCompat.Action.Builder(0, SdkContext.appContext.getResources().getString(NotificationStrings.stickyActionLabel), pendingIntent).build();
                    builder.addAction(stickyAction);
                }
            }
        } catch (Exception e) {
            // A failure here drops only the sticky action; the notification is still posted.
            NotificationUtils.handleException(SdkContext.appContext, e.toString(), "NotificationEventManager", "getMakeStickyNotification");
        }

        // Show notification
        if (payload.getGroup() == 1) {
            // Every grouped payload posts its summary under id 0, so a later summary replaces the
            // earlier one.
            notificationManager.notify(0, summaryNotification);
        }

        notificationManager.notify(notificationID, builder.build());

        // Continue with additional steps after notification is displayed
        try {
            // The impression is tracked when its flag or either of the other two is "1". All
            // follow-up work is caught, so a failure cannot affect the notification already shown.
            if (impression.equals("1") || NotificationHelper.analyticsFlag.equalsIgnoreCase("1") || pushTriggered.equalsIgnoreCase("1")) {
                // pushClicked is passed here but plays no part in the condition above.
                NotificationHelper.trackImpression(payload, NotificationHelper.analyticsFlag, pushTriggered, pushClicked);
            }
            // The "hybrid" preference picks the callback. The default path passes only the
            // payload. The hybrid path stores the payload first, then reads "payloadJsonArray"
            // back from prefs and passes it along.
            if (!prefs.getBoolean("hybrid")) {
                SdkContext.onNotificationShown(payload);
            } else {
                NotificationHelper.storePayload(SdkContext.appContext, payload);
                NotificationHelper.payloadJsonArray = prefs.getString("payloadJsonArray");
                SdkContext.onHybridNotificationShown(NotificationHelper.payloadJsonArray, payload);
            }
            // A maxNotification of 0 skips the limit step.
            if (payload.getMaxNotification() != 0) {
                NotificationHelper.applyMaxNotification(SdkContext.appContext, payload.getMaxNotification());
            }

        } catch (Exception e) {
            NotificationUtils.handleException(SdkContext.appContext, e.toString(), "NotificationEventManager", "notificationView");
        }

    }

}
