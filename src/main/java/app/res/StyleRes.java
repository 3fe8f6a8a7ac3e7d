/*
 * Holds the style ids for the dialog theme and the progress dialog.
 */
package app.res;

/** Style ids, read from the generated R. */
public final class StyleRes {
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int progressDialog = R.style.progressDialog;
}
