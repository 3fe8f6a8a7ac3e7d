package android.wl.paidlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.brinetra.IssueListAdapter;
import app.cart.IssueListLoader;
import app.core.DatePickerFragment;
import app.model.Issue;
import app.res.R;
import app.shelf2.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * All issues of a title for the month chosen in DatePickerFragment (this month at first), paged.
 */
public class AllIssuesActivity extends BaseActivity {
    public static View emptyView;
    public static View progressView;
    public static boolean isMonthSelected;
    public static String titleName;

    public String titleId;
    public int selectedYear;
    public int selectedMonth;
    public ArrayList<Issue> issues = new ArrayList<>();
    public String nextPage;
    public boolean isLastPage;
    public IssueListLoader issueListLoader;
    public ListView issuesList;
    public View loadMoreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_issues);
        titleId = getIntent().getStringExtra("title_id");
        titleName = getIntent().getStringExtra("title_name");
        setupActionBarTitle(titleName);
        emptyView = findViewById(R.id.emptyView);
        progressView = findViewById(R.id.progressView);
        issuesList = findViewById(R.id.issuesList);
        loadMoreButton = findViewById(R.id.loadMoreIssuesButton);
        loadMoreButton.setOnClickListener(view -> loadIssues());
        findViewById(R.id.monthButton).setOnClickListener(view -> new DatePickerFragment().show(getSupportFragmentManager(), "month"));
        isMonthSelected = false;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        issueListLoader = new IssueListLoader(this);
        loadIssues();
    }

    public void loadIssues() {
        if (!isLastPage) issueListLoader.load();
    }

    public void showIssues() {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(issues.isEmpty() ? View.VISIBLE : View.GONE);
        loadMoreButton.setVisibility(issues.isEmpty() || isLastPage ? View.GONE : View.VISIBLE);
        issuesList.setAdapter(new IssueListAdapter(this, issues));
    }
}
