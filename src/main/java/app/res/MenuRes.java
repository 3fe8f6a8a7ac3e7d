/*
 * Holds the ids of the cart, issue and main option menus for inflation.
 */
package app.res;

/** Menu ids, read from the generated R. */
public final class MenuRes {
    public static final int cartMenu = R.menu.cart_menu;
    public static final int issueMenu = R.menu.issue_menu;
    public static final int mainMenu = R.menu.main_menu;
}
