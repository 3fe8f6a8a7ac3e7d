package android.wl.paidlib.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners.CollectionItemClickListener;
import app.listeners.CollectionTitleClickListener;
import app.model.Issue;
import app.res.R;
import app.shelf2.BaseActivity;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * The results of a publisher search: a row opens its issue in the reader, its title name the
 * title page.
 */
public class SearchCollectionActivity extends BaseActivity {
    public Context context;
    public Context hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_collection);
        context = this;
        hostActivity = this;
        setupActionBarTitle(getIntent().getStringExtra("search_query"));
        final ArrayList<Issue> issues = (ArrayList<Issue>) getIntent().getSerializableExtra("all_issues_list");
        ((ListView) findViewById(R.id.results_list)).setAdapter(new ArrayAdapter<Issue>(this, R.layout.search_result_item, issues) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                row = row != null ? row : getLayoutInflater().inflate(R.layout.search_result_item, parent, false);
                Issue issue = issues.get(position);
                TextView title = row.findViewById(R.id.result_title);
                title.setText(issue.titleName);
                title.setOnClickListener(new CollectionTitleClickListener(SearchCollectionActivity.this, issues, position));
                ((TextView) row.findViewById(R.id.result_issue)).setText(issue.volumeName);
                AppUtils.loadImage(context, issue.coverImage, (ImageView) row.findViewById(R.id.result_cover), null);
                row.setOnClickListener(new CollectionItemClickListener(SearchCollectionActivity.this, issues, position));
                return row;
            }
        });
    }
}
