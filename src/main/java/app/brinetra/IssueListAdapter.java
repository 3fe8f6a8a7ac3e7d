/*
 * Renders Issue entries as card rows in a ListView, each with a cover, a title, a price label and
 * an overflow toolbar menu. getView fills an IssueViewHolder kept in the row's tag. It then
 * attaches a VolumeClickListener to the card and an IssueMenuListener to the menu, each holding
 * this adapter and the row's issue. Those listeners read context and showAltTitle back from the
 * adapter, and IssueMenuListener casts context to BaseActivity.
 */
package app.brinetra;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.wl.paidlib.activity.AllIssuesActivity;

import app.model.Issue;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.MenuRes;

import app.util.AppUtils;

import java.util.ArrayList;

public final class IssueListAdapter extends BaseAdapter {
    public ArrayList issues;
    public final Context context;
    /**
     * Always FALSE as set by the constructor, so rows show issue.title and card taps open the
     * volume.
     */
    public final Boolean showAltTitle;

    public IssueListAdapter(AllIssuesActivity context, ArrayList data) {
        this.issues = data;
        this.context = context;
        this.showAltTitle = Boolean.FALSE;
        new ProgressDialog(context);
    }

    @Override public final View getView(int position, View convertView, ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutRes.issueListRow, null);

        final Issue issue = (Issue)issues.get(position);
        // The price is read once per row and reused for the price label and the menu listener.
        final double price = issue.getPrice();

        if (convertView == null) {
            IssueViewHolder holder = new IssueViewHolder();
            holder.cardView = view.findViewById(IdRes.cardView);
            holder.coverImage = view.findViewById(IdRes.coverImage);
            RelativeLayout menuClickLayout = view.findViewById(IdRes.menuClickLayout);
            holder.titleText = view.findViewById(IdRes.issueTitleText);
            holder.priceText = view.findViewById(IdRes.priceText);
            holder.menuToolbar = view.findViewById(IdRes.menuToolbar);
            holder.menuToolbar.inflateMenu(MenuRes.issueMenu);
            view.setTag(holder);
            convertView = view;
        }
        IssueViewHolder holder = (IssueViewHolder)convertView.getTag();

        final String title = this.showAltTitle == true ? issue.altTitle : issue.title;
        // Newspaper issues, matched on type ignoring case, show newspaperTitle instead; type must
        // not be null.
        if (issue.type.equalsIgnoreCase("newspaper"))
            holder.titleText.setText(issue.newspaperTitle);
        else
            holder.titleText.setText(title);

        // Priced issues first try AppUtils.showDiscountPrice. Only when it returns false is the
        // plain price written with two decimals, so 49.5 becomes "INR 49.50". Zero or negative
        // prices show "Free".
        if (price > 0) {
            if(!AppUtils.showDiscountPrice(holder.priceText, issue))
                holder.priceText.setText("INR " + String.format("%.2f", price));
        } else {
            holder.priceText.setText("Free");
        }

        // The cover URL for the "300" size is shared by the image load and the menu's download
        // call.
        final String imageUrl = issue.getImageUrl("300");
        AppUtils.loadImage(this.context, imageUrl, holder.coverImage, null);
        // Listeners are replaced on every bind, so a recycled row acts on the issue it currently
        // shows.
        holder.cardView.setOnClickListener(new VolumeClickListener(this, issue));

        holder.menuToolbar.setOnMenuItemClickListener(new IssueMenuListener(this, issue, imageUrl, price));
        return convertView;
    }

    // returns the position itself as the item.
    @Override public final Object getItem(int position) {
        // Returns the boxed position, not the Issue; callers that need the issue must index issues
        // themselves.
        return position;
    }

    // returns the row id associated with the specified position in the list.
    @Override public final long getItemId(int position) {
        return position;
    }

    // returns the number of items in the data source held by the adapter.
    @Override
    public final int getCount() {
        // issues must not be null when the list asks for its count.
        return issues.size();
    }
}
