/*
 * Holds the cover image, title text and price text of one card.
 */
package app.brinetra;

import android.widget.ImageView;
import android.widget.TextView;

public final class CardHolder {
    public ImageView coverImage;
    public TextView titleText;
    public TextView priceText;
}
