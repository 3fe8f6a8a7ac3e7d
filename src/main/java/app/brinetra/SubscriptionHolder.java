/*
 * Caches a subscription card's card, cover and title views for row reuse.
 */
package app.brinetra;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class SubscriptionHolder {
    public CardView cardView;
    public ImageView coverImage;
    public TextView titleText;
}
