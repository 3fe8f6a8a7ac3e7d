/*
 * Maps layout resource ids to constants, one per inflated view, so the code names its layouts in
 * one place. Each value comes from the generated R at build time, so renaming a layout file also
 * means renaming its reference here.
 */
package app.res;

/** Layout ids, read from the generated R (resource file names are lower case). */
public final class LayoutRes {
    public static final int brinetraItem = R.layout.brinetra_item;
    public static final int cartActionView = R.layout.cart_action_view;
    public static final int clip_item = R.layout.clip_item;
    public static final int countryItem = R.layout.country_item;
    public static final int drawerHeader = R.layout.drawer_header;
    public static final int drawerItem = R.layout.drawer_item;
    public static final int issueGridItem = R.layout.issue_grid_item;
    public static final int issueListRow = R.layout.issue_list_row;
    public static final int monthItem = R.layout.month_item;
    public static final int optionItem = R.layout.option_item;
    public static final int sectionCoverItem = R.layout.section_cover_item;
    public static final int sectionIssueRow = R.layout.section_issue_row;
    /**
     * These two keep the resource names' underscores, unlike most constants here.
     */
    public static final int shelf_list = R.layout.shelf_list;
    public static final int shelf_title_list = R.layout.shelf_title_list;
    public static final int tabbedFragment = R.layout.tabbed_fragment;
}
