package app.res;

/** Ids of library views that the app looks up. */
public final class ViewIds {
    public static final int snackbarText = com.google.android.material.R.id.snackbar_text;
}
