/*
 * Plain holder for the cart: its id, its totals as text and its lines.
 */
package app.model;

import java.util.ArrayList;

/**
 * The user's cart with its totals as decimal text.
 */
public final class CartSummary {
    public String id;
    public String totalAmount, totalNetAmount;
    public ArrayList<CartItem> items;
}
