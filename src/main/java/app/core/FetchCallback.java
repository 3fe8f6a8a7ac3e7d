/*
 * Callback interface that reports only whether an operation succeeded or failed, with no details.
 */
package app.core;

public interface FetchCallback {
    void onSuccess();
    void onFailure();
}
