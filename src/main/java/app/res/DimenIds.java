/*
 * Holds drawable resource ids: an image placeholder and a selected and an unselected drawable.
 */
package app.res;

/** Drawable ids, read from the generated R. */
public final class DimenIds {
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int selectedDrawable = R.drawable.selected_drawable;
    public static final int unselectedDrawable = R.drawable.unselected_drawable;
}
