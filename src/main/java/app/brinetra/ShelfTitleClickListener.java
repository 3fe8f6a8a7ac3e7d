/*
 * Opens ShelfTitleIssuesActivity for the tapped shelf section, started from the owning
 * SectionAdapter's context. It passes the section's id, name and type as the title_id, title_name
 * and title_type extras.
 */
package app.brinetra;

import android.content.Intent;
import android.view.View;
import android.wl.paidlib.activity.ShelfTitleIssuesActivity;

import app.model.ShelfSection;

public final class ShelfTitleClickListener implements View.OnClickListener {
    public final ShelfSection title;
    public final SectionAdapter owner;

    public ShelfTitleClickListener(SectionAdapter owner, ShelfSection title) {
        this.title = title;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, ShelfTitleIssuesActivity.class);
        intent.putExtra("title_id", title.titleId);
        intent.putExtra("title_name", title.titleName);
        intent.putExtra("title_type", title.titleType);
        owner.context.startActivity(intent);
    }
}
