/*
 * Defers success and failure straight to the ApiClient.ApiCallback base handlers; nothing else
 * happens after a request.
 */
package com.miretix;

public final class NoOpCallback extends ApiClient.ApiCallback {
    @Override
    public final void onFailure(int statusCode, String message, Throwable throwable) {
        super.onFailure(statusCode, message, throwable);
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
    }
}
