package app.shelf2;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.wl.paidlib.activity.ShelfTitleIssuesActivity;

import androidx.cardview.widget.CardView;

import com.androidquery.AQuery;

import java.util.ArrayList;

import app.model.ShelfVolume;

import app.util.AppUtils;
import app.res.IdRes;
import app.res.LayoutRes;

/**
 * This class is a Custom Adapter class to hold the issues or volumes to be populated onto the Custom Grid
 * View and attach the click listener to the Issue View.
 */
public final class IssueAdapter extends BaseAdapter {
    /**
     * Raw list. Every element must be a ShelfVolume, since getView casts it.
     */
    public ArrayList items;
    public final Context context;
    public IssueListener listener;



    public IssueAdapter(ShelfTitleIssuesActivity context, ArrayList list) {
        this.items = list;
        this.context = context;
        new ProgressDialog(context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the volume. Callers needing the volume read items.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View gridView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.issueGridItem, null);
        View view = convertView;
        // A holder is built only for a new cell. A recycled view keeps its tag.
        if (view == null) {
            IssueViewHolder newHolder = new IssueViewHolder();
            newHolder.cover = gridView.findViewById(IdRes.issueCover);
            newHolder.card = gridView.findViewById(IdRes.issueCard);
            newHolder.title = gridView.findViewById(IdRes.issueTitle);
            newHolder.subtitle = gridView.findViewById(IdRes.issueDate);
            gridView.setTag(newHolder);
            view = gridView;
        }
        IssueViewHolder holder = (IssueViewHolder) view.getTag();

        ShelfVolume issue = (ShelfVolume) this.items.get(position);
        String title = issue.title;
        // A literal "null" counts as missing. A missing title or date is left blank, so a recycled
        // cell shows none of the issue bound before.
        if (title != null && !title.isEmpty() && !title.equalsIgnoreCase("null")) {
            holder.title.setText(title);
        } else {
            holder.title.setText("");
        }
        if(AppUtils.isNotBlank(issue.publishDate)){
            holder.subtitle.setText(AppUtils.getRelativeTime(issue.publishDate));
        }else{
            holder.subtitle.setText("");
        }

        try {
            // Prefers the 300 thumbnail and falls back to 150 when it is blank. A lookup error is
            // caught below and leaves the cover empty.
            String url = issue.thumbnails.getString("300");
            if(!AppUtils.isNotBlank(url))
            {
                url = issue.thumbnails.getString("150");
            }
            new AQuery(holder.cover).id(holder.cover).image(url, true, true);
        } catch (Exception e) {
            e.printStackTrace();
            holder.cover.setImageDrawable(null);
        }

        // A new listener is set on each bind, so a recycled card opens the issue now at this
        // position.
        holder.card.setOnClickListener(new IssueClickListener(this, issue));
        return view;
    }
}
