/*
 * Caches a clip row's text and image views so later binds skip lookups.
 */
package app.brinetra;

import android.widget.ImageView;
import android.widget.TextView;

public final class ClipHolder {
    public TextView textView;
    public ImageView imageView;
}
