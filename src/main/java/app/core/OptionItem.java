/*
 * Immutable: both fields are final and set only by the constructor, and PurchaseDialog builds one
 * per enabled route.
 */
package app.core;

/**
 * One row of the purchase dialog: its label, and its type (1 in-app purchase, 2 web checkout).
 */
public final class OptionItem {
    public final String label;
    public final int type;

    public OptionItem(String label, int type) {
        this.label = label;
        this.type = type;
    }
}
