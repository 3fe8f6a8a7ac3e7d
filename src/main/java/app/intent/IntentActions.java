/*
 * Holds the action strings of the app's internal broadcasts in one place, so that a sender and the
 * receiver registered for it always match on exactly the same text.
 */
package app.intent;

/**
 * Broadcast actions that ViewerSetup registers SessionExpiredReceiver for.
 */
public final class IntentActions {
    /**
     * Broadcast by the shelf screens when the server answers error 1001.
     */
    public static final String ACTION_SESSION_EXPIRED = "android.SessionExpiredReceiver";
    public static final String ACTION_PAYMENT_RESET = "android.PaymentResetReceiver";
    public static final String ACTION_STORED_RECEIVER = "android.StoredReceiver";
    public static final String ACTION_STORED_RECEIVER_EXTRA = "android.StoredReceiverExtra";
}
