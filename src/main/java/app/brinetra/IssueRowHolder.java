/*
 * Looks up the views of one shelf section row once: the section title, the layout that receives
 * cover views, the date row and its text, and the label that opens the full list. SectionAdapter
 * fills these in onBindViewHolder.
 */
package app.brinetra;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes;

public final class IssueRowHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final LinearLayout coversLayout;
    public final LinearLayout dateRow;
    public final TextView dateText;
    public final TextView moreLabel;

    public IssueRowHolder(View view) {
        super(view);
        titleText = view.findViewById(IdRes.sectionTitleText);
        coversLayout = view.findViewById(IdRes.coversLayout);
        dateRow = view.findViewById(IdRes.dateRow);
        dateText = view.findViewById(IdRes.dateText);
        moreLabel = view.findViewById(IdRes.moreLabel);
    }
}
