/*
 * Collects string resource ids, such as errorMessage, requestFailed and requestSuccess, so callers
 * pass a constant to getString.
 */
package app.res;

/** String ids, read from the generated R. */
public final class StringRes {
    public static final int ellipsis = R.string.ellipsis;
    public static final int errorMessage = R.string.errorMessage;
    public static final int otp_sent = R.string.otp_sent;
    public static final int readLess = R.string.readLess;
    public static final int readMore = R.string.readMore;
    public static final int requestFailed = R.string.requestFailed;
    public static final int requestSuccess = R.string.requestSuccess;
    public static final int ssoErrorMessage = R.string.ssoErrorMessage;
}
