/*
 * Caches the views of one issue card. IssueListAdapter stores it as the row view's tag so getView
 * can refill the views.
 */
package app.brinetra;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

public final class IssueViewHolder {
    public CardView cardView;
    public ImageView coverImage;
    public TextView titleText;
    public TextView priceText;
    public Toolbar menuToolbar;
}
