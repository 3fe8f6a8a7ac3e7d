// Stand-in for the Facebook SDK's sign-in callback, which is not rebuilt here: success with a
// result, cancelled, or an error.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
