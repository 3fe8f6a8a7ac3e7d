package android.wl.paidlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.brinetra.TitleIssuesLoader;
import app.core2.AppContainer;
import app.listeners.ShelfClickListener;
import app.model.ShelfVolume;
import app.model.UserSession;
import app.res.R;
import app.shelf2.BaseActivity;
import app.shelf2.IssueAdapter;
import app.shelf2.IssueListener;

import java.util.ArrayList;

/**
 * All shelf issues of one title, paged.
 */
public class ShelfTitleIssuesActivity extends BaseActivity implements IssueListener {
    public String titleId;
    public View progressView;
    public TitleIssuesLoader issuesLoader;
    public ShelfVolume selectedVolume;
    public IssueAdapter adapter;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_title_issues);
        setupActionBarTitle(getIntent().getStringExtra("title_name"));
        titleId = getIntent().getStringExtra("title_id");
        progressView = findViewById(R.id.progress);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.retry_button).setOnClickListener(new ShelfClickListener(this));
        adapter = new IssueAdapter(this, new ArrayList());
        adapter.listener = this;
        ((GridView) findViewById(R.id.issues_grid)).setAdapter(adapter);
        issuesLoader = new TitleIssuesLoader(this);
        issuesLoader.fetchPage(titleId, false);
    }

    /**
     * Adds a page of issues and asks for the next one until the server has no more.
     */
    public void showIssues(ArrayList issues) {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        adapter.items.addAll(issues);
        adapter.notifyDataSetChanged();
        if (issuesLoader.hasMore) {
            issuesLoader.fetchPage(titleId, false);
        }
    }

    /**
     * The end of the pages, or an error: the retry shows only when nothing was loaded, and then
     * starts again from the first page.
     */
    public void showEmptyState() {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        if (adapter.items.isEmpty()) {
            issuesLoader.page = 1;
            issuesLoader.hasMore = true;
        }
    }

    public void openVolume(ShelfVolume volume) {
        AppContainer.getInstance().setSession(this, UserSession.getSessionKey(this));
        AppContainer.getInstance().setPreviewMode(false);
        AppContainer.getInstance().openContent(this, "pdf", volume.id, false);
    }
}
