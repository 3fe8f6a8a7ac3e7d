/*
 * A Runnable that AppUtils.loadImage posts to the main looper. When run, it has Picasso load the
 * URL into the image view and passes itself to an ImageLoadCallback, which can reach the progress
 * bar.
 */
package app.util;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

public final class ImageLoadTask implements Runnable {
    public final String url;
    public final ImageView imageView;
    public final ProgressBar progressBar;

    public ImageLoadTask(String url, ImageView imageView, ProgressBar progressBar) {
        this.url = url;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        Picasso.get().load(url).into(imageView, new ImageLoadCallback(this));
    }
}
