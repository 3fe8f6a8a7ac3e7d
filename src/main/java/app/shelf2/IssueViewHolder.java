package app.shelf2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * This class is to hold the views of an Issue which is displayed to the Users.
 */
public final class IssueViewHolder {
        /**
         * Filled once per inflated grid cell and stored as its tag.
         */
        public ImageView cover;
        public TextView title;
        public TextView subtitle;
        public CardView card;

}
