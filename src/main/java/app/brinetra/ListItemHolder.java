/*
 * Caches a row's title text and icon image for ImageTextArrayAdapter.
 */
package app.brinetra;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder {
    public TextView titleText;
    public ImageView iconImage;
}
