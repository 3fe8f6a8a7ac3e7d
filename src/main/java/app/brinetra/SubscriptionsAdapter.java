/*
 * Shows subscriptions as cards with a title and a cover, and each card opens that title's
 * description screen when tapped. Rows are recycled through a SubscriptionHolder kept in the
 * view's tag. The card's click listener is replaced on every bind so it always points at the Issue
 * currently shown.
 */
package app.brinetra;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.wl.paidlib.activity.MySubscriptionsActivity;

import app.model.Issue;
import app.res.R;
import app.util.AppUtils;

import java.util.ArrayList;

public final class SubscriptionsAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList items;

    public SubscriptionsAdapter(MySubscriptionsActivity context, ArrayList items) {
        this.items = items;
        this.context = context;
        new ProgressDialog(context);
    }

    @Override
    public int getCount() {return this.items.size();}

    /**
     * Returns the position, not the Issue, while getView reads the list directly.
     */
    @Override
    public Object getItem(int i) {return Integer.valueOf(i);}

    @Override
    public long getItemId(int i) {return i;}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mInflater.inflate(R.layout.layout_subscription_issue, null);

        final SubscriptionHolder holder;

        if (convertView == null) {
            holder = new SubscriptionHolder();
            holder.coverImage = itemView.findViewById(R.id.cover_image);
            holder.cardView = itemView.findViewById(R.id.card_view);
            holder.titleText = itemView.findViewById(R.id.title_text);

            itemView.setTag(holder);
            convertView = itemView;
        }
        else {
            holder = (SubscriptionHolder) convertView.getTag();
        }

        // Each list entry must be an Issue, or this cast throws ClassCastException.
        final Issue item = (Issue) items.get(position);

        holder.titleText.setText(item.titleName);

        AppUtils.loadImage(context, item.coverUrl, holder.coverImage, null);

        // A new listener per bind keeps a recycled card from opening the Issue it showed earlier.
        holder.cardView.setOnClickListener(new TitleClickListener(this, item));

        return convertView;
    }
}
