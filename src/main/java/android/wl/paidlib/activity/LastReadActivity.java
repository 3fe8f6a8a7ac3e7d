package android.wl.paidlib.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.brinetra.LastReadAdapter;
import app.lastread.LastReadItem;
import app.listeners.DeleteAllLastReadsListener;
import app.listeners.LastReadLoadTask;
import app.model.UserSession;
import app.res.R;
import app.shelf2.BaseActivity;

import java.util.ArrayList;

/**
 * The issues last read, kept offline.
 */
public class LastReadActivity extends BaseActivity {
    public View progressBar;
    public String readerId;
    public ArrayList<LastReadItem> lastReads = new ArrayList<>();
    public MenuItem deleteAllMenuItem;
    public ListView listView;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_read);
        setupActionBarTitle(getString(R.string.last_reads_title));
        progressBar = findViewById(R.id.progress_bar);
        listView = findViewById(R.id.last_read_list);
        emptyText = findViewById(R.id.empty_message);
        readerId = UserSession.getUserId(this);
        new LastReadLoadTask(this).execute();
    }

    /**
     * Delete all is shown only while there are last reads.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        deleteAllMenuItem = menu.add(R.string.last_reads_delete_all).setVisible(!lastReads.isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != deleteAllMenuItem) {
            return super.onOptionsItemSelected(item);
        }
        new AlertDialog.Builder(this).setMessage(R.string.last_reads_delete_all_confirm)
                .setPositiveButton(R.string.last_reads_delete, new DeleteAllLastReadsListener(this))
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }

    /**
     * Shows lastReads, or the empty message when there are none.
     */
    public void refreshList() {
        progressBar.setVisibility(View.GONE);
        listView.setAdapter(new LastReadAdapter(this, lastReads));
        listView.setEmptyView(emptyText);
    }

    public void showEmptyMessage(String message) {
        emptyText.setText(message);
        refreshList();
    }
}
