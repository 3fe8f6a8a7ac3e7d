package android.wl.paidlib.activity;

import android.view.View;

import app.brinetra.TitleIssuesLoader;
import app.model.ShelfVolume;
import app.shelf2.BaseActivity;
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

    public void showIssues(ArrayList issues) {
    }

    public void showEmptyState() {
    }

    public void openVolume(ShelfVolume volume) {
    }
}
