/*
 * Lists recently read items as cards showing a cover, a title, a relative last-read time and,
 * where the data allows, download progress. Rows are recycled through a LastReadHolder kept in
 * each row's tag. The card menu is inflated only when a holder is first built, so a reused row
 * never gets it twice. The click and menu listeners are replaced on every bind, so they always
 * refer to the item and position now shown.
 */
package app.brinetra;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.wl.paidlib.activity.LastReadActivity;

import app.lastread.LastReadItem;
import app.res.R;
import app.util.AppUtils;

import java.util.ArrayList;

public final class LastReadAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList items;
    public int selectedPosition;

    public LastReadAdapter(LastReadActivity context, ArrayList items) {
        this.items = items;
        this.context = context;
        new ProgressDialog(context);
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
        View itemView = mInflater.inflate(R.layout.layout_last_read, null);

        final LastReadHolder holder;
        if (convertView == null) {
            holder = new LastReadHolder();

            holder.coverImage = itemView.findViewById(R.id.cover_image);
            holder.cardView = itemView.findViewById(R.id.card_view);
            holder.titleText = itemView.findViewById(R.id.title_text);
            holder.dateText = itemView.findViewById(R.id.date_text);
            holder.toolbar = itemView.findViewById(R.id.card_toolbar);
            holder.progressBar = itemView.findViewById(R.id.download_progress);
            holder.statusText = itemView.findViewById(R.id.download_status);
            if (holder.toolbar != null) {
                holder.toolbar.inflateMenu(R.menu.menu_last_read);
            }

            itemView.setTag(holder);
            convertView = itemView;
        }
        else {
            holder = (LastReadHolder) convertView.getTag();
        }

        LastReadItem item = (LastReadItem) items.get(position);

        holder.titleText.setText(item.getTitle());
        // The time is shown relative to now, with seconds as the smallest unit and abbreviated
        // wording.
        holder.dateText.setText(DateUtils.getRelativeTimeSpanString(item.getLastReadDate().getTime(),
                System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));

        String coverUrl = item.getCoverUrl();
        int totalPages = item.getTotalPages();
        int downloaded = item.getDownloadedPages();

        AppUtils.loadImage(context, coverUrl, holder.coverImage, null);

        // EPUB items always show a full bar whatever their page counts, and the format match
        // ignores case.
        if (item.getFormat().equalsIgnoreCase("epub")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(100);
            holder.statusText.setText("All pages downloaded");
        } else if (totalPages > 0 && downloaded > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress((downloaded * 100) / totalPages);

            if (downloaded < totalPages) {
                holder.statusText.setText(downloaded + " of " + totalPages + " pages downloaded");
            } else {
                holder.statusText.setText("All pages downloaded");
            }

        } else {
            // Unknown counts hide both views, which also clears any visibility an earlier item
            // left on in a recycled row.
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        }

        // The listener is set on each bind, so a recycled card opens the item now shown and not
        // the one it first displayed.
        holder.cardView.setOnClickListener(new LastReadClickListener(this, item));

        //do interaction stuff
        holder.toolbar.setOnMenuItemClickListener(new LastReadMenuListener(this, position));

        return convertView;
    }
}
