/*
 * Declares the callback pair for a request's outcome: onSuccess with the reply, or onFailure with
 * the exception.
 */
package app.request;

import app.network.ServerResponse;

/** Hands the outcome of a server request to its caller. */
public abstract class RequestManager {

    public interface ResponseCallback {
        void onSuccess(ServerResponse response);

        void onFailure(Exception e);
    }
}
