package android.wl.paidlib.activity;

import android.view.MenuItem;
import android.view.View;

import app.lastread.LastReadItem;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

/**
 * The issues last read, kept offline.
 */
public class LastReadActivity extends BaseActivity {
    public View progressBar;
    public String readerId;
    public ArrayList<LastReadItem> issues;
    public ArrayList<LastReadItem> lastReads;
    public MenuItem menuItem;
    public MenuItem deleteAllMenuItem;

    public void showIssues() {
    }

    public void showEmptyState() {
    }

    public void showEmptyMessage(String message) {
    }

    public void refreshList() {
    }
}
