/*
 * Shows cart items as price rows with a cover, a title and a price line. Each row parses the
 * item's amount and net amount from text to choose between Free, a single price, or a
 * struck-through list price above the lower net price. Rows are recycled through a CardHolder kept
 * in the view's tag.
 */
package app.brinetra;

import android.content.Context;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.wl.paidlib.activity.CartActivity;

import app.model.CartItem;
import app.res.R;
import app.util.AppUtils;

import java.util.ArrayList;

public final class PriceListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList items;

    public PriceListAdapter(CartActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mInflater.inflate(R.layout.layout_price_list, null);

        final CardHolder holder;
        if (convertView == null) {
            holder = new CardHolder();

            // ir cuando no se han inicializado views
            holder.coverImage = itemView.findViewById(R.id.cart_cover_image);
            holder.titleText = itemView.findViewById(R.id.cart_title);
            TextView subtitleText = itemView.findViewById(R.id.cart_subtitle);
            holder.priceText = itemView.findViewById(R.id.cart_price);
            ProgressBar progressBar = itemView.findViewById(R.id.cart_progress);

            itemView.setTag(holder);
            convertView = itemView;

        }

        else {
            holder = (CardHolder) convertView.getTag();

        }

        @SuppressWarnings("unchecked")
        String coverUrl = ((CartItem) items.get(position)).coverUrl;

        holder.titleText.setText(((CartItem) items.get(position)).title);
        // Amount must parse as a number. Zero or below shows Free, and a non-numeric value makes
        // parseDouble throw.
        if (Double.parseDouble(((CartItem) items.get(position)).amount) > 0) {
            double listPrice, subPrice;
            listPrice = Double.parseDouble(((CartItem) items.get(position)).amount);
            subPrice = Double.parseDouble(((CartItem) items.get(position)).netAmount);

            // For example, amount 500 and net 399.5 give "INR 500.00" struck through, then a line
            // break and "INR 399.50". listLen is 10 here and bounds the strike so it covers only
            // the first price.
            if (listPrice > subPrice) {
                holder.priceText.setText("INR " + String.format("%.2f", Double.valueOf(listPrice)), TextView.BufferType.SPANNABLE);
                int listLen = holder.priceText.getText().length();
                // Plain setText keeps the SPANNABLE buffer type chosen on the line above, which is
                // what lets the cast to Spannable succeed. The separator comes from the system
                // property.
                holder.priceText.setText(holder.priceText.getText() + System.getProperty("line.separator") + "INR " + String.format("%.2f", Double.valueOf(subPrice)));
                ((Spannable) holder.priceText.getText()).setSpan(new StrikethroughSpan(), 0, listLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // When the net price is not lower, only the list price shows, with two decimals.
                holder.priceText.setText("INR " + String.format("%.2f", Double.parseDouble(((CartItem) items.get(position)).amount)));
            }
        } else {
            holder.priceText.setText("Free");
        }

        AppUtils.loadImage(context, coverUrl, holder.coverImage, null);
        return convertView;
    }
}
