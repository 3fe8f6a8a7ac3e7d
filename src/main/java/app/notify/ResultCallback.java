/*
 * Callback that receives either a NotificationData result or an error message.
 */
package app.notify;

public interface ResultCallback {
    void onResult(NotificationData notificationData);

    void onError(String error);
}
