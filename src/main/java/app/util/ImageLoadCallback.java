/*
 * A Picasso callback for an ImageLoadTask. It hides the task's progress bar when the image loads;
 * on an error it does nothing, so the bar stays visible.
 */
package app.util;

import android.view.View;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback {

    public final ImageLoadTask task;

    public ImageLoadCallback(ImageLoadTask imageLoadTask) {
        task = imageLoadTask;

    }

    @Override
    public void onSuccess() {
        if (task.progressBar != null) {
            task.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {

    }
}
