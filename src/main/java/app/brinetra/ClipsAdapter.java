/*
 * Binds a list of Clips to rows, each showing a formatted date with its page number and a cover
 * image loaded through Picasso. Rows are recycled: the first bind stores a ClipHolder in the row's
 * tag, and later binds read that holder back instead of searching the layout again.
 */
package app.brinetra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.res.R;
import app.util.AppUtils;

import com.android.viewerlib.clips.Clips;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class ClipsAdapter extends ArrayAdapter {
    /**
     * The layout must contain clip_text and clip_image, or the holder fields come back null.
     */
    public final int layoutResId;
    public final ArrayList clips;
    public final Context context;

    public ClipsAdapter(TitleDescriptionActivity context, int layoutResourceId, ArrayList data) {
        super(context, layoutResourceId, data);
        this.layoutResId = layoutResourceId;
        this.clips = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return clips.size();
    }

    /**
     * A new holder is built only when no recycled view is passed in. The row text is the safely
     * formatted date, a line break, then "Page : " and the clip's page, so a clip on page 12 ends
     * with "Page : 12".
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mInflater.inflate(layoutResId, null);

        ClipHolder holder;

        if (convertView == null) {
            holder = new ClipHolder();

            holder.textView = itemView.findViewById(R.id.clip_text);
            holder.imageView = itemView.findViewById(R.id.clip_image);

            itemView.setTag(holder);
            convertView = itemView;
        }
        else {
            holder = (ClipHolder) convertView.getTag();
        }

        String date = AppUtils.formatDateSafe(((Clips) clips.get(position)).getDate());
        holder.textView.setText(date + "\nPage : " + ((Clips) clips.get(position)).getPage());

        String coverUrl = ((Clips) clips.get(position)).getImageUrl();
        holder.imageView.requestLayout();
        Picasso.get().load(coverUrl).into(holder.imageView);

        return convertView;
    }
}
