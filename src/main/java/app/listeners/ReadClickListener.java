/*
 * Passes a read button click, with the clicked view, to onClickRead on the held
 * TitleDescriptionActivity, which decides what reading does.
 */
package app.listeners;

import android.view.View;
import android.wl.paidlib.activity.TitleDescriptionActivity;

public final class ReadClickListener implements View.OnClickListener {
    public final TitleDescriptionActivity activity;

    public ReadClickListener(TitleDescriptionActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.onClickRead(view);
    }
}
