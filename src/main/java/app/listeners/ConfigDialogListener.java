/*
 * Button handler that closes both the dialog and the config screen behind it, whichever button it
 * is attached to.
 */
package app.listeners;

import android.content.DialogInterface;
import android.wl.paidlib.activity.ConfigActivity;

/**
 * Cancels the dialog and finishes the config activity.
 * */
public final class ConfigDialogListener implements DialogInterface.OnClickListener
{
    public final ConfigActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        // Finishing here leaves the configuration screen entirely, not just the dialog.
        this.activity.finish();
    }
    
    public ConfigDialogListener(ConfigActivity activity) {
		super();
		this.activity = activity;
	}
}
