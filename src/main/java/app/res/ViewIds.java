package app.res;

/** Ids of library views that the app looks up, read from the generated R. */
public final class ViewIds {
    /** The message view of material's Snackbar (the same id as material's R.id.snackbar_text). */
    public static final int snackbarText = R.id.snackbar_text;
}
