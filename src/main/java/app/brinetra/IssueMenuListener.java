/*
 * Handles the overflow menu on an issue row. Read opens the viewer for the issue's volume.
 * Download logs an event and adds the issue to the cart through the shared cart service, using the
 * captured cover URL and price. Add to Cart and Buy Now both mark the issue selected through a new
 * CartService and differ only in the last flag.
 */
package app.brinetra;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.shelf2.BaseActivity;

import app.cart.CartService;
import app.cart.ViewerSetup;

import app.core2.AppContainer;

import app.model.Issue;

import app.res.IdRes;

import app.util.AppUtils;

public final class IssueMenuListener implements Toolbar.OnMenuItemClickListener {
    public final Issue issue;
    public final String imageUrl;
    public final double price;
    public final IssueListAdapter adapter;

    public IssueMenuListener(IssueListAdapter adapter, Issue issue, String imageUrl, double price) {
        this.issue = issue;
        this.imageUrl = imageUrl;
        this.price = price;
        this.adapter = adapter;
    }

    @Override public final boolean onMenuItemClick(MenuItem item) {
        // A CartService is built on every click and needs the adapter's context to be a
        // BaseActivity. The cast runs before the item id is checked, even for Read and Download.
        CartService cartService = new CartService((BaseActivity) adapter.context);
        if (item.getItemId() == IdRes.menuRead) {
            new ViewerSetup(adapter.context).openViewerWithFormat(""+issue.volumeId, Boolean.FALSE, issue.contentType);
        } else if (item.getItemId() == IdRes.menuDownload) {
            AppUtils.logCustomEvent("download-free-title-list", "clicked", "title-list", 0);
            AppContainer.getCartService().addToCart(""+issue.volumeId, issue.type, true, issue.title, imageUrl, issue.code, issue.altTitle, issue.author, String.valueOf(price));
        } else if (item.getItemId() == IdRes.menuAddToCart) {
            cartService.setSelected(issue.volumeId, issue.code, Boolean.FALSE);
        } else if (item.getItemId() == IdRes.menuBuyNow) {
            cartService.setSelected(issue.volumeId, issue.code, Boolean.TRUE);
        }
        return true;
    }
}
