/*
 * Gathers colour resource ids under short names, so code refers to them through one class; the
 * values are fixed at build time.
 */
package app.res;

/** Colour ids, read from the generated R. */
public final class ColorRes {
    public static final int buttonBorder = R.color.buttonBorder;
    public static final int drawerIcon = R.color.drawerIcon;
    public static final int drawerItemBackground = R.color.drawerItemBackground;
    public static final int priceLabelColor = R.color.priceLabelColor;
    public static final int toolbarDefault = R.color.toolbarDefault;
}
