/*
 * Shows shelf sections in a RecyclerView. Each row holds the section title, an optional date line,
 * up to four cover cards and a more label. onBindViewHolder rebuilds the covers on every bind,
 * loads each thumbnail with AQuery and attaches an ArticleClickListener to each card. The more
 * label gets a ShelfTitleClickListener when the section reports more than four volumes. Card taps
 * do nothing until listener is set.
 */
package app.brinetra;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;

import app.model.ShelfSection;
import app.model.ShelfVolume;

import app.res.IdRes;
import app.res.LayoutRes;

import java.util.ArrayList;

import org.json.JSONException;

public final class SectionAdapter extends RecyclerView.Adapter {
    public final Context context;
    public ArrayList items;
    /**
     * Null until the owner sets it; ArticleClickListener casts it to ShelfListFragment.
     */
    public SectionListener listener = null;

    public SectionAdapter(Context context, ArrayList data) {
        this.context = context;
        this.items = data;
        new ProgressDialog(context);
    }

    // called by RecyclerView to display the data at the specified position
    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IssueRowHolder viewHolder = (IssueRowHolder) holder;
        
        ShelfSection current = (ShelfSection)this.items.get(position);
        String title = current.title;
        // A title that is null, empty or the text "null" shows no title.
        if (title != null && !title.isEmpty() && !title.equalsIgnoreCase("null"))
            viewHolder.titleText.setText(title);
        else
            viewHolder.titleText.setText("");

        // Hidden first so a recycled row does not keep an earlier section's date line.
        viewHolder.dateRow.setVisibility(View.GONE);
        if (current.fromDate != null && current.tillDate != null) {
            viewHolder.dateRow.setVisibility(View.VISIBLE);
            // Both dates must be present, but only tillDate is shown, after a bold Till label.
            viewHolder.dateText.setText(Html.fromHtml("<b>Till</b>    " + current.tillDate));
        }

        // Old cover views are removed so covers do not pile up when a holder is reused.
        viewHolder.coversLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ArrayList volumes = ((ShelfSection)this.items.get(position)).volumes;

        // Caps the covers at four: 2 volumes give 2 cards, and 9 volumes give 4.
        int numColumns = volumes.size() <= 4 ? volumes.size() : 4;
        AQuery loader = new AQuery(context);
        for (int i= 0; i < numColumns; i++) {
            ShelfVolume volume = (ShelfVolume)volumes.get(i);
            View view = inflater.inflate(LayoutRes.sectionCoverItem, null);

            ImageView coverView = view.findViewById(IdRes.coverImage);
            CardView cardView = view.findViewById(IdRes.cardView);
            TextView titleView = view.findViewById(IdRes.coverTitleText);
            try  {
                // A volume without a "300" thumbnail throws JSONException, which is only logged;
                // the card is still added with no image.
                String imageUrl = volume.thumbnails.getString("300");
                loader.id(coverView).image(imageUrl, true, true, 0, 0, null, AQuery.FADE_IN);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            String volumeTitle = volume.title;
            // A title that is null, empty or "null" leaves the inflated layout's own text
            // unchanged.
            if (volumeTitle != null && !volumeTitle.isEmpty() && !volumeTitle.equalsIgnoreCase("null"))
                titleView.setText(volumeTitle);

            viewHolder.coversLayout.addView(view);
            cardView.setOnClickListener(new ArticleClickListener(this, volume));
        }
        
        // The more label depends on totalCount, not on volumes.size(). INVISIBLE keeps its space
        // in the row when it is hidden.
        if (current.totalCount > 4) {
            viewHolder.moreLabel.setVisibility(View.VISIBLE);
            viewHolder.moreLabel.setOnClickListener(new ShelfTitleClickListener(this, current));
        } else {
            viewHolder.moreLabel.setVisibility(View.INVISIBLE);
        }
    }

    // creates and returns a ViewHolder object, inflating the section row layout
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int type) {
        View view = LayoutInflater.from(container.getContext()).inflate(LayoutRes.sectionIssueRow, container, false);
        return new IssueRowHolder(view);
    }

    // returns the number of items in the data source held by the adapter.
    @Override
    public final int getItemCount() {
        // items must not be null when RecyclerView asks for the count.
        return items.size();
    }
}
