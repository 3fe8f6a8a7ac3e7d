/*
 * Opens TitleDescriptionActivity for the tapped Issue, started from the owning
 * SubscriptionsAdapter's context. Only the Issue's titleId is passed, as the title_id extra.
 */
package app.brinetra;

import android.content.Intent;
import android.view.View;
import android.wl.paidlib.activity.TitleDescriptionActivity;

import app.model.Issue;

public final class TitleClickListener implements View.OnClickListener {
    public final Issue title;
    public final SubscriptionsAdapter owner;

    public TitleClickListener(SubscriptionsAdapter owner, Issue title) {
        this.title = title;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, TitleDescriptionActivity.class);
        intent.putExtra("title_id", title.titleId);
        owner.context.startActivity(intent);
    }
}
