/*
 * The "Yes" action of the clear-cache dialog. It deletes the context's cache directory, including
 * the directory itself, through AppUtils.deleteRecursive.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

public final class ClearCacheListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ClearCacheListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        File dir = context.getCacheDir();

        // Runs only for an existing directory; a null or missing cache directory does nothing.
        if (dir != null && dir.isDirectory()) {
            AppUtils.deleteRecursive(dir);
        }

    }
}
