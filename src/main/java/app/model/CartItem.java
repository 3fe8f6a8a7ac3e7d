/*
 * Plain holder for one cart line; every field, prices included, is text, with no parsing or checks
 * here.
 */
package app.model;

/**
 * One cart entry; amount is the list price and netAmount the price after discount, as decimal
 * text.
 */
public final class CartItem {
    public String id, title, name, titleId;
    public String amount, netAmount;
    public String coverUrl;
}
