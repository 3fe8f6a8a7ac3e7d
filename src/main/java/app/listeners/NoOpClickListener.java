/*
 * Ignores every click it receives; setting it still makes the view clickable.
 */
package app.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override public final void onClick(View v) {
    }
}
