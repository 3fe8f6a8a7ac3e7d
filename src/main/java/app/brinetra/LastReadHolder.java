/*
 * Holds the child views of one last-read card. LastReadAdapter fills it once per new row, then
 * reuses it through the row's tag when the row is recycled.
 */
package app.brinetra;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

public final class LastReadHolder {
    public CardView cardView;
    public ImageView coverImage;
    public TextView titleText;
    public TextView dateText;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public TextView statusText;

}
